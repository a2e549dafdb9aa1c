/*
 * Shows a rounded dark pill that slides in from the right to announce the next step. It holds a
 * step label, a thin divider, a section name capped at 100dp with an ellipsis, and an optional
 * duration. show fills the labels and animates translationX from 250dp to 0, while hide animates
 * it back out and ends by making the view GONE. The inAnim flag is set when a slide starts and
 * cleared by AnimationEndListener, so a show or hide called while a slide is running is dropped
 * rather than queued.
 */
package com.dalbevel.ui.hdplayer.hdcontrol.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import app.drag.SimpleAnimatorListener

import app.util2.DensityUtils as DensityUtil
import app.util2.TimeUtil as TimeUtils

class VideoNextStepLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    private lateinit var stepTypeView: AppCompatTextView
    private lateinit var sectionNameView: AppCompatTextView
    private lateinit var videoTimeView: AppCompatTextView

    /**
     * Horizontal offset in pixels at which the view sits out of sight, set from 250dp in init; the
     * shown position is 0.
     */
    private var translationDistance: Float = 0f
    /**
     * While true, animateTranslation returns at once; only AnimationEndListener, through
     * setInAnim, sets it back to false.
     */
    private var inAnim = false

    init {
        init(context)
    }

    private fun createViews(context: Context) {
        stepTypeView = AppCompatTextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 12f
        }
        addView(stepTypeView)
        val dividerView = View(context).apply {
            setBackgroundColor(0x30FFFFFF)
        }
        // The divider is 1dp wide by 8dp tall, with 9dp of space on each side.
        val dividerLp = LayoutParams(
            DensityUtil.dp(context, 1f),
            DensityUtil.dp(context, 8f)
        )
        dividerLp.leftMargin = DensityUtil.dp(context, 9f)
        dividerLp.rightMargin = DensityUtil.dp(context, 9f)
        addView(dividerView, dividerLp)
        sectionNameView = AppCompatTextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 12f
            maxWidth = DensityUtil.dp(context, 100f)
            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = true
        }
        addView(sectionNameView)
        videoTimeView = AppCompatTextView(context).apply {
            setTextColor(0xA6FFFFFF.toInt())
            textSize = 12f
            isSingleLine = true
        }
        val videoTimeLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        videoTimeLp.leftMargin = DensityUtil.dp(context, 9f)
        addView(videoTimeView, videoTimeLp)
    }

    private fun createBackground() {
        GradientDrawable().apply {
            setColor(0xCC000000.toInt())
            // GradientDrawable takes this radius in pixels, so unlike the dp-based sizes it does
            // not scale with density.
            cornerRadius = 9f
        }.let {
            background = it
        }
    }

    // Slides the view in from the right when visible, back out to the right otherwise.
    private fun animateTranslation(
        visible: Boolean, duration: Long = 400L, onEnd: () -> Unit = {}
    ) {
        if (inAnim) return
        inAnim = true
        // Set even for a hide, so the slide-out can be seen; the end listener switches the view to
        // GONE only after it finishes.
        visibility = VISIBLE
        // A show runs from translationDistance to 0 and a hide from 0 to translationDistance, both
        // over 400 ms by default.
        ObjectAnimator.ofFloat(
            this,
            "translationX",
            if (visible) translationDistance else 0f,
            if (visible) 0f else translationDistance
        ).apply {
            this.duration = duration
            start()
            addListener(AnimationEndListener(visible, this@VideoNextStepLayout, onEnd))
        }
    }

    fun hide() {
        // A view that is already GONE starts no slide-out.
        if (visibility == GONE) return
        animateTranslation(false)
    }

    fun init(context: Context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Must be set before the first show, since both slide directions read it.
        translationDistance = DensityUtil.dp(context, 250f).toFloat()
        val padding = DensityUtil.dp(context, 10f)
        setPadding(padding, 0, padding, 0)
        createBackground()
        createViews(context)
    }

    fun show(step: String, sectionName: String, videoDuration: Int) {
        // This also returns while a hide is still sliding out, because the view stays VISIBLE
        // until that slide ends.
        if (visibility == VISIBLE) return
        stepTypeView.text = step
        sectionNameView.text = sectionName
        // A negative duration leaves the time label empty, while 0 or more is passed to
        // TimeUtils.formatTime.
        videoTimeView.text = if (videoDuration >= 0) {
            TimeUtils.formatTime(videoDuration)
        } else {
            ""
        }
        animateTranslation(true)
    }

    fun setInAnim(inAnim: Boolean) {
        this.inAnim = inAnim
    }

    /**
     * Keeps the direction of one slide, so the end handling knows whether to hide the view.
     */
    private class AnimationEndListener(
        private val visible: Boolean,
        private val layout: VideoNextStepLayout,
        private val onEnd: () -> Unit
    ) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            // Only a slide-out ends in GONE; a slide-in leaves the view VISIBLE at translationX 0.
            if (!visible) {
                layout.visibility = View.GONE
            }
            layout.setInAnim(false)
            // Runs after the flag is cleared, so onEnd may itself start another slide.
            onEnd.invoke()
        }
    }
}
