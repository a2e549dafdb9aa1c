/*
 * Binds CustomSeasonBean rows of the season picker through data binding, each with its item and
 * levelField(). The click callback and layout go to BindingClickAdapter.
 */
package courseplan.ui

import adapter.BindingClickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CustomSeasonBean
import app.databinding.SeasonBinding

class SeasonSelectAdapter (onItemClickListener: (CustomSeasonBean) -> Unit) : BindingClickAdapter<CustomSeasonBean, SeasonBinding, BaseDataBindingHolder<SeasonBinding>>(onItemClickListener, R.layout.item_plan_select_season){


    init {
        attachTo(this)
    }

    override fun convert(holder: BaseDataBindingHolder<SeasonBinding>, item: CustomSeasonBean) {
        val binding = holder.dataBinding ?: return
        // Every bound season is set enabled before binding, so the layout reads it as enabled
        // whatever the source data held.
        item.enabled = true
        binding.setSeason(item)
        binding.setSeasonField(levelField())
        binding.executePendingBindings()
    }
}
