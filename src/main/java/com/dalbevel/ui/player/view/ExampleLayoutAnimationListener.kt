/*
 * Sets the example panel to GONE when a fade-out ends, including when it is cancelled; fade-ins
 * change nothing.
 */
package com.dalbevel.ui.player.view

import android.animation.Animator
import android.view.View
import app.drag.SimpleAnimatorListener

class ExampleLayoutAnimationListener(private val visible: Boolean, private val layout: ExampleLayout) :
    SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        if (!visible) layout.visibility = View.GONE
    }
}
