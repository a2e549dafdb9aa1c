/*
 * Opens the phone player on the second M7A lesson, whose first section is 7121, and moves the test
 * clock on with later(). Where a quiz page would run a script, the tests call the JsBridge that
 * page reaches as "android" with JSON actions. The checks cover whether each overlay shows,
 * whether the video plays, and which stats records the backend stores.
 */
package com.dalbevel.ui.play

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.dalbevel.ui.play.base.webgame.WebGameInteractLayout
import android.webkit.WebView
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The quizzes of an open player. */
@RunWith(RobolectricTestRunner::class)
class QuizJobsTest : PlayerJobTest() {
    @Test
    fun keyPointQuizShowsAtItsTimeAndTheAnswerReachesTheBackend() {
        // Index 1 is the second lesson; its section 7121 carries the quiz and the game.
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[1]).get()
        val quiz = player.keyPointTestLayout
        // The quiz page's part (no page runs here): its script reports it loaded, later that the learner answered.
        val page = shadowOf(quiz.findViewById<WebView>(R.id.key_point_web_view)).getJavascriptInterface("android") as JsBridge
        // The page reports it loaded before the clock reaches the quiz time.
        page.goApp("""{"action":"documentReady"}""")
        later(18_000)
        assertNotEquals(View.VISIBLE, quiz.visibility)
        // The quiz is hidden after 18 s but shown after 21 s, so its time falls between the two.
        later(3_000)
        assertEquals(View.VISIBLE, quiz.visibility)
        // While the quiz is shown, the video stays paused.
        assertFalse(player.videoControl.player.isPlaying)

        // These 6 s on the quiz set the lower bound for usetime below.
        later(6_000)
        page.goApp("""{"action":"goOnListen"}""")
        // idle lets the posted work run: hiding the quiz, resuming the video and sending the stat.
        idle(50)
        assertNotEquals(View.VISIBLE, quiz.visibility)
        assertTrue(player.videoControl.player.isPlaying)
        // single() also fails if the answer was recorded twice.
        val answered = stored("stats").single { it["stype"]?.asString == "heart_end" && it["step"]?.asString == "4" }
        assertEquals("7121", answered["cellid"].asString)
        assertTrue("quiz time ${answered["usetime"]}", answered["usetime"].asInt >= 6)
    }

    @Test
    fun listenAgainResumesAtThePointsTime() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[1]).get()
        val quiz = player.keyPointTestLayout
        val page = shadowOf(quiz.findViewById<WebView>(R.id.key_point_web_view)).getJavascriptInterface("android") as JsBridge
        page.goApp("""{"action":"documentReady"}""")
        later(21_000)
        assertEquals(View.VISIBLE, quiz.visibility)
        // reListen hides the quiz and seeks back to the point's time.
        page.goApp("""{"action":"reListen"}""")
        idle(50)
        later(500)
        assertNotEquals(View.VISIBLE, quiz.visibility)
        assertTrue(player.videoControl.player.isPlaying)
        val at = player.videoControl.player.currentPosition
        // The check allows a range: 12 s plus the up to 0.5 s the video plays after the seek,
        // about 12.5 s.
        assertTrue("at $at ms", at in 12_000..13_000)  // the point's jumpTime: 12 s
    }

    @Test
    fun webGameShowsAtItsTimeAndLeavingItGoesOnWithTheVideo() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[1]).get()
        // At 39 s the video still plays; by 41 s the game has taken over and paused it.
        later(39_000)
        assertTrue(player.videoControl.player.isPlaying)
        later(2_000)
        // The game layout is a direct child of the video control; single() fails if there is none
        // or more than one.
        val game = (player.videoControl as ViewGroup).children.filterIsInstance<WebGameInteractLayout>().single()
        assertEquals(View.VISIBLE, game.visibility)
        assertFalse(player.videoControl.player.isPlaying)
        // The host's part: the game's page loads.
        val page: WebView = game.findViewById(R.id.webView)
        // The page-started and page-finished callbacks are called by hand, because no page loads
        // in the test.
        shadowOf(page).webViewClient.run { onPageStarted(page, page.url, null); onPageFinished(page, page.url) }
        later(5_500)
        // After 5.5 s on the loaded page, the title reads "25 s".
        assertEquals("25 s", game.findViewById<TextView>(R.id.title_text).text.toString())

        // A tap on value_text leaves the game: it hides, the video resumes, and a step 77 stat
        // with at least the 5 s spent is stored.
        touch(game.findViewById(R.id.value_text))
        idle(50)
        assertEquals(View.GONE, game.visibility)
        assertTrue(player.videoControl.player.isPlaying)
        val played = stored("stats").single { it["stype"]?.asString == "heart_end" && it["step"]?.asString == "77" }
        assertEquals("7121", played["cellid"].asString)
        assertTrue("game time ${played["usetime"]}", played["usetime"].asInt >= 5)
    }
}
