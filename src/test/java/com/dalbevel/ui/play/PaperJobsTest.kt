/*
 * Opens the phone player on a plan lesson built by planLesson, or on the M7A lesson, and follows
 * its timed layers: the class test row in the catalog, the paper shown after 610 s on section
 * 7112, the paper's close, and the inspire interaction and inspire think pages. Web pages do not
 * run, so each test speaks for the page through the JsBridge registered as "android" on a layer's
 * web view. Each test then checks layer visibility, whether the video plays, and the backend's
 * heart_end step records, which step() fetches by step code. find walks the window's views to
 * reach the PaperLayout.
 */
package com.dalbevel.ui.play

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Training
import androidx.recyclerview.widget.RecyclerView
import com.dalbevel.ui.play.base.catalog.BaseCatalogAdapter
import com.dalbevel.ui.play.base.view.PaperLayout
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import app.network.ApiService
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import result.RetrofitClient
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

/** A plan lesson's class test and paper, and a section's inspire interaction and inspire think, in an open player. */
@RunWith(RobolectricTestRunner::class)
class PaperJobsTest : PlayerJobTest() {
    /**
     * single() fails when no record, or more than one, has this step code.
     */
    private fun step(code: Int): JsonObject =
        stored("stats").single { it["stype"]?.asString == "heart_end" && it["step"]?.asString == "$code" }

