/*
 * End-of-animation handler: hides the given view when visible is false, clears control's
 * translating flag, then runs callback, so the callback sees the flag already reset.
 */
package com.dalbevel.ui.offline

import android.animation.Animator
import android.view.View
import app.drag.SimpleAnimatorListener

internal class HideViewThenRunListener(
    private val visible: Boolean,
    private val view: View,
    private val control: VideoControl,
    private val callback: () -> Unit,
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        if (!visible) {
            view.visibility = View.GONE
        }
        control.setTranslating(false)
        callback()
    }
}
