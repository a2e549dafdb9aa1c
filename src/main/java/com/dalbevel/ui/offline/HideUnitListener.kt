/*
 * When the animation ends, removes the bottom bar from layout if visible is false; control's
 * seek-switching flag is cleared either way.
 */
package com.dalbevel.ui.offline

import android.animation.Animator
import android.view.View
import app.drag.SimpleAnimatorListener

class HideUnitListener(
    private val visible: Boolean,
    private val control: VideoControl,
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        if (!visible) {
            control.binding.bottomBar.visibility = View.GONE
        }
        control.setSwitchingSeek(false)
    }
}
