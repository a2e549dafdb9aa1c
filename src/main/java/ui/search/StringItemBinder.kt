/*
 * Shows a plain String as a header row in a multi-binder list. onCreateDataBinding inflates the
 * header layout, and convert() writes the string into titleText and runs pending bindings at once
 * so the text is current before layout.
 */
package ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ItemSearchFilterHeaderPadBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder

class StringItemBinder : QuickDataBindingItemBinder<String, ItemSearchFilterHeaderPadBinding>() {
    override fun convert(holder: BinderDataBindingHolder<ItemSearchFilterHeaderPadBinding>, data: String) {
        val dataBinding = holder.dataBinding
        dataBinding.titleText.text = data
        dataBinding.executePendingBindings()
    }

    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemSearchFilterHeaderPadBinding {
        // The row is inflated unattached because the list adds the row view itself.
        return ItemSearchFilterHeaderPadBinding.inflate(layoutInflater, parent, false)
    }
}
