/*
 * Binds Note rows for a note list, showing text, image, a timestamp label and an audio marker, and
 * applies one editable flag to every row through setChecked. Row clicks are forwarded to the
 * onItemClick lambda.
 */
package note

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import app.databinding.ShapeImageItemBinding
import app.util2.TimeUtil
import app.imageload.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.note.Note
import com.chad.library.adapter.base.listener.OnItemClickListener

class NoteListAdapter(
    private var onItemClick: (Note) -> Unit,
    private var editable: Boolean,
) : BaseQuickAdapter<Note, BaseDataBindingHolder<ShapeImageItemBinding>>(R.layout.item_phone_my_note),
    OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ShapeImageItemBinding>,
        item: Note,
    ) {
        val binding = BaseDataBindingHolder<ShapeImageItemBinding>(holder.itemView).dataBinding ?: return
        binding.textBottom.text = item.textContent ?: ""
        binding.setChecked(editable)
        ImageLoader.instance().load(item.imageUrl).into(binding.shapeImage)

        // lastWriteTime is treated as seconds and scaled to milliseconds, and null becomes 0, the
        // epoch; for example, 1700000000 becomes 1700000000000.
        val times = (item.lastWriteTime ?: 0L) * 1000
        // The same-day test compares against server time, not device time: notes from that day
        // show 今天 HH:mm, and all others show month, day and time.
        if (TimeUtil.isSameDay(times, TimeUtil.getServerTimeMillis())) {
            binding.textTop.text = "今天 " + TimeUtil.formatMillis(times, "HH:mm")
        } else {
            binding.textTop.text = TimeUtil.formatMillis(times, "MM月dd日 HH:mm")
        }
        // Only a non-empty recordUrl shows arrowIcon; GONE also frees its layout space.
        val hasAudio = !item.recordUrl.isNullOrEmpty()
        binding.arrowIcon.visibility = if (hasAudio) View.VISIBLE else View.GONE
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = data[position]
        onItemClick(item)
    }
}
