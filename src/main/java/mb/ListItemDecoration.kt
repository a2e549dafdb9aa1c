package mb

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A 12dp gap above each item of a list and below the last.
 */
class ListItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val gap = (12 * context.resources.displayMetrics.density + 0.5f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.top = gap
        if (position == (parent.adapter?.itemCount ?: 0) - 1) outRect.bottom = gap
    }
}
