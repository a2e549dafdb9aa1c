package common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of a grid, in dp: horizontal between columns, vertical between rows, and the space above
 * the first row and below the last.
 */
class GridSpacingDecoration(
    private val horizontalDp: Float,
    private val verticalDp: Float,
    private val topDp: Float,
    private val bottomDp: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val count = parent.adapter?.itemCount ?: 0
        val column = position % spanCount
        val h = horizontalDp * density
        outRect.left = (column * h / spanCount).toInt()
        outRect.right = (h - (column + 1) * h / spanCount).toInt()
        outRect.top = if (position < spanCount) (topDp * density).toInt() else (verticalDp * density).toInt()
        val lastRowStart = count - 1 - (count - 1) % spanCount
        outRect.bottom = if (position >= lastRowStart) (bottomDp * density).toInt() else 0
    }
}
