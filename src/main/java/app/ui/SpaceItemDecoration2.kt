package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * For a linear list, in its orientation: [space] px between items, [start] px before the first and
 * [end] px after the last. The first [headerCount] items (header views) get no gap.
 */
class SpaceItemDecoration2(
    private val space: Int,
    private val start: Int,
    private val end: Int,
    private val headerCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == RecyclerView.NO_POSITION) return
        val position = adapterPosition - headerCount
        if (position < 0) return
        val last = state.itemCount - headerCount - 1
        val before = if (position == 0) start else 0
        val after = if (position == last) end else space
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.left = before
            outRect.right = after
        } else {
            outRect.top = before
            outRect.bottom = after
        }
    }
}
