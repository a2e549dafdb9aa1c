/*
 * Shows a small popup over a tapped danmaku comment with its text, like count and like button, and
 * closes it after three seconds. show fills the views through bind, measures the content, centres
 * it over the player and keeps it on screen, then restarts the auto-close timer. Tapping the like
 * icon pulses it, passes the stored commentId and the data to the listener, and closes the popup
 * when the pulse ends. Calling bind with isInLikeDanmakuList true marks a comment liked: it raises
 * the count, turns it orange and swaps in the enabled icon. reset clears pending callbacks, the
 * listener and the click handler.
 */
package com.dalbevel.ui.play.phonePlayer.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.bytedance.danmaku.render.engine.DanmakuView
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.increment
import danmaku.BadgeCommentData
import danmaku.ExtendedCommentData
import danmaku.ScreenCommentData
import app.databinding.BarragePopupBinding
import app.common.DeviceInfo
import com.bytedance.danmaku.render.engine.data.DanmakuData
import app.util2.ToastUtils

class CenterBarragePopupWindow(activity: Activity) : PopupWindow() {

    /**
     * Receives the id saved by the last bind together with the danmaku that was shown.
     */
    interface OnBarrageClickListener {
        fun onBarrageClick(commentId: Int, data: DanmakuData)
    }

    private var listener: OnBarrageClickListener? = null

    /**
     * Bound to the main looper, so the auto-close runnable runs on the thread that owns the popup.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val displayDuration = 3000L
    private val animDuration = 200L
    /**
     * These text-size values serve only as dp amounts for verticalOffset in init.
     */
    private val defaultTextSize = 5f
    private val largeTextSize = 11f
    private val compactTextSize = 9f

    // 点赞图标在首次使用时才解码
    private val enabledIcon by lazy {
        BitmapFactory.decodeResource(MainApplication.getInstance().resources, R.drawable.ic_barrage_like_enable)
    }
    private val disabledIcon by lazy {
        BitmapFactory.decodeResource(MainApplication.getInstance().resources, R.drawable.ic_barrage_like_no_enable)
    }

    private val binding = BarragePopupBinding.inflate(activity.layoutInflater)
    /**
     * Set by bind from the comment's id, or 0 when there is none, and passed to the listener on
     * click.
     */
    private var commentId = 0
    /**
     * Checks isShowing because a tap, the pulse or reset may already have closed the popup when
     * this runs.
     */
    private val autoDismiss = Runnable { if (isShowing) dismiss() }

    /**
     * Lift used only for data that is neither ScreenCommentData nor BadgeCommentData: 9 dp on
     * pads, 11 dp on T8 devices and 5 dp elsewhere.
     */
    private val verticalOffset: Int

