/*
 * Shows an AdapterTitleName as a smaller header row in a multi-binder list, with its own layout.
 * onCreateDataBinding inflates the header binding, and convert() copies the item's title into
 * title0 and applies the binding immediately.
 */
package ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ItemSearchFilterHeaderSmallPadBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.AdapterTitleName

class TitleNameItemBinder: QuickDataBindingItemBinder<AdapterTitleName, ItemSearchFilterHeaderSmallPadBinding>() {
    override fun convert(holder: BinderDataBindingHolder<ItemSearchFilterHeaderSmallPadBinding>, data: AdapterTitleName) {
        val dataBinding = holder.dataBinding
        dataBinding.title0.text = data.title
        dataBinding.executePendingBindings()
    }

    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemSearchFilterHeaderSmallPadBinding {
        // attachToParent is false because the list attaches the row view itself when it places it.
        return ItemSearchFilterHeaderSmallPadBinding.inflate(layoutInflater, parent, false)
    }
}
