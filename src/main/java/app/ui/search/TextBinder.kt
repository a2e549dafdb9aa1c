/*
 * Binds plain String items as header rows in a multi-type adapter by writing the string into
 * titleText. It has no click handling of its own.
 */
package app.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.SearchFilterHeaderBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder

class TextBinder : QuickDataBindingItemBinder<String, SearchFilterHeaderBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): SearchFilterHeaderBinding {
        return SearchFilterHeaderBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(holder: BinderDataBindingHolder<SearchFilterHeaderBinding>, data: String) {
        holder.dataBinding.titleText.text = data
        holder.dataBinding.executePendingBindings()
    }
}