    /**
     * Depth-first walk: the view itself if it has the type, else the first match among its
     * children in order, else null.
     */
    private fun <V : View> find(view: View, type: Class<V>): V? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** The page part of a web layer (no page runs here): the bridge its code registered as "android". */
    private fun page(layer: View) = shadowOf(layer.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("android") as JsBridge

    /** Training 7001 as the plan screen's playTraining builds it (saleType 0), its class [minutesIn] minutes under way of 90. */
    private fun planLesson(minutesIn: Long): PlayLesson {
        // The class started minutesIn minutes ago and lasts 90, so planLesson(75) leaves 15
        // minutes and planLesson(10) leaves 80.
        val start = System.currentTimeMillis() - minutesIn * 60_000
        return PlayLesson("", "", 0, "7001", "", 3, 30, 1, playName = "正数和负数", subjectId = 2, authCourseId = 0,
            gradeName = "七年级", training = Training(trainingId = 7001, levelKey = "A", startTime = start, endTime = start + 90 * 60_000,
                reservationId = 9001, serviceStatus = 0, trainingType = 1, inCurrentYear = false))
    }

    @Test
    fun latePlanLessonGetsItsClassTestAndItsPaperShowsAtTheEnd() {
        val player = openPlayer(PhonePlayerActivity::class.java, planLesson(75)).get()
        // Opening the late lesson has already made paper P7001-10001 for training 7001.
        assertEquals("P7001-10001", stored("papers").single { it["trainingId"].asInt == 7001 }["paperId"].asString)
        val catalog = player.sectionProvider.requireView().findViewById<RecyclerView>(R.id.list_view).adapter as BaseCatalogAdapter
        assertTrue(catalog.sections.any { it.sectionType == 3 && it.sectionName == "随堂测试" })
        touchControl(player, R.id.btn_next)
        idle(50)
        assertEquals("7112", player.viewModel.section.sectionId)
        // 610 s on section 7112 reaches the time at which the paper shows, and the paper holds the
        // video.
        later(610_000)
        idle(50)
        val paper = find(player.window.decorView, PaperLayout::class.java)!!
        assertTrue(paper.isPaperShown())
        assertFalse(player.videoControl.player.isPlaying)
    }

    @Test
    fun planLessonHasOneClassTestRowAndTappingItShowsThePaper() {
        val player = openPlayer(PhonePlayerActivity::class.java, planLesson(75)).get()
        touchControl(player, R.id.btn_catalog)  // the side menu turns to its catalog
        later(500)
        val list = player.sectionProvider.requireView().findViewById<RecyclerView>(R.id.list_view)
        // The RecyclerView's children are only its bound rows; rows are picked by their subtitle
        // text, and exactly one must read 随堂测试.
        val tests = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.catalog_subtitle_tv)?.text?.toString() == "随堂测试" }
        assertEquals(1, tests.size)
        touch(tests[0])
        val paper = find(player.window.decorView, PaperLayout::class.java)!!
        assertTrue(paper.isPaperShown())
        assertFalse(player.videoControl.player.isPlaying)
    }

    @Test
    fun closedPaperTellsThePaperServerTheLearnerLeft() {
        // The learner's paper of this training was made on an earlier visit; the room data hands it over.
        runBlocking { RetrofitClient.getService(ApiService::class.java).createPaper(10001, 7001) }
        val player = openPlayer(PhonePlayerActivity::class.java, planLesson(10)).get()
        touchControl(player, R.id.btn_next)
        later(610_000)
        idle(50)
        val paper = find(player.window.decorView, PaperLayout::class.java)!!
        // The host's part: the stand-in serves no paper page, so its load fails; the layer then shows its close.
        val page = paper.findViewById<WebView>(R.id.webView)
        // The page load is failed by hand through its WebViewClient, then finished, which makes
        // the layer show its close.
        shadowOf(page).webViewClient.run { onReceivedError(page, -2, "net::ERR_FAILED", page.url); onPageFinished(page, page.url) }
        touch(paper.findViewById(R.id.close_img))
        later(1_000)
        idle(50)
        // The failure message prints every stored paper; closing must add leftAt to this paper.
        assertTrue("${stored("papers")}", stored("papers").single { it["paperId"].asString == "P7001-10001" }.has("leftAt"))
        // Two more seconds check that the closed paper does not show again.
        later(2_000)
        assertFalse("the closed paper came back", paper.isPaperShown())
    }

    @Test
    fun inspireInteractionShowsAtItsTimeAndItsFinishGoesOnWithTheVideo() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        val layer = player.inspireInteractionLayout
        val page = page(layer)
        page.goApp("""{"action":"documentReady"}""")
        // Success is reported at 6 s; the layer is still hidden at 9 s and shows by 10.5 s,
        // pausing the video.
        later(6_000)
        page.goApp("""{"action":"inspireInteractionSuccess","data":{"interactionContentId":41}}""")
        later(3_000)
        assertNotEquals(View.VISIBLE, layer.visibility)
        later(1_500)
        assertEquals(View.VISIBLE, layer.visibility)
        assertFalse(player.videoControl.player.isPlaying)

        // Four seconds on the layer make usetime at least 4 in the step 50 record, tied to section
        // 7111.
        later(4_000)
        page.goApp("""{"action":"inspireInteractionFinish"}""")
        idle(50)
        assertNotEquals(View.VISIBLE, layer.visibility)
        assertTrue(player.videoControl.player.isPlaying)
        val done = step(50)
        assertEquals("7111", done["cellid"].asString)
        assertTrue("interaction time ${done["usetime"]}", done["usetime"].asInt >= 4)
    }

    @Test
    fun inspireThinkShowsAtItsTimeAndItsFinishGoesOnWithTheVideo() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        val layer = player.inspireThinkLayout
        val page = page(layer)
        page.goApp("""{"action":"documentReady"}""")
        // Success at 26 s: as with the interaction, the layer is hidden at 29 s, shows by 30.5 s,
        // and its finish stores step 60.
        later(26_000)
        page.goApp("""{"action":"inspireThinkSuccess"}""")
        later(3_000)
        assertNotEquals(View.VISIBLE, layer.visibility)
        later(1_500)
        assertEquals(View.VISIBLE, layer.visibility)
        assertFalse(player.videoControl.player.isPlaying)

        later(4_000)
        page.goApp("""{"action":"inspireThinkFinish"}""")
        idle(50)
        assertNotEquals(View.VISIBLE, layer.visibility)
        assertTrue(player.videoControl.player.isPlaying)
        val done = step(60)
        assertEquals("7111", done["cellid"].asString)
        assertTrue("think time ${done["usetime"]}", done["usetime"].asInt >= 4)
    }
}
