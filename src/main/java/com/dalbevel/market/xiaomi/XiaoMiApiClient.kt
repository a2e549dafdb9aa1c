/*
 * Reports marketing actions to an advert-report service from a background coroutine and passes
 * each outcome to a registered listener. report hands off to newUpload, which turns the action
 * into a numeric event type and gathers the time in seconds, the user ID and the device oaid. It
 * sends these with a client IP worked out from the current network. A request that fails is tried
 * up to three times before the failure is passed on. A successful response ends the loop at once,
 * with either the channel string from resolveChannel or a -333 error when neither report field is
 * positive.
 */
package com.dalbevel.market.xiaomi

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import app.advert.AdvertAction
import app.advert.AdvertReportService
import app.advert.AdvertReporter
import app.advert.DeviceIdentifier
import app.util2.NetworkUtils
import app.util2.TimeUtil
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.dalbevel.MainApplication
import com.dalbevel.market.MarketAction
import com.dalbevel.utils.UserUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.ApiResult

class XiaoMiApiClient : AdvertReporter {

    /**
     * A single listener slot: each registerAction call replaces it, and while it is null every
     * outcome of newUpload is dropped.
     */
    private var listener: AdvertAction? = null

    /**
     * Recomputed on every read, so each retry in newUpload checks the network again and, on mobile
     * data, makes a fresh blocking HTTP call; with neither Wi-Fi nor mobile connected it yields an
     * empty string.
     */
    private val clientIp: String
        get() {
            val context = MainApplication.getInstance().applicationContext
            return when {
                NetworkUtils.isWifiConnected(context) -> getWifiIpAddress(context)
                NetworkUtils.isMobileConnected(context) -> fetchPublicIp()
                else -> ""
            }
        }

    // 请求公网IP
    private fun fetchPublicIp(): String {
        // Any exception from connecting or reading ends in an empty string, so callers never see a
        // network failure here.
        try {
            val url = URL("http://checkip.amazonaws.com/")
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "GET"

                // 读取响应数据
                val reader = BufferedReader(InputStreamReader(connection.inputStream))
                // Only the first response line is taken as the address, and use closes the reader
                // after reading it.
                val ip = reader.use { it.readLine() }
                return ip
            } finally {
                // Runs whether reading succeeded or threw, before the outer catch turns an
                // exception into an empty string.
                connection.disconnect()
            }
        } catch (e: Exception) {
            return ""
        }
    }

    // 获取Wi-Fi局域网IP
    private fun getWifiIpAddress(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // Converts the integer address from the connection info into dotted IPv4 text; this is the
        // local network address, not a public one.
        return Formatter.formatIpAddress(wifiInfo.ipAddress)
    }

    override fun report(identifier: DeviceIdentifier, action: MarketAction) {
        newUpload(identifier, action)
    }

    override fun registerAction(listener: AdvertAction) {
        this.listener = listener
    }

    override fun isReady() = false //是否准备好

    override fun onMarketAction(action: MarketAction) {
    }

    /**
     * Gives the channel string that newUpload passes to the listener on success; any action
     * without a mapping gets an empty string.
     */
    override fun resolveChannel(action: MarketAction) = when (action) {
        MarketAction.ACTIVATION -> "APP_ACTIVE_NEW"
        MarketAction.REGISTER -> "APP_REGISTER"
        MarketAction.FIRST_DAY_OF_STUDY -> "APP_PAY"
        MarketAction.ADD_WECHAT -> "APP_RETENTION"
        else -> ""
    }


    fun newUpload(identifier: DeviceIdentifier, action: MarketAction) {
        // Only these four actions are reported; any other action returns here before a coroutine
        // starts or the listener hears anything.
        val eventType = when (action) {
            MarketAction.ACTIVATION -> 3
            MarketAction.REGISTER -> 4
            MarketAction.FIRST_DAY_OF_STUDY -> 5
            MarketAction.ADD_WECHAT -> 6
            else -> return
        }
        // Whole seconds are sent, e.g. 12345 ms becomes 12.
        val ts = TimeUtil.currentTimeMillis() / 1000
        // Falls back to 0 when no user is loaded.
        val userId = UserUtils.instanceHolder.loadUser()?.userID ?: 0

        GlobalScope.launch(Dispatchers.IO) {
            // Counts the remaining attempts; only failed requests loop, since both success
            // branches leave the coroutine.
            var i = 3//最多请求3次
            while (true) {
                val apiResult = HttpRequest.requestDataWrapper {
                    // An absent oaid is sent as an empty string in the imei argument.
                    val imei = identifier.oaid ?: ""
                    AdvertReportService.reportAdvert(
                        imei, eventType, adType = 7, ts, userId,
                        ip = clientIp
                    )
                }
                if (apiResult.isSuccess()) {
                    // A positive value in either field counts as a match, e.g. baiduReport 0 with
                    // dyReportType 2 matches, while both null does not.
                    val sucess = (apiResult.data?.baiduReport ?: 0) > 0
                            || (apiResult.data?.dyReportType ?: 0) > 0
                    if (!sucess) {//当广告条件都不满足的时候，中断不报
                        listener?.execute(
                            ApiResult(ApiException(-333, "没有匹配到广告")),
                            reporter = this@XiaoMiApiClient, action = action
                        )
                        return@launch
                    }
                    if (sucess) {
                        listener?.execute(
                            ApiResult(resolveChannel(action)),
                            reporter = this@XiaoMiApiClient, action = action
                        )
                        return@launch
                    }
                }
                // The pre-decrement gives three attempts: i goes 3 to 2 to 1 to 0, and on the
                // third failure the last exception goes to the listener.
                if (--i == 0) {
                    listener?.execute(
                        ApiResult(apiResult.exception),
                        reporter = this@XiaoMiApiClient, action = action
                    )
                    return@launch
                }
            }
        }
    }

}
