/*
 * Adds a full-screen MaskLayer to the activity's decor view. After layout, it works out the
 * target's rectangle in the layer's coordinates and places each builder component around it. The
 * layer dims everything, erases the target's shape from the dim and consumes all touches, closing
 * on a release. show and dismiss share the mask field, so a second show while one is up does
 * nothing.
 */
package com.dalbevel.widget.guideview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A shown guide: the mask layer added over the activity's content. A tap on the layer dismisses it
 * (only a tap on the target when outside touch is off); dismiss() removes it and tells the listener.
 */
class GuideController internal constructor(private val builder: GuideBuilder) {

    private var mask: MaskLayer? = null

    fun show(activity: Activity) {
        if (mask != null) return
        val root = activity.window.decorView as? ViewGroup ?: return
        val layer = MaskLayer(activity)
        mask = layer
        root.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Posted because the layer has no size or screen position until its first layout, and
        // placement needs both.
        layer.post { layer.placeComponents() }
        builder.listener?.onShown()
    }

    fun dismiss() {
        val layer = mask ?: return
        // Cleared first, so show can add a new layer afterwards and a repeated dismiss returns at
        // once.
        mask = null
        (layer.parent as? ViewGroup)?.removeView(layer)
        builder.listener?.onDismiss()
    }

    @SuppressLint("ViewConstructor")
    private inner class MaskLayer(context: Context) : FrameLayout(context) {
        private val dimPaint = Paint().apply { color = Color.argb(builder.alpha, 0, 0, 0) }
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private val target = Rect()

        init {
            // FrameLayout skips its own onDraw unless told otherwise, and the dim is drawn there.
            setWillNotDraw(false)
            // A software layer gives the view an off-screen bitmap for CLEAR to erase, so the
            // cut-out shows what lies underneath.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        fun placeComponents() {
            val view = builder.targetView
            if (view != null) {
                val here = IntArray(2).also { getLocationOnScreen(it) }
                val at = IntArray(2).also { view.getLocationOnScreen(it) }
                // Subtracting the two screen positions puts the rectangle in this layer's
                // coordinates; without a target it stays empty, and components are placed around
                // the origin.
                target.set(at[0] - here[0], at[1] - here[1], at[0] - here[0] + view.width, at[1] - here[1] + view.height)
            }
            val inflater = LayoutInflater.from(context)
            for (component in builder.components) {
                val child = component.createView(inflater)
                child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                )
                val w = child.measuredWidth
                val h = child.measuredHeight
                val along = component.getTargetShape()
                var x: Int
                var y: Int
                when (component.getGravity()) {
                    Gravity.TOP, Gravity.BOTTOM -> {
                        // TOP puts the component's bottom edge on the target's top; BOTTOM puts
                        // its top edge on the target's bottom.
                        y = if (component.getGravity() == Gravity.TOP) target.top - h else target.bottom
                        // For example, with target left 100, right 300 and a component 80 px wide,
                        // centred x is 200 - 40 = 160, shape 1 gives 100 and shape 3 gives 220.
                        x = when (along) {
                            1 -> target.left
                            3 -> target.right - w
                            else -> target.centerX() - w / 2
                        }
                    }
                    Gravity.LEFT, Gravity.RIGHT, Gravity.START, Gravity.END -> {
                        val left = component.getGravity() == Gravity.LEFT || component.getGravity() == Gravity.START
                        x = if (left) target.left - w else target.right
                        y = when (along) {
                            1 -> target.top
                            3 -> target.bottom - h
                            else -> target.centerY() - h / 2
                        }
                    }
                    else -> {
                        x = target.centerX() - w / 2
                        y = target.centerY() - h / 2
                    }
                }
                x += component.getOffsetX()
                y += component.getOffsetY()
                addView(child, LayoutParams(w, h).apply {
                    // Clamping keeps the component inside the layer; maxOf(…, 0) keeps the range
                    // valid when the component is larger than the layer, pinning it to 0.
                    leftMargin = x.coerceIn(0, maxOf(width - w, 0))
                    topMargin = y.coerceIn(0, maxOf(height - h, 0))
                })
            }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
            // If overlayTarget is set or there is no target rectangle, the whole layer stays
            // dimmed.
            if (builder.overlayTarget || target.isEmpty) return
            val r = RectF(target)
            when (builder.graphStyle) {
                1 -> canvas.drawRect(r, clearPaint)
                2 -> canvas.drawCircle(r.centerX(), r.centerY(), maxOf(r.width(), r.height()) / 2, clearPaint)
                else -> canvas.drawRoundRect(r, builder.corner.toFloat(), builder.corner.toFloat(), clearPaint)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Only the release acts, so a touch is judged where the finger is lifted; returning
            // true for every event keeps the whole gesture here and away from views beneath the
            // layer.
            if (event.action == MotionEvent.ACTION_UP) {
                val inTarget = target.contains(event.x.toInt(), event.y.toInt())
                if (builder.outsideTouchable || inTarget) dismiss()
            }
            return true
        }
    }
}
