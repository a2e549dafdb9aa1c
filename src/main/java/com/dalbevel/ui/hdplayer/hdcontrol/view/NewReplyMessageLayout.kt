/*
 * Shows a one-line banner for a new reply, with an icon, the message and an action button, and
 * drops it down from above by moving it on the Y axis. showMessage slides the banner in, sets the
 * text, binds the button to the caller's callback and posts a delayed hide message to a
 * main-thread Handler. The banner is dismissed by that message, by a button tap, or, once the view
 * is detached, never by a stale timer. inAnim blocks a second slide while one is running.
 * hideAfterSlide remembers a hide requested during the slide-in, so AnimationEndListener can start
 * it when the slide-in ends.
 */
package com.dalbevel.ui.hdplayer.hdcontrol.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zenvaro.jd100.R
import com.zenvaro.widget.StateTextView
import app.drag.SimpleAnimatorListener
import app.util2.DensityUtils as DensityUtil

class NewReplyMessageLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private lateinit var messageView: AppCompatTextView
    private lateinit var checkView: StateTextView
    /**
     * Slide height in pixels, 45dp converted in initLayout.
     */
    private var slideDistance: Float = 0f
    private var inAnim: Boolean = false
    private var hideAfterSlide: Boolean = false
    /**
     * Message code for the delayed auto-hide, so it can be removed without touching other
     * messages.
     */
    private val hideMessageWhat = -1001

    /**
     * Bound to the context's main looper, so the delayed hide runs on the UI thread.
     */
    private val handler: Handler = Handler(context.mainLooper) { msg ->
        handleHideMessage(msg)
    }

    class AnimationEndListener(
        private val visible: Boolean,
        private val layout: NewReplyMessageLayout,
        private val onEnd: () -> Unit = {}
    ) :
        SimpleAnimatorListener() {
        // The flag must be cleared before hideMessage is called; otherwise animateSlide would see
        // a slide still running and skip the hide. A pending hide is only honoured after a
        // slide-in; after a slide-out it is just cleared.
        override fun onAnimationEnd(animation: Animator) {
            if (!visible) {
                layout.visibility = View.GONE
            }
            layout.inAnim = false
            val hide = visible && layout.hideAfterSlide
            layout.hideAfterSlide = false
            if (hide) {
                layout.hideMessage()
            }
            onEnd()
        }
    }

    init {
        initLayout(context)
    }

    private fun initLayout(context: Context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        slideDistance = DensityUtil.dp2px(context, 45f).toFloat()
        setBackgroundStyle()
        addChildViews(context)
    }

    private fun handleHideMessage(msg: Message): Boolean {
        if (msg.what == hideMessageWhat) {
            hideMessage()
        }
        // Returning false lets the Handler's own handleMessage run too; for a plain Handler that
        // does nothing.
        return false
    }

    private fun setBackgroundStyle() {
        background = GradientDrawable().apply {
            setColor(-0x10f1e)
        }
    }

    /**
     * Runs the caller's action, drops the pending auto-hide and slides the banner out.
     */
    private fun onCheckClick(onCheckMessage: () -> Unit, view: View) {
        onCheckMessage()
        handler.removeMessages(hideMessageWhat)
        // A hide requested while the banner slides in runs once that slide ends.
        hideAfterSlide = inAnim
        hideMessage()
    }

    private fun animateSlide(
        visible: Boolean,
        duration: Long = 300,
        onEnd: () -> Unit = {}
    ) {
        // A call during a running slide is dropped, not queued; onCheckClick uses hideAfterSlide
        // to make up for this.
        if (inAnim) {
            return
        }
        inAnim = true
        visibility = View.VISIBLE
        // When showing, moves from slideDistance above its place down to 0; when hiding, moves
        // back up and then goes GONE. For example, at 3px per dp this is 0 to -135px.
        ObjectAnimator.ofFloat(
            this,
            "translationY",
            if (visible) -slideDistance else 0f,
            if (!visible) -slideDistance else 0f
        ).apply {
            this.duration = duration
            start()
            addListener(AnimationEndListener(visible, this@NewReplyMessageLayout, onEnd))
        }
    }

    fun addChildViews(context: Context) {
        val messageIcon = AppCompatImageView(context)
        messageIcon.setImageResource(R.drawable.ic_new_reply)
        val params1 =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                marginStart = DensityUtil.dp2px(context, 16f)
            }
        addView(messageIcon, params1)

        messageView = AppCompatTextView(context)
        messageView.setTextColor(ContextCompat.getColor(context, R.color.textBlackMiddle))
        messageView.textSize = 14f
        messageView.gravity = Gravity.CENTER_VERTICAL
        // Zero width with weight 1 lets the message take all the space left between the icon and
        // the button.
        val params2 = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = 1f
            marginStart = DensityUtil.dp2px(context, 8f)
        }
        addView(messageView, params2)

        checkView = StateTextView(context)
        checkView.id = R.id.hd_check_new_reply
        checkView.text = "了解情况"
        checkView.gravity = Gravity.CENTER
        checkView.setTextColor(ContextCompat.getColor(context, R.color.new_reply_color))
        checkView.textSize = 14f
        val params3 = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            marginStart = DensityUtil.dp2px(context, 16f)
            marginEnd = DensityUtil.dp2px(context, 16f)
        }
        addView(checkView, params3)
    }

    /**
     * Removes every pending message and callback on the handler, including the auto-hide.
     */
    fun cancelPendingHide() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * If a slide is already running, animateSlide drops this one, but the text, the click action
     * and the auto-hide timer are still updated. Each call restarts the timer, because the earlier
     * hide message is removed first.
     */
    fun showMessage(message: String, onCheckMessage: () -> Unit) {
        animateSlide(true)
        messageView.text = message
        checkView.setOnClickListener { onCheckClick(onCheckMessage, it) }
        handler.removeMessages(hideMessageWhat)
        // 10秒后自动隐藏
        handler.sendEmptyMessageDelayed(hideMessageWhat, 10000)
    }

    private fun hideMessage() {
        animateSlide(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the delayed hide from running once the view is off the window.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Overwrites the flag that makes animateSlide ignore new slides while it is true.
     */
    fun setInAnim(inAnim: Boolean) {
        this.inAnim = inAnim
    }

}
