/*
 * Shows a level option as a two-column grid cell with its name and score. Taps go to a callback
 * typed on TreeGroupInfoItem, so the same select callback used for the other tree-group items can
 * receive them. Unlike TreeGroupBinder, it uses its own ApplySelectItemBinding layout and has no
 * enabled check, so every level cell reacts to taps.
 */
package courseplan.apply.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ApplySelectItemBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.adapteritem.TreeGroupInfoItem
import com.dalbevel.model.courseplan.apply.ApplySelectInfo
import com.dalbevel.model.courseplan.apply.TreeGroupLevelInfo
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayWidth

class TreeGroupLevelBinder(
    private val selectInfo: ApplySelectInfo,
    private val onSelect: (TreeGroupInfoItem) -> Unit
) : QuickDataBindingItemBinder<TreeGroupLevelInfo, ApplySelectItemBinding>() {

    private fun onItemClick(binder: TreeGroupLevelBinder, data: TreeGroupLevelInfo, view: View) {
        binder.onSelect.invoke(data)
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ApplySelectItemBinding =
        ApplySelectItemBinding.inflate(layoutInflater, parent, false).apply {
            // two items per row
            root.layoutParams = (root.layoutParams as RecyclerView.LayoutParams).apply {
                // Same formula as the TreeGroupBinder cells: on a 1080-pixel display with
                // dpToPx(24f)=72 and gapSmall=12, the width is (1080-72)/2-24=480, so level cells
                // match those cells in size.
                width = (getDisplayWidth() - dpToPx(24f)) / 2 - gapSmall * 2
                setMargins(gapSmall, gapLarge, gapSmall, gapLarge)
            }
        }

    override fun convert(
        holder: BinderDataBindingHolder<ApplySelectItemBinding>,
        data: TreeGroupLevelInfo
    ) {
        holder.dataBinding?.apply {
            setLevelName(data.getItemName())
            // The level's score fills the layout's levelDesc variable as the description line.
            setLevelDesc(data.score)
            setSelectInfo(this@TreeGroupLevelBinder.selectInfo)
            // The click listener is set again on each bind, so a reused view reports the level it
            // currently displays.
            root.setOnClickListener { onItemClick(this@TreeGroupLevelBinder, data, it) }
        }
    }
}
