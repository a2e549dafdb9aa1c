/*
 * Finishes a teacher fly animation: removes the temporary image from its container, runs the
 * optional end callback, then clears the layout's inAnim flag so another animation can start.
 */
package com.dalbevel.ui.play.base.view

import android.animation.Animator
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

class TeacherFlyListener(
    private val group: ViewGroup,
    private val view: AppCompatImageView,
    private val onEnd: ((Animator) -> Unit)?,
    private val layout: TeacherInfoLayout
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        group.removeView(view)
        onEnd?.invoke(animation)
        layout.inAnim = false
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
