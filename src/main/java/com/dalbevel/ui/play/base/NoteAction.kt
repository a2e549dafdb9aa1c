/*
 * Checks that the first lesson allows notes and that the section's note count is under its cap. It
 * then pauses playback, captures the current frame and saves the note in the lifecycle scope.
 */
package com.dalbevel.ui.play.base

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.util2.ToastUtils

internal class NoteAction(private val activity: BasePlayerActivity<*, *>) : () -> Unit {
    override fun invoke() {
        if (activity.viewModel.playLessons[0].authCourseId == 0
            || activity.viewModel.playLessons[0].authType == 0 || activity.viewModel.playLessons[0].authType == 7
        ) {
            activity.videoControl.showToast("该功能只对非免费课程开放")
            return
        }
        // A negative count returns silently and is not treated as a count.
        if (activity.viewModel.sectionNoteNum < 0) {
            return
        }
        if (activity.viewModel.sectionNoteNum >= 10) {
            activity.videoControl.showToast("每个小节最多10条笔记")
            return
        }
        activity.videoControl.pause()
        // Integer division gives whole seconds, so 65400 ms becomes 65.
        val videoTimes = activity.videoControl.player.currentPosition / 1000
        val currentFrame = activity.captureCurrentFrame()
        if (currentFrame == null) {
            ToastUtils.show("未获取到截图")
            return
        }
        activity.lifecycleScope.launch {
            activity.saveNote(currentFrame, videoTimes)
        }
    }
}
