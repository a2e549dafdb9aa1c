/*
 * Drives the main screen's tabs and the screens they start under Robolectric, acting for each web
 * page only through the bridge object a screen registers as "android" on its web view. A test
 * opens the main screen, finds a tab fragment or web view by walking the view tree, calls the
 * bridge or taps a view, then uses follow() to get the screen that was started and checks the URL
 * it loaded, a dialog, a toast or the backend's stored data. Each bridge call is followed by
 * idle(), so effects have settled before any assertion reads them.
 */
package com.dalbevel.ui.store

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import adapter2.MultiTypeAdapter
import adapter.RecommendMenuBinder
import app.common.AppCache
import app.network.ApiService
import com.dalbevel.JobTest
import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.model.AdapterItem
import com.dalbevel.ui.advert.CouponAdvertActivity
import com.dalbevel.ui.advert.CouponAdvertDetailActivity
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.ui.coursefree.list.CourseFreeFragment
import com.dalbevel.ui.coursefree.list.CourseRecommendActivity
import com.dalbevel.ui.jianeryou.english_speak.TextShadowingActivity
import com.dalbevel.ui.jianeryou.recite_word.ReciteWordsActivity
import com.dalbevel.ui.main.CourseFragment
import com.dalbevel.ui.main.StoreFragment
import com.dalbevel.ui.main.StoreJsAndroidInteraction
import com.dalbevel.ui.main.phone.PhoneMainActivity
import com.dalbevel.ui.main.phone.PhoneMeFragment
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.dalbevel.ui.recite_word.ReciteWordsActivity as OlderReciteWordsActivity
import com.dalbevel.ui.splash.AdvertActivity
import com.dalbevel.ui.splash.AdvertWebActivity
import com.dalbevel.ui.usercenter.LiveActivity
import com.dalbevel.ui.usercenter.MyOrderActivity
import com.dalbevel.ui.webview.ExamWebViewActivity
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import com.dalbevel.utils.VideoHostUtils
import org.robolectric.shadows.ShadowToast
import result.RetrofitClient

/** Store, adverts and coupons, teacher contact, recite words, the exam module and live classes. */
@RunWith(RobolectricTestRunner::class)
class StoreJobsTest : JobTest() {

    /**
     * The choreographer pause is a static Robolectric setting, so it is cleared after every test;
     * otherwise the pause set by the coupon and splash tests would carry into the tests that run
     * after them.
     */
    @After
    fun resume() = ShadowChoreographer.setPaused(false)

