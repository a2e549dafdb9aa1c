/*
 * Collects app-wide helpers. It checks username and password text against regexes and caches a
 * package name chosen by the CPU ABI. It also seeds default cookies for the .jd100.com domain and
 * passes crash and event data to reporting services. The only shared state is the cached package
 * name, and no call order is required.
 */
package com.dalbevel.utils

import android.text.TextUtils
import app.common.ChannelConfig
import app.common.DeviceInfo
import app.runtime.CoroutineLauncher
import app.util2.AppUtils
import app.util.Logger
import app.util2.ScreenUtils
import com.zenvaro.utils.CrashReportCenter
import com.zenvaro.webview.CookieHelper
import com.dalbevel.MainApplication
import com.umeng.umcrash.UMCrash
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.util.regex.Pattern
import kotlin.collections.arrayListOf

object Utils {
    /**
     * Filled on the first getPhonePackageName call and returned unchanged after that.
     */
    private var cachedPackageName: String? = null
    /**
     * Computed once and cached: "com.zenvaro.jd100.phone64" when the CPU ABI is arm64-v8a,
     * otherwise "com.zenvaro.jd100.phone32" for every other ABI.
     */
    fun getPhonePackageName(): String
        {
            if (cachedPackageName != null) {
                return cachedPackageName!!
            }
            val builder = StringBuilder("com.zenvaro.jd100.phone")
            if ("arm64-v8a" == AppUtils.getCpuAbi()) {
                builder.append("64")
            } else {
                builder.append("32")
            }
            cachedPackageName = builder.toString()
            return builder.toString()
        }

    /**
     * 验证是否是合法的用户名
     */
    fun isValidUsername(username: String): Boolean {
        // The value must start with an ASCII letter followed by 4 to 19 letters or digits, so 5 to
        // 20 characters in all. For example "a1234" passes, while "1abcd" and "abcd" fail. An
        // empty value returns false before any regex runs.
        return if (TextUtils.isEmpty(username)) false else Pattern.compile("^[a-zA-Z][a-zA-Z0-9]{4,19}\$")
            .matcher(username).matches() && Pattern.compile("^[a-zA-Z][a-zA-Z0-9]{4,19}\$")
            .matcher(username).matches()
    }

    /**
     * 验证是否是合法的密码
     */
    fun isValidPassword(password: String?): Boolean {
        // Any 8 to 20 characters from printable ASCII 0x21-0x7e are accepted, so spaces and
        // non-ASCII characters fail. Null or empty input returns false.
        return if (TextUtils.isEmpty(password)) false else Pattern.compile("^[A-Za-z0-9\\x21-\\x7e]{8,20}\$")
            .matcher(password).matches()
    }

    fun setDefaultCookies() {
        val cookies = arrayListOf<String>()
        cookies.add("isApp=1")
        cookies.add("versionCode=98")
        cookies.add("model=" + DeviceInfo.model)
        cookies.add("channelType=" + ChannelConfig.getChannelType())
        cookies.add("device_id=" + AppUtils.getAndroidId(MainApplication.getInstance()))
        // The status bar height is converted from pixels to dp before it is sent.
        cookies.add(
            "statusBarHeight=" + ScreenUtils.px2dp(
                MainApplication.getInstance(), ScreenUtils.getStatusBarHeight(
                    MainApplication.getInstance()
                )
            )
        )
        // Clearing and setting share one try block, so a failure in either step is only logged and
        // the caller never sees an exception.
        try {
            CookieHelper.clearCookies()
            CookieHelper.setCookies(".jd100.com", cookies)
        } catch (e: Throwable) {
            Logger.error("setDefaultCookie", e)
        }
    }

    /**
     * Runs the flush on the IO dispatcher and returns the Job so the caller can join or cancel it.
     */
    fun uploadCrashLogAsync(): Job {
        return CoroutineLauncher.launch(Dispatchers.IO) {
            CrashReportCenter.flush()
        }
    }

    fun recordCustomLog(t: Throwable, type: String) {
        UMCrash.generateCustomLog(t, type);
    }

    /**
     * Reports the key/value event off the calling thread on the IO dispatcher.
     */
    fun uploadErrorAsync(key: String, value: String): Job {
        return CoroutineLauncher.launch(Dispatchers.IO) {
            CrashReportCenter.reportEvent(key, value)
        }
    }
}
