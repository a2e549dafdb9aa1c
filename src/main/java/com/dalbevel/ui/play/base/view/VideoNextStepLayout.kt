/*
 * Builds a horizontal strip of three labels (step type, section name and duration) split by a thin
 * divider on a rounded, translucent black background, and slides it in from the right or out to
 * the right. show fills the labels and slides in, and hide slides out. Both go through
 * translationXAnim, where inAnim blocks overlapping animations until VideoNextStepSlideListener
 * clears it.
 */
package com.dalbevel.ui.play.base.view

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
import app.util2.TimeUtil
import com.dalbevel.utils.dpToPx

class VideoNextStepLayout : LinearLayout {
    private lateinit var stepTypeView: AppCompatTextView
    private lateinit var sectionNameView: AppCompatTextView
    private lateinit var videoTimeView: AppCompatTextView

    /**
     * The offset used for both slides, set to 250 dp in setupLayout.
     */
    private var slideDistance = 0f
    var inAnim = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupLayout(context)
    }

    private fun initViews(context: Context) {
        stepTypeView = AppCompatTextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 12f
            addView(this)
        }

        val divider = View(context).apply {
            setBackgroundColor(0x30FFFFFF)
            addView(
                this, LayoutParams(dpToPx(1f), dpToPx(8f)).apply {
                    rightMargin = dpToPx(9f)
                    leftMargin = dpToPx(9f)
                })
        }
        sectionNameView = AppCompatTextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 12f
            // A name wider than 100 dp is cut to one line that ends in an ellipsis.
            maxWidth = dpToPx(100f)
            ellipsize = TextUtils.TruncateAt.END
            setSingleLine()
            addView(this)
        }
        videoTimeView = AppCompatTextView(context).apply {
            setTextColor(0xA6FFFFFF.toInt())
            textSize = 12f
            setSingleLine()
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                leftMargin = dpToPx(9f)
            })
        }
    }

    private fun applyBackground() {
        val shapeDrawable = GradientDrawable().apply {
            setColor(0xCC000000.toInt())
            cornerRadius = 9f
        }
        background = shapeDrawable
    }

    private fun translationXAnim(
        slideIn: Boolean,
        duration: Long = 400,
        onEnd: () -> Unit = {}
    ) {
        // A show or hide call made while a slide runs does nothing, and its onEnd is never called.
        if (inAnim) return
        inAnim = true
        visibility = View.VISIBLE
        // Sliding in goes from slideDistance to 0 and sliding out goes from 0 to slideDistance.
        ObjectAnimator.ofFloat(
            this, "translationX",
            if (slideIn) slideDistance else 0f,
            if (!slideIn) slideDistance else 0f
        ).apply {
            this.duration = duration
            start()
        }.addListener(VideoNextStepSlideListener(slideIn, this, onEnd))
    }

    fun hide() {
        if (visibility == View.GONE) {
            return
        }
        translationXAnim(false)
    }

    fun setupLayout(context: Context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        slideDistance = dpToPx(250f).toFloat()
        val padding = dpToPx(10f)
        setPadding(padding, 0, padding, 0)
        applyBackground()
        initViews(context)
    }

    fun show(step: String, sectionName: String, time: Int) {
        // A strip that is still visible, including one that is sliding out, is not refilled, and
        // the call is dropped.
        if (visibility == View.VISIBLE) {
            return
        }
        stepTypeView.text = step
        sectionNameView.text = sectionName
        // A negative time leaves the duration label empty; zero or more is formatted by
        // TimeUtil.formatDuration.
        videoTimeView.text = if (time >= 0) TimeUtil.formatDuration(time.toLong()) else ""
        translationXAnim(true)
    }
}
