/*
 * Feeds JSON action strings to JsBridge.goApp on a Robolectric activity and checks what each
 * action does: start an activity, call the web listener, finish, or hand off to otherAction. The
 * static clientClass and webListener are reset after each test.
 */
package com.zenvaro.webview

import android.app.Activity
import app.webevent.WebListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After fun reset() {
        CookieHelper.clientClass = null
        CookieHelper.webListener = null
    }

    @Test fun openWebViewStartsTheClientPageWithItsHeadState() {
        // openWebView starts this class, so the started intent can be read back from the
        // activity's shadow.
        CookieHelper.clientClass = Activity::class.java
        JsBridge(activity).goApp(
            """{"action":"openWebView","data":{"url":"https://a.example/p","title":"","appHead":false,"immersiveStatusBar":true}}"""
        )
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("https://a.example/p", started.getStringExtra("url"))
        // The empty title must arrive as no extra at all (null), and the head flags as
        // immersiveState -1003 with a light status bar.
        assertEquals(null, started.getStringExtra("title"))
        assertEquals(-1003, started.getIntExtra("immersiveState", 0))
        assertTrue(started.getBooleanExtra("statusBarLight", false))
    }

    @Test fun goToLoginRedirectsAndUnknownActionsGoToOtherAction() {
        var redirected = 0
        CookieHelper.webListener = object : WebListener {
            override fun redirect() { redirected++ }
        }
        val others = mutableListOf<String>()
        // Records the actions goApp passes on. Only share reaches it, because goToLogin and finish
        // are handled by goApp itself.
        val bridge = object : JsBridge(activity) {
            override fun otherAction(action: String, json: org.json.JSONObject, str: String) { others += action }
        }
        bridge.goApp("""{"action":"goToLogin"}""")
        bridge.goApp("""{"action":"share"}""")
        bridge.goApp("""{"action":"finish"}""")
        assertEquals(1, redirected)
        assertEquals(listOf("share"), others)
        assertTrue(activity.isFinishing)
    }
}
