/*
 * Draws separators between RecyclerView items. getItemOffsets reserves a gap after every item but
 * the last, and onDraw fills that gap, under each child in a vertical list and to its right
 * otherwise. Both methods find the last item from the adapter's count, so they skip the same item.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A line between the items of a vertical list: height px of lineColor, on a backgroundColor
 * strip. The (context, orientation) form draws a 1px light grey line.
 */
class DividerDecoration(
    context: Context,
    private val backgroundColor: Int,
    private val height: Float,
    private val lineColor: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Kotlin runs the primary constructor and the property initializers below before this body, so
     * the orientation set here replaces the vertical default.
     */
    constructor(context: Context, orientation: Int) :
        this(context, Color.TRANSPARENT, 1f, Color.parseColor("#EEEEEE")) {
        this.orientation = orientation
    }

    private var orientation = LinearLayoutManager.VERTICAL
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // Detached views (NO_POSITION) and the last item get no gap, and the gap is at least 1px,
        // so a height of 0.4f still reserves one pixel.
        if (position == RecyclerView.NO_POSITION || position == last) return
        if (orientation == LinearLayoutManager.VERTICAL) outRect.bottom = height.toInt().coerceAtLeast(1)
        else outRect.right = height.toInt().coerceAtLeast(1)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == last) continue
            val size = height.coerceAtLeast(1f)
            if (orientation == LinearLayoutManager.VERTICAL) {
                val top = child.bottom.toFloat()
                // The backgroundColor strip spans the list between its paddings, and the lineColor
                // bar drawn next is inset by the child's own paddings, so the background shows at
                // both ends.
                paint.color = backgroundColor
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + size, paint)
                paint.color = lineColor
                c.drawRect((child.left + child.paddingLeft).toFloat(), top, (child.right - child.paddingRight).toFloat(), top + size, paint)
            } else {
                val left = child.right.toFloat()
                paint.color = lineColor
                c.drawRect(left, child.top.toFloat(), left + size, child.bottom.toFloat(), paint)
            }
        }
    }
}
