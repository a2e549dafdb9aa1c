/*
 * Decides whether one-tap login can be offered and reports the answer through a Boolean callback.
 * checkOneKeyLogin answers false when the DataStoreProperty flag is off, and true when a number
 * was prefetched within the last two minutes. Otherwise it asks the QuickLogin SDK to prefetch the
 * mobile number. OneKeyLoginCallback relays that outcome and records the success time in
 * lastLoginTime, which feeds the next recency check.
 */
package app.core

import app.util.Logger
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.statistics.StGeneralStatistic
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener

// 一键登录工具类
object OneKeyLoginUtils {
    fun isRecentLogin(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastLoginTime = lastLoginTime
        val timeDiff = currentTime - lastLoginTime
        // 2 * 60 * 1000 = 120000 ms; while lastLoginTime is still 0 the difference is the whole
        // current epoch time, so this is false.
        return timeDiff < 2 * 60 * 1000
    }

    fun checkOneKeyLogin(result: (Boolean) -> Unit) {
        if (!DataStoreProperty.updateAppStatementStatus) {
            // QuickLogin SDK 未初始化，跳过一键登录
            Logger.error("OneKeyLoginUtils", "QuickLogin SDK 未初始化，跳过一键登录")
            result(false)
            return
        }
        if (isRecentLogin()) {
            result(true)
            return
        }
        QuickLogin.getInstance().setPrefetchNumberTotalTimeout(5)
        QuickLogin.getInstance().setCuLoopNumber(1)
        QuickLogin.getInstance()
            .prefetchMobileNumber(OneKeyLoginCallback{
                result(it)
            })
    }

    private var lastLoginTime = 0L

    fun setLastLoginTime(time: Long) {
        lastLoginTime = time
    }

    class OneKeyLoginCallback(private val result: (Boolean) -> Unit) : QuickLoginPreMobileListener {
        override fun onGetMobileNumberError(token: String?, message: String?) {
            Logger.error("OneKeyLoginUtils", "onGetMobileNumberError $message")
            // Kotlin's nullable string plus writes a null token or message as the text "null".
            StGeneralStatistic.oneKeyLogin("start_fail", token + message)
            setLastLoginTime(0L)
            result(false)
        }

        override fun onGetMobileNumberSuccess(token: String?, mobileNumber: String?) {
            Logger.error("OneKeyLoginUtils", "onGetMobileNumberSuccess $mobileNumber")
            setLastLoginTime(System.currentTimeMillis())
            result(true)
        }
    }
}
