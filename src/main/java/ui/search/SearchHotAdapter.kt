/*
 * Shows search suggestions that mix two row kinds by itemType: 0 for a searchable term and 1 for a
 * section header. The adapter listens for whole-row clicks and child-view clicks and sends both to
 * one callback with an action code. The code is 0 for choosing a term and 1 or 2 for a header
 * action, so the receiver branches on it.
 */
package ui.search

import android.view.View
import app.databinding.IconTextBinding
import app.databinding.ImageTextBinding4 as ItemSearchHeadPadBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.video.SearchHot

class SearchHotAdapter(private var onItemClick: (SearchHot, Int) -> Unit, private var clickable: Boolean) :
    BaseMultiItemQuickAdapter<SearchHot, BaseViewHolder>(), OnItemClickListener, OnItemChildClickListener {
    init {
        // These type numbers must match SearchHot.itemType, because no layout is registered here
        // for any other value.
        addItemType(0, R.layout.item_search_hot_pad)
        addItemType(1, R.layout.item_search_head_pad)
        setOnItemClickListener(this)
        addChildClickViewIds(R.id.action_img)
        addChildClickViewIds(R.id.hint_tv)
        setOnItemChildClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: SearchHot) {
        when (item.itemType) {
            0 -> {
                val dataBinding = BaseDataBindingHolder<IconTextBinding>(holder.itemView).dataBinding ?: return
                // Every term row's enabled state follows the adapter-wide clickable flag.
                dataBinding.enabled = clickable
                dataBinding.labelText.text = item.text
                // Only items marked hot show the icon, and the others set it to GONE so it takes
                // no space.
                dataBinding.iconView.visibility = if (item.hot) View.VISIBLE else View.GONE
                dataBinding.executePendingBindings()
            }
            1 -> {
                val dataBinding = BaseDataBindingHolder<ItemSearchHeadPadBinding>(holder.itemView).dataBinding ?: return
                // The history flag picks the header's wording and its icon: the history header
                // gets the delete icon and the other header gets the refresh icon.
                dataBinding.subtitleText.text = if (item.history) "历史搜索" else "其他同学都在搜"
                dataBinding.titleText.text = if (item.history) "清除记录" else "换一批"
                dataBinding.iconImage.setImageResource(if (item.history) R.drawable.ic_course_search_history_del else R.drawable.ic_course_search_refresh)
                dataBinding.executePendingBindings()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val hot = data[position]
        // Whole-row taps on headers are ignored, and header actions arrive only through the child
        // views below.
        if (hot.itemType == 0) {
            onItemClick(hot, 0)
        }
    }

    /**
     * This fires for action_img or hint_tv, and the type check makes such a click on a term row do
     * nothing.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val hot = data[position]
        // header action: 2 clears the history, 1 loads another batch
        if (hot.itemType == 1) {
            if (hot.history) {
                onItemClick(hot, 2)
            } else {
                onItemClick(hot, 1)
            }
        }
    }
}
