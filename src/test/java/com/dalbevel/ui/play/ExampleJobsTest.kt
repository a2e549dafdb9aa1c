package com.dalbevel.ui.play

import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.dalbevel.ui.play.phonePlayer.catalog.PhonePlayerCatalogFragment
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.zenvaro.webview.JDWebView

/** A section's example (exercise) in an open player. */
@RunWith(RobolectricTestRunner::class)
class ExampleJobsTest : PlayerJobTest() {
    /** The phone player on the lesson's second section (7112), whose example the stand-in places at 5.0 s. */
    private fun playerOnTheExamplesSection(): PhonePlayerActivity {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        touchControl(player, R.id.btn_next)
        idle(50)
        assertEquals("7112", player.viewModel.section.sectionId)
        return player
    }

    /** The example's end record, which reaches the backend on an IO thread. */
    private fun exampleEndRecord(): com.google.gson.JsonObject {
        idle(50)
        val done = stored("stats").single { it["stype"]?.asString == "heart_end" && it["step"]?.asString == "1" }
        assertEquals("7112", done["cellid"].asString)
        return done
    }

    /** The example's page on [layer] reports it loaded, and, once the example shows at 5.0 s, that it is ready. */
    private fun pageReady(layer: View): JsBridge {
        val page = shadowOf(layer.findViewById<WebView>(R.id.webView)).getJavascriptInterface("android") as JsBridge
        page.goApp("""{"action":"documentReady"}""")
        later(6_000)
        page.goApp("""{"action":"get_section"}""")
        page.goApp("""{"action":"example_ready"}""")
        return page
    }

    @Test
    fun exampleShowsAtItsTimeAndItsEndGoesOnWithTheVideo() {
        val player = playerOnTheExamplesSection()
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
        val done = exampleEndRecord()
        assertTrue("example time ${done["usetime"]}", done["usetime"].asInt >= 6)
    }

    @Test
    fun theLayersCloseShowsAtItsTopEndCornerAndAFingerOnItEndsTheExample() {
        val player = playerOnTheExamplesSection()
        val layer = player.hdExampleLayout
        pageReady(layer)
        later(3_000)

        // The close shows its picture, a finger's size, at the layer's top end corner.
        val close = layer.findViewById<ImageView>(R.id.close_img)
        assertEquals(R.drawable.ic_close, shadowOf(close.drawable).createdFromResId)
        val density = close.resources.displayMetrics.density
        assertTrue("close ${close.width}x${close.height}", close.width >= 40 * density && close.height >= 40 * density)
        val at = IntArray(2).also { close.getLocationInWindow(it) }
        val layerAt = IntArray(2).also { layer.getLocationInWindow(it) }
        assertEquals(layerAt[1], at[1])
        assertEquals(layerAt[0] + layer.width, at[0] + close.width)

        assertFalse(player.videoControl.player.isPlaying)
        touch(close)  // fails unless a finger reaches it, uncovered
        later(500)
        assertNotEquals(View.VISIBLE, layer.visibility)
        assertTrue(player.videoControl.player.isPlaying)
        val done = exampleEndRecord()
        assertTrue("example time ${done["usetime"]}", done["usetime"].asInt >= 3)
    }

    @Test
    fun anExamplesAiExplanationOpensOverItsPageAndHandsItsScriptsToThePage() {
        val player = playerOnTheExamplesSection()
        val layer = player.hdExampleLayout
        val page = pageReady(layer)
        idle(5)

        // The page's AI-explain button: the explanation page opens over it.
        page.goApp("""{"action":"goAiExplainQuestion"}""")
        idle(5)
        val explainView = (0 until layer.childCount).map { layer.getChildAt(it) }.filterIsInstance<JDWebView>().single()
        assertEquals("https://webapp.example/hd/doqExplain", shadowOf(explainView).lastLoadedUrl)
        val explain = shadowOf(explainView).getJavascriptInterface("android") as JsBridge
        explain.goApp("""{"action":"doqExplainScript","data":{"methodName":"showExplainStep","methodParam":"2"}}""")
        idle(5)
        assertEquals("showExplainStep(\"2\")", shadowOf(layer.findViewById<WebView>(R.id.webView)).lastEvaluatedJavascript)
        explain.goApp("""{"action":"hide"}""")
        idle(5)
        assertNull(explainView.parent)
        assertEquals(View.VISIBLE, layer.visibility)  // the example goes on
    }

    @Test
    fun anAiAskWithoutDataHandsTheAiPageNoDataRatherThanNull() {
        val player = playerOnTheExamplesSection()
        val layer = player.hdExampleLayout
        pageReady(layer).goApp("""{"action":"showAIAsk"}""")  // the page's AI ask, with no data to hand over
        idle(5)
        val aiView = layer.findViewById<WebView>(R.id.script_web_view)
        (shadowOf(aiView).getJavascriptInterface("android") as JsBridge).goApp("""{"action":"getAIChatInfo"}""")
        idle(5)
        assertEquals("send_aichat_info('{}')", shadowOf(aiView).lastEvaluatedJavascript)
    }

    @Test
    fun theCatalogsKnowledgeQuizOpensOnTheLayerAndItsEndLetsTheVideoGoOn() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[1]).get()
        val layer = player.hdExampleLayout
        val pageView = layer.findViewById<WebView>(R.id.webView)
        val page = shadowOf(pageView).getJavascriptInterface("android") as JsBridge
        page.goApp("""{"action":"documentReady"}""")
        assertTrue(player.videoControl.player.isPlaying)

        // The catalog's 知识小题 entry (shown for a lesson with a knowledge quiz).
        touchControl(player, R.id.btn_catalog)  // the side menu turns to its catalog
        later(500)
        val catalog = player.supportFragmentManager.fragments.filterIsInstance<PhonePlayerCatalogFragment>().single().requireView()
        val entry = catalog.findViewById<View>(R.id.knowledge_quiz_tv)
        assertEquals(View.VISIBLE, entry.visibility)
        touch(entry)
        assertEquals(View.VISIBLE, layer.visibility)
        assertFalse(player.videoControl.player.isPlaying)
        assertEquals("javascript:skipTo('/hd/knowledgeQuiz')", shadowOf(pageView).lastLoadedUrl)
        page.goApp("""{"action":"get_knowledge"}""")
        idle(5)
        val sent = shadowOf(pageView).lastLoadedUrl.substringAfter("send_knowledgeInfo('").substringBefore("')")
        assertTrue(String(Base64.decode(sent, Base64.NO_WRAP)).contains("\"questionIds\":[9001]"))

        page.goApp("""{"action":"knowledgeQuiz_ready"}""")
        later(4_000)
        page.goApp("""{"action":"knowledgeQuiz_end"}""")
        later(500)
        assertNotEquals(View.VISIBLE, layer.visibility)
        assertTrue(player.videoControl.player.isPlaying)
        idle(50)  // the page's step record reaches the backend on an IO thread
        val done = stored("stats").single { it["stype"]?.asString == "heart_end" && it["step"]?.asString == "12" }
        assertTrue("quiz time ${done["usetime"]}", done["usetime"].asInt >= 4)
    }
}
