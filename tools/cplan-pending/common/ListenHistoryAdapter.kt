package common

import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalbevel.model.RecentListen
import com.zenvaro.jd100.R

/**
 * The listen-history list: a day header (the group's date title) above that day's records, each
 * showing course, lesson and level. The course-info link (R.id.from_tv, which the fragment's child
 * click handler reads) is registered with addChildClickViewIds once the layouts carry that id.
 */
class ListenHistoryAdapter(
    @LayoutRes layoutResId: Int,
    @LayoutRes sectionHeadResId: Int,
    data: MutableList<RecentListen>
) : BaseSectionQuickAdapter<RecentListen, BaseViewHolder>(sectionHeadResId, layoutResId, data) {

    override fun convertHeader(helper: BaseViewHolder, item: RecentListen) {
        helper.getViewOrNull<TextView>(R.id.title_text)?.text = item.groupName
    }

    override fun convert(holder: BaseViewHolder, item: RecentListen) {
        holder.getViewOrNull<TextView>(R.id.title_text)?.text = item.courseName
        holder.getViewOrNull<TextView>(R.id.subtitle_text)?.text = item.lessonName
        holder.getViewOrNull<TextView>(R.id.time_text)?.text = item.levelName
    }
}
