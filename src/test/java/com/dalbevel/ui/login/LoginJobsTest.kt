package com.dalbevel.ui.login

import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.LoginBinding
import com.dalbevel.JobTest
import com.dalbevel.config.DataStoreProperty
import app.ui.AppBannerDialog
import com.dalbevel.model.CouponAdvert
import com.dalbevel.ui.advert.AdvertMiniProgramActivity
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.ui.main.phone.PhoneMainActivity
import com.dalbevel.ui.splash.AdvertActivity
import com.dalbevel.ui.splash.SplashActivity
import com.dalbevel.ui.splash.SplashViewModel
import com.dalbevel.utils.UserUtils
import com.google.gson.JsonParser
import com.zenvaro.jd100.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The jobs of a user who is not logged in: getting a code, starting offline, password and QR login. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : JobTest() {
    override val loggedIn = false

    /** The login screen with the phone typed and the agreement ticked. */
    private fun loginScreen(account: String = phone): LoginActivity {
        DataStoreProperty.updateAppStatementStatus = true
        val login = open(LoginActivity::class.java).get()
        login.findViewById<EditText>(R.id.mobile_et).setText(account)
        tap(login, R.id.check_box)
        return login
    }

    /** Logs [account] in with the code the backend sent; the splash advert opens, and its skip what comes next. */
    private fun logInWithCode(account: String): LoginActivity {
        val login = loginScreen(account)
        tap(login, R.id.get_captcha_tv)
        login.findViewById<EditText>(R.id.captcha_input_view).setText(backend.lastSmsCode(account))
        later(300)
        idle()
        assertEquals(AdvertActivity::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)
        MainUtil.startMain(login)
        return login
    }

    /** The start banner the backend has for this account shows on the main screen, counts down, and its button closes it. */
    @Test
    fun startBannerShowsAndCloses() {
        DataStoreProperty.appBannerDay = "" // not shown yet today
        val login = logInWithCode("13800000003")
        val main = follow(login, PhoneMainActivity::class.java).get()
        val dialog = ShadowDialog.getShownDialogs().single { it is AppBannerDialog }
        val button = dialog.findViewById<TextView>(R.id.skip_btn)
        assertEquals("跳过 5 s", button.text.toString())
        later(3_000)
        assertEquals("跳过 4 s", button.text.toString())
        tap(button)
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)
    }

    /** The coupon advert the backend attaches to this account opens after the login. */
    @Test
    fun couponAdvertOpensAfterLogin() {
        val login = logInWithCode("13800000004")
        val next = shadowOf(login).nextStartedActivity
        assertEquals(AdvertMiniProgramActivity::class.java.name, next?.component?.className)
        assertEquals(801, next.getParcelableExtra<CouponAdvert>("advert")?.couponID)
    }

    @Test
    fun getCodeSendsTheCodeAndCountsDown() {
        val login = loginScreen()
        tap(login, R.id.get_captcha_tv)
        assertEquals("验证码已经发送到您的手机", ShadowToast.getTextOfLatestToast())
        assertNotNull(backend.lastSmsCode(phone))
        later(3_000)
        val countdown = login.findViewById<TextView>(R.id.get_captcha_tv)
        assertTrue(countdown.text.toString().toInt() in 50..58)
        assertFalse(countdown.isClickable)
    }

    /** After a number that is no phone's, get-code still takes a finger and sends once the number is right. */
    @Test
    fun getCodeAfterAWrongNumberSendsTheCode() {
        val login = loginScreen("1380000")
        touch(login, R.id.get_captcha_tv)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        login.findViewById<EditText>(R.id.mobile_et).setText(phone)
        touch(login, R.id.get_captcha_tv)
        assertEquals("验证码已经发送到您的手机", ShadowToast.getTextOfLatestToast())
        assertNotNull(backend.lastSmsCode(phone))
    }

    /** Backspacing over the space of "138 4" leaves the number as it was, with the caret where it stood. */
    @Test
    fun backspaceOverThePhoneNumbersSpaceKeepsTheCaret() {
        val mobile = loginScreen("").findViewById<EditText>(R.id.mobile_et)
        "1384".forEach { mobile.append("$it") }
        assertEquals("138 4" to 5, mobile.text.toString() to mobile.selectionStart)
        mobile.setSelection(4)
        mobile.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("138 4" to 3, mobile.text.toString() to mobile.selectionStart)
    }

    @Test
    fun startWithNoUserAndNoNetworkAsksForTheNetwork() {
        forgetStoredUser()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        DataStoreProperty.updateAppStatementStatus = true
        // An installed app carries a signing certificate (not the release one: the check fails).
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(android.content.pm.Signature("0102030405060708"))
        // Behind the signature check: the load the splash would start.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ViewModelProvider(splash)[SplashViewModel::class.java].loadSplashData()
        idle()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message_view)
        assertEquals(splash.getString(R.string.check_connection), message.text.toString())
    }

    /** No user logged in before on this device (the login screen offers a stored user's name). */
    private fun forgetStoredUser() {
        DataStoreProperty.userInfo = ""
        UserUtils::class.java.getDeclaredField("cachedUser").apply { isAccessible = true }.set(UserUtils.getInstance(), null)
    }

    @Test
    fun passwordLoginReachesTheMainScreenAndAWrongPasswordIsRefused() {
        forgetStoredUser()
        val login = loginScreen()
        tap(login, R.id.password_login_title_tv)
        val binding = DataBindingUtil.findBinding<LoginBinding>(login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertEquals(phone, binding.accountEt.text.toString())
        binding.passwordEt.setText("wrong2024")
        tap(login, R.id.login_btn)
        later(300)
        idle()
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        binding.passwordEt.setText("study2024")
        tap(login, R.id.login_btn)
        later(300)
        idle()
        // The backend serves a splash advert: a login opens it first (its skip opens the main screen).
        assertEquals(AdvertActivity::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)
        assertTrue(UserUtils.getInstance().isLoggedIn)
    }

    /** After a password login runs out (the expired token logs the user out), the login screen offers the password. */
    @Test
    fun loginScreenAfterAPasswordLoginOffersThePassword() {
        forgetStoredUser()
        val login = loginScreen()
        tap(login, R.id.password_login_title_tv)
        DataBindingUtil.findBinding<LoginBinding>(login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
            .passwordEt.setText("study2024")
        tap(login, R.id.login_btn)
        later(300)
        idle()
        UserUtils.getInstance().logout()
        val again = open(LoginActivity::class.java).get()
        val binding = DataBindingUtil.findBinding<LoginBinding>(again.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertEquals("study2024", binding.passwordEt.text.toString())
    }

    /** Logging in again with the offered password stores the same password as a new copy, which is offered in turn. */
    @Test
    fun theOfferedPasswordLogsInAgainUnderANewCopy() {
        forgetStoredUser()
        fun passwordEt(login: LoginActivity) =
            DataBindingUtil.findBinding<LoginBinding>(login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.passwordEt
        val copies = List(2) {
            val login = loginScreen()
            tap(login, R.id.password_login_title_tv)
            if (it == 0) passwordEt(login).setText("study2024") else assertEquals("study2024", passwordEt(login).text.toString())
            tap(login, R.id.login_btn)
            later(300)
            idle()
            UserUtils.getInstance().user.passwordEncrypt.also { UserUtils.getInstance().logout() }
        }
        assertNotEquals(copies[0], copies[1])
        assertEquals("study2024", passwordEt(open(LoginActivity::class.java).get()).text.toString())
    }

    /** On a pad (landscape) the login screen offers the QR code; the test account's phone scans it. */
    @Test
    @Config(qualifiers = "land")
    fun qrLoginFromTheLoginScreen() {
        DataStoreProperty.updateAppStatementStatus = true
        val login = open(LoginActivity::class.java).get()
        tap(login, R.id.qr_login_tv)
        val qr = follow(login, QrLoginActivity::class.java).get()
        val url = ViewModelProvider(qr)[LoginViewModel::class.java].qrInfoLiveData.value!!.data()!!.url!!
        // The phone, logged in there with the password, opens the code's address.
        val answer = URL("${backend.baseUrl()}/uc/v1/login?account=$phone&login_type=1&user_pwd=study2024").readText()
        val token = JsonParser.parseString(answer).asJsonObject["data"].asJsonObject["token"].asString
        val scan = URL(url).openConnection() as HttpURLConnection
        scan.setRequestProperty("token", token)
        assertEquals(200, scan.responseCode)
        later(3_000)
        idle()
        assertEquals(AdvertActivity::class.java.name, shadowOf(qr).nextStartedActivity?.component?.className)
        assertTrue(UserUtils.getInstance().isLoggedIn)
    }
}
