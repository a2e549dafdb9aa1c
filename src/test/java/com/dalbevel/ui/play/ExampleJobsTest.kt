package com.dalbevel.ui.play

import android.view.View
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

/** A section's example (exercise) in an open player. */
@RunWith(RobolectricTestRunner::class)
class ExampleJobsTest : PlayerJobTest() {
    @Test
    fun exampleShowsAtItsTimeAndItsEndGoesOnWithTheVideo() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        tap(player, R.id.btn_next)
        idle(50)
        assertEquals("7112", player.viewModel.section.sectionId)
        val layer = player.hdExampleLayout
        // The example page's part (no page runs here): its script reports it loaded, later the learner's steps.
        val page = shadowOf(layer.findViewById<WebView>(R.id.webView)).getJavascriptInterface("android") as JsBridge
        page.goApp("""{"action":"documentReady"}""")
        later(3_000)
        assertNotEquals(View.VISIBLE, layer.visibility)
        later(3_000)
        assertEquals(View.VISIBLE, layer.visibility)
        assertFalse(player.videoControl.player.isPlaying)

        page.goApp("""{"action":"get_section"}""")
        page.goApp("""{"action":"example_ready"}""")
        later(6_000)
        assertEquals(View.VISIBLE, layer.visibility)  // the page was ready: no timeout
        page.goApp("""{"action":"example_end"}""")
        later(500)
        assertNotEquals(View.VISIBLE, layer.visibility)
        assertTrue(player.videoControl.player.isPlaying)
        val done = stored("stats").single { it["stype"]?.asString == "heart_end" && it["step"]?.asString == "1" }
        assertEquals("7112", done["cellid"].asString)
        assertTrue("example time ${done["usetime"]}", done["usetime"].asInt >= 6)
    }
}
