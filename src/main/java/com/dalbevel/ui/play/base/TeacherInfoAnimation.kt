/*
 * Suspends to hide the teacher info layout, first showing the control bar and waiting 400 ms when
 * the video is not finished.
 */
package com.dalbevel.ui.play.base

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.dalbevel.ui.play.base.view.TeacherInfoLayout
import kotlinx.coroutines.delay

suspend fun BasePlayerActivity<*, *>.hideTeacherInfoAfterDelay(
    teacherInfoLayout: TeacherInfoLayout,
    circleImageView: AppCompatImageView
) {
    if (!videoControl.isFinished()) {
        videoControl.showControlBar(true)
        // 延时后再开始动画
        delay(400L)
    }
    // The layout must be attached to a ViewGroup parent, otherwise the cast throws.
    teacherInfoLayout.hide(
        circleImageView,
        teacherInfoLayout.parent as ViewGroup
    )
}
