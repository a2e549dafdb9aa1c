/*
 * Reports a market action to an advert reporting service on a background IO coroutine, then passes
 * the outcome to one registered listener. report maps the action to a numeric type, reads the
 * timestamp and user id on the caller's thread, then tries a list of sub-types in order and stops
 * at the first response that reports a match. Each request carries an IP address taken from the
 * active network: the Wi-Fi address on Wi-Fi, a public address fetched over HTTP on mobile data,
 * otherwise empty. registerAction must run before report, or no result is delivered.
 */
package com.dalbevel.market.adverts

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.text.format.Formatter
import app.advert.AdvertAction
import app.advert.AdvertReportService
import app.advert.AdvertReporter
import app.advert.DeviceIdentifier
import result.ApiResult
import app.util2.Md5Utils
import app.util2.TimeUtil
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.dalbevel.MainApplication
import com.dalbevel.market.MarketAction
import com.dalbevel.market.adverts.model.AdvertsReportResult
import com.dalbevel.utils.UserUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AdvertsApiClient : AdvertReporter {

    /**
     * Set by registerAction; while null, every result of report is dropped.
     */
    private var listener: AdvertAction? = null
    override fun report(identifier: DeviceIdentifier, action: MarketAction) {
        // Only these four actions are reported; any other action returns before a coroutine
        // starts.
        val type = when (action) {
            MarketAction.ACTIVATION -> 3
            MarketAction.REGISTER -> 4
            MarketAction.FIRST_DAY_OF_STUDY -> 5
            MarketAction.ADD_WECHAT -> 6
            else -> return
        }
        // Seconds, read once so every sub-type and retry sends the same timestamp.
        val timeStamp = TimeUtil.getServerTimeMillis() / 1000
        // Falls back to 0 when no user is loaded.
        val userId = UserUtils.instanceHolder.loadUser()?.userID ?: 0
        GlobalScope.launch(Dispatchers.IO) {


            // Sub-types are tried in list order: ADD_WECHAT uses 5, 8, 9; REGISTER and
            // FIRST_DAY_OF_STUDY use 4, 5, 6, 8, 9, 10; ACTIVATION uses the same list without 10.
            val searchTypes = when (action) {
                MarketAction.ADD_WECHAT -> mutableListOf<Int>().apply {
                    add(5)
                    add(8)
                    add(9)
                }
                MarketAction.REGISTER, MarketAction.FIRST_DAY_OF_STUDY -> mutableListOf<Int>().apply {
                    add(4)
                    add(5)
                    add(6)
                    add(8)
                    add(9)
                    add(10)
                }
                else -> mutableListOf<Int>().apply {
                    add(4)
                    add(5)
                    add(6)
                    add(8)
                    add(9)
                }
            }

            // Overwritten by each sub-type that ends without a match, so the listener only sees
            // the outcome of the last sub-type tried.
            var lastException: ApiException? = null
            // 依次尝试每个类型，每个类型失败时最多请求3次
            for (subType in searchTypes) {
                // At most three requests per sub-type: failures leave the counter at 2, then 1,
                // and the third failure reaches 0 and stops.
                var retryCount = 3
                while (true) {
                    val response = HttpRequest.requestDataWrapper<AdvertsReportResult> {
                        // 类型6上报小写的oaid MD5
                        AdvertReportService.reportAdvert(
                            if (subType == 6) Md5Utils.getMD5(identifier.oaid ?: "")
                                .lowercase(Locale.getDefault()) else identifier.oaid ?: "", type,
                            subType, timeStamp, userId, identifier.advertId ?: "",
                            resolveIpAddress()
                        )
                    }
                    when {
                        response.isSuccess -> {
                            // Success alone is not a match; baiduReport or dyReportType must be
                            // positive.
                            if ((response.data?.baiduReport ?: 0) > 0 || (response.data?.dyReportType
                                    ?: 0) > 0
                            ) {
                                // A match hands the channel name to the listener and ends the
                                // coroutine, so later sub-types are skipped.
                                listener?.execute(ApiResult<String>(resolveChannel(action)), this@AdvertsApiClient, action)
                                return@launch
                            }
                            // A successful reply without a match moves to the next sub-type
                            // without retrying.
                            lastException = ApiException(-333, "没有匹配到广告")
                            break
                        }
                        retryCount > 0 -> {
                            retryCount--
                            if (retryCount == 0) {
                                // Keeps the exception from the third failed request of this
                                // sub-type.
                                lastException = response.exception
                                break
                            }
                        }
                        else -> break
                    }
                }
            }


            // Reached only when no sub-type matched.
            listener?.execute(ApiResult<String>(lastException), this@AdvertsApiClient, action)
        }
    }

    /**
     * Runs for every request attempt, so on mobile data each retry makes its own public-address
     * lookup; Wi-Fi is checked first.
     */
    private fun resolveIpAddress(): String {
        val context = MainApplication.getInstance().applicationContext
        return when {
            isWifiConnected(context) -> {
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                // Converts the integer address held by WifiInfo into dotted text.
                Formatter.formatIpAddress(wifiInfo.ipAddress)
            }
            isMobileConnected(context) -> {
                return fetchPublicIp()
            }
            else -> ""
        }
    }

    /**
     * Returns the first response line; any exception while connecting or reading yields an empty
     * string.
     */
    private fun fetchPublicIp(): String {
        return try {
            val url = URL("http://checkip.amazonaws.com/")
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            try {
                BufferedReader(InputStreamReader(conn.inputStream)).use { reader ->
                    reader.readLine()
                }
            } finally {
                // Runs in finally so the connection is released even when reading throws.
                conn.disconnect()
            }
        } catch (e: Exception) {
            ""

        }
    }

    private fun getActiveNetwork(context: Context): NetworkInfo? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        // Null when no network is active, which both connection checks treat as not connected.
        return manager.activeNetworkInfo
    }

    /**
     * 是否有可用Wifi
     */
    private fun isWifiConnected(context: Context): Boolean {
        val networkInfo = getActiveNetwork(context)
        return networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * 是否有可用流量
     */
    fun isMobileConnected(context: Context): Boolean {
        val networkInfo = getActiveNetwork(context)
        return networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE
    }

    override fun isReady(): Boolean {
        // Always reports not ready.
        return false
    }

    override fun onMarketAction(action: MarketAction) {
    }

    // 激活 注册 学习 加好友
    override fun resolveChannel(action: MarketAction): String {
        // The name becomes the success payload sent to the listener; unmapped actions give an
        // empty string.
        return when (action) {
            MarketAction.ACTIVATION -> "ACTIVATION"
            MarketAction.REGISTER -> "REGISTER"
            MarketAction.FIRST_DAY_OF_STUDY -> "FIRST_DAY_OF_STUDY"
            MarketAction.ADD_WECHAT -> "ADD_WECHAT"
            else -> ""
        }
    }

    override fun registerAction(listener: AdvertAction) {
        // Replaces any earlier listener; only one is held.
        this.listener = listener
    }
}
