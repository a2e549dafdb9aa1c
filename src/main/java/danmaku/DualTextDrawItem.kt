/*
 * Lays out a bitmap and a text item side by side as one danmaku item. Binding passes styleData to
 * the text child and textData to the bitmap child. Measuring sizes both children before this item.
 * Positioning re-runs layoutChildren, which reads getHeight() to centre the children, so it relies
 * on an earlier onMeasure.
 */
package danmaku

import android.graphics.Canvas
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.dalbevel.utils.dpToPx
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapDrawItem

class DualTextDrawItem : DrawItem<DualTextData>() {
    private var left = 0f
    private var top = 0f

    private val viewB = BitmapDrawItem()
    private val viewA = TextDrawItem()

    /**
     * gap indents the first child from x; padding separates the two children.
     */
    private var gap = dpToPx(10f)
    private var padding = dpToPx(3f)

    /**
     * The order flips on isVisible. The second child starts at the first child's x + width +
     * padding.
     */
    private fun layoutChildren() {
        val data = getData()
        if (data?.isVisible == true) {
            viewB.setX(getX() + gap)
            // Centred vertically: with height 40 and child height 24 it sits 8 below getY().
            viewB.setY(getY() + (getHeight() - viewB.getHeight()) / 2)
            viewA.setX(viewB.getX() + viewB.getWidth() + padding)
            viewA.setY(getY() + (getHeight() - viewA.getHeight()) / 2)
        } else {
            // Text comes first: it is placed at getY() without centring, while the bitmap after it
            // is centred.
            viewA.setX(getX() + gap)
            viewA.setY(getY())
            viewB.setX(viewA.getX() + viewA.getWidth() + padding)
            viewB.setY(getY() + (getHeight() - viewB.getHeight()) / 2)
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
     * A null part is skipped, and the matching child stays unbound.
     */
    override fun onBindData(data: DualTextData) {
        data.styleData?.let {
            viewA.bindData(it)
        }
        data.textData?.let {
            viewB.bindData(it)
        }
    }

    override fun getX(): Float {
        return left
    }

    override fun getY(): Float {
        return top
    }

    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        // Draws nothing while getData() is null.
        if (getData() != null)  {
            viewA.draw(canvas, config)
            viewB.draw(canvas, config)
        }
    }

    override fun onMeasure(config: DanmakuConfig) {
        viewB.measure(config)
        viewA.measure(config)
        setHeight(
            Math.max(
                viewB.getHeight(),
                viewA.getHeight()
            )
        )
        // Sums both child widths plus the leading gap and the padding between them, matching
        // layoutChildren.
        setWidth(viewB.getWidth() + viewA.getWidth() + gap + padding)
    }

    /**
     * Both children belong to this item and are recycled with it.
     */
    override fun recycle() {
        super.recycle()
        viewB.recycle()
        viewA.recycle()
    }

    override fun getDrawType(): Int {
        return 2007
    }
}
