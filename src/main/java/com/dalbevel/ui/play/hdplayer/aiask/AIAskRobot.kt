/*
 * A small robot widget that switches between a collapsed icon and an expanded panel using view
 * animations. setExpanded(true) grows expandView from its centre over 300 ms, shows expandContent
 * only after the growth ends, and fades collapseIcon out. setExpanded(false) reverses this: it
 * hides expandContent at once, removes expandView only after the shrink, and fades the icon back
 * in.
 */
package com.dalbevel.ui.play.hdplayer.aiask

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import app.databinding.ViewAiAskRobotBinding

/**
 * Has only the two-argument constructor, so it is built by layout inflation or with an explicit
 * attrs value.
 */
class AIAskRobot(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Assigned in init by inflating the layout into this view. It is public, so callers can reach
     * the child views.
     */
    lateinit var binding: ViewAiAskRobotBinding

    init {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_ai_ask_robot, this, true)
    }

    fun setExpanded(expanded: Boolean) {
        if (expanded) {
            playShowAnimation()
        } else {
            playHideAnimation()
        }
    }

    private fun playShowAnimation() {
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 300
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.expandContent.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation) {

            }

        })
        // expandView must be VISIBLE before the animation starts, because a GONE view would not
        // draw the growth.
        binding.expandView.visibility = View.VISIBLE
        binding.expandView.startAnimation(scaleAnimation)

        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 300
        // fillAfter keeps the icon drawn fully transparent after the fade. The view itself stays
        // VISIBLE and keeps its layout space.
        alphaAnimation.fillAfter = true
        binding.collapseIcon.startAnimation(alphaAnimation)
    }

    private fun playHideAnimation() {
        val scaleAnimation = ScaleAnimation(1f, 0f, 1f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 300
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // GONE is set only when the shrink ends, so the panel stays drawn while it
                // shrinks.
                binding.expandView.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {

            }

        })
        binding.expandView.startAnimation(scaleAnimation)
        // The content is hidden at once, so only the empty panel is seen shrinking.
        binding.expandContent.visibility = View.GONE

        val alphaAnimation = AlphaAnimation(0.0f, 1f)
        alphaAnimation.duration = 300
        alphaAnimation.fillAfter = true
        binding.collapseIcon.startAnimation(alphaAnimation)
    }

}
