package common

import androidx.annotation.LayoutRes
import app.util2.TimeUtil
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalbevel.model.RecentListen
import com.zenvaro.jd100.R

/**
 * The recently listened lessons, grouped under header rows (groupName). A row shows the lesson,
 * the course it comes from (tapping it opens the course), the level, the listen progress and when
 * it was listened.
 */
class ListenHistoryAdapter(
    @LayoutRes itemLayout: Int,
    @LayoutRes headerLayout: Int,
    data: MutableList<RecentListen>,
) : BaseSectionQuickAdapter<RecentListen, BaseViewHolder>(headerLayout, itemLayout, data) {

    init {
        addChildClickViewIds(R.id.from_tv)
    }

    override fun convertHeader(holder: BaseViewHolder, item: RecentListen) {
        holder.setText(R.id.group_name_tv, item.groupName ?: "")
    }

    override fun convert(holder: BaseViewHolder, item: RecentListen) {
        holder.setText(R.id.lesson_name_tv, item.lessonName)
        holder.setText(R.id.from_tv, item.courseName)
        holder.setText(R.id.level_name_tv, item.levelName)
        holder.setText(R.id.progress_tv, "${item.listenProgress}%")
        holder.setText(R.id.time_tv, if (item.startTime > 0) TimeUtil.formatMillis(item.startTime, "yyyy-MM-dd HH:mm") else "")
    }
}
