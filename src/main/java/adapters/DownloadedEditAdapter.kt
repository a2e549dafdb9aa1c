/*
 * Keeps the selected lessons in a list of its own next to the adapter's data. Taps, setAllSelected
 * and setList change that list and then call onItemSelect with an all-selected flag and a copy of
 * the selection. convert marks a row by checking whether the selection contains its lesson.
 */
package adapters

import android.view.View
import app.databinding.DownloadItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalbevel.download.model.DownloadLesson
import com.zenvaro.jd100.R

/**
 * The lessons of DownloadedEditActivity (downloads in internal storage), each with a radio mark.
 * A tap toggles the lesson; every change reports whether all rows are selected and the selection.
 */
class DownloadedEditAdapter(
    private val onItemSelect: (isSelectAll: Boolean, selectedLessons: List<DownloadLesson>) -> Unit
) : BaseQuickAdapter<DownloadLesson, BaseDataBindingHolder<DownloadItemBinding>>(R.layout.item_download_edit),
    OnItemClickListener {

    /**
     * Lessons are matched by equals, both when a row checks its mark and when a tap removes its
     * lesson.
     */
    private val selectedLessons = mutableListOf<DownloadLesson>()

    init {
        setOnItemClickListener(this)
    }

    override fun setList(list: Collection<DownloadLesson>?) {
        // Rows that are gone leave the selection too.
        val selectionChanged = selectedLessons.retainAll(list.orEmpty().toSet())
        super.setList(list)
        // The callback runs only when rows left the selection. For example, with 3 selected and a
        // new list holding just 2 of them, the 2 remain and, if they are all the rows, the flag is
        // true.
        if (selectionChanged) onItemSelect(data.isNotEmpty() && selectedLessons.size == data.size, selectedLessons.toList())
    }

    override fun convert(holder: BaseDataBindingHolder<DownloadItemBinding>, item: DownloadLesson) {
        val binding = holder.dataBinding ?: return
        binding.setLesson(item)
        binding.statusImage.setImageResource(
            if (selectedLessons.contains(item)) R.drawable.ic_radio_round_checked_tick else R.drawable.ic_radio_round_unchecked
        )
        binding.executePendingBindings()
    }

    fun setAllSelected(selectAll: Boolean) {
        selectedLessons.clear()
        if (selectAll) selectedLessons.addAll(data)
        notifyDataSetChanged()
        // An empty list never reports all selected, even when selectAll is true.
        onItemSelect(selectAll && data.isNotEmpty(), selectedLessons.toList())
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val lesson = data[position]
        // remove returns false when the lesson was not selected, and the lesson is then added, so
        // one tap flips its state.
        if (!selectedLessons.remove(lesson)) selectedLessons.add(lesson)
        notifyItemChanged(position)
        onItemSelect(selectedLessons.size == data.size, selectedLessons.toList())
    }
}
