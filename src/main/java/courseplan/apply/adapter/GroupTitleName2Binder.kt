/*
 * Shows a GroupTitleName2 heading. The view comes from ApplyTitleBinding.inflateTitle, and each
 * bind hands the whole item to the layout's groupTitle variable, with no click handling.
 */
package courseplan.apply.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ApplyTitleBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.adapteritem.GroupTitleName2

class GroupTitleName2Binder : QuickDataBindingItemBinder<GroupTitleName2, ApplyTitleBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ApplyTitleBinding =
        ApplyTitleBinding.inflateTitle(layoutInflater, parent, false)

    override fun convert(
        holder: BinderDataBindingHolder<ApplyTitleBinding>,
        data: GroupTitleName2
    ) {
        // If the holder has no dataBinding, the title is not updated for this item.
        holder.dataBinding?.apply {
            setGroupTitle(data)
        }
    }
}
