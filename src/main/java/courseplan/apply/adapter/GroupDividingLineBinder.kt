/*
 * Renders the divider row between groups by inflating DividingLineBinding. It binds no per-item
 * data, so every GroupDividingLine row shows only what that layout defines.
 */
package courseplan.apply.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.DividingLineBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.courseplan.apply.GroupDividingLine

class GroupDividingLineBinder : QuickDataBindingItemBinder<GroupDividingLine, DividingLineBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): DividingLineBinding =
        DividingLineBinding.inflate(layoutInflater, parent, false)

    /**
     * Left empty because a GroupDividingLine supplies nothing to the view.
     */
    override fun convert(
        holder: BinderDataBindingHolder<DividingLineBinding>,
        data: GroupDividingLine
    ) {

    }
}