    /**
     * Opens the phone main screen with an explicit intent and returns the activity; every test
     * except the splash one starts here.
     */
    private fun main() = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).get()

    /**
     * single() throws if no fragment of type F is attached or more than one is, so a tab that is
     * missing or duplicated fails the test at once.
     */
    private inline fun <reified F : Fragment> tab(main: PhoneMainActivity): F =
        main.supportFragmentManager.fragments.filterIsInstance<F>().single()

    /** What the page does: calls the bridge the screen gave its web view. */
    private fun page(web: WebView): Any = checkNotNull(shadowOf(web).getJavascriptInterface("android"))

    /**
     * Casts the bridge to JsBridge, so this helper only suits screens whose "android" object is
     * one; the order and live tests cast to their own bridge types instead.
     */
    private fun goApp(web: WebView, json: String) {
        (page(web) as JsBridge).goApp(json)
        // Settling here means every caller checks the state after the bridge call has taken
        // effect, such as a new screen being ready for follow().
        idle()
    }

    /** The screen's web view (its layouts name it web_view or webView). */
    private fun web(root: android.view.View): JDWebView = when (root) {
        is JDWebView -> root
        is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOf { i ->
            runCatching { web(root.getChildAt(i)) }.getOrNull()
        }
        else -> throw NoSuchElementException()
    }

    /**
     * Searches depth-first from the decor view. In web(View), a group with no JDWebView below it
     * throws NoSuchElementException from firstNotNullOf, and its parent's runCatching turns that
     * into null, so only the top call throws when the window has no web view.
     */
    private fun web(activity: Activity) = web(activity.window.decorView)

    /**
     * A null last URL becomes "", so assertions compare plain strings; javascript: URLs passed to
     * loadUrl count as loads too, which is how the engine callbacks are read below.
     */
    private fun loaded(web: WebView): String = shadowOf(web).lastLoadedUrl.orEmpty()

    /** Taps the Me tab's grid item with this name. */
    private fun tapItem(list: RecyclerView, name: String) {
        // Rows that are not AdapterItem are skipped by the safe cast, and indexOfFirst gives -1
        // when no row has this name.
        val index = (list.adapter as MultiTypeAdapter).data.indexOfFirst { (it as? AdapterItem)?.name == name }
        check(index >= 0) { "no item $name" }
        // The list only binds rows near the visible area, so it is scrolled and settled first;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(index)
        idle()
        tap(checkNotNull(list.findViewHolderForAdapterPosition(index)) { "item $name not laid out" }.itemView)
    }

    @Test
    fun storePagesNewPageOpensTheCourseStorePage() {
        val main = main()
        val store = tab<StoreFragment>(main)
        val url = "https://wap.store.example/pages/CourseSystemIntro/CourseSystemIntro"
        // Sends the page's newPage action with appHead set, carrying the course page URL that the
        // started screen must load unchanged.
        goApp(web(store.requireView()), """{"action":"newPage","data":{"url":"$url","appHead":true}}""")
        val course = follow(main, StoreCommonActivity::class.java).get()
        assertFalse(course.isFinishing)
        assertEquals(url, loaded(web(course)))
    }

    @Test
    fun storePagesGoToOrderOpensTheOrderPage() {
        val main = main()
        (page(web(tab<StoreFragment>(main).requireView())) as StoreJsAndroidInteraction).goToOrder()
        idle()
        val order = follow(main, MyOrderActivity::class.java).get()
        // The order screen's URL is fixed by the app, not passed by the store page.
        assertEquals("https://wap.jd100.com/pages/MyOrder/MyOrder?isApp=1", loaded(web(order)))
    }

    @Test
    fun couponAdvertOpensItsDetailAndFinishOrderReachesTheBackend() {
        ShadowChoreographer.setPaused(true) // the jump label pulses for ever
        // Fetched through the same Retrofit service the app uses; runBlocking is needed because
        // the call has to finish before the advert can be passed on.
        val advert = runBlocking { RetrofitClient.getService(ApiService::class.java).getCouponAdvert(1.78f) }
        // Put in AppCache because the assertions after finishOrder read the coupon info back from
        // there.
        AppCache.couponAdvert = advert
        val main = main()
        CouponAdvertActivity.start(main, advert)
        val coupon = follow(main, CouponAdvertActivity::class.java).get()
        tap(coupon, R.id.jump_tv)
        val detail = follow(coupon, CouponAdvertDetailActivity::class.java).get()
        // The detail page's URL ends with the advert's coupon id, 801, which the later assertions
        // expect again.
        assertTrue(loaded(web(detail)).endsWith("couponID=801"))
        // finishOrder makes the app ask the backend for the coupon again and refresh the cached
        // advert's couponInfo.
        goApp(web(detail), """{"action":"finishOrder"}""")
        // The backend's answer for coupon 801, valid until 2099, for this user: usable.
        val info = checkNotNull(AppCache.couponAdvert?.couponInfo)
        assertEquals(801, info.couponID)
        assertEquals(1, info.status)
        assertEquals(4070880000, info.expireAt)
    }

    @Test
    fun splashAdvertOpensItsPage() {
        ShadowChoreographer.setPaused(true) // the advert's button pulses for ever
        // The login found the backend's splash advert and opened it.
        val advert = open(AdvertActivity::class.java, shadowOf(app as android.app.Application).nextStartedActivity).get()
        tap(advert, R.id.jump_tv)
        val page = follow(advert, AdvertWebActivity::class.java).get()
        assertEquals("https://wap.lessons.example/pages/Activity/Activity?id=1", loaded(web(page)))
    }

    @Test
    fun meTabBannerTapOpensItsPage() {
        val main = main()
        val me = tab<PhoneMeFragment>(main)
        // The banner image on the Me tab opens a web page with a head bar, which follow() picks up
        // as a WebViewHeadActivity.
        tap(me.requireView().findViewById(R.id.banner_iv))
        val page = follow(main, WebViewHeadActivity::class.java).get()
        assertEquals("https://wap.lessons.example/pages/Activity/Activity?id=2", loaded(web(page)))
    }

    @Test
    fun contactTeacherShowsTheTeachersDialog() {
        val main = main()
        // Started with an empty course list and a subject; only the contact row is used here.
        CourseRecommendActivity.start(main, arrayListOf(), "数学")
        val recommend = follow(main, CourseRecommendActivity::class.java).get()
        tap(recommend, R.id.add_wechat_view)
        // getLatestDialog returns whichever dialog was shown last, so the contact tap must be the
        // last thing to show one.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The test account's agent (isAgent 1) gets the sales teacher the backend names.
        assertEquals("服务老师：李老师", dialog.findViewById<TextView>(R.id.action_text).text.toString())
        assertEquals("139-0000-0009", dialog.findViewById<TextView>(R.id.call_ll).text.toString())
    }

    /** The page's part on a scoring screen: its script is ready, then its user starts reading "apple". */
    private fun startsWithoutTheEngine(web: JDWebView) {
        // documentReady is what makes the screen try to create the scoring engine.
        goApp(web, """{"action":"documentReady"}""")
        // The engine stand-in can't be created: after the code's retries its failure goes to the page.
        assertTrue(loaded(web), loaded(web).startsWith("javascript:onCreateEngineFail('90001'"))
        goApp(web, """{"action":"startEval","data":{"content":"apple"}}""")
        // The callback argument is Base64 (NO_WRAP) JSON inside the javascript: wrapper; stripping
        // the prefix and suffix leaves just that argument to decode.
        val result = loaded(web).removePrefix("javascript:onEvalCallBack('").removeSuffix("')")
        val json = JSONObject(String(Base64.decode(result, Base64.NO_WRAP)))
        assertTrue(json.getBoolean("errorSdk"))
        assertEquals(-1, json.getInt("tipId"))
    }

    @Test
    @Config(qualifiers = "h900dp") // a phone's height: the default 470dp is taken by the headers above the subject page
    fun reciteWordsAndTextReadingFromTheSubjectMenusFallBackWithoutTheEngine() {
        // grantPermissions makes permission checks for recording return granted before either
        // scoring screen opens.
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = main()
        later(500)
        idle()
        // Menu types are matched against the type field of the recommend binder's data, not
        // against positions in the list.
        tapMenu(main, 5)
        val recite = follow(main, ReciteWordsActivity::class.java).get()
        assertEquals("https://learnword.example", loaded(web(recite)))
        startsWithoutTheEngine(web(recite))
        tapMenu(main, 8)
        val reading = follow(main, TextShadowingActivity::class.java).get()
        assertEquals("https://apph5.lessons.example/pages/TextReading/TextReading", loaded(web(reading)))
        startsWithoutTheEngine(web(reading))
    }

    /** Taps the tile of this menu type in the course tab's shown subject page. */
    private fun tapMenu(main: PhoneMainActivity, type: Int) {
        // The tab's first title (随时学) shows its page: a user with a plan lands on 计划学.
        fun title(v: android.view.View): android.view.View? = if (v.hasOnClickListeners()) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { title(g.getChildAt(it)) } }
        // title() returns the first view, depth-first, that has a click listener; the !! fails the
        // test if the indicator has none.
        touch(title(tab<CourseFragment>(main).requireView().findViewById(R.id.tab_indicator))!!)
        val free = tab<CourseFragment>(main).childFragmentManager.fragments.filterIsInstance<CourseFreeFragment>().single()
        val pager = free.requireView().findViewById<ViewPager2>(R.id.pager)
        // ViewPager2's fragment adapter tags each page's fragment "f" plus its item id, which
        // equals the position here, so this gets the subject page currently shown.
        val subject = checkNotNull(free.childFragmentManager.findFragmentByTag("f${pager.currentItem}")) { "no subject page" }
        val list = subject.requireView().findViewById<RecyclerView>(R.id.list_view)
        val index = (list.adapter as RecommendMenuBinder).data.indexOfFirst { it.type == type }
        check(index >= 0) { "no menu $type" }
        list.scrollToPosition(index)
        idle()
        // The list and pager heights are in the message because a row that is not laid out usually
        // means the page was too short; see the h900dp qualifier above.
        touch(checkNotNull(list.findViewHolderForAdapterPosition(index)) { "menu $type not laid out (list ${list.height}px, pager ${pager.height}px)" }.itemView)
    }

    @Test
    fun olderReciteWordsScreenFallsBackAndSendsThePagesErrorsToTheBackend() {
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = main()
        OlderReciteWordsActivity.Launcher.start(main)
        val recite = follow(main, OlderReciteWordsActivity::class.java).get()
        val web = web(recite)
        startsWithoutTheEngine(web)
        // Calls the web chrome client directly with a console error, as the page's script would
        // raise one.
        checkNotNull(shadowOf(web).webChromeClient).onConsoleMessage(
            ConsoleMessage("words is not defined", "https://learnword.example/app.js", 12, ConsoleMessage.MessageLevel.ERROR))
        idle()
        // Reflection reads the backend's private store field and its root JSON object to see what
        // the app uploaded.
        val store = backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        val data = store.javaClass.getDeclaredField("root").apply { isAccessible = true }.get(store) as JsonObject
        // single() also checks that exactly one web log was sent for the one console error.
        val log = data.getAsJsonArray("webLogs").single().asJsonObject
        assertEquals(10001, log["userID"].asInt)
        assertEquals("error", log["level"].asString)
        // The uploaded message holds the console text inside a longer dump, so only containment is
        // checked.
        assertTrue(log["message"].asString, log["message"].asString.contains("mMessage = words is not defined"))
    }

    @Test
    fun examModulesExamVideoOpensThePlayer() {
        val main = main()
        val me = tab<PhoneMeFragment>(main)
        tapItem(me.requireView().findViewById(R.id.tag_list), "自测卷")
        val exam = follow(main, ExamWebViewActivity::class.java).get()
        later(2_000)
        goApp(web(exam),
            """{"action":"examVideo","data":{"examId":"E-1","paperId":"P-1","paperName":"期中自测","subject":"数学"}}""")
        // The host's part: its media player knows the videos (10 minutes each), and the video hosts are this backend's.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        VideoHostUtils.instance.setVideoHosts(null)
        // idle(100) lets the new player screen start playback before the activity is read.
        val player = follow(exam, PhonePlayerActivity::class.java).also { idle(100) }.get()
        // The paper's explaining section plays.
        assertEquals("7121", player.viewModel.section.sectionId)
        assertTrue(player.videoControl.player.isPlaying)
    }

    @Test
    fun lecturesOpenTheLiveListAndLookLiveGivesTheLiveMessage() {
        val main = main()
        val me = tab<PhoneMeFragment>(main)
        tapItem(me.requireView().findViewById(R.id.item_list), "讲座")
        val live = follow(main, LiveActivity::class.java).get()
        val web = web(live)
        assertTrue(loaded(web).contains("/pages/Live/LiveList"))
        (page(web) as LiveActivity.JsAndroidInteraction)
            .lookLive("""{"appsign":"s1","roomid":20251,"userid":"10001","username":"小林"}""")
        idle()
        // The live room is not available, so the screen shows a toast naming the room instead of
        // opening it.
        assertEquals("live room 20251 not available", ShadowToast.getTextOfLatestToast())
    }
}

