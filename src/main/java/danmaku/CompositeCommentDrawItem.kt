/*
 * Draws a composite comment as one row: either the header text or the content text, followed by a
 * dual-text part. Binding copies the visibility flag and hands each non-null child data to its
 * child item. Measuring sizes the children first and then this item. setX, setY and onMeasure all
 * re-run layoutChildren, so the children follow this item's position. recycle() is passed on to
 * all three children.
 */
package danmaku

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import app.common.DeviceInfo
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.dalbevel.model.ScreenCommentBean
import com.dalbevel.utils.dpToPx
import danmaku.draw.DanmakuTextItem

class CompositeCommentDrawItem : DrawItem<CompositeCommentData>() {

    private var isVisible = false
    private var screenComment: ScreenCommentBean? = null

    private var left = 0f
    private var top = 0f

    private val bgRect = RectF()
    private val bgFillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    private val content = DanmakuTextItem()
    private val title = StyledTextItem()
    private val viewB = DualTextDrawItem()

    /**
     * gap indents the first child from x; gap2 is extra width that onMeasure adds to the row.
     */
    private var gap = dpToPx(4f)
    private var gap2 = dpToPx(10f)

    /**
     * Pads and T8 devices raise the children by 3dp; other devices use 0.
     */
    private val offsetY = if(DeviceInfo.isPadDevice()) {
        dpToPx(3f)
    } else if(DeviceInfo.isT8Device()) {
        dpToPx(3f)
    } else {
        dpToPx(0f)
    }
    /**
     * The radius is half the height, so the ends are semicircles; the colour is set on every call
     * because recycle() resets bgFillPaint.
     */
    private fun drawBg(canvas: Canvas, config: DanmakuConfig) {
        bgFillPaint.apply {
            color = Color.TRANSPARENT
        }
        canvas.drawRoundRect(bgRect, getHeight() / 2, getHeight() / 2, bgFillPaint)
    }

    private fun layoutChildren() {
        // Both children share the same top, raised by offsetY, and viewB starts at getX() plus the
        // first child's width.
        if (isVisible) {
            title.setX(getX() + gap)
            title.setY(getY() - offsetY)
            viewB.setX(getX() + title.getWidth())
            viewB.setY(getY() - offsetY)
        } else {
            content.setX(getX() + gap)
            content.setY(getY() - offsetY)
            viewB.setX(getX() + content.getWidth())
            viewB.setY(getY() - offsetY)
        }
    }


    override fun setX(left: Float) {
        this.left = left
        layoutChildren()
    }

    override fun setY(top: Float) {
        this.top = top
        layoutChildren()
    }

    /**
     * The visibility flag is copied unconditionally, but a null child data is skipped and that
     * child is not bound.
     */
    override fun onBindData(data: CompositeCommentData) {
        this.isVisible = data.isVisible
        this.screenComment = data.screenComment
        data.contentData?.let {
            content.bindData(it)
        }
        data.headerData?.let {
            title.bindData(it)
        }
        data.dualTextData?.let {
            viewB.bindData(it)
        }
    }

    override fun getX(): Float {
        return left
    }

    override fun getY(): Float {
        return top
    }

    /**
     * Background first, then only one of title or content as chosen by isVisible, then viewB last
     * so it is drawn on top.
     */
    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        drawBg(canvas, config)
        if (isVisible) {
            title.draw(canvas, config)
        } else {
            content.draw(canvas, config)
        }
        viewB.draw(canvas, config)
    }

    /**
     * viewB is measured first, then the chosen child. setWidth adds both widths and gap2, and
     * setHeight takes the larger height: 30 and 24 gives 30.
     */
    override fun onMeasure(config: DanmakuConfig) {
        viewB.measure(config)
        if (isVisible) {
            title.measure(config)
            setWidth(title.getWidth() + viewB.getWidth() + gap2)
            setHeight(Math.max(title.getHeight(), viewB.getHeight()))
        } else {
            content.measure(config)
            setWidth(content.getWidth() + viewB.getWidth() + gap2)
            setHeight(Math.max(content.getHeight(), viewB.getHeight()))
        }
        layoutChildren()
    }

    /**
     * The child items belong to this item, so they are recycled together with it.
     */
    override fun recycle() {
        super.recycle()
        bgFillPaint.reset()
        content.recycle()
        title.recycle()
        viewB.recycle()
    }

    /**
     * Must stay equal to the draw type of CompositeCommentData and CompositeCommentDrawFactory,
     * 2008.
     */
    override fun getDrawType(): Int {
        return 2008
    }
}
