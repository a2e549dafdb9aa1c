/*
 * Shows download rows and, in select mode, lets the user pick rows for bulk actions. Clicks go to
 * onItemClick, which either toggles a row in selectedItems or passes the item to the caller's
 * click callback. Every change to the selection reports the current selection through
 * onItemSelect. Switching mode sends a payload refresh so rows animate their MotionLayout. Rows
 * attached later are snapped straight to the matching end without animation.
 */
package app.handout

import android.view.View
import app.common2.ErrorMessages
import app.databinding.DownloadItemBinding4
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.download.model.DownloadItem

class HandoutDownloadAdapter(
    private val onItemClick: (DownloadItem, position: Int) -> Unit,
    private val onItemSelect: (allSelected: Boolean, items: List<DownloadItem>) -> Unit
) : BaseQuickAdapter<DownloadItem, BaseDataBindingHolder<DownloadItemBinding4>>(R.layout.item_handouts),
    OnItemClickListener {

    /**
     * Points at the list last given to setList or setDiffNewData; it tracks the whole data set,
     * not the user's selection.
     */
    private var checkedItems = mutableListOf<DownloadItem>()

    private var selectMode = false

    /**
     * The user's current picks; emptied whenever the mode changes or selectAll runs.
     */
    private val selectedItems = mutableListOf<DownloadItem>()

    init {
        setOnItemClickListener(this)
    }

    /**
     * In select mode a click toggles the row and rebinds only that position so its radio icon
     * updates; otherwise the item goes to the caller's click callback.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = data[position]
        if (selectMode) {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item)
            } else {
                // Rows with downloadState 0 can be unselected but never added, so they are skipped
                // in select mode.
                if (item.downloadState != 0) selectedItems.add(item)
            }
            // allSelected is true only when the selection count equals the full data count.
            onItemSelect.invoke(selectedItems.size == data.size, selectedItems)
            notifyItemChanged(position)
        } else {
            onItemClick.invoke(item, position)
        }
    }

    override fun setList(list: Collection<DownloadItem>?) {
        checkedItems = list as MutableList<DownloadItem>
        super.setList(list)
    }

    override fun convert(holder: BaseDataBindingHolder<DownloadItemBinding4>, item: DownloadItem) {
        val binding = BaseDataBindingHolder<DownloadItemBinding4>(holder.itemView).dataBinding ?: return
        binding.setItem(item)
        // Picks the status text and icon from downloadState; any state other than 1 to 5 gets the
        // default text.
        when (item.downloadState) {
            1 -> {
                binding.extraText.text = "排队中"
                binding.deleteIcon.setImageResource(R.drawable.ic_download_waiting)
            }
            2 -> {
                binding.extraText.text = "下载中"
                // Multiplying by 1.0f first makes the division floating-point, so 250 of 1000
                // gives 25.0 and then 25, rather than 0.
                val progress =
                    item.downloadedLength * 1.0f / item.totalLength * 100
                binding.downloadView.progress = progress.toInt()
            }
            3 -> {
                binding.extraText.text = "已暂停"
                binding.deleteIcon.setImageResource(R.drawable.ic_download_pause)
            }
            4 -> {
                binding.extraText.text = "已完成"
                binding.deleteIcon.setImageResource(R.drawable.ic_download_success)
            }
            5 -> {
                // Prefers the item's own error message and falls back to a message looked up from
                // its error code.
                binding.extraText.text = "下载失败:${item.errorMsg ?: ErrorMessages.messageFor(item.errorCode)}"
                binding.deleteIcon.setImageResource(R.drawable.ic_download_fail)
            }
            else -> binding.extraText.text = "未下载"
        }
        // Runs on every bind, so a notifyItemChanged is enough to refresh the radio icon.
        binding.statusIcon.setImageResource(
            if (selectedItems.contains(item)) R.drawable.ic_radio_round_checked_tick
            else R.drawable.ic_radio_round_unchecked
        )
        binding.executePendingBindings()
    }

    override fun convert(
        holder: BaseDataBindingHolder<DownloadItemBinding4>,
        item: DownloadItem,
        payloads: List<Any>
    ) {
        // Always does the full bind first; the payload only adds the slide animation.
        convert(holder, item)
        if (payloads.isNotEmpty()) {
            val binding = BaseDataBindingHolder<DownloadItemBinding4>(holder.itemView).dataBinding
            if (selectMode) {
                binding?.motionLayout?.transitionToEnd()
            } else {
                binding?.motionLayout?.transitionToStart()
            }
        }
    }

    /**
     * Clears the selection on both entering and leaving select mode.
     */
    fun setSelectMode(mode: Boolean) {
        selectMode = mode
        selectedItems.clear()
        // The callback runs only on leaving the mode, reporting an empty selection.
        if (!mode) onItemSelect.invoke(false, selectedItems)
        // The payload makes every row go through the payload convert, which animates its
        // MotionLayout to match the mode.
        notifyItemRangeChanged(0, data.size, 0)
    }

    /**
     * Returns the list set through setList or setDiffNewData, not selectedItems.
     */
    fun getCheckedItems(): List<DownloadItem> {
        return checkedItems
    }

    /**
     * Sets MotionLayout progress directly, so rows that scroll into view show the current mode
     * without replaying the transition.
     */
    override fun onViewAttachedToWindow(holder: BaseDataBindingHolder<DownloadItemBinding4>) {
        super.onViewAttachedToWindow(holder)
        val binding = BaseDataBindingHolder<DownloadItemBinding4>(holder.itemView).dataBinding
        if (selectMode) {
            binding?.motionLayout?.progress = 1.0f
        } else {
            binding?.motionLayout?.progress = 0.0f
        }
    }

    /**
     * select true adds every row whose downloadState is not 0, then reports true whether or not
     * any rows were skipped.
     */
    fun selectAll(select: Boolean) {
        selectedItems.clear()
        if (select) {
            data.forEach {
                if (it.downloadState != 0) selectedItems.add(it)
            }
            onItemSelect.invoke(true, selectedItems)
        } else {
            onItemSelect.invoke(false, selectedItems)
        }
        // A full rebind without payload, so icons change but the MotionLayout is not animated.
        notifyDataSetChanged()
    }

    /**
     * A null list leaves checkedItems pointing at the previous list.
     */
    override fun setDiffNewData(list: MutableList<DownloadItem>?, commitCallback: Runnable?) {
        list?.apply { checkedItems = this }
        super.setDiffNewData(list, commitCallback)
    }
}
