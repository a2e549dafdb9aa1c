/*
 * Multi-type list adapter for downloaded courses. Head rows show one lesson's progress. Course
 * rows open on tap, or toggle selection in select mode. Done rows have only a layout.
 * setSelectMode and selectAll change the isSelected flags and notify the list. The bind that
 * carries a payload animates each course row's MotionLayout between its start and end states,
 * while onViewAttachedToWindow snaps rows that appear later. Selection changes go out through
 * onItemSelectChange, together with whether every course row is selected.
 */
package app.download

import android.view.View
import app.databinding.CircleProgressBinding2
import app.databinding.MotionSpaceBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvaro.jd100.R
import kotlin.math.min

class DownloadAdapter(
    private val onItemClick: (item: DownloadCourse) -> Unit,
    private val onItemSelectChange: (isSelectAll: Boolean, selectItems: List<DownloadCourse>) -> Unit
) :
    BaseMultiItemQuickAdapter<DownloadCourse, BaseViewHolder>(null), com.chad.library.adapter.base.listener.OnItemClickListener {

    init {
        addItemType(DownloadCourse.TYPE_HEAD_LESSON, R.layout.item_download_head)
        addItemType(DownloadCourse.TYPE_DONE_LESSON, R.layout.item_download_done)
        addItemType(DownloadCourse.TYPE_COURSE, R.layout.item_download_course)
        setOnItemClickListener(this)
    }

    /**
     * Only course rows react here; head rows get their click from rootLayout in convert. In select
     * mode the tapped row flips isSelected, and the callback gets every selected row plus whether
     * that count equals the number of course rows, e.g. 3 of 3 selected gives true.
     */
    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = data[position]
        when (item.itemType) {
            DownloadCourse.TYPE_COURSE -> {
                if (selectMode) {
                    item.isSelected = !item.isSelected
                    notifyItemChanged(position)
                    val items = data.filter {
                        it.isSelected
                    }
                    onItemSelectChange(items.size == countCourseItems(), items)
                } else {
                    onItemClick(data[position])
                }
            }
        }
    }

    var selectedCourses: List<DownloadCourse> = mutableListOf()

    override fun setList(data: Collection<DownloadCourse>?) {
        selectedCourses = (data as MutableList<DownloadCourse>?) ?: mutableListOf()
        super.setList(data)
    }

    override fun setDiffNewData(
        data: MutableList<DownloadCourse>?,
        callback: Runnable?
    ) {
        data?.let {
            selectedCourses = it
        }
        super.setDiffNewData(data, callback)
    }

    private var selectMode = false

    protected override fun convert(holder: BaseViewHolder, item: DownloadCourse) {
        when (item.itemType) {
            DownloadCourse.TYPE_COURSE -> {
                val binding = BaseDataBindingHolder<MotionSpaceBinding>(holder.itemView).dataBinding ?: return
                binding.setItem(item)
                binding.subtitleView.text =
                    if (item.combineCourseId.contains("2")) "按教材听 ${item.levelName}" else "按专题听 ${item.levelName}"
                binding.executePendingBindings()
            }

            DownloadCourse.TYPE_HEAD_LESSON -> {
                val binding =
                    BaseDataBindingHolder<CircleProgressBinding2>(holder.itemView).dataBinding ?: return
                // An empty children list throws here; the first lesson supplies the title and the
                // progress.
                val downloadItem = item.children[0]
                // Percent of bytes done, e.g. 30 of 120 gives 25. min caps it at 100. A zero
                // totalLength gives a non-finite float, which toInt turns into 0 or Int.MAX_VALUE,
                // and the latter is capped to 100.
                val progress =
                    (downloadItem.downloadedLength * 1.0f / downloadItem.totalLength * 100).toInt()
                // Grey progress while selecting, blue otherwise
                binding.progressView.setProgressAndColors(
                    min(progress, 100),
                    if (selectMode) -4210753 else -13069057,
                    -1842205
                )
                binding.titleText.text = downloadItem.lessonName
                binding.valueText.text = "共 ${item.children.size} 讲"
                binding.rootLayout.setOnClickListener {
                    onItemClick(item)
                }
                binding.setSelected(selectMode)
                binding.executePendingBindings()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder.itemViewType) {
            DownloadCourse.TYPE_COURSE -> {
                val binding = BaseDataBindingHolder<MotionSpaceBinding>(holder.itemView).dataBinding
                // Sets the MotionLayout straight to its end or start without animating, so rows
                // attached after a mode change already match selectMode.
                if (selectMode) {
                    binding?.motionLayout?.progress = 1f
                } else {
                    binding?.motionLayout?.progress = 0f
                }
            }
        }
    }

    protected override fun convert(holder: BaseViewHolder, item: DownloadCourse, payloads: List<Any>) {
        convert(holder, item)
        // Without payloads only the plain bind runs. setSelectMode's notify carries payload 0,
        // which reaches the branch below and animates the switch.
        if (payloads.isEmpty()) {
            return
        }
        when (holder.itemViewType) {
            DownloadCourse.TYPE_COURSE -> {
                val binding = BaseDataBindingHolder<MotionSpaceBinding>(holder.itemView).dataBinding
                binding?.let {
                    if (selectMode) {
                        it.motionLayout?.transitionToEnd()
                    } else {
                        it.motionLayout?.transitionToStart()
                    }
                }
            }
        }
    }

    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        // Entering select mode clears every course row's selection; leaving it keeps the flags as
        // they were.
        if (selectMode) {
            data.forEach {
                if(it.itemType == DownloadCourse.TYPE_COURSE) {
                    it.isSelected = false
                }
            }
        }
        // Notifies every row with a payload, so course rows animate and head rows recolour their
        // progress.
        notifyItemRangeChanged(0, data.size, 0)
    }

    /**
     * Only course rows change. The callback receives the passed flag itself, and
     * notifyDataSetChanged then rebinds every row without payloads, so no transition runs.
     */
    fun selectAll(selectAll: Boolean) {
        val selectedCourses = mutableListOf<DownloadCourse>()
        data.forEach {
            if(it.itemType == DownloadCourse.TYPE_COURSE) {
                it.isSelected = selectAll
                if (it.isSelected) {
                    selectedCourses.add(it)
                }
            }
        }
        onItemSelectChange(selectAll, selectedCourses)
        notifyDataSetChanged()
    }

    /**
     * Counts only course rows, which is the total for the select-all check in onItemClick.
     */
    private fun countCourseItems(): Int {
        val items = data
        var count = 0
        items.forEach {
            if (it.itemType == DownloadCourse.TYPE_COURSE) count++
        }
        return count
    }
}
