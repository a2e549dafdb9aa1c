/*
 * Binds GroupTitleName1 header rows. It inflates a GroupTitleItemBinding, and convert only stores
 * the item as groupTitle, so the layout's binding expressions decide what is shown.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.GroupTitleItemBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.adapteritem.GroupTitleName1

class GroupTitleBinder: QuickDataBindingItemBinder<GroupTitleName1, GroupTitleItemBinding>() {

    override fun convert(
        holder: BinderDataBindingHolder<GroupTitleItemBinding>,
        data: GroupTitleName1
    ) {
        holder.dataBinding.run {
            groupTitle = data
        }
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): GroupTitleItemBinding {
        // The view is not attached here because RecyclerView attaches item views itself.
        return GroupTitleItemBinding.inflate(layoutInflater, parent, false)
    }
}
