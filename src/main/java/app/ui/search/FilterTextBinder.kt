/*
 * Binds SearchFilter items as text rows inside a multi-type adapter, drawn in bold when isSelect
 * is true. Clicks pass through ClickThrottle first. When a click is not throttled, the base click
 * handling runs and then onItemClick gets the filter and its layout position. The binder never
 * changes isSelect itself, so selection changes and refreshes are left to onItemClick.
 */
package app.ui.search

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.ClickThrottle
import app.databinding.SearchFilterTextBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.SearchFilter

class FilterTextBinder(
    private var onItemClick: (SearchFilter, Int) -> Unit,
    private var highlightSelected: Boolean = false
) : QuickDataBindingItemBinder<SearchFilter, SearchFilterTextBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): SearchFilterTextBinding {
        return SearchFilterTextBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<SearchFilterTextBinding>,
        data: SearchFilter
    ) {
        holder.dataBinding.setFilter(data)
        holder.dataBinding.setSelected(highlightSelected)
        holder.dataBinding.textView.apply {
            typeface = if (data.isSelect) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
        }
        holder.dataBinding.executePendingBindings()
    }

    override fun onClick(
        holder: BinderDataBindingHolder<SearchFilterTextBinding>,
        view: View,
        data: SearchFilter,
        position: Int
    ) {
        // Returns early when ClickThrottle.isThrottled reports true for this fixed key and 500L,
        // so a throttled tap reaches neither super.onClick nor onItemClick.
        if (ClickThrottle.isThrottled(
                "com/dalbevel/ui/search/ItemFilterTextBinderonClick(Lcom/chad/library/adapter/base/binder/QuickDataBindingItemBinder\$BinderDataBindingHolder;Landroid/view/View;Lcom/dalbevel/model/SearchFilter;I)V",
                500L
            )
        ) return
        super.onClick(holder, view, data, position)
        // layoutPosition is read from the holder here rather than from the position argument.
        onItemClick(data, holder.layoutPosition)
    }
}
