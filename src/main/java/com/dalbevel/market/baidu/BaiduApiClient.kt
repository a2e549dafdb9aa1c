/*
 * Reports four market milestones to an advert endpoint and passes the outcome to the single
 * registered listener. registerAction stores the listener. report maps the action to a numeric
 * type and captures the time and user id on the calling thread, then calls reportAndroidAd up to
 * three times on an IO coroutine. On success the listener gets resolveChannel's string plus the
 * response's baiduReport flag; after the third failure it gets the last exception instead. Each
 * attempt sends a client IP taken from the active network.
 */
package com.dalbevel.market.baidu

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.text.format.Formatter
import com.zenvaro.http.HttpRequest
import com.dalbevel.MainApplication
import com.dalbevel.market.MarketAction
import com.dalbevel.market.adverts.model.AdvertsReportResult as BaiduReportResult
import com.dalbevel.utils.UserUtils
import app.advert.DeviceIdentifier
import app.advert.AdvertReporter
import app.advert.AdvertAction
import app.advert.AdvertApi
import app.util2.TimeUtil
import app.network.ApiConfig
import app.network.HeaderInterceptor
import result.ApiResult
import result.RetrofitClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class BaiduApiClient : AdvertReporter {

    private var listener: AdvertAction? = null

    private val clientIp: String
        get() {
            val app = MainApplication.getInstance().applicationContext
            if (isOnWifi(app)) {
                val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val info = wm.connectionInfo
                return Formatter.formatIpAddress(info.ipAddress)
            }
            if (isOnMobileData(app)) {
                return fetchPublicIp()
            }
            return ""
        }

    /**
     * Blocks while it returns the first line of the response, and any exception while connecting
     * or reading yields an empty string; the connection is disconnected on both paths.
     */
    private fun fetchPublicIp(): String {
        try {
            val url = URL("http://checkip.amazonaws.com/")
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "GET"
                BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
                    val ip = reader.readLine()
                    return ip
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            return ""
        }
    }

    private fun getActiveNetworkInfo2(context: Context): NetworkInfo? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo
    }

    private fun isOnWifi(context: Context): Boolean {
        val info = getActiveNetworkInfo2(context)
        return info != null && info.type == ConnectivityManager.TYPE_WIFI
    }

    fun isOnMobileData(context: Context): Boolean {
        val info = getActiveNetworkInfo2(context)
        return info != null && info.type == ConnectivityManager.TYPE_MOBILE
    }

    override fun isReady(): Boolean = false

    override fun onMarketAction(marketAction: MarketAction) {
    }

    /**
     * Only the four reported actions get a name, and this string becomes the payload of a
     * successful result.
     */
    override fun resolveChannel(marketAction: MarketAction): String = when (marketAction) {
        MarketAction.ACTIVATION -> "ACTIVATION"
        MarketAction.REGISTER -> "REGISTER"
        MarketAction.FIRST_DAY_OF_STUDY -> "FIRST_DAY_OF_STUDY"
        MarketAction.SECOND_DAY_OF_STUDY -> "SECOND_DAY_OF_STUDY"
        else -> ""
    }

    override fun registerAction(listener: AdvertAction) {
        this.listener = listener
    }

    override fun report(identifier: DeviceIdentifier, marketAction: MarketAction) {
        // Actions outside these four return before anything is scheduled, so the listener hears
        // nothing for them.
        val type = when (marketAction) {
            MarketAction.ACTIVATION -> 3
            MarketAction.REGISTER -> 4
            MarketAction.FIRST_DAY_OF_STUDY -> 5
            MarketAction.SECOND_DAY_OF_STUDY -> 6
            else -> return
        }

        val type2 = 4
        // Converted to whole seconds, so 1700000000123 ms becomes 1700000000; a missing user is
        // sent as 0.
        val logTime = TimeUtil.getServerTimeMillis() / 1000
        val userId = UserUtils.getInstance().getUserOrNull()?.userID ?: 0
        GlobalScope.launch(Dispatchers.IO) {
            // up to three attempts before reporting the failure
            var count = 3
            do {
                // Each attempt builds a new client and reads clientIp again, so the network lookup
                // repeats per attempt; a missing oaid or advertId is sent as an empty string.
                val result: ApiResult<BaiduReportResult> = HttpRequest.requestDataWrapper {
                    RetrofitClient.newSslBuilder(false)
                        .addInterceptor(HeaderInterceptor())
                        .retryOnFailure(false)
                        .setConverterFactory(ApiConfig.createConverterFactory(false))
                        .create(AdvertApi::class.java)
                        .reportAndroidAd(
                            identifier.oaid ?: "", type, type2,
                            logTime, userId,
                            identifier.advertId ?: "", clientIp
                        )
                }

                if (result.isSuccess()) {
                    val response = ApiResult<String>(resolveChannel(marketAction))
                    response.setFlag(result.data()?.baiduReport)
                    listener?.execute(response, this@BaiduApiClient, marketAction)
                    break
                }

                // The count drops from 3 to 2, 1 and then 0, so the third failed result ends the
                // loop, and earlier failures retry at once with no delay.
                count--
                if (count == 0) {
                    val response = ApiResult<String>(result.exception())
                    listener?.execute(response, this@BaiduApiClient, marketAction)
                    break
                }
            } while (true)
        }
    }
}
