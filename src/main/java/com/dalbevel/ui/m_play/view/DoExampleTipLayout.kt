/*
 * Shows a tip panel with two tap areas and runs the callback for the area tapped, or treats the
 * tip as cancelled when the auto-hide timer fires first. show stores the section id and both
 * callbacks and restarts the timer. onClick and onAutoHide each hide the panel and drop the timer.
 * Once the view is GONE, onAutoHide returns early, so a tap followed by a late timer runs no
 * second callback.
 */
package com.dalbevel.ui.m_play.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx as dp
import app.databinding.DoExampleTipLayoutBinding
import v9.AutoHideTimer

class DoExampleTipLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Lets a new show or a click cancel the pending auto-hide; a click or an auto-hide sets it
     * back to null.
     */
    private var autoHideTimer: AutoHideTimer? = null
    private lateinit var binding: DoExampleTipLayoutBinding
    private var doExampleCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    /**
     * Set by show and kept after the tip hides, so it still names the section of the last tip
     * shown.
     */
    var sectionId: String? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.do_example_tip_layout, this, true
        )
        // Hands this view to the binding as its click listener; onClick then tells the tapped area
        // apart by view id.
        binding.setClickListener(this)
    }

    // Runs when the tip was left untouched: hides it and treats it as cancelled
    private fun onAutoHide(layout: DoExampleTipLayout) {
        // Already hidden by a click or hide(), so the cancel callback must not run again.
        if (layout.visibility == GONE) return
        layout.visibility = GONE
        layout.cancelCallback?.invoke()
        layout.autoHideTimer = null
    }

    /**
     * Shown slides up from 50f.dp below its place to 0; hidden slides back down by the same
     * offset, over 200 ms; visibility is not changed here.
     */
    fun animateTranslationY(isShown: Boolean) {
        val animation = ObjectAnimator.ofFloat(
            this,
            "translationY",
            if (isShown) 50f.dp else 0f,
            if (isShown) 0f else 50f.dp
        )
        animation.duration = 200
        animation.start()
    }

    fun hide() {
        super.setVisibility(GONE)
        // Hiding this way runs neither callback.
        autoHideTimer?.cancel()
    }

    fun show(sectionId: String, doExample: () -> Unit, cancel: () -> Unit) {
        this.sectionId = sectionId
        super.setVisibility(VISIBLE)
        doExampleCallback = doExample
        cancelCallback = cancel
        // Drops the timer left by an earlier show, so only this show's timer can hide the tip and
        // fire the new cancel callback.
        autoHideTimer?.cancel()
        autoHideTimer = AutoHideTimer().schedule(6000) {
            onAutoHide(this)
        }
    }

    override fun onClick(v: View?) {
        super.setVisibility(GONE)
        autoHideTimer?.cancel()
        autoHideTimer = null
        // A null view gives a null id that matches neither branch, so the tip just hides.
        when (v?.id) {
            R.id.close_area_view -> cancelCallback?.invoke()
            R.id.do_area_view -> doExampleCallback?.invoke()
        }
    }
}
