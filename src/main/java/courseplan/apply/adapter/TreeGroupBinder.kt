/*
 * Renders any TreeGroupInfoItem subtype as a two-column grid cell holding the item's name, and
 * forwards taps to a typed callback. TreeGroupTimeCycleInfo items are handled differently: their
 * enabled flag drives the cell's selected binding and blocks taps while false. Every other type is
 * bound as selected and reacts to taps. One generic class serves the grade, mode, edition,
 * progress, week-cycle and time-cycle items.
 */
package courseplan.apply.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ApplyInfoItemBinding as ItemApplyInfoItemBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.adapteritem.TreeGroupInfoItem
import com.dalbevel.model.courseplan.apply.ApplySelectInfo
import com.dalbevel.model.courseplan.apply.TreeGroupTimeCycleInfo
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayWidth

class TreeGroupBinder<T : TreeGroupInfoItem>(
    private val selectInfo: ApplySelectInfo,
    private val onSelect: (T) -> Unit
) : QuickDataBindingItemBinder<T, ItemApplyInfoItemBinding>() {

    /**
     * A disabled time-cycle item returns before the callback, so the caller never sees taps on it.
     */
    private fun <T : TreeGroupInfoItem> onItemClick(
        data: T,
        binder: TreeGroupBinder<T>,
        view: View
    ) {
        if (data is TreeGroupTimeCycleInfo && !data.enabled)
            return
        binder.onSelect.invoke(data)
    }

    /**
     * The root's layout params come from the RecyclerView parent, which makes the cast below
     * valid; any other parent type would throw.
     */
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemApplyInfoItemBinding =
        ItemApplyInfoItemBinding.inflate(layoutInflater, parent, false).apply {
            // two items per row
            root.layoutParams = (root.layoutParams as RecyclerView.LayoutParams).apply {
                // Two per row: with getDisplayWidth()=1080, dpToPx(24f)=72 and gapSmall=12, width
                // is (1080-72)/2-24=480. Adding both side margins gives 504, and two of those fill
                // 1008.
                width = (getDisplayWidth() - dpToPx(24f)) / 2 - gapSmall * 2
                // Top and bottom both use gapLarge, so vertically neighbouring cells end up two
                // gapLarge apart.
                setMargins(gapSmall, gapLarge, gapSmall, gapLarge)
            }
        }

    override fun convert(
        holder: BinderDataBindingHolder<ItemApplyInfoItemBinding>,
        data: T
    ) {
        holder.dataBinding?.apply {
            text = data.getItemName()
            this.selectInfo = this@TreeGroupBinder.selectInfo
            // Only time-cycle items can be bound with selected false; every other type always gets
            // true.
            this.selected = if (data is TreeGroupTimeCycleInfo) data.enabled else true
            root.setOnClickListener { onItemClick(data, this@TreeGroupBinder, it) }
        }
    }
}
