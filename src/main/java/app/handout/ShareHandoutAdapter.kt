/*
 * Lists share rows and routes a tap on a row's send button to one listener set by the caller. The
 * click handler is built in convert so it captures that row's item, and it reads the listener when
 * tapped, so setting it later still works.
 */
package app.handout

import android.view.View
import app.databinding.GuidelineBinding2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R

class ShareHandoutAdapter :
    BaseQuickAdapter<ShareHandoutItem, BaseDataBindingHolder<GuidelineBinding2>>(R.layout.item_share_handouts) {
    init {
        animationEnable = false
    }

    override fun convert(holder: BaseDataBindingHolder<GuidelineBinding2>, item: ShareHandoutItem) {
        holder.dataBinding?.apply {
            this.setItem(item)
        }
        holder.dataBinding?.apply {
            // Only clicks from the view with id send_wechat_service are forwarded; other ids fall
            // through silently.
            setClickListener(View.OnClickListener {
                when (it.id) {
                    R.id.send_wechat_service -> listener?.invoke(item)
                }
            })
        }
    }

    /**
     * Stays null until setOnShareListener is called, and taps before then do nothing.
     */
    private var listener: ((ShareHandoutItem) -> Unit)? = null

    fun setOnShareListener(listener: (ShareHandoutItem) -> Unit) {
        this.listener = listener
    }
}
