/*
 * Writes the captured frame to disk and recycles the bitmap whatever the outcome. On success it
 * starts NoteActivity with a view-model-built note that carries the image path and video time in
 * seconds.
 */
package com.dalbevel.ui.play.base

import android.content.Intent
import android.graphics.Bitmap
import com.dalbevel.statistics.NotesStatistic
import com.dalbevel.ui.note.NoteActivity
import com.dalbevel.ui.play.statistics.ListenStepType
import app.util2.ToastUtils

internal suspend fun BasePlayerActivity<*, *>.saveNote(bitmap: Bitmap, videoTimes: Int) {
    val path = try {
        saveNoteScreenshot(bitmap)
    } finally {
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }
    if (path.isNullOrEmpty()) {
        ToastUtils.show("截图保存失败")
        return
    }
    statisticsRecorder.beginSimpleStep(ListenStepType.PLAY_NOTE)
    NoteActivity.setTracker(statisticsRecorder)
    val noteIntent = Intent(this@saveNote, NoteActivity::class.java)
    noteIntent.putExtra("note",
        viewModel.buildNote().apply {
            imagePath = path
            this.videoTimes = videoTimes
        })
    noteIntent.putExtra("note_image_path", path)
    startActivity(noteIntent)
    NotesStatistic.noteEvent(1)
}
