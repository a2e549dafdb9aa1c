package com.dalbevel.ui.play

import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.zenvaro.jd100.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The video control's note button takes a note of the playing frame (NoteAction). */
@RunWith(RobolectricTestRunner::class)
class PlayerNoteJobsTest : PlayerJobTest() {

    @Test
    fun noteButtonTakesTheFrameOfAPaidLessonsSection() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        tap(player, R.id.note_img)
        // The section's note count is in and the course is paid: the note asks for the frame, which the host's
        // player does not draw.
        assertEquals("未获取到截图", ShadowToast.getTextOfLatestToast())
    }
}
