/*
 * Binds each AskAndReply question into a list row and forwards row taps to an optional callback.
 * The adapter registers itself as its own item-click listener when it is built. In convert, data
 * binding first fills the row from the item, and then the image, date and reply views are set by
 * hand over it. Only the first reply of an item is shown, and rows with no replies hide the answer
 * area.
 */
package app.ask

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import app.databinding.AskReplyBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.AskAndReply
import app.imageload.ImageLoader
import app.util2.TimeUtil
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterModule

class AskAdapter(private val itemClickListener: ((AskAndReply) -> Unit)?) :
    BaseQuickAdapter<AskAndReply, BaseDataBindingHolder<AskReplyBinding>>(R.layout.item_out_class_ask),
    OnItemClickListener, AdapterModule {

    init {
        // Without this registration onItemClick never runs, so the constructor callback would
        // never fire.
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseDataBindingHolder<AskReplyBinding>, item: AskAndReply) {
        holder.dataBinding?.run {
            setAskAndReply(item)
            // The question's own texts first, so the reply's texts set below stay.
            executePendingBindings()
            // Rows are recycled and keep their old settings, so both branches set the scale type
            // and the background. A sectionType of 1 gives a centre-inside image on white; any
            // other value gives a centred image on a transparent background.
            if (item.sectionType == 1) {
                photoImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                photoImage.setBackgroundColor(Color.WHITE)
            } else {
                photoImage.scaleType = ImageView.ScaleType.CENTER
                photoImage.setBackgroundColor(Color.TRANSPARENT)
            }
            ImageLoader.getInstance()
                .placeholder(R.drawable.ask_img_loading)
                .error(R.drawable.ask_img_error)
                .load(item.imgUrl)
                .into(photoImage)

            statusText.text = TimeUtil.reformatDate(
                item.insertTime,
                "yyyy-MM-dd HH:mm:ss",
                ""
            )

            // A null reply list counts as zero, so a null list and an empty list both hide the
            // answer area.
            val count = item.reply?.size ?: 0
            if (count > 0) {
                answerLayout.visibility = View.VISIBLE
                val reply = item.reply!![0]
                // isAI is nullable, so only an explicit true takes the AI branch. Null or false
                // shows the replier's own avatar and name.
                if (item.isAI == true) {
                    avatarImage.setImageResource(R.drawable.ask_head_jian)
                    nameText.text = ""
                } else {
                    ImageLoader.getInstance()
                        .placeholder(R.drawable.ic_teacher_reply)
                        .error(R.drawable.ic_teacher_reply)
                        .load(reply.userImg)
                        .into(avatarImage)
                    nameText.text = reply.username
                }
                // Both branches set all five views, so a recycled row never keeps the previous
                // item's layout. A null reply content is shown as empty text.
                if (reply.hasAttachmentData == true) {
                    questionText.visibility = View.GONE
                    authorText.visibility = View.VISIBLE
                    replyCountText.visibility = View.VISIBLE
                    contentText.visibility = View.VISIBLE
                    commentIcon.visibility = View.VISIBLE
                } else {
                    questionText.visibility = View.VISIBLE
                    questionText.text = reply.content ?: ""
                    authorText.visibility = View.GONE
                    replyCountText.visibility = View.GONE
                    contentText.visibility = View.GONE
                    commentIcon.visibility = View.GONE
                }
            } else {
                answerLayout.visibility = View.GONE
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        itemClickListener?.invoke(data[position])
    }
}
