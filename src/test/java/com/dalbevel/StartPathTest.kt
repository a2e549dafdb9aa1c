package com.dalbevel


import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.util2.ClickThrottle
import backend.HostRewrite
import backend.StandInBackend
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.login.LoginActivity
import com.zenvaro.jd100.R
import com.dalbevel.ui.main.TokenInvalidActivity
import com.dalbevel.ui.search.CourseSearchActivity
import com.dalbevel.ui.main.phone.PhoneMainActivity
import com.dalbevel.ui.splash.SplashActivity
import com.dalbevel.ui.splash.SplashViewModel
import com.dalbevel.ui.userinfo.PersonalInfoViewModel
import com.dalbevel.utils.UserUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import result.RetrofitClient

@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    private val phone = "13800000001"
    private lateinit var backend: StandInBackend

    @Before
    fun startBackend() {
        // An installed app always carries a signing certificate; these bytes are not the app's own,
        // so the splash's signature check fails as on a re-signed build.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(android.content.pm.Signature("0102030405060708"))
        // RetrofitClient keeps its shared client for the whole JVM (Robolectric reuses the sandbox across
        // tests): drop it so it is built again with this test's HostRewrite, and start logged out.
        RetrofitClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(null, null)
        backend = StandInBackend()
        RetrofitClient.addInterceptor(HostRewrite(backend.start(0)))
        UserUtils.getInstance().logout()
    }

    @After
    fun stopBackend() {
        backend.stop()
        // The start path fills the web view's domain whitelist; later tests expect none.
        com.zenvaro.webview.CookieHelper.cookieList = null
    }

    private fun idle() {
        // Requests run on IO threads; let them finish, then run what they posted to the main thread.
        repeat(50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Signed with another certificate, the launcher stops at its signature-check dialog. */
    @Test
    fun launcherShowsSignatureCheckDialog() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<android.widget.TextView>(com.zenvaro.jd100.R.id.message_view)
        assertEquals(splash.getString(com.zenvaro.jd100.R.string.app_sign_error), message.text.toString())
    }

    /** Behind the check (the load it would start), a first launch asks for the agreements. */
    @Test
    fun firstLaunchAcceptingTheAgreementsStoresTheFlag() {
        // A first launch: the other tests' logins accepted the agreements in the same stored settings.
        DataStoreProperty.updateAppStatementStatus = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertFalse(DataStoreProperty.updateAppStatementStatus)
        ViewModelProvider(splash)[SplashViewModel::class.java].loadSplashData()
        idle()
        val agreement = ShadowDialog.getLatestDialog()
        // On the 320dp wide phone the dialog fits the screen's width.
        val shown = agreement.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        assertTrue(shown.width in 1..splash.resources.displayMetrics.widthPixels)
        // AppAgreementDialog: positive button accepts and opens AppChildAgreementDialog.
        agreement.findViewById<android.view.View>(com.zenvaro.jd100.R.id.dialog_positive).performClick()
        idle()
        val child = ShadowDialog.getLatestDialog()
        assertTrue(child !== agreement && child.isShowing)
        child.findViewById<android.view.View>(com.zenvaro.jd100.R.id.dialog_positive).performClick()
        assertTrue(DataStoreProperty.updateAppStatementStatus)
    }

    private fun loginWithSmsCode(code: (String) -> String): LoginActivity {
        DataStoreProperty.updateAppStatementStatus = true
        // The taps below go through ClickThrottle, whose table outlives a test while the fake clock
        // starts again at each one: start it empty, as in a fresh process.
        (ClickThrottle::class.java.getDeclaredField("lastPassed").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // As a user: type the phone, tick the agreement, get the code, then type the code, which the
        // screen submits once it is complete.
        login.findViewById<EditText>(R.id.mobile_et).setText(phone)
        login.findViewById<View>(R.id.check_box).performClick()
        login.findViewById<View>(R.id.get_captcha_tv).performClick()
        idle()
        login.findViewById<EditText>(R.id.captcha_input_view).setText(code(backend.lastSmsCode(phone)))
        // login() posts the request 300 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        idle()
        return login
    }

    /** Phone and SMS code log in and reach the main screen with its tabs. */
    @Test
    fun smsCodeLoginReachesMainScreen() {
        val login = loginWithSmsCode { it }
        // The backend serves a splash advert: the login opens it, and its skip (MainUtil.startMain) opens the main screen.
        assertEquals(com.dalbevel.ui.splash.AdvertActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        com.dalbevel.ui.main.phone.MainUtil.startMain(login)
        val next = shadowOf(login).nextStartedActivity
        assertEquals(PhoneMainActivity::class.java.name, next.component?.className)
        assertTrue(UserUtils.getInstance().isLoggedIn)
        val main = Robolectric.buildActivity(PhoneMainActivity::class.java, next).setup().get()
        idle()
        assertTrue(main.supportFragmentManager.fragments.isNotEmpty())
    }

    /** A crash report saved in an earlier run is sent when the main screen starts, and its file removed. */
    @Test
    fun savedCrashReportIsSentAtTheNextStartAndRemoved() {
        val login = loginWithSmsCode { it }
        com.zenvaro.utils.CrashReportCenter.saveEvent("listen", "listen record lost", null)
        val crashDir = java.io.File(util.CrashHandler.getInstance().crashDir)
        assertTrue(crashDir.list()!!.any { it.endsWith(".trace") })
        shadowOf(login).nextStartedActivity // the splash advert
        com.dalbevel.ui.main.phone.MainUtil.startMain(login)
        Robolectric.buildActivity(PhoneMainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        idle()
        assertEquals(emptyList<String>(), crashDir.list()!!.filter { it.endsWith(".trace") })
        val store = backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        val logs = store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }
            .invoke(store, "webLogs") as com.google.gson.JsonArray
        assertTrue(logs.any { it.asJsonObject["message"].asString.contains("message=listen record lost") })
    }

    /** Once logged in, a changed nickname is sent to the server, which accepts it. */
    @Test
    fun profileChangeReachesTheServer() {
        loginWithSmsCode { it }
        val profile = PersonalInfoViewModel()
        profile.updatePersonInfo(mutableMapOf("nickname" to "小明"), "nickname")
        idle()
        assertTrue(profile.updateResult.value!!.isSuccess)
    }

    /** Once logged in, the course search opens with its paged result list (its adapter gives load-more). */
    @Test
    fun courseSearchOpens() {
        val login = loginWithSmsCode { it }
        val search = Robolectric.buildActivity(CourseSearchActivity::class.java,
            CourseSearchActivity.createIntent(login, "数学", "初二")).setup().get()
        idle()
        assertFalse(search.isFinishing)
    }

    /** A wrong code shows the server's message and stays on the login screen. */
    @Test
    fun wrongSmsCodeShowsTheError() {
        val login = loginWithSmsCode { if (it == "000000") "111111" else "000000" }
        assertFalse(UserUtils.getInstance().isLoggedIn)
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }

    /** A token the backend no longer knows (code 1005) leads to TokenInvalidActivity. */
    @Test
    fun expiredTokenOpensTokenInvalidScreen() {
        val login = loginWithSmsCode { it }
        val main = Robolectric.buildActivity(PhoneMainActivity::class.java, shadowOf(login).nextStartedActivity)
            .setup().get()
        UserUtils.getInstance().token = "expired"
        ViewModelProvider(main)[com.dalbevel.ui.main.MainViewModel::class.java].checkActivityInfo()
        idle()
        val started = shadowOf(main).nextStartedActivity
            ?: shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TokenInvalidActivity::class.java.name, started.component?.className)
    }
}
