/*
 * Reports a marketing action for this device to a remote service, and on success reports it again
 * through AdvertReportService. Control runs from report through three checks (the action gate, a
 * non-blank OAID, a non-blank stored callback) into an IO coroutine. That coroutine reuses or
 * fetches a bearer token, posts the behavior with retries, then tells the registered listener the
 * outcome. The token is the only mutable state shared between calls, and it is read and replaced
 * inside each launched coroutine. Every failure path is reported through the listener rather than
 * thrown.
 */
package com.dalbevel.market.huawei

import app.advert.AdvertAction
import app.advert.AdvertApi
import app.advert.AdvertReportService
import app.advert.AdvertReporter
import app.advert.DeviceIdentifier
import app.market.AppMarketCallbackReader
import app.util.Logger
import app.util2.TimeUtil
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.market.huawei.model.HuaWeiBehavior
import com.dalbevel.market.huawei.model.HuaWeiToken
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util2.JsonSerializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import result.ApiResult
import result.RetrofitClient
import app.network.ApiConfig

class HuaWeiApiClient : AdvertReporter {
    private val clientId = "YOUR_HUAWEI_CLIENT_ID"
    private val appId = "YOUR_HUAWEI_APP_ID"
    private val appSecret = "YOUR_HUAWEI_CLIENT_SECRET"

    // token
    private var token: HuaWeiToken? = null

    /**
     * Receives every outcome, success or failure; while no listener is registered, results are
     * dropped silently.
     */
    private var listener: AdvertAction? = null

    override fun registerAction(listener: AdvertAction) {
        this.listener = listener
    }

    /**
     * Each early exit hands the listener an ApiResult wrapping code -1 and returns before any
     * network work starts.
     */
    override fun report(identifier: DeviceIdentifier, action: MarketAction) {
        if (!canReport(action)) {
            listener?.execute(
                ApiResult<String>(ApiException(-1, "用户注册渠道或注册日期不满足Huawei上报条件 不予上报 ${action.name} 事件")),
                this, action
            )
            return
        }
        val oaid = identifier.oaid
        if (oaid.isNullOrBlank()) {
            listener?.execute(
                ApiResult<String>(ApiException(-1, "华为上报失败: OAID 为空")),
                this, action
            )
            return
        }
        // 如果callback为空, 则不会进行上报 程序自行处理 失败/成功
        val callback = AppMarketCallbackReader.queryCallback(
            "com.zenvaro.jd100",
            MainApplication.getInstance()
        )
        if (callback.isNullOrBlank()) {
            listener?.execute(
                ApiResult<String>(ApiException(-1, "华为上报失败: callback 为空")),
                this, action
            )
            return
        }
        Logger.i(callback)
        // The behavior carries the server-time timestamp in milliseconds and the channel code from
        // resolveChannel; uploadJDBehavior later reads its deviceId back as the OAID.
        val behavior = HuaWeiBehavior(
            appId,
            oaid,
            TimeUtil.getServerTimeMillis().toString(),
            "OAID",
            resolveChannel(action),
            callback
        )
        uploadCheckToken(behavior, action)
    }

    /**
     * An empty string is returned for any action outside these four, and it is still sent as the
     * channel.
     */
    override fun resolveChannel(action: MarketAction) = when (action) {
        MarketAction.ACTIVATION -> "1"
        MarketAction.REGISTER -> "7"
        MarketAction.FIRST_DAY_OF_STUDY -> "9"
        MarketAction.ADD_WECHAT -> "4"
        else -> ""
    }

    /**
     * Always reports not ready, whatever state the token or listener is in.
     */
    override fun isReady() = false

    override fun onMarketAction(action: MarketAction) {
        // 无需处理
    }

    /**
     * With the default of 3, at most three token requests are made; the first success returns at
     * once, otherwise the last failed result is returned.
     */
    private suspend fun getToken(retry: Int = 3): ApiResult<HuaWeiToken> {
        var count = retry
        var apiResult: ApiResult<HuaWeiToken>
        do {
            apiResult = HttpRequest.requestDataWrapper {
                val service = RetrofitClient.newSslBuilder(false).setDebug(false)
                    .create(AdvertApi::class.java)
                service.getHuaWeiToken(
                    clientId = clientId,
                    clientSecret = appSecret
                )
            }
            if (apiResult.isSuccess()) return apiResult
            count--
        } while (count != 0)
        return apiResult
    }

