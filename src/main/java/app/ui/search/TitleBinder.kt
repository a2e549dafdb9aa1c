/*
 * Binds AdapterTitleName items as small header rows in a multi-type adapter, showing their title
 * text in label. It has no click handling of its own.
 */
package app.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.SearchFilterHeaderSmallBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.AdapterTitleName

class TitleBinder : QuickDataBindingItemBinder<AdapterTitleName, SearchFilterHeaderSmallBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): SearchFilterHeaderSmallBinding {
        return SearchFilterHeaderSmallBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<SearchFilterHeaderSmallBinding>,
        data: AdapterTitleName
    ) {
        holder.dataBinding.label.text = data.title
        holder.dataBinding.executePendingBindings()
    }

}
