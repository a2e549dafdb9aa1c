/*
 * Ends a fade started by HdPlayerControlFoot.fadeControls: it hides the bar after an isFade-false
 * fade and clears its in-animation flag.
 */
package com.dalbevel.ui.hdplayer.hdcontrol.view

import android.animation.Animator
import android.view.View
import app.drag.SimpleAnimatorListener

class FadeAnimatorListener(private val isFade: Boolean, private val foot: HdPlayerControlFoot) :
    SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        if (!isFade) foot.visibility = View.GONE
        foot.setInAnim(false)
    }
}
