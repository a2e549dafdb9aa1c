/*
 * A notice panel that slides in and out horizontally, driven by a 400 ms translationX animation,
 * and hides itself 5 seconds after being shown. Clicks on its close or action areas stop the
 * pending auto-hide and either slide the panel out or run the stored action. Setting a new list
 * first hides a visible panel, then keeps only the entries that qualify for display.
 */
package com.dalbevel.ui.play.microPlayer.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.drag.SimpleAnimatorListener
import com.zenvaro.jd100.R
import com.dalbevel.model.video.GoodKnowledge
import com.dalbevel.utils.dpToPx
import app.databinding.ActionPanelBinding as KeyRemindNoteBinding
import app.util.Logger
import app.util2.TaskScheduler

class KeyRemindNoteLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var goodKnowledgeList: List<GoodKnowledge>? = null
    private var shown = false
    private var doAction: (() -> Unit)? = null
    private var binding: KeyRemindNoteBinding
    private var autoHideTimer: TaskScheduler? = null

    init {
        binding = DataBindingUtil.inflate<KeyRemindNoteBinding>(
            LayoutInflater.from(context),
            R.layout.key_remind_note,
            this,
            true
        )
        @Suppress("LeakingThis")
        binding.setClickListener(this)
    }

    private fun animateVisibility(show: Boolean) {
        autoHideTimer?.cancel()
        // When shown, hide again automatically after 5 seconds
        if (show) {
            // The callback returns early if the panel is already GONE; otherwise it clears the
            // timer reference before starting the slide-out.
            autoHideTimer = TaskScheduler().startDelayed(5000) {
                if (visibility == GONE)
                    return@startDelayed
                autoHideTimer = null
                animateVisibility(false)
            }
        }
        shown = show
        visibility = VISIBLE
        // Slide distance: showing animates from h (off to the side) to 0, and hiding animates from
        // 0 to h.
        val h = dpToPx(363f).toFloat()
        val animator = ObjectAnimator.ofFloat(
            this,
            "translationX",
            if (show) h else 0f,
            if (show) 0f else h,
        )
        animator.duration = 400
        animator.start()
        // Only the hiding animation sets GONE when it ends, so a panel that has slid out stops
        // taking space and touches.
        animator.addListener(AnimationEndListener(show, this))
    }

    override fun onClick(v: View?) {
        visibility = GONE
        // Clearing the timer here stops the auto-hide from firing after the user has already
        // dismissed the panel.
        autoHideTimer?.cancel()
        autoHideTimer = null
        shown = false
        when (v?.id) {
            R.id.close_area_view ->
                animateVisibility(false)
            R.id.do_area_view ->
                doAction?.invoke()
        }
    }

    private class AnimationEndListener(
        private val show: Boolean,
        private val layout: KeyRemindNoteLayout
    ) : SimpleAnimatorListener() {

        override fun onAnimationEnd(animation: Animator) {
            if (!show)
                layout.visibility = GONE
        }
    }

    fun setGoodKnowledge(goodKnowledge: List<GoodKnowledge>?) {
        if (shown)
            animateVisibility(false)
        // A null list stays null, and an empty result is still stored as an empty list.
        goodKnowledgeList = goodKnowledge?.let { list ->
            list.filterTo(mutableListOf()) {
                it.showtime > 0 && it.isConfirm
            }
        }
        Logger.d("KeyRemindNoteLayout : $goodKnowledgeList")
    }
}
