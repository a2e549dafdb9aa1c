package com.dalbevel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.util2.ClickThrottle
import backend.HostRewrite
import backend.StandInBackend
import com.bumptech.glide.Glide
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.login.LoginActivity
import com.dalbevel.ui.login.LoginViewModel
import com.dalbevel.utils.UserUtils
import com.zenvaro.jd100.R
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import okhttp3.OkHttpClient
import result.RetrofitClient
import java.time.Duration

/**
 * Base of the job tests: the stand-in backend runs, every client reaches it, the host gives what a
 * device gives (an internet-capable network, an ANDROID_ID), and the user logs in through the login
 * screen with the test account's phone and the SMS code the backend issued.
 */
abstract class JobTest {
    protected val phone = "13800000001"
    protected lateinit var backend: StandInBackend
    protected val app: Context get() = RuntimeEnvironment.getApplication()

    /** Whether @Before logs the test account in. */
    protected open val loggedIn = true

    @Before
    fun startBackendAndLogIn() {
        // RetrofitClient keeps its shared client for the whole JVM: drop it so it is built with this test's HostRewrite.
        RetrofitClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(null, null)
        backend = StandInBackend()
        val rewrite = HostRewrite(backend.start(0))
        RetrofitClient.addInterceptor(rewrite)
        // The shared base client, which the app's Glide module loads pictures through, goes there too (once per JVM:
        // its rewrite is pointed at each test's stand-in below), and Glide starts with it.
        if (RetrofitClient.getOkHttpClient().interceptors.none { it is HostRewrite }) {
            RetrofitClient::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }
                .set(null, OkHttpClient.Builder().addInterceptor(rewrite).build())
            Glide.tearDown()
        }
        // Clients built once per JVM (the statistics uploader) keep earlier tests' rewrites: all point here.
        val rewrites = RetrofitClient::class.java.getDeclaredField("interceptors").apply { isAccessible = true }.get(null) as List<*>
        val target = HostRewrite::class.java.getDeclaredField("target").apply { isAccessible = true }
        rewrites.filterIsInstance<HostRewrite>().forEach { target.set(it, target.get(rewrites.last { r -> r is HostRewrite })) }
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // ClickThrottle's table outlives a test while the fake clock starts again: start it empty.
        (ClickThrottle::class.java.getDeclaredField("lastPassed").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        UserUtils.getInstance().logout()
        if (loggedIn) logIn()
    }

    @After
    fun stopBackend() {
        backend.stop()
        com.zenvaro.webview.CookieHelper.cookieList = null
    }

    /** Logs in as a user does: phone typed, agreement ticked, code asked for, code typed. */
    protected fun logIn(phone: String = this.phone) {
        DataStoreProperty.updateAppStatementStatus = true
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.get().findViewById<EditText>(R.id.mobile_et).setText(phone)
        login.get().findViewById<View>(R.id.check_box).performClick()
        ViewModelProvider(login.get())[LoginViewModel::class.java].sendMessage(phone, null)
        idle()
        login.get().findViewById<EditText>(R.id.captcha_input_view).setText(backend.lastSmsCode(phone))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        idle()
        check(UserUtils.getInstance().isLoggedIn) { "login failed" }
        login.pause().stop().destroy()
    }

    /** Requests run on IO threads: let them finish, then run what they posted to the main thread. */
    protected fun idle(rounds: Int = 50) {
        repeat(rounds) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Moves the main clock on, past the click throttles, and runs what falls due. */
    protected fun later(millis: Long = 1_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** A tap as a user makes it: past the throttle, then the click, then what it starts. */
    protected fun tap(view: View) {
        later()
        check(view.performClick()) { "no click listener on ${view.resources.getResourceEntryName(view.id)}" }
        idle()
    }

    protected fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id))

    /** A tap as a finger makes it on a 320x470 dp phone: the view scrolled into sight, then a down and an up at
     *  its centre sent to its window; fails unless the view shows there and is the topmost view that takes taps. */
    protected fun touch(view: View) {
        later()
        // The screen draws a frame before the finger lands, as a device does: scrolls whose time has run (a tab
        // strip centring its tab) end there, and do not take the finger's down to stop themselves.
        view.rootView.let { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle(2)
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString())
        check(view.isShown && view.width > 0 && view.height > 0) { "$name is not shown (${view.width}x${view.height})" }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val root = view.rootView
        check(x >= 0 && y >= 0 && x < root.width && y < root.height) { "$name is off the screen at $x,$y" }
        val hit = topmost(root, x, y)
        var p = hit
        while (p != null && p !== view) p = p.parent as? View
        check(p != null) { "$name is covered by ${hit?.let { runCatching { it.resources.getResourceEntryName(it.id) }.getOrDefault(it.toString()) }}" }
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    protected fun touch(activity: Activity, id: Int) = touch(activity.findViewById<View>(id))

    /** The view that a finger at (x, y) in the window reaches: the topmost shown view there that takes taps. */
    private fun topmost(v: View, x: Float, y: Float): View? {
        if (!v.isShown) return null
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
        if (v is ViewGroup) for (i in (0 until v.childCount).sortedBy { v.getChildAt(it).z }.reversed()) topmost(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf { it.isClickable || it.hasOnClickListeners() || it.isLongClickable }
    }

    protected fun <A : Activity> open(type: Class<A>, intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(type, intent).setup().also { idle() }

    /** The activity that [from] started last, opened as the program would open it. */
    protected fun <A : Activity> follow(from: Activity, type: Class<A>): ActivityController<A> {
        val next = checkNotNull(shadowOf(from).nextStartedActivity) { "nothing started" }
        check(next.component?.className == type.name) { "started ${next.component?.className}" }
        return open(type, next)
    }
}