    /**
     * The JSON is built once, while the request body and service are rebuilt on each attempt; with
     * retry 3, up to three posts are made.
     */
    private suspend fun uploadBehavior(
        token: String,
        behavior: HuaWeiBehavior,
        action: MarketAction,
        retry: Int = 3
    ) {
        var isSuccess = false
        var count = retry
        val json = JsonSerializer().toJson(behavior)
        val header = "Bearer $token"
        var apiResult: ApiResult<*>
        do {
            apiResult = HttpRequest.requestDataWrapper {
                val body = json.toRequestBody("application/json".toMediaType())
                val service = RetrofitClient.newSslBuilder(false).setDebug(false)
                    .addInterceptor(ApiConfig.createInterceptor(true))
                    .create(AdvertApi::class.java)
                service.activateHuaWei(clientId, header, body)
            }
            if (apiResult.isSuccess()) {
                isSuccess = true
                break
            }
            count--
        } while (count != 0)
        // On success the listener gets the channel code as its data, for example "7" for REGISTER,
        // before the second report runs.
        if (isSuccess) {
            Logger.i("huawei upload success")
            listener?.execute(
                ApiResult(resolveChannel(action)),
                this,
                action
            )
            //上报JD
            uploadJDBehavior(behavior, action)
        } else {
            // Only the error from the final attempt is passed on; earlier failures are discarded.
            listener?.execute(
                ApiResult<String>(apiResult.error()),
                this,
                action
            )
        }
    }

    /**
     * Runs in GlobalScope, so the work is not tied to any lifecycle, and the returned Job is
     * ignored by report.
     */
    private fun uploadCheckToken(behavior: HuaWeiBehavior, action: MarketAction): Job =
        GlobalScope.launch(Dispatchers.IO) {
            // Refetches when no token is cached or when its expiry time is at or before the
            // current server time.
            if (token == null || token!!.expires_end <= TimeUtil.getServerTimeMillis()) {
                val tokenApiResult = getToken()
                if (!tokenApiResult.isSuccess()) {
                    Logger.e("huawei token get fail")
                    listener?.execute(
                        ApiResult<String>(tokenApiResult.error()),
                        this@HuaWeiApiClient,
                        action
                    )
                    return@launch
                }
                token = tokenApiResult.data
                // expires_in is added directly to the current server time, so a time of 1,000,000
                // and an expires_in of 3600 give an expires_end of 1,003,600.
                token?.expires_end =
                    TimeUtil.getServerTimeMillis() + (tokenApiResult.data?.expires_in ?: 0)
            }
            uploadBehavior(token?.access_token!!, behavior, action)
        }

    /**
     * Runs only after a successful upload; actions outside the four mapped types return without
     * sending anything.
     */
    private suspend fun uploadJDBehavior(behavior: HuaWeiBehavior, action: MarketAction) {
        val type = when (action) {
            MarketAction.ACTIVATION -> 3
            MarketAction.REGISTER -> 4
            MarketAction.FIRST_DAY_OF_STUDY -> 5
            MarketAction.ADD_WECHAT -> 6
            else -> return
        }
        val oaid = behavior.deviceId
        val timestamp = TimeUtil.getServerTimeMillis()
        val user = UserUtils.instanceHolder.loadUser()
        // Falls back to user id 0 when no user is stored.
        val userId = user?.userID ?: 0
        // The seconds value comes from integer division, so 1,700,000,123,456 ms is sent as
        // 1,700,000,123.
        HttpRequest.requestSafe {
            AdvertReportService.reportAdvert(
                oaid,
                type, // 类型 3 激活 4 注册 5 首日学习 6 加微信
                1,
                timestamp / 1000,
                userId
            )
        }
    }

    /**
     * Only ADD_WECHAT is gated; every other action passes. ADD_WECHAT needs an invite code
     * containing "hw100" and a registration today, and a null invite code counts as a failure.
     */
    fun canReport(action: MarketAction): Boolean {
        // 只判断邀请码和注册用户
        if (action == MarketAction.ADD_WECHAT) {
            val inviteCode = DataStoreProperty.userWechatInfo.inviteCode
            return inviteCode?.contains("hw100") == true && MarketApi.isRegisteredToday()
        }
        return true
    }
}
