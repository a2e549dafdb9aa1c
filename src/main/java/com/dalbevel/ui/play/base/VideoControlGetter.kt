/*
 * Supplier that reads the activity's videoControl at call time rather than capturing it at
 * construction.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.ui.play.base.videocontrol.VideoControlView as IVideoControl

internal class VideoControlGetter(
    private val activity: BasePlayerActivity<*, *>
) : () -> IVideoControl {
    override fun invoke(): IVideoControl {
        return activity.videoControl
    }
}
