/*
 * Reports marketing actions to an ad-report endpoint, using the device identifier's oaid as the
 * click id, and passes the outcome to a registered AdvertAction listener. The report method maps
 * the action to a numeric type and captures the timestamp and user id once. It then sends the
 * request on a GlobalScope IO coroutine, retrying until the response has a positive dyReportType
 * or three attempts are used. Each attempt resolves the client IP again. The listener must be set
 * through registerAction before report is called, or no outcome is delivered.
 */
package com.dalbevel.market.douyin

import android.content.Context
import android.net.wifi.WifiManager
import com.zenvaro.http.HttpRequest
import app.advert.AdvertReporter
import app.advert.AdvertAction
import app.util2.NetworkUtils
import app.util2.TimeUtil
import app.advert.AdvertApi
import app.advert.DeviceIdentifier
import app.network.ApiConfig
import app.network.HeaderInterceptor
import result.ApiResult
import result.RetrofitClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.dalbevel.MainApplication
import com.dalbevel.market.MarketAction
import com.dalbevel.market.adverts.model.AdvertsReportResult as BaiduReportResult
import com.dalbevel.utils.UserUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class DouYinApiClient : AdvertReporter {
    /**
     * Set by registerAction and null until then; the null-checked calls in report then deliver
     * nothing.
     */
    private var listener: AdvertAction? = null

    override fun isReady(): Boolean {
        return false
    }

    // 根据Action返回上传的类型
    override fun resolveChannel(action: MarketAction): String {
        return when (action) {
            MarketAction.ACTIVATION -> "ACTIVATION"
            MarketAction.REGISTER -> "REGISTER"
            MarketAction.FIRST_DAY_OF_STUDY -> "FIRST_DAY_OF_STUDY"
            MarketAction.SECOND_DAY_OF_STUDY -> "SECOND_DAY_OF_STUDY"
            else -> ""
        }
    }

    override fun registerAction(listener: AdvertAction) {
        this.listener = listener
    }

    override fun onMarketAction(action: MarketAction) {
    }

    /**
     * Returns the first line of the checkip response body, and any exception, including a network
     * failure, gives an empty string. It does blocking I/O and is called only from the IO
     * coroutine in report, through resolveClientIp.
     */
    private fun fetchPublicIp(): String {
        try {
            val url = URL("http://checkip.amazonaws.com/")
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "GET"
                val reader = BufferedReader(InputStreamReader(connection.inputStream))
                val ip = reader.use { it.readLine() }
                return ip
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Gives the Wi-Fi IPv4 address in dotted form, which is the local network address rather than
     * a public one.
     */
    private fun getWifiIpAddress(context: Context): String {
        val wifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ipInt = wifiInfo.ipAddress
        return android.text.format.Formatter.formatIpAddress(ipInt)
    }

    /**
     * Wi-Fi takes precedence over mobile, and with neither connected the IP is an empty string.
     */
    private fun resolveClientIp(): String {
        val context = MainApplication.getInstance().applicationContext
        return when {
            NetworkUtils.isWifiConnected(context) -> getWifiIpAddress(context)
            NetworkUtils.isMobileConnected(context) -> fetchPublicIp()
            else -> ""
        }
    }

    override fun report(identifier: DeviceIdentifier, action: MarketAction) {
        // A null or empty oaid skips reporting entirely, with no request and no listener call.
        val clickId = identifier.oaid ?: return
        if (clickId.isEmpty()) return
        // ACTIVATION→3, REGISTER→4, FIRST_DAY_OF_STUDY→5, SECOND_DAY_OF_STUDY→6; any other action
        // returns without a request.
        val dyReportType = when (action) {
            MarketAction.ACTIVATION -> 3
            MarketAction.REGISTER -> 4
            MarketAction.FIRST_DAY_OF_STUDY -> 5
            MarketAction.SECOND_DAY_OF_STUDY -> 6
            else -> return
        }
        // Server time in seconds, computed once so every retry sends the same timestamp; the user
        // id falls back to 0 when there is no user.
        val dataTimestamp = TimeUtil.getServerTimeMillis() / 1000
        val userId = UserUtils.getInstance().getUserOrNull()?.userID ?: 0
        // Counts attempts: the first request plus two retries, three in total.
        var retryTimes = 3
        GlobalScope.launch(Dispatchers.IO) {
            var result = HttpRequest.requestDataWrapper {
                RetrofitClient.newSslBuilder(false).addInterceptor(HeaderInterceptor()).retryOnFailure(false)
                    .setConverterFactory(ApiConfig.createConverterFactory(false))
                    .create(AdvertApi::class.java)
                    .reportAndroidAd(identifier.oaid ?: "", dyReportType, 5, dataTimestamp, userId, bdVid = "", ip = resolveClientIp())
            }
            // A success counts only if the decoded body has a dyReportType above 0, so a success
            // with a null or 0 type is retried like a failure. Example: three failures bring
            // retryTimes to 2, then 1, then 0, and the failure is reported.
            while (true) {
                if (result.isSuccess()) {
                    val market = ApiResult<String>(resolveChannel(action))
                    val clickType = (result.data() as BaiduReportResult?)?.dyReportType ?: 0
                    if (clickType > 0) {
                        // On success the listener gets an ApiResult holding the channel string
                        // from resolveChannel.
                        listener?.execute(market, this@DouYinApiClient, action)
                        return@launch
                    }
                }
                retryTimes--
                if (retryTimes == 0) {
                    // After the third unsuccessful attempt the listener gets the last result's
                    // exception.
                    listener?.execute(ApiResult<String>(result.exception()), this@DouYinApiClient, action)
                    return@launch
                }
                // Each retry builds a fresh client and resolves the IP again, with no delay
                // between attempts.
                result = HttpRequest.requestDataWrapper {
                    RetrofitClient.newSslBuilder(false).addInterceptor(HeaderInterceptor()).retryOnFailure(false)
                        .setConverterFactory(ApiConfig.createConverterFactory(false))
                        .create(AdvertApi::class.java)
                        .reportAndroidAd(identifier.oaid ?: "", dyReportType, 5, dataTimestamp, userId, bdVid = "", ip = resolveClientIp())
                }
            }
        }
    }
}
