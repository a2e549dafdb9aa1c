package com.dalbevel.market.oppo

import app.advert.AdvertAction
import app.advert.AdvertApi
import app.advert.AdvertReporter
import app.advert.DeviceIdentifier
import app.network.ApiConfig
import com.dalbevel.MainApplication
import com.dalbevel.market.MarketAction
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

/**
 * Market reports of OPPO-store installs, as the vivo client does it: the device (OAID as OPPO's
 * ouId) and the step go to the app's backend (oppoListenDevice), which forwards them to OPPO.
 */
class OppoApiClient : AdvertReporter {

    private var listener: AdvertAction? = null

    override fun registerAction(listener: AdvertAction) {
        this.listener = listener
    }

    override fun isReady(): Boolean = false

    override fun onMarketAction(action: MarketAction) {}

    override fun resolveChannel(action: MarketAction) = when (action) {
        MarketAction.ACTIVATION -> "1"
        MarketAction.REGISTER -> "2"
        MarketAction.FIRST_DAY_OF_STUDY -> "3"
        MarketAction.ADD_WECHAT -> "4"
        else -> ""
    }

    override fun report(identifier: DeviceIdentifier, action: MarketAction) {
        val step = resolveChannel(action)
        val oaid = identifier.oaid
        // Only the four mapped actions are reported, and only with an OAID.
        if (step.isEmpty() || oaid.isNullOrBlank()) {
            listener?.execute(ApiResult(ApiException(-1, "OPPO上报失败: OAID 为空或事件不上报")), this, action)
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val result = HttpRequest.withDataWrapper({
                RetrofitClient.newSslBuilder(false).setBaseUrl(ApiConfig.getBaseUrl(true))
                    .create(AdvertApi::class.java)
                    .listenOppoDevice(identifier.imei ?: "", oaid, step.toInt(), MainApplication.getInstance().packageName)
            }, 3)
            listener?.execute(
                if (result.isSuccess) ApiResult(step) else ApiResult(result.error),
                this@OppoApiClient, action
            )
        }
    }
}