    init {
        verticalOffset = when {
            DeviceInfo.isPadDevice() -> dpToPx(compactTextSize)
            DeviceInfo.isT8Device() -> dpToPx(largeTextSize)
            else -> dpToPx(defaultTextSize)
        }
        animationStyle = R.style.PopBarrageAnimation
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not focusable, so the window does not take key focus; an outside touch closes it because
        // a background is set.
        isFocusable = false
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    /**
     * 点赞数加一，达到 99 后显示为 99+
     */
    private fun formatBadgeCount(text: String?): String {
        // Example: "99" becomes "99+", "99+" stays as it is, a single space becomes "1", and any
        // other text goes to increment.
        return when (text) {
            "99" -> "99+"
            "99+" -> "99+"
            " " -> "1" // 处理空格补位情况
            else -> text?.increment().toString()
        }
    }

    /**
     * With isInLikeDanmakuList false it only fills the popup with the white count and the comment
     * text; with true it also writes the new count, the orange colour and the enabled icon back
     * into the danmaku data, so the rendered comment shows the like.
     */
    fun bind(data: DanmakuData, isInLikeDanmakuList: Boolean) {
        when {
            data is ExtendedCommentData -> {
                val dualTextDisplay = data.dualTextData?.styleData
                if (dualTextDisplay != null) {
                    if (isInLikeDanmakuList) {
                        dualTextDisplay.text = formatBadgeCount(dualTextDisplay.text)
                        updateCountView(dualTextDisplay.text.toString(), "#FFAF5A")
                        dualTextDisplay.textColor = Color.parseColor("#FFAF5A")
                        data.dualTextData?.textData?.apply { setBitmap(enabledIcon) }
                    } else {
                        updateCountView(dualTextDisplay.text.toString(), "#FFFFFF")
                        binding.contentText.text =
                            if (data.isVisible) data.titleData?.text.toString() else data.iconData?.text.toString()
                        // For ExtendedCommentData the id is stored only in this branch, so a like
                        // call keeps the id from the earlier show.
                        commentId = data.screenComment?.id ?: 0
                    }
                }
            }

            data is BadgeCommentData -> {
                val badgeData = data.badgeData
                val dualTextDisplay = badgeData?.dualTextData?.styleData
                if (badgeData != null && dualTextDisplay != null) {
                    if (isInLikeDanmakuList) {
                        dualTextDisplay.text = formatBadgeCount(dualTextDisplay.text)
                        updateCountView(dualTextDisplay.text.toString(), "#FFAF5A")

                        dualTextDisplay.textColor = Color.parseColor("#FFAF5A")
                        badgeData.dualTextData?.textData?.apply {
                            setBitmap(enabledIcon)
                        }
                    } else {
                        updateCountView(dualTextDisplay.text.toString(), "#FFFFFF")
                        if (badgeData.isVisible) {
                            binding.contentText.text = badgeData.headerData?.text.toString()
                        } else {
                            binding.contentText.text = badgeData.contentData?.text.toString()
                        }
                    }
                    commentId = data.comment?.id ?: 0
                }
            }

            data is ScreenCommentData -> {
                val dualTextDisplay = data.childData
                if (dualTextDisplay != null) {
                    // Plain screen comments carry no count, so the count text is cleared.
                    binding.likeCountText.text = ""
                    if (dualTextDisplay.isVisible) {
                        binding.contentText.text = dualTextDisplay.headerData?.text
                    } else {
                        binding.contentText.text = dualTextDisplay.contentData?.text
                    }
                    val dualTextData = dualTextDisplay.dualTextData
                    if (dualTextData != null && isInLikeDanmakuList) {
                        // A comment with id 0 that is already liked shows a toast and returns
                        // before commentId and the popup's icon are updated.
                        if (data.screenComment?.id == 0 && data.screenComment?.isLiked == true) {
                            ToastUtils.showToast("已点赞过此条弹幕")
                            return
                        }
                        dualTextData.textData?.apply {
                            setBitmap(enabledIcon)
                        }
                        data.screenComment?.isLiked = true
                    }
                }
                commentId = data.screenComment?.id ?: 0
            }
        }
        // Reached by every branch that does not return early, so the popup's own icon turns
        // enabled after a like.
        if (isInLikeDanmakuList) {
            binding.likeImage.setImageBitmap(enabledIcon)
        }
    }

    /**
     * 设置点赞数文字及其颜色
     */
    private fun updateCountView(text: String, colorStr: String) {
        binding.likeCountText.setTextColor(Color.parseColor(colorStr))
        binding.likeCountText.text = text
    }

    fun setListener(listener: OnBarrageClickListener) {
        this.listener = listener
    }

    fun show(
        isFullScreen: Boolean,
        view: DanmakuView,
        data: DanmakuData,
        clickRect: RectF,
    ) {
        // The icon is reset to disabled before binding, because bind with false never touches it.
        binding.likeImage.apply {
            setImageBitmap(disabledIcon)
            bind(data, false)
            // The listener is called at once, while the popup closes only after the 200 ms pulse.
            setOnClickListener {
                playScalePulse(this@CenterBarragePopupWindow, this)
                listener?.onBarrageClick(commentId, data)
            }
        }

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Screen y of the tapped comment's top edge: the view's screen position plus the rect's
        // top in view coordinates.
        val clickYOnScreen = location[1] + clickRect.top
        val clickHeight = clickRect.height()

        val playerWidth =
            if (isFullScreen) MainApplication.getInstance().resources.displayMetrics.widthPixels else view.width
        val screenHeight = MainApplication.getInstance().resources.displayMetrics.heightPixels

        // Measuring with unspecified specs gives the wrap-content width before the window is
        // shown.
        binding.root.apply { measure(0, 0) }

        val popupWidth = binding.root.measuredWidth

        // Example: a playerWidth of 1080 and a popupWidth of 400 give an offsetX of 340; a popup
        // wider than the player gives a negative value, which is clamped to 0 below.
        val offsetX = (playerWidth - popupWidth) / 2

        // Every device branch gives the same y for screen and badge comments; only other types are
        // lifted by verticalOffset.
        val offsetY = when (data) {
            is ScreenCommentData, is BadgeCommentData -> {
                if (DeviceInfo.isPadDevice()) clickYOnScreen.toInt() else {
                    if (DeviceInfo.isT8Device()) clickYOnScreen.toInt() else {
                        clickYOnScreen.toInt()
                    }
                }
            }

            else -> {
                clickYOnScreen.toInt() - verticalOffset
            }
        }

        // Keeps the tapped area on screen: with screenHeight 2000, clickHeight 60 and offsetY
        // 1980, y becomes 1940; a negative result becomes 0.
        val finalY = if (offsetY + clickHeight > screenHeight) {
            (screenHeight - clickHeight).toInt()
        } else {
            offsetY
        }.let { if (it < 0) 0 else it }

        val finalOffsetX = offsetX.let { if (it < 0) 0 else it }

        // Removing the pending close first makes a repeated show restart the full 3 s timer
        // instead of closing early.
        handler.removeCallbacks(autoDismiss)
        showAtLocation(view, Gravity.NO_GRAVITY, finalOffsetX, finalY)
        handler.postDelayed(autoDismiss, displayDuration)
    }

    override fun dismiss() {
        // Cancels the timer so that an old pending close cannot hit a popup shown again later.
        handler.removeCallbacks(autoDismiss)
        super.dismiss()
    }

    /**
     * Scales the target to 1.2 and back on both axes in 200 ms, then cancels the timer and closes
     * the popup.
     */
    private fun playScalePulse(popupWindow: PopupWindow, target: View) {
        val scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.2f, 1f)
        val scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.2f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = animDuration
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                handler.removeCallbacks(autoDismiss)
                popupWindow.dismiss()
            }
        })
        animatorSet.start()
    }

    fun reset() {
        // Passing null clears every callback and message on this handler, including the pending
        // auto-close.
        handler.removeCallbacksAndMessages(null)
        listener = null
        // 清理特定的 Click 监听
        binding.likeImage.setOnClickListener(null)

        if (isShowing) {
            dismiss()
        }
    }
}
