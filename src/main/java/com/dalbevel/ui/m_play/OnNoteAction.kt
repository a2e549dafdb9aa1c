/*
 * Opens the note editor after checking that the lesson is not free and that the section has fewer
 * than 10 notes. It pauses the video, logs the note step and hands the stats helper to
 * NoteActivity. It then saves a screenshot and starts NoteActivity with a new note stamped at the
 * current position.
 */
package com.dalbevel.ui.m_play

import android.content.Intent
import com.dalbevel.statistics.NotesStatistic
import com.dalbevel.ui.note.NoteActivity
import com.dalbevel.ui.play.statistics.ListenStepType
import settings.PlaySettings as PlaySpeedStore

class OnNoteAction(private val activity: PhoneMPlayerActivity) : () -> Unit {
    override fun invoke() {
        val lesson = activity.viewModel.playLessons[0]
        if (lesson.authCourseId == 0 || lesson.authType == 0 || lesson.authType == 7) {
            activity.videoControl.showToast("该功能只对非免费课程开放")
            return
        }
        val noteCount = activity.viewModel.noteCount
        // A negative count aborts without showing any message.
        if (noteCount < 0) return
        if (noteCount >= 10) {
            activity.videoControl.showToast("每个小节最多10条笔记")
            return
        }

        activity.videoControl.pauseForNote()
        activity.listenStatsHelper.logStep(ListenStepType.PLAY_NOTE)
        NoteActivity.attachListenStats(activity.listenStatsHelper)

        val intent = Intent(activity, NoteActivity::class.java)
        PlaySpeedStore.saveScreenshot(activity.captureScreenshot())
        val note = activity.viewModel.createNote()
        // The position is divided by 1000 with truncation, so 65400 becomes 65.
        note.videoTimes = activity.videoControl.player.currentPosition / 1000
        intent.putExtra("note", note)
        activity.startActivity(intent)
        NotesStatistic.noteEvent(1)
    }
}
