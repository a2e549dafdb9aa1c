/*
 * Drives an open micro or phone player through PlayerJobTest's helpers: later moves the clock on,
 * idle runs pending work, touch and touchControl press views, and stored reads what the backend
 * recorded. The bullet-comment tests read the texts the comment view draws. The subtitle and
 * rating tests check what reaches the backend. The voice test checks the toast, where playback
 * goes on, and how often the failure is reported. Video hosts are cleared before and after each
 * test because the app keeps them for the whole process. serverAsksForRatings changes the account
 * and logs in again, so it must run before openPlayer.
 */
package com.dalbevel.ui.play

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.zenvaro.jd100.R
import com.dalbevel.ui.play.base.videocontrol.BaseVideoControl
import com.dalbevel.ui.play.microPlayer.MicroPlayerActivity
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.VideoHostUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** In-lesson features of an open player: bullet comments, subtitle reports, rating, voice interaction. */
@RunWith(RobolectricTestRunner::class)
class LessonFeaturesTest : PlayerJobTest() {
    /** The app keeps the video hosts for the process: each test's backend gives its own. */
    @Before
    @After
    fun forgetVideoHosts() = VideoHostUtils.instance.setVideoHosts(null)

    /** The texts a view draws now. */
    private fun drawnTexts(view: View): List<String> {
        // The view draws into a Canvas subclass whose drawText overrides gather the strings. The
        // bitmap is at least 1 by 1 because Bitmap.createBitmap throws on a zero width or height,
        // which an unlaid view has.
        val texts = mutableListOf<String>()
        view.draw(object : Canvas(Bitmap.createBitmap(maxOf(1, view.width), maxOf(1, view.height), Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                texts += text
            }

            // Both overloads are caught; this one keeps only the start to end range of the
            // sequence, as that is the part drawn.
            override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
                texts += text.subSequence(start, end).toString()
            }
        })
        return texts
    }

    @Test
    fun commentDueAt30sShowsAndOneTypedIsStored() {
        val player = openPlayer(MicroPlayerActivity::class.java, lessonsOf("M7A", 501)[0], micro = true).get()
        val danmaku = player.findViewById<View>(R.id.danmaku_view)
        // 27 s is before the comment's 30 s time; the next 4 s brings the clock to 31 s, past it.
        later(27_000)
        assertFalse(drawnTexts(danmaku).any { "原来负数这么好懂" in it })
        later(4_000)
        assertTrue(drawnTexts(danmaku).any { "原来负数这么好懂" in it })

        touchControl(player, R.id.tv_barrage_input)
        // single() fails unless exactly one dialog fragment, the comment input, is open.
        val input = player.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        val send = input.findViewById<View>(R.id.btn_primary)
        assertFalse(send.isEnabled)  // nothing typed yet
        input.findViewById<EditText>(R.id.search_input).setText("我也懂了")
        // The send button's state follows the typed text only once the pending main-thread work
        // has run.
        idle()
        assertTrue(send.isEnabled)
        touch(send)
        // 7111 is the lesson's first section, where the player starts.
        assertTrue(stored("screenComments").any { it["content"].asString == "我也懂了" && it["sectionId"].asString == "7111" })
    }

    /** The comment input's send button is drawn dimmed while nothing is typed (it is off), and in full once a comment is typed. */
    @Test
    fun commentSendButtonIsDimmedUntilACommentIsTyped() {
        val player = openPlayer(MicroPlayerActivity::class.java, lessonsOf("M7A", 501)[0], micro = true).get()
        touchControl(player, R.id.tv_barrage_input)
        val input = player.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        val send = input.findViewById<TextView>(R.id.btn_primary)
        assertFalse(send.isEnabled)
        // A text alpha below 255 is the dimmed look; after typing it must be fully opaque.
        assertTrue(Color.alpha(send.currentTextColor) < 255)
        input.findViewById<EditText>(R.id.search_input).setText("我也懂了")
        idle()
        assertEquals(255, Color.alpha(send.currentTextColor))
    }

    @Test
    fun reportedSubtitleErrorIsStored() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        // Each second is followed by idle so playback and the subtitle track reach a line before
        // the pause.
        repeat(5) { later(1_000); idle(5) }
        touchControl(player, R.id.play_btn)  // paused on a subtitle line: the bar's correction entry shows
        // The cast reaches the bottom bar; !! fails the test if the control has no bar.
        val bar = (player.videoControl as BaseVideoControl).getBottomControlBar()!!
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.subtitle_correction_img).visibility)
        // The icon is touched first, then the text entry; the report is stored only after the
        // second touch.
        touch(bar.findViewById(R.id.subtitle_correction_img))
        touch(bar.findViewById(R.id.subtitle_correction_text))
        // single() requires exactly one report; subtitlesOld is the line shown when the video was
        // paused.
        val report = stored("subtitleFeedbacks").single().getAsJsonObject("body")
        assertEquals(7111, report.get("sectionId").asInt)
        assertEquals("比0小的数叫做负数", report.get("subtitlesOld").asString)
    }

    @Test
    fun ratingAskedNearTheEndIsStored() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        // 392 one-second steps bring playback near the lesson's end, where the form shows; a
        // single idle follows.
        repeat(392) { later(1_000) }
        idle()
        touch(player.findViewById(R.id.evaluation_options_4))
        // Touching option 4 leaves option 3 unselected, so only one option is selected at a time.
        assertEquals(listOf(false, true), listOf(R.id.evaluation_options_3, R.id.evaluation_options_4).map { player.findViewById<View>(it).isSelected })
        touch(player.findViewById(R.id.submit_evaluation_tv))
        val rating = stored("courseComments").single { it["lessonguid"]?.asString == "L-M7A-1" }
        // Option 4 is stored as score 90; the server-asked form below stores option 3 as 80.
        assertEquals("90", rating["score"].asString)
        assertEquals("7111", rating["sectionId"].asString)
    }

    /** The server's config asks for ratings by its needEvaluation check (type 1); the app reads it at log-in. */
    private fun serverAsksForRatings() {
        // Reflection reaches the backend's private accounts and its byPhone lookup to edit this
        // user's commonConfig. Logging out and in again makes the app read the changed config,
        // because it reads it only at log-in.
        val accounts = backend.javaClass.getDeclaredField("accounts").apply { isAccessible = true }.get(backend)
        val user = accounts.javaClass.getDeclaredMethod("byPhone", String::class.java).apply { isAccessible = true }
            .invoke(accounts, phone) as JsonObject
        user.getAsJsonObject("commonConfig").addProperty("courseCommentType", 1)
        UserUtils.getInstance().logout()
        logIn()
    }

    @Test
    fun ratingFormTheServerAsksForIsStored() {
        serverAsksForRatings()
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        // With the server asking, the form shows within 3 s instead of near the end.
        repeat(3) { later(1_000); idle(5) }
        touch(player.findViewById(R.id.evaluation_options_3))
        touch(player.findViewById(R.id.evaluation_content_tv))  // the comment opens its input
        // The comment's input is a plain Dialog, so it is taken from ShadowDialog rather than the
        // fragment manager.
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.input).setText("讲得很清楚")
        touch(input.findViewById(R.id.confirm_tv))
        touch(player.findViewById(R.id.submit_evaluation_tv))
        val rating = stored("courseComments").single { it["lessonguid"]?.asString == "L-M7A-1" }
        assertEquals(listOf("80", "讲得很清楚"), listOf(rating["score"].asString, rating["content"].asString))
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closedRatingFormLetsTheVideoGoOn() {
        serverAsksForRatings()
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        repeat(3) { later(1_000); idle(5) }
        // The video must be paused while the form shows and must play again once the form is
        // closed, with nothing stored.
        assertFalse(player.videoControl.player.isPlaying)  // the form holds the video
        touch(player.findViewById(R.id.close_iv))
        assertNull(player.findViewById<View>(R.id.evaluation_options_3))
        assertTrue(player.videoControl.player.isPlaying)
        assertTrue(stored("courseComments").isEmpty())
    }

    @Test
    fun ratingFormClosedBeforeItsSubmitIsAnsweredStaysClosed() {
        serverAsksForRatings()
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        repeat(3) { later(1_000); idle(5) }
        later()
        // performClick is used instead of touch so that both clicks happen before idle lets the
        // backend answer.
        player.findViewById<View>(R.id.submit_evaluation_tv).performClick()
        player.findViewById<View>(R.id.close_iv).performClick()  // before the backend answers
        idle()
        assertNull(player.findViewById<View>(R.id.evaluation_options_3))
        // With no option touched, the submitted score is 100; the form still stays gone and the
        // thanks toast still shows.
        assertEquals("100", stored("courseComments").single { it["lessonguid"]?.asString == "L-M7A-1" }["score"].asString)
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun voiceInteractionShowsTheEnginesFallback() {
        // Recording permission is granted so the interaction goes on to start its engine, and the
        // start fails.
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("E7A", 502)[0]).get()
        repeat(25) { later(1_000); idle(5) }
        assertEquals("评测开启失败，请联系客服！", ShadowToast.getTextOfLatestToast())
        // The video goes on from where the interaction stopped it, and the failure is reported once.
        assertTrue("at ${player.videoControl.player.currentPosition}", player.videoControl.player.currentPosition in 20_000..27_000)
        // 45 more seconds pass, and the report with that source must still have been stored
        // exactly once.
        repeat(45) { later(1_000); idle(5) }
        assertEquals(1, stored("voiceReports").count { it.getAsJsonObject("body")["source"].asInt == -998 })
    }
}
