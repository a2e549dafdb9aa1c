/*
 * Hides the layout (GONE) when a hiding alpha animation ends. After a showing animation it does
 * nothing.
 */
package com.dalbevel.ui.hdplayer.view

import android.animation.Animator
import android.view.View
import app.drag.SimpleAnimatorListener

internal class AnimationEndListener(private val show: Boolean, private val layout: HdExampleLayout) : SimpleAnimatorListener() {
    override fun onAnimationEnd(p0: Animator) {
        if (!show) {
            layout.visibility = View.GONE
        }
    }
}
