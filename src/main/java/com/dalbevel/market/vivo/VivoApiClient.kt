/*
 * Reports market actions for a device to the vivo advertising API and passes each outcome to a
 * registered listener. `report` checks whether the action is eligible and builds a one-entry
 * behavior payload. `uploadCheckToken` then starts a coroutine that fetches and caches an access
 * token when none is held. `uploadBehavior` uploads the payload with retries and follows up with a
 * second report through `AdvertReportService`. For `REGISTER`, it also sends a one-time `PAY`
 * report guarded by a persisted MMKV flag. The cached token lives in the instance and is dropped
 * when uploads keep failing.
 */
package com.dalbevel.market.vivo

import app.advert.AdvertAction
import app.advert.AdvertApi
import app.advert.AdvertReportService
import app.advert.AdvertReporter
import app.advert.DeviceIdentifier
import com.google.gson.Gson
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.market.vivo.model.VivoBehavior
import com.dalbevel.market.vivo.model.VivoBehaviorData
import com.dalbevel.market.vivo.model.VivoToken
import com.dalbevel.utils.UserUtils
import app.common.MmkvStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import result.ApiResult
import result.RetrofitClient
import app.util.Logger
import app.util2.RandomUtils
import app.util2.TimeUtil

/**
 * `srcId` is sent in every behavior payload, and `appKey` is only used to request the token.
 */
class VivoApiClient(private val srcId: String, val appKey: String?) : AdvertReporter {
    private var listener: AdvertAction? = null

    /**
     * Shared by all reports from this instance. It is set after a successful token request and
     * cleared after an upload runs out of retries.
     */
    private var token: VivoToken? = null

    override fun registerAction(listener: AdvertAction) {
        this.listener = listener;
    }

    // Retries until a request succeeds or the attempts run out, returning the last result.
    private suspend fun requestToken(retry: Int = 3): ApiResult<VivoToken> {
        // With the default of 3, at most three token requests are made, and a success returns at
        // once.
        var times = retry
        while (true) {
            val result = HttpRequest
                .withDataWrapper { RetrofitClient.getService(AdvertApi::class.java).getVivoToken(appKey) }
            if (result.isSuccess()) return result
            if (--times == 0) return result
        }
    }

    private suspend fun uploadAddWechatEvent(
        userIdType: String?,
        userId: String?,
        advertEnum: MarketAction
    ): Boolean {
        // Key of the flag that marks the event as already reported
        var action = "marketUpload->${advertEnum.name}"
        // Appending the user ID makes the flag per user, for example
        // "marketUpload->ADD_WECHAT_SUCCESS42" for user 42.
        if (advertEnum == MarketAction.ADD_WECHAT_SUCCESS) {
            action += UserUtils.instance.getUser().userID
        }
        // A flag that is already set counts as success without any network call.
        if (MmkvStore.getBoolean(action, false)) {
            Logger.e(
                "MarketApi",
                "该事件已经上报过无需再次上报 $action "
            )
            return true
        }
        // Only `ADD_WECHAT_SUCCESS` is sent, with app "PAY" and state 1. Any other action returns
        // false before the flag can be set.
        val result = when (advertEnum) {
            MarketAction.ADD_WECHAT_SUCCESS -> reportAdvert(
                userIdType,
                userId,
                "PAY",
                1,
            )
            else -> return false
        }
        // The flag is written only on success, so a failed report is tried again on the next call.
        if (result.isSuccess()) {
            MmkvStore.putBoolean(action, true)
        }
        return result.isSuccess()
    }

    private suspend fun uploadBehavior(
        token: String,
        uploadBehavior: VivoBehavior,
        action: MarketAction,
        retry: Int = 3,
    ) {
        // Both the date and the charge number are computed once, before the loop, so every retry
        // sends the same values. The number is the server time in milliseconds followed by 10
        // random characters.
        val chargeDate = TimeUtil.getServerTimeMillis()
        val chargeNo = TimeUtil.getServerTimeMillis().toString() + RandomUtils.randomString(10)
        val uploadBehaviorJsonString = Gson().toJson(uploadBehavior)
        var times = retry
        while (true) {
            val behaviorResult = HttpRequest
                .withDataWrapper {
                    val mediaType = "application/json".toMediaType();
                    val uploadBody = RequestBody.create(
                        mediaType, uploadBehaviorJsonString
                    )
                    RetrofitClient.newSslBuilder(false)
                        .setBaseUrl(ApiConfig.getBaseUrl(true)).create(
                            AdvertApi::class.java
                        )
                        .uploadVivoBehavior(token, chargeDate, chargeNo, body = uploadBody)
                }
            if(behaviorResult.isSuccess()) break
            // After the last failed attempt, the token is cleared so the next report fetches a new
            // one. The failure goes to the listener, and no secondary report is sent.
            if (--times == 0) {
                this@VivoApiClient.token = null
                listener?.execute(ApiResult(behaviorResult.exception), this, action)
                return
            }
        }
        // Non-`REGISTER` actions notify the listener with the first entry's `cvType` before the
        // secondary report. `REGISTER` notifies the listener only after both the secondary report
        // and the one-time `PAY` report, whose result is not used.
        if (action != MarketAction.REGISTER) {
            listener?.execute(
                ApiResult(
                    uploadBehavior.dataList?.firstOrNull()?.cvType
                ), this@VivoApiClient, action
            )
            uploadJDBehavior(uploadBehavior, action)
            return
        }

        uploadJDBehavior(uploadBehavior, action)
        uploadAddWechatEvent(
            uploadBehavior.dataList?.firstOrNull()?.userIdType,
            uploadBehavior.dataList?.firstOrNull()?.userId,
            MarketAction.ADD_WECHAT_SUCCESS
        )
        listener?.execute(
            ApiResult(
                uploadBehavior.dataList?.firstOrNull()?.cvType
            ), this@VivoApiClient, action
        )
    }

