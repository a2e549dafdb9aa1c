/*
 * Shows a GroupTitleName1 heading by inflating ApplyInfoTitleBinding. On each bind it passes the
 * whole item to the layout's groupTitle variable; title rows have no click handling.
 */
package courseplan.apply.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ApplyInfoTitleBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.adapteritem.GroupTitleName1

class GroupTitleName1Binder : QuickDataBindingItemBinder<GroupTitleName1, ApplyInfoTitleBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ApplyInfoTitleBinding =
        ApplyInfoTitleBinding.inflate(layoutInflater, parent, false)

    override fun convert(
        holder: BinderDataBindingHolder<ApplyInfoTitleBinding>,
        data: GroupTitleName1
    ) {
        // dataBinding is nullable, so a holder without one skips the bind and keeps whatever it
        // showed before.
        holder.dataBinding?.apply {
            setGroupTitle(data)
        }
    }
}
