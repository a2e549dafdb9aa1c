/*
 * Shows search suggestions as two row types, chosen by each SearchHot's itemType. Type 0 is an
 * entry with an optional hot icon, and type 1 is a section header whose texts and icon depend on
 * the history flag. All user actions go to one callback with an action code: 0 for tapping an
 * entry, 2 for the history header's action and 1 for the other header's action. The adapter is
 * created with no data list, so rows appear only once the caller supplies data.
 */
package app.ui.search

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.video.SearchHot
import app.databinding.IconTextBinding4
import app.databinding.ToggleItemBinding4

class SearchHotAdapter(
    private var onItemClick: (SearchHot, Int) -> Unit,
    private var highlightSelected: Boolean = false
) : BaseMultiItemQuickAdapter<SearchHot, BaseViewHolder>(null), OnItemClickListener, OnItemChildClickListener {
    init {
        addItemType(0, R.layout.item_search_hot)
        addItemType(1, R.layout.item_search_head)
        setOnItemClickListener(this)
        // Both the icon and the hint text trigger the header action; onItemChildClick reacts to
        // them only on type 1 rows.
        addChildClickViewIds(R.id.action_img)
        addChildClickViewIds(R.id.hint_tv)
        setOnItemChildClickListener(this)
    }
    override fun convert(holder: BaseViewHolder, item: SearchHot) {
        when (item.itemType) {
            0 -> {
                val binding = BaseDataBindingHolder<ToggleItemBinding4>(holder.itemView).dataBinding ?: return
                // highlightSelected is applied to every entry row alike.
                binding.setEnabled(highlightSelected)
                binding.labelText.text = item.text
                binding.iconImage.visibility = if (item.hot) View.VISIBLE else View.GONE
                binding.executePendingBindings()
            }
            1 -> {
                val binding = BaseDataBindingHolder<IconTextBinding4>(holder.itemView).dataBinding ?: return
                binding.secondaryText.text = if (item.history) "历史搜索" else "其他同学都在搜"
                binding.primaryText.text = if (item.history) "清除记录" else "换一批"
                binding.iconView.setImageResource(if (item.history) R.drawable.ic_course_search_history_del else R.drawable.ic_course_search_refresh)
                binding.executePendingBindings()
            }
        }
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = data[position]
        // Header rows of type 1 ignore whole-row taps; their actions come only from the child
        // views.
        when (item.itemType) {
            0 -> {
                onItemClick(item, 0)
            }
        }
    }
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = data[position]
        if (item.itemType == 1) {
            if (item.history) {
                onItemClick(item, 2)
            } else {
                onItemClick(item, 1)
            }
        }
    }
}
