/*
 * Builds one SemBehavior from the current user and the ad channel given at construction, then
 * posts it as JSON through AdvertApi.reportUserAd inside a coroutine. report is the entry point:
 * it fills only the platform block that matches adType 1, 2 or 3 and leaves the other two null,
 * and uploadBehavior repeats the request on failure. After the attempts end, the listener set by
 * registerAction, if any, gets either the channel text from resolveChannel or the failed result's
 * data as text. isReady always returns false and onMarketAction does nothing.
 */
package com.dalbevel.market.sem

import app.advert.AdvertAction
import app.advert.AdvertApi
import app.advert.AdvertReporter
import app.advert.DeviceIdentifier
import app.network.HeaderInterceptor
import com.google.gson.Gson
import com.zenvaro.http.HttpRequest
import com.dalbevel.market.MarketAction
import com.dalbevel.market.sem.model.SemBehavior
import com.dalbevel.model.UserAdChannel
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import result.ApiResult
import result.RetrofitClient
import app.network.ApiConfig

class SemApiClient(private val userAdChannel: UserAdChannel) : AdvertReporter {
    private var listener: AdvertAction? = null

    /**
     * Only LOGIN and FIRST_DAY_OF_STUDY are mapped; any other action gives an empty type in the
     * 360 detail.
     */
    private fun getBehaviorType(mark: MarketAction) = when (mark) {
        MarketAction.LOGIN -> "ROLE_CREAT"
        MarketAction.FIRST_DAY_OF_STUDY -> "BROWSE_DEPTH"
        else -> ""
    }

    /**
     * Value sent in the Baidu entry, for example 4 for LOGIN; unmapped actions send 0.
     */
    private fun getBehaviorValue(mark: MarketAction) = when (mark) {
        MarketAction.LOGIN -> 4
        MarketAction.FIRST_DAY_OF_STUDY -> 20
        else -> 0
    }

    private fun getEventName(mark: MarketAction) = when (mark) {
        MarketAction.LOGIN -> "ACTIVATE_APP"
        MarketAction.FIRST_DAY_OF_STUDY -> "PRODUCT_VIEW"
        else -> ""
    }

    // Retries the upload until it succeeds or tryTimes attempts have been made
    private fun uploadBehavior(mark: MarketAction, behavior: SemBehavior, tryTimes: Int = 3) {
        GlobalScope.launch(Dispatchers.Main) {
            var count = 0
            var result: ApiResult<Unit>
            // The body is serialized once and reused for every attempt.
            val body = RequestBody.create("application/json".toMediaType(), Gson().toJson(behavior))
            // The do-while makes at least one attempt; with tryTimes 3 and every call failing,
            // count runs 1, 2, 3 and then the loop stops.
            do {
                count++
                result = HttpRequest.requestDataWrapper {
                    // A new Retrofit client is built on each attempt.
                    RetrofitClient.newSslBuilder(false)
                        .addInterceptor(HeaderInterceptor())
                        .setDebug(false).setBaseUrl(ApiConfig.baseUrl(true))
                        .create(AdvertApi::class.java)
                        .reportUserAd(body)
                }
                if (result.isSuccess) {
                    break
                }
            } while (count < tryTimes)
            // result holds the outcome of the last attempt made.
            if (result.isSuccess) {
                listener?.execute(ApiResult(resolveChannel(mark)), this@SemApiClient, mark)
            } else {
                // On failure the listener gets result.data as text, or null when there is no data.
                listener?.execute(ApiResult(result.data?.toString()), this@SemApiClient, mark)
            }
        }
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun onMarketAction(action: MarketAction) {
    }

    override fun report(identifier: DeviceIdentifier, action: MarketAction) {
        val userInfo = UserUtils.instance.user
        // Each platform block is built only for its own adType, so at most one of the three is
        // non-null.
        val baidu = if (userAdChannel.adType == 1)
            listOf(SemBehavior.Data_Baidu(userAdChannel.adParam, getBehaviorValue(action)))
        else null
        val data_360 = if (userAdChannel.adType == 2)
            SemBehavior.Data_360(
                userAdChannel.dataIndustry,
                SemBehavior.Data_360_Detail(userAdChannel.adParam, getBehaviorType(action))
            )
        else null
        val tencent = if (userAdChannel.adType == 3)
            SemBehavior.Data_Tencent(
                userAdChannel.adParam,
                getEventName(action),
                userAdChannel.link
            )
        else null
        val esb = SemBehavior(
            when (userAdChannel.adType) {
                1 -> "baidu"
                2 -> "360"
                3 -> "tencent"
                else -> ""
            },
            userAdChannel.attribution,
            SemBehavior.OtherBehaviorContent(baidu, tencent, data_360),
            userInfo.userID.toString(),
            userInfo.username,
            userInfo.mobile.orEmpty(),
            userInfo.qqno.orEmpty()
        )
        uploadBehavior(action, esb)
    }

    override fun registerAction(listener: AdvertAction) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.listener = listener
    }

    override fun resolveChannel(action: MarketAction): String {
        return when (action) {
            MarketAction.LOGIN -> "LOGIN_H5Api"
            MarketAction.FIRST_DAY_OF_STUDY -> "FIRST_DAY_OF_STUDY_H5Api"
            else -> ""
        }
    }

}
