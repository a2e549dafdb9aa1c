/*
 * Lists search filter options in which at most one is selected at a time, and a tap toggles an
 * option. The adapter is its own item click listener. It changes each item's isSelect flag in
 * place and refreshes the rows it touched, and convert() shows selection as a bold title.
 */
package ui.search

import android.graphics.Typeface
import android.view.View
import app.databinding.SearchFilterBinding as ItemSearchFilterLevelPadBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.SearchFilter

class SearchFilterAdapter(private var onItemClick: (SearchFilter) -> Unit, private var checkable: Boolean) :
    BaseQuickAdapter<SearchFilter, BaseDataBindingHolder<ItemSearchFilterLevelPadBinding>>(R.layout.item_search_filter_level_pad), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemSearchFilterLevelPadBinding>, data: SearchFilter) {
        // The binding is read from the row view through a fresh holder, and a row without a
        // binding is left unrendered.
        val dataBinding = BaseDataBindingHolder<ItemSearchFilterLevelPadBinding>(holder.itemView).dataBinding ?: return
        dataBinding.filter = data
        // checked gets the adapter-wide checkable flag, not the item's selection.
        dataBinding.checked = checkable
        dataBinding.titleText.setTypeface(if (data.isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        dataBinding.executePendingBindings()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val filter = data[position]
        if (!filter.isSelect) {
            // single selection: clear the previously selected filter
            val index = data.indexOfFirst { it.isSelect }
            if (index != -1) {
                data[index].isSelect = false
                notifyItemChanged(index)
            }
            filter.isSelect = true
        } else {
            filter.isSelect = false
        }
        notifyItemChanged(position)
        onItemClick(filter)
    }
}
