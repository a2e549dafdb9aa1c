/*
 * Fills list rows from the item_main_note layout through ScoreItemBinding with a lesson's text,
 * title, entry count, cover image and last write time. It also sends row taps to the onItemClick
 * callback from the constructor, unless enableClick is false.
 */
package note.adapter

import android.view.View
import app.databinding.ScoreItemBinding
import app.imageload.ImageLoader
import app.util2.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.note.NoteLesson

class LessonAdapter(private var onItemClick: (NoteLesson) -> Unit, private var enableClick: Boolean = true) :
    BaseQuickAdapter<NoteLesson, BaseDataBindingHolder<ScoreItemBinding>>(R.layout.item_main_note), OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<ScoreItemBinding>, item: NoteLesson) {
        // The binding comes from a fresh holder wrapped around holder.itemView; if that yields
        // null, the row is left unbound.
        val dataBinding = BaseDataBindingHolder<ScoreItemBinding>(holder.itemView).dataBinding ?: return
        with(dataBinding) {
            scoreText.text = item.textContent ?: ""
            subtitleText.text = item.title ?: ""
            timeText.text = "共" + item.total + "条"
            ImageLoader.get().load(item.imageUrl).into(coverImage)
            // lastWriteTime is taken as seconds and scaled to milliseconds, so 1,000 becomes
            // 1,000,000.
            val lastTime = item.lastWriteTime * 1000
            // A time on the same day as the server clock shows 今天 plus HH:mm; any other day shows
            // month, day and time.
            if (TimeUtil.isSameDay(lastTime, TimeUtil.getServerTimeMillis())) {
                titleText.text = "今天" + " " + TimeUtil.dateFormat(lastTime, "HH:mm")
            } else {
                titleText.text = TimeUtil.dateFormat(lastTime, "MM月dd日 HH:mm")
            }
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // With enableClick false, taps are swallowed and the callback never runs.
        if (!enableClick) return
        val item = data[position]
        onItemClick.invoke(item)
    }
}
