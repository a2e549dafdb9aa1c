/*
 * Sends analytics events without blocking the caller. Each public method starts a coroutine in
 * GlobalScope on the IO dispatcher. It builds an event map, either from a StEventMap builder or by
 * hand, inside HttpRequest.withDataWrapper, and passes it to StUploader.upload. Callers return at
 * once and get no result or error back. Calls share no state here, so any order works.
 */
package com.dalbevel.statistics

import android.os.Build
import com.zenvaro.http.HttpRequest
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.StEventMap
import com.netease.nis.quicklogin.QuickLogin
import app.common.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.AppUtils

object StGeneralStatistic {

    fun aiAskClick() {
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                val statisticMap = StEventMap().aiASK()
                StUploader.upload(statisticMap.map)
            }
        }
    }

    /**
     * Records one step of the one-key login flow, with the step name in load_step and an optional
     * error text.
     */
    fun oneKeyLogin(step: String, error: String? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                val eventMap = StEventMap().userInfo()
                val map = eventMap.map
                map["type"] = "jdkt"
                map["stype"] = "one_key_login"
                // A null Android ID becomes "unknown", so the field is never left empty.
                map["device_id"] = AppUtils.getAndroidId(MainApplication.getInstance()) ?: "unknown"
                map["version"] = AppUtils.getVersionCode(MainApplication.getInstance())
                map["phone_brand"] = Build.BRAND ?: "unknown"
                map["phone_model"] = DeviceInfo.model ?: "unknown"
                map["load_step"] = step
                // Reports the login SDK's own version under a fixed "yidun:" prefix, for example
                // "yidun:" followed by that version string.
                map["sdk_type"] = "yidun:${QuickLogin.getInstance().sdkVersion}"
                // Only isNewReg == 1 gives "new"; any other value, such as 0, gives "old".
                map["group"] = if (DataStoreProperty.beforeConfig.isNewReg == 1) "new" else "old"
                // The error key is left out, not set to null, when no error is given.
                if (error != null) {
                    map["error"] = error
                }
                StUploader.upload(map)
            }
        }
    }

    fun uploadAddWechat(fromPage: String, type: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                val stEvent = StEventMap().clickAddWechat(fromPage, type)
                StUploader.upload(stEvent.map)
            }
        }
    }

    fun visitedPage(pageFrom: Int, type: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                val stEvent = StEventMap().visitedPage(pageFrom, type)
                StUploader.upload(stEvent.map)
            }
        }
    }
}
