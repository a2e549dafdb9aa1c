/*
 * Slides a side panel in and out along X and slides it back out after a timer unless it is tapped.
 * animateSlide does every move: it cancels any pending timer, starts a new one only when sliding
 * in, records the shown flag and animates translationX. SlideEndListener sets the view GONE once a
 * slide-out ends. setGoodKnowledge slides out a panel that is showing and then keeps only
 * confirmed entries with a positive showtime.
 */
package com.dalbevel.ui.m_play.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import com.dalbevel.model.video.GoodKnowledge
import com.dalbevel.utils.dpToPx as dp
import app.databinding.ActionPanelBinding as KeyRemindNoteLayoutBinding
import android.animation.AnimatorListenerAdapter
import v9.AutoHideTimer
import app.util.Logger as LogUtils

class KeyRemindNoteLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var autoHideTimer: AutoHideTimer? = null
    private lateinit var binding: KeyRemindNoteLayoutBinding
    private var doExampleCallback: (() -> Unit)? = null
    /**
     * Filtered result of setGoodKnowledge; stays null when a null list is passed.
     */
    private var goodKnowledgeList: List<GoodKnowledge>? = null
    /**
     * True from a slide-in until the next slide-out or click; setGoodKnowledge reads it to decide
     * whether to slide out first.
     */
    private var shown = false

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.key_remind_note, this, true
        )
        binding.setClickListener(this)
    }

    private fun onAutoHide(layout: KeyRemindNoteLayout) {
        if (layout.visibility == View.GONE) return
        layout.autoHideTimer = null
        // Slides out instead of hiding at once; the view only becomes GONE when that animation
        // ends.
        this.animateSlide(false)
    }

    // Slides the panel in from the right (and schedules auto-hide) or slides it out
    private fun animateSlide(isShown: Boolean) {
        autoHideTimer?.cancel()
        if (isShown) autoHideTimer = AutoHideTimer().schedule(5000) { onAutoHide(this) }
        shown = isShown
        // Made visible in both directions, because a slide-out has to be on screen while it runs.
        visibility = View.VISIBLE
        // Sliding in moves from px to 0 and sliding out moves from 0 to px, over 400 ms.
        val px = 363f.dp
        val animation = ObjectAnimator.ofFloat(
            this, "translationX", if (isShown) px else 0f, if (isShown) 0f else px
        )
        animation.duration = 400
        animation.start()
        // For a slide-out the listener hides the view at the end; for a slide-in it leaves
        // visibility as it is.
        animation.addListener(SlideEndListener(isShown, this))
    }

    class SlideEndListener(
        private val show: Boolean, private val layout: KeyRemindNoteLayout
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (!show) layout.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        visibility = View.GONE
        autoHideTimer?.cancel()
        autoHideTimer = null
        shown = false
        // A null view gives a null id that matches neither branch.
        when (v?.id) {
            R.id.close_area_view -> animateSlide(false)
            R.id.do_area_view -> doExampleCallback?.invoke()
        }
    }

    fun setGoodKnowledge(list: List<GoodKnowledge>?) {
        if (shown) animateSlide(false)
        goodKnowledgeList =
            list?.filter { it.showtime > 0 && it.isConfirm }
        LogUtils.d("KeyRemindNoteLayout : $goodKnowledgeList")
    }

}
