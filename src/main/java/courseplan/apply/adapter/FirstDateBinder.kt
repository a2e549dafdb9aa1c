/*
 * Renders a first-learning-date row: it inflates ApplyFirstLearnBinding and binds the shared
 * ApplySelectInfo into it. A tap on the row is forwarded to an optional callback together with the
 * row's TreeGroupFirstDateListInfo.
 */
package courseplan.apply.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ApplyFirstLearnBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.courseplan.apply.ApplySelectInfo
import com.dalbevel.model.courseplan.apply.TreeGroupFirstDateListInfo

class FirstDateBinder(
    private val selectInfo: ApplySelectInfo,
    private val onSelect: ((TreeGroupFirstDateListInfo) -> Unit)?
) : QuickDataBindingItemBinder<TreeGroupFirstDateListInfo, ApplyFirstLearnBinding>() {

    private fun onItemClick(
        binder: FirstDateBinder,
        data: TreeGroupFirstDateListInfo,
        view: View
    ) {
        // With a null callback the tap does nothing.
        binder.onSelect?.invoke(data)
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ApplyFirstLearnBinding =
        ApplyFirstLearnBinding.inflate(layoutInflater, parent, false)

    override fun convert(
        holder: BinderDataBindingHolder<ApplyFirstLearnBinding>,
        data: TreeGroupFirstDateListInfo
    ) {
        holder.dataBinding?.apply {
            setSelectInfo(this@FirstDateBinder.selectInfo)
            // The listener is set again on every bind, so a recycled view reports the item it
            // shows now, not the one it was created for.
            root.setOnClickListener { onItemClick(this@FirstDateBinder, data, it) }
        }
    }
}
