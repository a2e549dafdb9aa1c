package gb

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalbevel.model.LatestListenLesson
import com.zenvaro.jd100.R

/**
 * The recently listened lessons: the lesson, its description, the level, the listen progress and
 * the day group it was listened in. A tap hands the row's position and lesson to [onItemClick].
 */
class LatestListenAdapter(
    private val onItemClick: (Int, LatestListenLesson) -> Unit,
) : BaseQuickAdapter<LatestListenLesson, BaseViewHolder>(R.layout.item_listen_history_item) {

    init {
        setOnItemClickListener { _, _, position -> onItemClick(position, getItem(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: LatestListenLesson) {
        holder.setText(R.id.lesson_name_tv, item.playName)
        holder.setText(R.id.from_tv, item.description ?: "")
        holder.setText(R.id.level_name_tv, item.levelName ?: "")
        holder.setText(R.id.progress_tv, "${item.listenProgress}%")
        holder.setText(R.id.time_tv, item.groupName ?: "")
    }
}
