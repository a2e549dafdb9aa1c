/*
 * Drives JDWebView's URL filter directly through the shadow's WebViewClient, with a listener that
 * records its callbacks. The After step clears the static CookieHelper settings the test sets, so
 * they do not leak into other tests.
 */
package com.zenvaro.webview

import app.webevent.PageLoadListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JDWebViewTest {
    @After fun reset() {
        CookieHelper.cookieList = null
        CookieHelper.pageLoadListener = null
    }

    @Test fun urlFilterLetsOnlyWhitelistedDomainsLoad() {
        val forbidden = mutableListOf<String>()
        var emptyList = 0
        CookieHelper.pageLoadListener = object : PageLoadListener {
            override fun onDomainListEmpty() { emptyList++ }
            override fun onOpenAppFailed(url: String) {}
            override fun onAccessForbidden(domain: String) { forbidden += domain }
        }
        val web = JDWebView(RuntimeEnvironment.getApplication())
        web.urlFilterOverride = true
        @Suppress("DEPRECATION")
        val client = shadowOf(web).webViewClient

        // With no domain list, the load is blocked (true) and onDomainListEmpty fires once.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://m.lessons.example/a"))
        assertEquals(1, emptyList)

        CookieHelper.cookieList = listOf("lessons.example")
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.lessons.example/a"))
        // A host that only ends in the listed text without a dot boundary is blocked. Its domain
        // is reported with a leading dot.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://evil-lessons.example/a"))
        assertEquals(listOf(".evil-lessons.example"), forbidden)
    }
}
