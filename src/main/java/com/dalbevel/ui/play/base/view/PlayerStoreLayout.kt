/*
 * Builds an overlay for a section that cannot be watched in full. It shows the section name, a
 * message chosen from lesson and section flags, and a blurred cover taken from either a bitmap or
 * an image URL through Glide. Both showing methods call bindSection first, which also makes the
 * overlay visible. The back and store buttons are routed through onClick: back hides the overlay
 * and calls onBack, while the store button either opens AgentSaleDialog for agent or batch-class
 * users or hides the overlay and calls onStoreClick. release() clears the listener, the binding's
 * click handler and the pending Glide load.
 */
package com.dalbevel.ui.play.base.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.coursefree.horizontal_course_info.store.AgentSaleDialog
import app.databinding.VideoCellBinding
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ui.BlurTransformation

class PlayerStoreLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr), View.OnClickListener {
    /**
     * The layout is inflated and attached to this view, and the binding routes its button clicks
     * to onClick. The icon is shown and the title is hidden for every use.
     */
    private var binding: VideoCellBinding = DataBindingUtil.inflate<VideoCellBinding>(
        LayoutInflater.from(context), R.layout.layout_play_to_store, this, true
    ).also {
        it.clickListener = this
        it.iconImage.visibility = View.VISIBLE
        it.titleText.visibility = View.GONE
    }

    private var listener: StoreListener? = null

    private fun bindSection(section: Section, lesson: PlayLesson) {
        visibility = View.VISIBLE
        binding.messageText.text = section.sectionName
        // Three cases are checked in order. A special course with subjectId 1 or 3 gets the first
        // message whatever the section is. Otherwise a freeTime of 0 or a sectionType other than 1
        // gets the second. Any other section gets the third, for example a non-special lesson
        // whose section has sectionType 1 and freeTime 120.
        binding.durationText.text = if (lesson.isSpecialCourse && (lesson.subjectId == 3 || lesson.subjectId == 1)) {
            "该视频不支持试听，仅报名全科班和直通车可使用"
        } else if (section.freeTime == 0 || section.sectionType != 1) {
            "该视频不支持试听，升级为 VIP 课可查看完整视频"
        } else {
            "试听结束，升级为 VIP 课可查看完整视频"
        }
    }

    fun showBlurredBitmap(bitmap: Bitmap, section: Section, playLesson: PlayLesson) {
        bindSection(section, playLesson)
        // The bitmap is center-cropped and blurred with radius 25 and a color overlay into
        // badgeImage. The last BlurTransformation argument is true here and false in showImageUrl.
        Glide.with(context)
            .asBitmap()
            .centerCrop()
            .load(bitmap)
            .placeholder(R.color.black)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .apply(RequestOptions.bitmapTransform(BlurTransformation(context, 25F, -0x34000000, true)))
            .into(binding.badgeImage)
    }

    fun showImageUrl(imageUrl: String?, section: Section, playLesson: PlayLesson) {
        bindSection(section, playLesson)
        // A URL ending in "&size=s" loses that parameter, so "a.jpg?x=1&size=s" becomes
        // "a.jpg?x=1"; a null URL goes to Glide unchanged.
        val finalImageUrl = if (imageUrl != null && imageUrl.endsWith(
                "&size=s",
                true
            )
        ) imageUrl.replace("&size=s", "") else imageUrl
        Glide.with(context)
            .asBitmap()
            .centerCrop()
            .load(finalImageUrl)
            .placeholder(R.color.black)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .apply(RequestOptions.bitmapTransform(BlurTransformation(context, 25F, -0x34000000, false)))
            .into(binding.badgeImage)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.back_iv,
            R.id.back_btn -> {
                visibility = View.GONE
                listener?.onBack()
            }
            R.id.go_to_store_btn -> {
                val wechatInfo = DataStoreProperty.userWechatInfo
                // Agent or batch-class users see the sales dialog and the overlay stays visible;
                // everyone else has the overlay hidden and the store callback fired.
                if (wechatInfo.isAgent == 1 || wechatInfo.isBatchClass == 1) {
                    // The dialog builder takes an Activity, so the view's context is cast to one.
                    val activity = (context ?: return) as Activity
                    AgentSaleDialog.Builder(activity)
                        .build()
                        .show()
                } else {
                    visibility = View.GONE
                    listener?.onStoreClick()
                }
            }
        }
    }

    fun release() {
        listener = null
        binding.clickListener = null
        // Glide.with(view) can throw once the host activity is gone, and runCatching keeps
        // release() from failing after the references are already cleared.
        runCatching {
            Glide.with(this).clear(binding.badgeImage)
        }
    }

    fun setListener(listener: StoreListener) {
        this.listener = listener
    }

    /**
     * Both callbacks fire after the overlay has set itself GONE.
     */
    interface StoreListener {
        fun onStoreClick()
        fun onBack()
    }
}
