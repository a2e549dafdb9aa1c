/*
 * Shows a banner that slides down from above the layout's resting position with a message and a
 * tap-to-view button, and hides it either on that tap or after a delay. show() fills the text,
 * starts the slide and posts a delayed message to the main-looper handler; handleMessage turns
 * that message into the hide slide. The inAnim and hidePending flags are shared with
 * SlideEndListener. That listener clears inAnim when a slide ends, so only one slide runs at a
 * time, and runs a hide that was requested during a show slide. Owners should call release()
 * (detaching does the same) so a pending auto-hide does not fire later.
 */
package com.dalbevel.ui.play.base.view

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
import app.drag.SimpleAnimatorListener
import com.zenvaro.jd100.R
import com.zenvaro.widget.StateTextView
import com.dalbevel.utils.dpToPx

class NewReplyMessageLayout(
    context: Context,
    attrs: AttributeSet?,
) :
    LinearLayout(context, attrs) {

    private lateinit var messageView: AppCompatTextView
    private lateinit var checkView: StateTextView

    private val handler: Handler
    /**
     * Message code used only for the delayed auto-hide, so removeMessages can cancel that message
     * alone.
     */
    private val dismissWhat = -1001

    private var slideDistance: Float = 0f
    /**
     * Set when a slide starts and cleared by SlideEndListener when it ends; translationYAnim
     * ignores every request while it is true.
     */
    var inAnim = false
    /**
     * True when a hide was asked for while the show slide ran; it runs once that slide ends.
     */
    private var hidePending = false

    init {
        // Bound to the main looper, so the delayed dismiss runs on the UI thread where the views
        // can be changed.
        handler = Handler(context.mainLooper, ::handleMessage)
        initView(context)
    }

    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            dismissWhat -> {
                translationYAnim(false)
            }
        }
        // Returning false leaves the message unmarked as handled, so the handler's own
        // handleMessage still gets it.
        return false
    }

    private fun initView(context: Context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // For example, at a density of 2 this is 90 px, so the banner moves between translationY
        // -90 and 0.
        slideDistance = dpToPx(45f).toFloat()
        setupBackground()
        addViews(context)
    }

    private fun setupBackground() {
        val gradientBackground = GradientDrawable().apply {
            setColor(0xFFFEF0E2.toInt())
        }
        background = gradientBackground
    }

    fun addViews(context: Context) {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_new_reply)
        }.also {
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                marginStart = dpToPx(16f)
            }
            addView(it, params)
        }
        messageView = AppCompatTextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.textBlackMiddle))
            textSize = 14f
            gravity = Gravity.CENTER_VERTICAL
        }.also {
            val params =
                LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                    weight = 1f
                    marginStart = dpToPx(8f)
                }
            addView(it, params)
        }

        checkView = StateTextView(context).apply {
            id = R.id.hd_check_new_reply
            text = "点击查看"
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.new_reply_color))
            textSize = 14f
        }.also {
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                marginStart = dpToPx(16f)
                marginEnd = dpToPx(16f)
            }
            addView(it, params)
        }
    }

    fun release() {
        // Drops the pending auto-hide so it cannot start a slide after the owner is done with the
        // view.
        handler.removeCallbacksAndMessages(null)
    }

    fun show(message: String, onCheckMessage: () -> Unit) {
        // Clears any deferred hide from an earlier banner so it cannot cut this one short.
        hidePending = false
        // If a slide is already running this call does nothing, but the text, click handler and
        // timer below are still updated.
        translationYAnim(true)
        messageView.text = message
        checkView.setOnClickListener {
            onCheckClicked(onCheckMessage, it)
        }
        // Hide automatically after 10 seconds
        handler.removeMessages(dismissWhat)
        handler.sendEmptyMessageDelayed(dismissWhat, 10_000L)
    }

    private fun onCheckClicked(
        onCheckMessage: () -> Unit,
        it: View?
    ) {
        onCheckMessage()
        handler.removeMessages(dismissWhat)
        // During the show slide the hide below would be ignored, so the flag lets SlideEndListener
        // run it once the slide finishes.
        if (inAnim) {
            hidePending = true
        }
        translationYAnim(false)
    }

    private fun translationYAnim(
        visible: Boolean,
        duration: Long = 300L,
        onEnd: () -> Unit = {}
    ) {
        // This guard also drops an auto-hide that fires mid-slide; only onCheckClicked records a
        // deferred hide.
        if (inAnim) {
            return
        }

        inAnim = true
        // Made visible before a hide as well, so the slide-out can be seen before GONE is set at
        // its end.
        visibility = VISIBLE

        // Slides in from above when showing, back up when hiding
        val animator = ObjectAnimator.ofFloat(
            this,
            "translationY",
            if (visible) -slideDistance else 0F,
            if (visible) 0F else -slideDistance
        ).apply {
            this.duration = duration
        }
        animator.start()
        animator.addListener(
            SlideEndListener(
                visible,
                this@NewReplyMessageLayout, onEnd
            )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    class SlideEndListener(
        private val visible: Boolean,
        private val layout: NewReplyMessageLayout,
        private val onEnd: () -> Unit
    ) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            if (!visible) {
                // GONE is set only after the slide-out, so the banner stays on screen while it
                // moves away.
                layout.visibility = GONE
            }
            // inAnim must be cleared before the deferred hide below, or translationYAnim would
            // return at once.
            layout.inAnim = false
            onEnd()
            if (visible && layout.hidePending) {
                layout.hidePending = false
                layout.translationYAnim(false)
            }
        }
    }
}
