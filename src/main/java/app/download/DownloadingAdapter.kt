/*
 * Shows lessons still in the download flow, drawing each row's state label and icon from its
 * download state. It adds an edit mode in which taps select rows instead of opening them. The
 * selection lives in selectedLessons and is reported through onItemSelect together with an
 * all-selected flag; entering or leaving edit mode clears it. Rows slide between a normal and an
 * edit layout on a MotionLayout: payload binds animate the slide, while rows attached to the
 * window snap to the state that matches the current mode. lessons mirrors the list last given to
 * setList or setDiffNewData.
 */
package app.download

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import app.common2.ErrorMessages
import app.databinding.DownloadItemBinding2
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.download.model.DownloadLesson
import com.chad.library.adapter.base.listener.OnItemClickListener

class DownloadingAdapter(private val onItemClick: (DownloadLesson) -> Unit, private val onItemSelect: (isSelectAll: Boolean, selectedLessons: List<DownloadLesson>) -> Unit) :
    BaseQuickAdapter<DownloadLesson, BaseDataBindingHolder<DownloadItemBinding2>>(R.layout.item_download_ing),
    OnItemClickListener {
    /**
     * When true, taps toggle selection and rows sit at the MotionLayout end state.
     */
    private var editMode = false
    /**
     * Selected rows, matched by equals; the callback receives this same list, so later changes
     * show through it.
     */
    private var selectedLessons = mutableListOf<DownloadLesson>()
    private var lessons = mutableListOf<DownloadLesson>()
    init {
        setOnItemClickListener(this)
    }

    override fun setList(collection: Collection<DownloadLesson>?) {
        lessons = collection as MutableList<DownloadLesson>
        super.setList(collection)
    }

    override fun convert(
        holder: BaseDataBindingHolder<DownloadItemBinding2>,
        item: DownloadLesson
    ) {
        val binding = BaseDataBindingHolder<DownloadItemBinding2>(holder.itemView).dataBinding ?: return
        binding.setDownloadLesson(item)
        // 1 queued, 2 downloading, 3 paused, 4 finished, 5 failed, anything else not downloaded
        when (item.downloadState) {
            1 -> {
                binding.actionText.text = "排队中"
                binding.ivDownloadAction.setImageResource(R.drawable.ic_download_waiting)
            }
            2 -> {
                binding.actionText.text = "下载中"
                val progress =
                    ((item.downloadedLength * 1.0f) / item.totalLength) * 100
                binding.downloadView.progress = progress.toInt()
            }
            3 -> {
                binding.actionText.text = "已暂停"
                binding.ivDownloadAction.setImageResource(R.drawable.ic_download_pause)
            }
            4 -> {
                binding.actionText.text = "已完成"
                binding.ivDownloadAction.setImageResource(R.drawable.ic_download_success)
            }
            5 -> {
                binding.actionText.text = "下载失败:${ErrorMessages.messageFor(item.errorCode)}"
                binding.ivDownloadAction.setImageResource(R.drawable.ic_download_fail)
            }
            else -> binding.actionText.text = "未下载"
        }
        // Checked or unchecked radio icon by selection membership, redrawn on each bind so that
        // selectAll and toggles appear.
        binding.ivStatus.setImageResource(
            if (selectedLessons.contains(item)) R.drawable.ic_radio_round_checked_tick else R.drawable.ic_radio_round_unchecked
        )
        binding.executePendingBindings()
    }

    override fun convert(
        holder: BaseDataBindingHolder<DownloadItemBinding2>,
        item: DownloadLesson,
        payloads: List<Any>
    ) {
        convert(holder, item)
        // Only payload updates, such as the one from setEditMode, run the slide animation; plain
        // binds stop after the redraw.
        if(payloads.isEmpty()) return
        val binding = BaseDataBindingHolder<DownloadItemBinding2>(holder.itemView).dataBinding ?: return
        if (editMode) {
            binding.motionLayout?.transitionToEnd()
        } else {
            binding.motionLayout?.transitionToStart()
        }
    }

    /**
     * Clears the selection both on entering and on leaving edit mode; only leaving reports it, as
     * not all selected with an empty list. The payload 0 on every row sends the bind through the
     * animating convert.
     */
    fun setEditMode(edit: Boolean) {
        editMode = edit
        selectedLessons.clear()
        if (!edit) {
            onItemSelect(false, selectedLessons)
        }
        notifyItemRangeChanged(0, data.size,0)
    }

    fun getLessons() = lessons

    /**
     * Rows coming into view jump straight to the layout for the current mode without animating, so
     * a row bound outside the payload update still matches the mode.
     */
    override fun onViewAttachedToWindow(holder: BaseDataBindingHolder<DownloadItemBinding2>) {
        super.onViewAttachedToWindow(holder)
        val binding = BaseDataBindingHolder<DownloadItemBinding2>(holder.itemView).dataBinding
        if (editMode) {
            binding?.motionLayout?.progress = 1f
        } else {
            binding?.motionLayout?.progress = 0f
        }
    }

    /**
     * Replaces the selection with every row or with none, reports it, then rebinds all rows to
     * refresh their icons.
     */
    fun selectAll(selectAll: Boolean) {
        selectedLessons.clear()
        if (selectAll) {
            selectedLessons.addAll(data)
            onItemSelect(true, selectedLessons)
        } else {
            onItemSelect(false, selectedLessons)
        }
        notifyDataSetChanged()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val lesson = data[position]
        if (editMode) {
            if (selectedLessons.contains(lesson)) {
                selectedLessons.remove(lesson)
            } else {
                selectedLessons.add(lesson)
            }
            // All selected means the selected count equals the row count: with 3 rows and 2
            // selected, tapping the third reports true.
            onItemSelect(selectedLessons.size == data.size, selectedLessons)
            notifyItemChanged(position)
        } else {
            onItemClick.invoke(lesson)
        }
    }

    /**
     * A null list leaves lessons at its previous value, while the base adapter still receives
     * null.
     */
    override fun setDiffNewData(items: MutableList<DownloadLesson>?, callback: Runnable?) {
        if (items != null) {
            this.lessons = items
        }
        super.setDiffNewData(items, callback)
    }
}
