/*
 * Shows a text bubble in a PopupWindow next to an anchor view, configured entirely through the
 * nested Builder2. build() passes the builder into the private constructor, whose init block
 * inflates the layout, sets the window flags and styles the TextView. The TextView's background is
 * one of two custom Drawables; each draws a rounded body inset on the arrow side, plus an arrow
 * from PopupArrowPainter. The TextView's padding is widened by the same arrow width, and showAt
 * measures the content and turns the arrow direction into drop-down offsets. The builder is held
 * by reference, so the drawables read its fields on every draw.
 */
package com.dalbevel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import app.drag.PopupArrowPainter
import app.util.Logger
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx

/**
 * The constructor is private, so instances come only from Builder2.build().
 */
class MaterialPopupWindow private constructor(
    private val context: Context,
    private val builder: Builder2
) : PopupWindow() {

    // 当前实例的成员变量
    private lateinit var contentView: ViewGroup
    /**
     * This is the visible bubble: it carries the background drawable, padding, text style and
     * click handling, and showAt treats its measured size as the bubble's size.
     */
    private lateinit var textView: TextView

    /**
     * Inflating without a parent drops the root's layout_ attributes. The layout must contain a
     * TextView with id popup_text, or the lookup in initView fails.
     */
    private fun createContentView(): ViewGroup {
        return LayoutInflater.from(context)
            .inflate(R.layout.layout_material_popup_window, null) as ViewGroup
    }



    /**
     * Gradient-filled bubble, used whenever gradientColors is non-empty. Its paint and path are
     * allocated once and reused on every draw.
     */
    private fun createBubbleDrawable(): Drawable {
        return object : Drawable() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
            private val path = Path()
            override fun draw(canvas: Canvas) {
                val rect = bounds
                // Bounds are empty before layout, so drawing is skipped and no shader is built
                // over a zero-size area.
                if (rect.isEmpty) return

                // 计算渐变方向
                val (x0, y0, x1, y1) = when (builder.gradientOrientation) {
                    // Each branch yields a four-element array that is destructured into the
                    // gradient's start point (x0, y0) and end point (x1, y1). All eight
                    // orientations are covered, so no else branch is needed.
                    GradientDrawable.Orientation.LEFT_RIGHT -> arrayOf(
                        rect.left.toFloat(), rect.centerY().toFloat(),
                        rect.right.toFloat(), rect.centerY().toFloat()
                    )
                    GradientDrawable.Orientation.RIGHT_LEFT -> arrayOf(
                        rect.right.toFloat(), rect.centerY().toFloat(),
                        rect.left.toFloat(), rect.centerY().toFloat()
                    )
                    // TOP_BOTTOM is the builder default. On bounds (0,0,200,100) the gradient runs
                    // from (100,0) to (100,100), so colour changes only vertically.
                    GradientDrawable.Orientation.TOP_BOTTOM -> arrayOf(
                        rect.centerX().toFloat(), rect.top.toFloat(),
                        rect.centerX().toFloat(), rect.bottom.toFloat()
                    )
                    GradientDrawable.Orientation.BOTTOM_TOP -> arrayOf(
                        rect.centerX().toFloat(), rect.bottom.toFloat(),
                        rect.centerX().toFloat(), rect.top.toFloat()
                    )
                    GradientDrawable.Orientation.TL_BR -> arrayOf(
                        rect.left.toFloat(), rect.top.toFloat(),
                        rect.right.toFloat(), rect.bottom.toFloat()
                    )
                    GradientDrawable.Orientation.TR_BL -> arrayOf(
                        rect.right.toFloat(), rect.top.toFloat(),
                        rect.left.toFloat(), rect.bottom.toFloat()
                    )
                    GradientDrawable.Orientation.BL_TR -> arrayOf(
                        rect.left.toFloat(), rect.bottom.toFloat(),
                        rect.right.toFloat(), rect.top.toFloat()
                    )
                    GradientDrawable.Orientation.BR_TL -> arrayOf(
                        rect.right.toFloat(), rect.bottom.toFloat(),
                        rect.left.toFloat(), rect.top.toFloat()
                    )
                }

                // 应用渐变
                paint.shader = LinearGradient(
                    x0, y0, x1, y1,
                    builder.gradientColors.toIntArray().let { if (it.size == 1) intArrayOf(it[0], it[0]) else it },
                    null,
                    Shader.TileMode.CLAMP
                )

                // The shader above is rebuilt from the current bounds on each draw. A single
                // colour is doubled because LinearGradient needs at least two colours. The path is
                // reset because addArrowPath only appends to it.
                path.reset()
                addArrowPath(path, rect)

                paint.style = Paint.Style.FILL
                canvas.drawPath(path, paint)
            }

            /**
             * Shrinks the rectangle by the arrow width on the arrow's side, then appends the
             * rounded body and, if configured, the arrow. Example: LEFT with arrowWidth 20 on
             * bounds (0,0,200,100) gives a body of (20,0,200,100).
             */
            private fun addArrowPath(path: Path, rect: Rect) {
                // A zero or negative width means no inset, even when a direction is set.
                val arrowWidth = if (builder.arrowWidth > 0) builder.arrowWidth else 0f

                val left = rect.left.toFloat()
                val top = rect.top.toFloat()
                val right = rect.right.toFloat()
                val bottom = rect.bottom.toFloat()
                Logger.debug("bgWidth ${right - left} bgHeight ${bottom - top}")
                // 计算实际空间
                val actualBgLeft: Float
                val actualBgTop: Float
                val actualBgRight: Float
                val actualBgBottom: Float

                // NONE falls into the else branch and keeps the full bounds.
                when (builder.arrowDirection) {
                    ArrowDirection.LEFT -> {
                        actualBgLeft = left + arrowWidth
                        actualBgTop = top
                        actualBgRight = right
                        actualBgBottom = bottom
                    }
                    ArrowDirection.TOP -> {
                        actualBgLeft = left
                        actualBgTop = top + arrowWidth
                        actualBgRight = right
                        actualBgBottom = bottom
                    }
                    ArrowDirection.RIGHT -> {
                        actualBgLeft = left
                        actualBgTop = top
                        actualBgRight = right - arrowWidth
                        actualBgBottom = bottom
                    }
                    ArrowDirection.BOTTOM -> {
                        actualBgLeft = left
                        actualBgTop = top
                        actualBgRight = right
                        actualBgBottom = bottom - arrowWidth
                    }
                    else -> {
                        actualBgLeft = left
                        actualBgTop = top
                        actualBgRight = right
                        actualBgBottom = bottom
                    }
                }
                path.addRoundRect(
                    actualBgLeft, actualBgTop, actualBgRight, actualBgBottom,
                    builder.cornerRadius, builder.cornerRadius,
                    Path.Direction.CW
                )

                // The arrow needs both a positive width and a real direction. The painter receives
                // the full bounds, the inset body edges, the direction, and the width and offset
                // in pixels.
                if (builder.arrowWidth > 0 && builder.arrowDirection != ArrowDirection.NONE) {
                    PopupArrowPainter.buildArrowPath(
                        path,
                        rect,
                        actualBgLeft,
                        actualBgTop,
                        actualBgRight,
                        actualBgBottom,
                        builder.arrowDirection,
                        builder.arrowWidth,
                        builder.arrowOffset
                    )
                }
            }

            /**
             * Alpha and colour filter act on the single shared paint, so they affect the body and
             * the arrow together.
             */
            override fun setAlpha(alpha: Int) {
                paint.alpha = alpha
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
                paint.colorFilter = colorFilter
            }

            /**
             * The drawable reports translucent because the rounded corners and the arrow strip
             * leave parts of the bounds undrawn.
             */
            @Deprecated("Deprecated in Java")
            override fun getOpacity() = PixelFormat.TRANSLUCENT
        }
    }

    /**
     * Solid counterpart, used when gradientColors is empty. Its fill colour is read from
     * builder.solidColor once, when the paint is created, while the gradient version reads its
     * colours on every draw.
     */
    private fun createSolidDrawable(): Drawable {
        return object : Drawable() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = builder.solidColor
            }
            private val path = Path()

            override fun draw(canvas: Canvas) {
                val rect = bounds
                if (rect.isEmpty) return

                path.reset()
                addArrowPath(path, rect)
                canvas.drawPath(path, paint)
            }

            /**
             * The geometry matches the gradient drawable's helper, so both backgrounds place the
             * body and arrow identically for a given builder. Here the inset edges are computed
             * straight from the Int bounds.
             */
            private fun addArrowPath(path: Path, rect: Rect) {
                val arrowWidth = if (builder.arrowWidth > 0) builder.arrowWidth else 0f

                val left: Float
                val top: Float
                val right: Float
                val bottom: Float

                when (builder.arrowDirection) {
                    ArrowDirection.LEFT -> {
                        left = rect.left + arrowWidth
                        top = rect.top.toFloat()
                        right = rect.right.toFloat()
                        bottom = rect.bottom.toFloat()
                    }
                    ArrowDirection.TOP -> {
                        left = rect.left.toFloat()
                        top = rect.top + arrowWidth
                        right = rect.right.toFloat()
                        bottom = rect.bottom.toFloat()
                    }
                    ArrowDirection.RIGHT -> {
                        left = rect.left.toFloat()
                        top = rect.top.toFloat()
                        right = rect.right - arrowWidth
                        bottom = rect.bottom.toFloat()
                    }
                    ArrowDirection.BOTTOM -> {
                        left = rect.left.toFloat()
                        top = rect.top.toFloat()
                        right = rect.right.toFloat()
                        bottom = rect.bottom - arrowWidth
                    }
                    else -> {
                        left = rect.left.toFloat()
                        top = rect.top.toFloat()
                        right = rect.right.toFloat()
                        bottom = rect.bottom.toFloat()
                    }
                }

                path.addRoundRect(
                    left, top, right, bottom,
                    builder.cornerRadius, builder.cornerRadius,
                    Path.Direction.CW
                )

                if (builder.arrowWidth > 0 && builder.arrowDirection != ArrowDirection.NONE) {
                    PopupArrowPainter.buildArrowPath(
                        path,
                        rect,
                        left,
                        top,
                        right,
                        bottom,
                        builder.arrowDirection,
                        builder.arrowWidth,
                        builder.arrowOffset
                    )
                }
            }

            override fun setAlpha(alpha: Int) {
                paint.alpha = alpha
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
                paint.colorFilter = colorFilter
            }

            @Deprecated("Deprecated in Java")
            override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
        }
    }

    /**
     * NONE means no arrow: no inset, no extra padding, and showAt centres the bubble horizontally
     * under the anchor.
     */
    enum class ArrowDirection { NONE, LEFT, TOP, RIGHT, BOTTOM }



    /**
     * Runs after the constructor parameters are stored, so builder is available. Text, padding and
     * window flags are applied only here, so later builder changes do not restyle them.
     */
    init {
        initView()
    }

    private fun initView() {
        contentView = createContentView()
        textView = contentView.findViewById(R.id.popup_text)

        setContentView(contentView)
        // The window's own background is transparent, so only the TextView's bubble drawable
        // shows.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setOverlapAnchor exists from API 23, hence the version check. Any throwable from the
        // call is swallowed so initialisation continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setOverlapAnchor(false)
            }
        } catch (e: Throwable) {
        }

        // Wrap-content sizing lets the window follow the measured content.
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = builder.focusable
        isOutsideTouchable = builder.outsideTouchable

        // Zero keeps the PopupWindow's default animation.
        if (builder.animationStyle != 0) {
            animationStyle = builder.animationStyle
        }

        // These steps need textView, which is looked up above. Click handling is bound last.
        applyBackground()
        applyTextStyle()
        bindClickListeners()
    }

    /**
     * A non-empty list selects the gradient drawable, even with only one colour; otherwise the
     * solid drawable is used.
     */
    private fun applyBackground() {
        val background = if (builder.gradientColors.isNotEmpty()) {
            createBubbleDrawable()
        } else {
            createSolidDrawable()
        }

        textView.background = background

        // Elevation is stored in dp by the builder and converted here. Zero or less leaves the
        // TextView's elevation unchanged.
        if (builder.elevation > 0) {
            textView.elevation = dpToPx(builder.elevation).toFloat()
        }
    }

    /**
     * Without a listener, a click only dismisses, and only when dismissOnClick is set. With a
     * listener, the second setOnClickListener replaces the first. The replacement calls the
     * listener and then dismisses, so dismiss runs at most once per click.
     */
    private fun bindClickListeners() {
        if (builder.dismissOnClick) {
            textView.setOnClickListener { dismiss() }
        }

        builder.listener?.let { listener ->
            textView.setOnClickListener {
                listener(it)
                if (builder.dismissOnClick) dismiss()
            }
        }
    }

    private fun applyTextStyle() {
        textView.text = builder.text
        textView.setTextColor(builder.textColor)
        textView.textSize = builder.textSize
        textView.gravity = builder.gravity
        // maxWidth is in dp. Zero or negative maps to Int.MAX_VALUE, which leaves the width
        // unlimited.
        textView.maxWidth = builder.maxWidth.takeIf { it > 0 }
            ?.let { dpToPx(it.toFloat()) }
            ?: Int.MAX_VALUE

        // 处理padding时加上箭头空间
        val paddingLeft = builder.paddingLeft.toInt()
        // Builder paddings are already in pixels and are truncated to Int here.
        val paddingTop = builder.paddingTop.toInt()
        val paddingRight = builder.paddingRight.toInt()
        val paddingBottom = builder.paddingBottom.toInt()

        // The arrow width is added to the padding on the arrow side, matching the strip the
        // drawables leave empty. Example: TOP with paddingTop 24 and arrowWidth 30 gives a top
        // padding of 54, which keeps the text inside the rounded body.
        val padding = if (builder.arrowWidth > 0 && builder.arrowDirection != ArrowDirection.NONE) {
            when (builder.arrowDirection) {
                ArrowDirection.LEFT -> intArrayOf(
                    paddingLeft + builder.arrowWidth.toInt(),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
                ArrowDirection.TOP -> intArrayOf(
                    paddingLeft,
                    paddingTop + builder.arrowWidth.toInt(),
                    paddingRight,
                    paddingBottom
                )
                ArrowDirection.RIGHT -> intArrayOf(
                    paddingLeft,
                    paddingTop,
                    paddingRight + builder.arrowWidth.toInt(),
                    paddingBottom
                )
                ArrowDirection.BOTTOM -> intArrayOf(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom + builder.arrowWidth.toInt()
                )
                else -> intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
            }
        } else {
            intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }

        textView.setPadding(padding[0], padding[1], padding[2], padding[3])

        // The default Typeface.NORMAL (0) skips this call. Other styles are applied on top of the
        // current typeface.
        if (builder.typefaceStyle != 0) {
            textView.setTypeface(textView.typeface, builder.typefaceStyle)
        }

        // Extra spacing is in pixels, with multiplier 1. Zero or less keeps the TextView default.
        if (builder.lineSpacing > 0) {
            textView.setLineSpacing(builder.lineSpacing, 1f)
        }
    }

    /**
     * 在锚点的特定方向显示气泡
     * @param targetView 锚点视图
     * @param offset 距离锚点的偏移量（单位：dp）
     */
    fun showAt(targetView: View, offset: Float = 8f) {
        // 获取浮层实际展示内容的大小
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // contentWidth and contentHeight are the root's natural size, including anything around
        // the TextView. bgWidth and bgHeight below are the bubble alone. Half their difference
        // shifts the offsets so the bubble, not the root, lines up with the anchor.
        val contentWidth = contentView.measuredWidth
        val contentHeight = contentView.measuredHeight
        // 获取textview的大小
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val bgWidth = textView.measuredWidth
        val bgHeight = textView.measuredHeight
        Logger.debug("bgWidth $bgWidth bgHeight $bgHeight")

        // The gap between anchor and popup is converted from dp once and used in every branch.
        val offsetPx = dpToPx(offset)
        val anchorWidth = targetView.width
        val anchorHeight = targetView.height

        // showAsDropDown measures from the anchor's bottom-start corner, so a negative yOff moves
        // the popup up. The when covers all five directions, so a Pair is always produced.
        var (xOff,yOff) = when (builder.arrowDirection) {
            // LEFT: the popup starts offsetPx past the anchor's right edge. Its top sits at the
            // anchor's vertical centre, raised by arrowOffset and by half the margin. Example:
            // anchor 100x60, offsetPx 24, arrowOffset 0, contentHeight equal to bgHeight gives
            // xOff 124 and yOff -30.
            ArrowDirection.LEFT -> {
                // 水平偏移量
                val xOff = anchorWidth + offsetPx
                // 垂直偏移量
                val yOff = -anchorHeight + anchorHeight / 2 - (builder.arrowOffset.toInt()) - (contentHeight - bgHeight) / 2
                Pair(xOff, yOff)
            }
            // TOP: the popup starts at the anchor's horizontal centre minus arrowOffset, offsetPx
            // below the anchor.
            ArrowDirection.TOP -> {
                // 水平偏移量
                val xOff = anchorWidth / 2 - (builder.arrowOffset.toInt())
                Logger.debug("xoff, yoff  $xOff , $offsetPx  targetView.width" + targetView.width)
                // 垂直偏移量
                val yOff = offsetPx
                Pair(xOff, yOff)
            }
            // RIGHT: the popup's right edge ends offsetPx before the anchor's start edge. Vertical
            // placement is the same as LEFT.
            ArrowDirection.RIGHT -> {
                // 水平偏移量
                val xOff = -contentWidth - offsetPx
                // 垂直偏移量
                val yOff = -anchorHeight + (anchorHeight / 2) - builder.arrowOffset.toInt() - (contentHeight - bgHeight) / 2
                Pair(xOff, yOff)
            }
            // BOTTOM: the popup sits wholly above the anchor. Example: anchor height 60,
            // contentHeight 80 and offsetPx 24 give yOff -164, leaving the popup's bottom edge 24
            // px above the anchor's top.
            ArrowDirection.BOTTOM -> {
                // 水平偏移量
                val xOff = anchorWidth / 2 - (builder.arrowOffset.toInt()) - (contentWidth - bgWidth) / 2
                // 垂直偏移量
                val yOff = -anchorHeight - contentHeight - offsetPx
                Pair(xOff, yOff)
            }
            // NONE centres the bubble under the anchor. For an anchor 100 wide and content and
            // bubble both 60 wide, xOff is 20.
            ArrowDirection.NONE -> {
                // 水平偏移量
                val xOff = (anchorWidth - bgWidth) / 2 - (contentWidth - bgWidth) / 2
                // 垂直偏移量
                val yOff = offsetPx
                Pair(xOff, yOff)
            }
        }
        Logger.debug("xoff, yoff  $xOff , $yOff  targetView.width" + targetView.width)
        showAsDropDown(targetView, xOff, yOff, Gravity.START)
    }

    /**
     * Collects configuration for one popup. Properties are publicly readable but written only
     * through the chain methods, each of which returns the builder. setArrow converts to pixels at
     * once, while elevation and maxWidth stay in dp until the popup applies them.
     */
    class Builder2(private val context: Context) {
        // 内容配置
        var text: String = ""
            private set
        var textColor: Int = Color.BLACK
            private set
        var textSize = 14f
            private set
        var gravity: Int = Gravity.START
            private set

        // 外观配置
        var solidColor: Int = Color.WHITE
            private set
        /**
         * setGradient replaces this list's contents. An empty list selects the solid fill.
         */
        val gradientColors = mutableListOf<Int>()
        var gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM
            private set
        /**
         * cornerRadius and the paddings are converted to pixels when the builder is created.
         */
        var cornerRadius = dpToPx(8f).toFloat()
            private set
        var elevation = 4f
            private set

        // 位置配置
        private var marginStart = dpToPx(8f).toFloat()
        private var marginTop = dpToPx(8f).toFloat()
        private var marginEnd = dpToPx(8f).toFloat()
        /**
         * Zero means no width limit.
         */
        var maxWidth = 0  // 单位：dp
            private set

        // 内边距
        var paddingLeft = dpToPx(16f).toFloat()
            private set
        var paddingTop = dpToPx(8f).toFloat()
            private set
        var paddingRight = dpToPx(16f).toFloat()
            private set
        var paddingBottom = dpToPx(8f).toFloat()
            private set

        // 箭头配置
        var arrowDirection = ArrowDirection.NONE
            private set
        /**
         * Holds pixels once set through setArrow. Zero disables the arrow even when a direction is
         * set.
         */
        var arrowWidth = 0f
            private set
        var arrowOffset = 0f
            private set

        // 其他配置项
        var outsideTouchable = true
            private set
        var focusable = false
            private set
        var dismissOnClick = true
            private set
        var typefaceStyle = Typeface.NORMAL  // 字体样式
            private set
        var lineSpacing = 0f                  // 行间距
            private set
        /**
         * When set, this replaces the dismiss-only click handler.
         */
        var listener: ((View) -> Unit)? = null // 气泡点击事件
            private set
        var animationStyle: Int = 0           // 动画样式资源ID
            private set

        // 链式配置方法
        fun setText(text: String) = apply { this.text = text }
        fun setTextColor(color: Int) = apply { textColor = color }
        /**
         * Colours are copied into the list, so later changes to the passed array have no effect.
         */
        fun setGradient(colors: IntArray, orientation: GradientDrawable.Orientation) = apply {
            gradientColors.clear()
            gradientColors.addAll(colors.toList())
            gradientOrientation = orientation
        }

        fun setElevation(dp: Float) = apply { elevation = dp }

        fun setMaxWidth(dp: Int) = apply { maxWidth = dp }

        fun setArrow(direction: ArrowDirection, width: Float, offsetDp: Float) = apply {
            arrowDirection = direction
            arrowWidth = dpToPx(width).toFloat()
            arrowOffset = dpToPx(offsetDp).toFloat()
        }

        // 构建最终实例
        fun build(): MaterialPopupWindow {
            // Each call creates a new window holding this same builder, so later changes alter how
            // existing popups' backgrounds draw.
            return MaterialPopupWindow(context, this)
        }
    }
}
