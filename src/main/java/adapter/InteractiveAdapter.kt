package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalbevel.model.courseplanvideo.Message
import com.zenvaro.jd100.R

/**
 * The older player's interaction messages: the title, the student's question and the teacher's
 * answer of each message. A tap hands the row's position to [onItemClick].
 */
class InteractiveAdapter(
    private val onItemClick: (Int) -> Unit,
) : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_video_interactive) {

    init {
        setOnItemClickListener { _, _, position -> onItemClick(position) }
    }

    override fun convert(holder: BaseViewHolder, item: Message) {
        holder.setText(R.id.message_title_tv, item.title ?: "")
        holder.setText(R.id.student_desc_tv, item.studentDesc ?: "")
        holder.setText(R.id.teacher_desc_tv, item.teacherDesc ?: "")
    }
}
