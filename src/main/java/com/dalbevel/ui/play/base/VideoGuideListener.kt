/*
 * When the guide video reports an index, logs it, hides the guide view and starts a new section.
 */
package com.dalbevel.ui.play.base

import android.view.View
import app.video.ui.IndexCallback
import com.dalbevel.ui.play.base.view.VideoGuideView
import app.util.Logger

class VideoGuideListener(
    private val view: View,
    private val activity: BasePlayerActivity<*, *>
) : IndexCallback {
    override fun onIndex(index: Int) {
        Logger.d("videoGuide播放结束 $index")
        (view as VideoGuideView).visibility = View.GONE
        activity.startNewSection()
    }
}
