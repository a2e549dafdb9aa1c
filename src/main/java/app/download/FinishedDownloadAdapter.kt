/*
 * Lists finished lesson downloads with an edit-and-select mode. Outside edit mode a tap opens the
 * lesson; inside it a tap toggles the lesson's selection, and each change is reported through
 * onItemSelect with an all-selected flag. Rows bind the lesson and a selection radio icon, and
 * slide between normal and edit layouts on their MotionLayout. lessons mirrors the list given to
 * setList or setDiffNewData.
 */
package app.download

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import app.databinding.DownloadLessonBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.download.model.DownloadLesson
import com.chad.library.adapter.base.listener.OnItemClickListener

class FinishedDownloadAdapter(private val onItemClick: (DownloadLesson) -> Unit,private val onItemSelect: (isSelectAll: Boolean, selectedLessons: List<DownloadLesson>) -> Unit) :
    BaseQuickAdapter<DownloadLesson, BaseDataBindingHolder<DownloadLessonBinding>>(R.layout.item_download_ed), OnItemClickListener {
    private var editMode = false
    /**
     * Selected rows, matched by equals; the callback receives this same list rather than a copy.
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
        holder: BaseDataBindingHolder<DownloadLessonBinding>,
        item: DownloadLesson
    ) {
        // Without a binding on the row view the row is left as it is; otherwise the radio icon
        // follows membership in selectedLessons.
        val binding = BaseDataBindingHolder<DownloadLessonBinding>(holder.itemView).dataBinding ?: return
        binding.setLesson(item)
        binding.imageView.setImageResource(if(selectedLessons.contains(item)) R.drawable.ic_radio_round_checked_tick else R.drawable.ic_radio_round_unchecked)
        binding.executePendingBindings()
    }

    override fun convert(
        holder: BaseDataBindingHolder<DownloadLessonBinding>,
        item: DownloadLesson,
        payloads: List<Any>
    ) {
        // Every payload bind animates toward the current mode, with no check on the payloads
        // themselves.
        convert(holder, item)
        val binding = BaseDataBindingHolder<DownloadLessonBinding>(holder.itemView).dataBinding ?: return
        if (editMode) {
            binding.motionLayout.transitionToEnd()
        } else {
            binding.motionLayout.transitionToStart()
        }
    }

    /**
     * Entering or leaving edit mode, the selection is emptied; leaving also reports an empty,
     * not-all-selected selection. Payload 0 routes each row through the animating convert.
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
     * Attached rows jump to progress 1 in edit mode and 0 otherwise, so rows bound outside the
     * animated update still match the mode.
     */
    override fun onViewAttachedToWindow(holder: BaseDataBindingHolder<DownloadLessonBinding>) {
        super.onViewAttachedToWindow(holder)
        val binding = BaseDataBindingHolder<DownloadLessonBinding>(holder.itemView).dataBinding
        if (editMode) {
            binding?.motionLayout?.progress = 1f
        } else {
            binding?.motionLayout?.progress = 0f
        }
    }

    fun selectAll(selectAll: Boolean) {
        // Selecting all copies every current row; deselecting leaves the list empty, and both
        // report before all rows rebind.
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
            // With 4 rows and 4 selected, deselecting one reports false with 3 lessons.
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