    private fun uploadCheckToken(uploadBehavior: VivoBehavior, action: MarketAction): Job {
        // The returned `Job` is ignored by `report`, so the upload runs independently of the
        // caller.
        return GlobalScope.launch(Dispatchers.Main) {
            // A token is requested only when none is cached. If the request fails, the listener
            // gets the exception and no upload happens.
            if (token == null) {
                val result = requestToken()
                if (!result.isSuccess()) {
                    Logger.d("vivo token get fail");
                    listener?.execute(ApiResult(result.exception), this@VivoApiClient, action)
                    return@launch
                }
                token = result.data;
            }
            uploadBehavior(token?.accessToken!!, uploadBehavior, action)
        }
    }

    /**
     * Always reports that this client is not ready.
     */
    override fun isReady(): Boolean {
        return false
    }

    /**
     * Produces the `cvType` sent in the payload. Actions not listed here get an empty string.
     */
    override fun resolveChannel(advertEnum: MarketAction): String {
        return when (advertEnum) {
            MarketAction.ACTIVATION -> "ACTIVATION"
            MarketAction.REGISTER -> "REGISTER"
            MarketAction.ADD_WECHAT -> "CREDIT"
            else -> ""
        }
    }

    /**
     * Sends a step code per action: `REGISTER` 4, `ADD_WECHAT` 7, `FIRST_DAY_OF_STUDY` 5. Other
     * actions send nothing. The first entry's user ID, which may be an IMEI, is passed as `oaid`.
     * The time is in seconds, and `uid` falls back to 0 when there is no user.
     */
    private suspend fun uploadJDBehavior(vivoBehavior: VivoBehavior, action: MarketAction) {
        var type: Int
        when (action) {
            MarketAction.REGISTER -> {
                type = 4
            }
            MarketAction.ADD_WECHAT -> {
                type = 7
            }
            MarketAction.FIRST_DAY_OF_STUDY -> {
                type = 5
            }
            else -> return
        }
        // The report is skipped silently when the payload has no entry or no user ID.
        val vivoId = (vivoBehavior.dataList?.firstOrNull() ?: return).userId ?: return
        val time = (TimeUtil.getServerTimeMillis() / 1000)
        val user = UserUtils.instance.getUserOrNull()
        HttpRequest.requestSafe {
            AdvertReportService.reportAdvert(
                oaid = vivoId,
                step = type,
                adType = 3,
                actionTime = time,
                uid = user?.userID ?: 0
            )
        }
    }

    private suspend fun reportAdvert(
        userIdType: String?,
        userId: String?,
        app: String,
        state: Int
    ): ApiResult<Unit> {
        // Runs on the IO dispatcher. Null identifiers are sent as empty strings.
        return withContext(Dispatchers.IO) {
            HttpRequest.withDataWrapper({
                RetrofitClient.newSslBuilder(false).setBaseUrl(ApiConfig.getBaseUrl(true)).create(
                    AdvertApi::class.java
                ).listenVivoDevice(userIdType ?: "", userId ?: "", state, app)
            }, 3)
        }
    }

    override fun report(deviceID: DeviceIdentifier, action: MarketAction) {
        // Rejected actions are reported to the listener as an `ApiException` with code -1, and
        // nothing is uploaded.
        if (!isActionAllowed(action)) {
            listener?.execute(
                ApiResult(
                    ApiException(
                        -1,
                        "用户注册渠道或注册日期不满足Vivo上报条件 不予上报 ${action.name} 事件"
                    )
                ), this@VivoApiClient, action
            )
            return
        }

        val behaviorData =
            VivoBehaviorData(
                TimeUtil.getServerTimeMillis(),
                resolveChannel(action)
            );
        val imei = deviceID.imei
        if (imei != null) {
            behaviorData.userIdType = "IMEI";
            behaviorData.userId = imei;
        }
        // OAID is checked after IMEI, so when both exist the OAID replaces the IMEI. When neither
        // exists, the entry keeps the identifier values it was constructed with.
        val oaid = deviceID.oaid
        if (oaid != null) {
            behaviorData.userIdType = "OAID";
            behaviorData.userId = oaid;
        }
        val data = listOf(behaviorData);
        val vivoBehavior =
            VivoBehavior(data, "com.example.lessons", this@VivoApiClient.srcId, "APP")
        // Returns immediately; the token fetch and upload continue in the launched coroutine.
        uploadCheckToken(vivoBehavior, action);
    }

    fun isActionAllowed(advertEnum: MarketAction): Boolean {
        // `ADD_WECHAT` is allowed only when the invite code contains "vivo100" and `MarketApi`
        // says the user registered today. Every other action is allowed.
        if (advertEnum == MarketAction.ADD_WECHAT) {
            val inviteCode = DataStoreProperty.userWechatInfo.inviteCode
            if (inviteCode?.contains("vivo100") == true) {
                return MarketApi.isRegisteredToday();
            }
            return false
        }
        return true
    }

    /**
     * Does nothing; uploads start only from `report`.
     */
    override fun onMarketAction(action: MarketAction) {
    }

}
