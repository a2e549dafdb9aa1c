/*
 * Shows level filters with at most one selected, tracked by each SearchFilter's isSelect flag and
 * drawn in bold. A tap on an unselected item clears the first selected item, selects the tapped
 * one and refreshes both rows. A tap on the selected item deselects it and leaves none selected.
 * onItemClick then receives the tapped filter with its new state.
 */
package app.ui.search

import android.graphics.Typeface
import android.view.View
import app.databinding.SearchFilterBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.SearchFilter

class FilterLevelAdapter(
    private var onItemClick: (SearchFilter) -> Unit,
    private var highlightSelected:Boolean =false
) : BaseQuickAdapter<SearchFilter, BaseDataBindingHolder<SearchFilterBinding>>(R.layout.item_search_filter_level), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<SearchFilterBinding>, item: SearchFilter) {
        val binding = BaseDataBindingHolder<SearchFilterBinding>(holder.itemView).dataBinding ?: return
        binding.setFilter(item)
        // Every row gets the same highlightSelected value, so per-item state is shown only through
        // the typeface.
        binding.setChecked(highlightSelected)
        binding.titleText.apply {
            typeface = if (item.isSelect) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
        }
        binding.executePendingBindings()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val filter = data[position]
        if (!filter.isSelect) {
            var selectedPosition = -1
            // The loop stops at the first selected item, so only that one is cleared.
            for ((index, data) in data.withIndex()) {
                if (data.isSelect) {
                    selectedPosition = index
                    break
                }
            }
            if (selectedPosition != -1) {
                this.data[selectedPosition].isSelect = false
                notifyItemChanged(selectedPosition)
            }
            filter.isSelect = true
        } else {
            filter.isSelect = false
        }

        notifyItemChanged(position)
        onItemClick(filter)
    }
}
