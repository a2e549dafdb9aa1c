/*
 * Reports a market action to a remote advert endpoint, keyed by the device OAID, and hands the
 * outcome to a registered AdvertAction listener. report rejects a missing OAID; otherwise
 * uploadBehavior posts the action's channel code and the loaded user ID from a background
 * coroutine. Register the listener before calling report, or outcomes are dropped.
 */
package com.dalbevel.market.honor

import app.advert.AdvertAction
import app.advert.AdvertApi
import app.advert.AdvertReporter
import app.advert.DeviceIdentifier
import app.network.HeaderInterceptor
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.dalbevel.market.MarketAction
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient
import app.network.ApiConfig

class HonorApiClient : AdvertReporter {

    /**
     * Every result path reads this through a null-safe call, so reports made with no listener
     * finish silently.
     */
    private var listener: AdvertAction? = null

    override fun onMarketAction(action: MarketAction) {}

    override fun report(identifier: DeviceIdentifier, action: MarketAction) {
        val oaid = identifier.oaid
        // A null or blank OAID fails at once with code -1, and no request is sent.
        if (oaid.isNullOrBlank()) {
            listener?.execute(
                ApiResult(ApiException(-1, "荣耀上报失败: OAID 为空")),
                this, action
            )
            return
        }
        uploadBehavior(oaid, action)
    }

    override fun registerAction(listener: AdvertAction) {
        this.listener = listener
    }

    override fun isReady(): Boolean = false

    override fun resolveChannel(
        action: MarketAction
    ) = when (action) {
        MarketAction.ACTIVATION -> "10001"
        MarketAction.REGISTER -> "10002"
        MarketAction.FIRST_DAY_OF_STUDY -> "10005"
        MarketAction.ADD_WECHAT -> "10003"
        else -> ""
    }

    private fun uploadBehavior(
        oaid: String,
        honorAction: MarketAction,
        times: Int = 3
    ) {
        // Fire-and-forget: report returns at once, and the listener is invoked on an IO worker
        // thread.
        GlobalScope.launch(Dispatchers.IO) {
            // Makes up to [times] attempts; only the last failure is reported
            for (i in times downTo 1) {
                val result = HttpRequest.requestDataWrapper {
                    // Each attempt builds a fresh client with retryOnFailure(false), so this loop
                    // is the only retry.
                    RetrofitClient.newSslBuilder(false)
                        .addInterceptor(HeaderInterceptor())
                        .retryOnFailure(false)
                        .setConverterFactory(ApiConfig.createConverterFactory(false))
                        .create(AdvertApi::class.java)
                        .reportHonorAd(oaid, resolveChannel(honorAction).toInt(), UserUtils.instanceHolder.loadUser()?.userID)
                }
                if (result.isSuccess) {
                    // Success passes the channel code, not the response body, to the listener,
                    // then leaves the coroutine so no further attempts run.
                    listener?.execute(
                        ApiResult(resolveChannel(honorAction)),
                        this@HonorApiClient, honorAction
                    )
                    return@launch
                } else if (i == 1) {
                    listener?.execute(
                        ApiResult(result.error),
                        this@HonorApiClient, honorAction
                    )
                }
            }
        }
    }
}
