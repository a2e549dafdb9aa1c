/*
 * Resumes video playback only when the shared flag reads true at invocation time; otherwise does
 * nothing.
 */
package com.dalbevel.ui.player

import kotlin.jvm.internal.Ref

class ResumePlaybackAction(
    private val flag: Ref.BooleanRef,
    private val activity: PlayerActivity
) : (() -> Unit) {
    override fun invoke() {
        if (flag.element) activity.videoControl.play()
    }

}
