/*
 * Removes the tip view from layout; HideViewTimerTask posts it to the UI thread.
 */
package com.dalbevel.ui.player

import android.view.View

class HideViewRunnable(private val activity: PlayerActivity) : Runnable {
    override fun run() {
        activity.binding.tipView.visibility = View.GONE
    }

}
