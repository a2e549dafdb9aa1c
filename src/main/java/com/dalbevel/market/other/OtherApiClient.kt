/*
 * Reports a user's marketing action to a backend endpoint as JSON, shaped for whichever ad
 * platform the user's channel names. report picks the platform from the channel's adType. It fills
 * only that platform's data block, using action codes from the per-platform lookup methods, and
 * adds the current user's identity fields. uploadBehavior sends the body on the IO dispatcher,
 * repeats failed attempts, and hands the outcome to the listener set through registerAction.
 * Register that listener before calling report, or the result is not delivered.
 */
package com.dalbevel.market.other

import com.google.gson.Gson
import com.zenvaro.http.HttpRequest
import app.advert.DeviceIdentifier
import app.advert.AdvertReporter
import app.advert.AdvertAction
import app.advert.AdvertApi
import app.network.ApiConfig
import app.network.HeaderInterceptor
import result.ApiResult
import result.RetrofitClient
import kotlinx.coroutines.Dispatchers
import com.dalbevel.market.MarketAction
import com.dalbevel.market.other.model.OtherBehavior
import com.dalbevel.market.other.model.OtherBehavior.Data_360
import com.dalbevel.market.other.model.OtherBehavior.Data_360_Detail
import com.dalbevel.market.other.model.OtherBehavior.Data_Baidu
import com.dalbevel.market.other.model.OtherBehavior.Data_Tencent
import com.dalbevel.market.other.model.OtherBehavior.OtherBehaviorContent
import com.dalbevel.model.UserAdChannel
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds one channel for its whole life, so every report is shaped by that same channel's adType,
 * adParam and related fields.
 */
class OtherApiClient(private val userAdChannel: UserAdChannel) : AdvertReporter {
    /**
     * Stays null until registerAction is called, and outcomes are dropped while it is null. It is
     * read on the IO thread when an upload finishes, so a listener set later still receives the
     * results of uploads already in flight.
     */
    private var listener: AdvertAction? = null

    override fun isReady(): Boolean {
        return false
    }

    /**
     * Market actions are ignored here; work happens only through report.
     */
    override fun onMarketAction(action: MarketAction) {}

    /**
     * Gives the label carried by a successful result; any action other than these three yields an
     * empty string.
     */
    override fun resolveChannel(action: MarketAction): String {
        return when (action) {
            MarketAction.LOGIN -> "LOGIN_H5Api"
            MarketAction.FIRST_DAY_OF_STUDY -> "FIRST_DAY_OF_STUDY_H5Api"
            MarketAction.SECOND_DAY_OF_STUDY -> "SECOND_DAY_OF_STUDY_H5Api"
            else -> ""
        }
    }

    override fun registerAction(listener: AdvertAction) {
        this.listener = listener
    }

    override fun report(identifier: DeviceIdentifier, action: MarketAction) {
        // userID is sent as text, and a null mobile or qqno is sent as an empty string.
        val user = UserUtils.getInstance().getUser()
        // An adType other than 1, 2 or 3 leaves the platform empty and all three data blocks null.
        val adPlatform = when (userAdChannel.adType) {
            1 -> "baidu"
            2 -> "360"
            3 -> "tencent"
            else -> ""
        }
        // Only the data block matching the channel's ad type is filled in
        uploadBehavior(
            action, OtherBehavior(
                adPlatform,
                userAdChannel.attribution,
                OtherBehaviorContent(
                    if (userAdChannel.adType == 1) listOf(
                        Data_Baidu(
                            userAdChannel.adParam,
                            getBaiduActionId(action)
                        )
                    ) else null,
                    if (userAdChannel.adType == 3) Data_Tencent(
                        userAdChannel.adParam,
                        getTencentActionName(action),
                        userAdChannel.link
                    ) else null,
                    if (userAdChannel.adType == 2) Data_360(
                        userAdChannel.dataIndustry,
                        Data_360_Detail(
                            userAdChannel.adParam, getAd360ActionName(action)
                        )
                    ) else null
                ),
                user.userID.toString(),
                user.username,
                user.mobile ?: "",
                user.qqno ?: ""
            ), 3
        )
    }

    /**
     * The body is serialized once and reused by every attempt, while each attempt builds a fresh
     * client through the same builder chain.
     */
    private fun uploadBehavior(action: MarketAction, behavior: OtherBehavior, retryCount: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            val requestBody =
                Gson().toJson(behavior).toRequestBody("application/json".toMediaTypeOrNull())
            var response = HttpRequest.requestDataWrapper {
                val request = RetrofitClient.newSslBuilder(false).addInterceptor(HeaderInterceptor()).retryOnFailure(false)
                    .setConverterFactory(ApiConfig.createConverterFactory(false)).create(AdvertApi::class.java)
                request.reportUserAd(requestBody)
            }
            // Retry until the upload succeeds or the attempts run out
            var count = retryCount
            // count starts at retryCount and is decremented before each check, so retryCount is
            // the total number of attempts. With 3, the first call runs, retries happen at count 2
            // and 1, and the loop stops when count reaches 0.
            while (!response.isSuccess() && --count != 0) {
                response = HttpRequest.requestDataWrapper {
                    val request = RetrofitClient.newSslBuilder(false).addInterceptor(HeaderInterceptor()).retryOnFailure(false)
                        .setConverterFactory(ApiConfig.createConverterFactory(false)).create(AdvertApi::class.java)
                    request.reportUserAd(requestBody)
                }
            }
            // Success passes the resolveChannel label and failure passes the last attempt's
            // exception; both go to the listener along with this client and the action.
            if (response.isSuccess()) {
                listener?.execute(ApiResult<String>(resolveChannel(action)), this@OtherApiClient, action)
            } else {
                listener?.execute(ApiResult<String>(response.exception()), this@OtherApiClient, action)
            }
        }
    }

    /**
     * Numeric action ids for the Data_Baidu block; unmapped actions give 0.
     */
    private fun getBaiduActionId(action: MarketAction): Int {
        return when (action) {
            MarketAction.LOGIN -> 4
            MarketAction.FIRST_DAY_OF_STUDY -> 20
            MarketAction.SECOND_DAY_OF_STUDY -> 27
            else -> 0
        }
    }

    /**
     * Action names for the Data_Tencent block; unmapped actions give an empty string.
     */
    private fun getTencentActionName(action: MarketAction): String {
        return when (action) {
            MarketAction.LOGIN -> "ACTIVATE_APP"
            MarketAction.FIRST_DAY_OF_STUDY -> "PRODUCT_VIEW"
            MarketAction.SECOND_DAY_OF_STUDY -> "CONFIRM_EFFECTIVE_LEADS"
            else -> ""
        }
    }

    /**
     * Action names for the Data_360_Detail block; unmapped actions give an empty string.
     */
    private fun getAd360ActionName(action: MarketAction): String {
        return when (action) {
            MarketAction.LOGIN -> "ROLE_CREAT"
            MarketAction.FIRST_DAY_OF_STUDY -> "BROWSE_DEPTH"
            MarketAction.SECOND_DAY_OF_STUDY -> "COUSTOMIZE"
            else -> ""
        }
    }
}
