/*
 * Hops from the Timer thread to the UI thread to hide the tip.
 */
package com.dalbevel.ui.player

import java.util.TimerTask

class HideViewTimerTask(private val activity: PlayerActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(HideViewRunnable(activity))
    }

}
