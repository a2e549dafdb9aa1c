/*
 * Binds downloaded lesson rows for a BaseQuickAdapter list. Each row's data binding receives the
 * lesson, and the row's download state picks a status label and arrow icon. While a download is
 * running, the row also shows a percentage bar. The adapter registers itself as its own click
 * listener and forwards each tap with the row's download view. The list last given to setList or
 * setDiffNewData is kept in lessons for getLessons.
 */
package app.download

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import app.common2.ErrorMessages
import app.databinding.DownloadItemBinding3
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.download.model.DownloadLesson
import com.chad.library.adapter.base.listener.OnItemClickListener

class DownloadedLessonAdapter(private val onItemClick: (DownloadLesson, View) -> Unit) :
    BaseQuickAdapter<DownloadLesson, BaseDataBindingHolder<DownloadItemBinding3>>(R.layout.item_download_lesson),
    OnItemClickListener {
    /**
     * Holds the list most recently passed to setList or setDiffNewData, alongside the base
     * adapter's data, and getLessons returns it.
     */
    private var lessons = mutableListOf<DownloadLesson>()
    init {
        setOnItemClickListener(this)
    }
    override fun setList(collection: Collection<DownloadLesson>?) {
        // Keeps the caller's own list instance rather than a copy, so later edits by the caller
        // show through getLessons.
        lessons = collection as MutableList<DownloadLesson>
        super.setList(collection)
    }

    override fun convert(
        holder: BaseDataBindingHolder<DownloadItemBinding3>,
        item: DownloadLesson
    ) {
        // Reads the binding attached to the row view; if the view has none, the row is left as it
        // was.
        val binding = BaseDataBindingHolder<DownloadItemBinding3>(holder.itemView).dataBinding ?: return
        binding.setDownloadLesson(item)
        // 1 queued, 2 downloading, 3 paused, 4 finished, 5 failed, anything else not downloaded
        when (item.downloadState) {
            1 -> {
                binding.progressText.text = "排队中"
                binding.arrowIcon.setImageResource(R.drawable.ic_download_waiting)
            }
            2 -> {
                binding.progressText.text = "下载中"
                // Percent of bytes done, computed in float to avoid integer division: 250 of 1000
                // gives 25.0, which is shown as 25.
                val progress =
                    ((item.downloadedLength * 1.0f) / item.totalLength) * 100
                binding.downloadView.progress = progress.toInt()
            }
            3 -> {
                binding.progressText.text = "已暂停"
                binding.arrowIcon.setImageResource(R.drawable.ic_download_pause)
            }
            4 -> {
                binding.progressText.text = "已完成"
                binding.arrowIcon.setImageResource(R.drawable.ic_download_success)
            }
            5 -> {
                binding.progressText.text = "下载失败:${ErrorMessages.messageFor(item.errorCode)}"
                binding.arrowIcon.setImageResource(R.drawable.ic_download_fail)
            }
            else -> binding.progressText.text = "未下载"
        }
        binding.executePendingBindings()
    }

    /**
     * Partial updates redraw the whole row the same way as a full bind.
     */
    override fun convert(
        holder: BaseDataBindingHolder<DownloadItemBinding3>,
        item: DownloadLesson,
        payloads: List<Any>
    ) {
        convert(holder, item)
    }

    fun getLessons() = lessons

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val lesson = data[position]
        // The callback gets the row's download view rather than the tapped view.
        onItemClick.invoke(lesson, view.findViewById(R.id.download_view))
    }

    override fun setDiffNewData(items: MutableList<DownloadLesson>?, callback: Runnable?) {
        if (items != null) {
            this.lessons = items
        }
        super.setDiffNewData(items, callback)
    }
}
