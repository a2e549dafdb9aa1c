/*
 * Finishes a teacher panel slide: a slide-out leaves the panel GONE with translationX back at 0,
 * and every slide clears inAnim before it runs the optional callback.
 */
package com.dalbevel.ui.play.base.view

import android.animation.Animator
import android.view.View
import app.drag.SimpleAnimatorListener

class TeacherSlideListener(
    private val slideIn: Boolean,
    private val layout: TeacherInfoLayout,
    private val onEnd: (() -> Unit)?
) : SimpleAnimatorListener() {

    override fun onAnimationEnd(p0: Animator) {
        if (!slideIn) {
            layout.visibility = View.GONE
            layout.translationX = 0f
        }
        layout.inAnim = false
        onEnd?.invoke()
    }
}
