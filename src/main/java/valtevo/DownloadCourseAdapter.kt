/*
 * Lists downloaded courses with one data-binding row each, plus an edit mode in which clicks
 * toggle selection instead of opening the course. Toggling editMode notifies every row with a
 * payload, so the payload convert animates each row's motion layout to its end (edit) or start
 * state. Rows attached later snap to the matching progress. Selection changes go out through
 * onItemSelectChange with an all-selected flag and the selected courses.
 */
package valtevo

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import app.databinding.MotionSpaceBinding
import app.download.DownloadCourse
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.download.model.DownloadLesson
import com.chad.library.adapter.base.listener.OnItemClickListener

class DownloadCourseAdapter(
    private val onItemClick: (DownloadCourse) -> Unit,
    private val onItemSelectChange: (all: Boolean, list: List<DownloadCourse>) -> Unit
) : BaseQuickAdapter<DownloadCourse, BaseDataBindingHolder<MotionSpaceBinding>>(
    R.layout.item_download_course,
    null
), OnItemClickListener {
    var editMode = false
        set(value) {
            field = value
            // Entering edit mode clears selection only on items whose itemType is 3; leaving it
            // keeps current selections.
            if (value) {
                data.forEach {
                    if (it.itemType == 3) {
                        it.isSelected = false
                    }
                }
            }
            // Payload 0 routes bound rows to the payload convert, which animates the motion layout
            // as well as rebinding.
            notifyItemRangeChanged(0, data.size, 0)
        }
    private val downloadLessons = mutableListOf<DownloadLesson>()

    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<MotionSpaceBinding>, item: DownloadCourse) {
        val v = BaseDataBindingHolder<MotionSpaceBinding>(holder.itemView).dataBinding ?: return
        v.setItem(item)
        v.subtitleView.text =
            if (item.combineCourseId.startsWith("2")) "按教材听 ${item.levelName}" else "按专题听 ${item.levelName}"
        v.executePendingBindings()
    }

    override fun convert(
        holder: BaseDataBindingHolder<MotionSpaceBinding>,
        item: DownloadCourse,
        payloads: List<Any>
    ) {
        val v = BaseDataBindingHolder<MotionSpaceBinding>(holder.itemView).dataBinding ?: return
        if (editMode) {
            v.motionLayout.transitionToEnd()
        } else {
            v.motionLayout.transitionToStart()
        }
        v.setItem(item)
        v.subtitleView.text =
            if (item.combineCourseId.startsWith("2")) "按教材听 ${item.levelName}" else "按专题听 ${item.levelName}"
        v.executePendingBindings()
    }

    override fun onViewAttachedToWindow(holder: BaseDataBindingHolder<MotionSpaceBinding>) {
        super.onViewAttachedToWindow(holder)
        val binding = BaseDataBindingHolder<MotionSpaceBinding>(holder.itemView).dataBinding
        if (editMode) {
            // Sets progress directly, without a transition, so a row that attaches mid-mode
            // already matches it.
            binding?.motionLayout?.setProgress(1f)
        } else {
            binding?.motionLayout?.setProgress(0f)
        }
    }

    fun selectAll(select: Boolean) {
        // Reports true with every item, or false with an empty list, then redraws all rows.
        val list = mutableListOf<DownloadCourse>()
        data.forEach {
            it.isSelected = select
            if (select) {
                list.add(it)
            }
        }
        onItemSelectChange.invoke(select, list)
        notifyDataSetChanged()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val downloadChapter = data[position]
        if (editMode) {
            data[position].isSelected = !downloadChapter.isSelected
            notifyItemChanged(position)
            val list = mutableListOf<DownloadCourse>()
            data.forEach {
                if (it.isSelected) {
                    list.add(it)
                }
            }
            // The flag is true only when the selected count equals the item count, e.g. 3 of 3.
            onItemSelectChange.invoke(list.size == data.size, list)
        } else {
            onItemClick.invoke(data[position])
        }
    }
}
