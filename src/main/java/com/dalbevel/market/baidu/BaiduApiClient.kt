package com.dalbevel.market.baidu

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.text.format.Formatter
import com.zenvaro.http.HttpRequest
import com.dalbevel.MainApplication
import com.dalbevel.market.MarketAction
import com.dalbevel.market.baidu.model.BaiduReportResult
import com.dalbevel.utils.UserUtils
import com.microsoft.clarity.be.a
import com.microsoft.clarity.be.b
import com.microsoft.clarity.be.c
import com.microsoft.clarity.be.d
import com.microsoft.clarity.vc.r
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class BaiduApiClient : b {

    private var listener: c? = null

    /**
     * Evaluated on every request attempt. Wi-Fi gives the local address, mobile data makes a
     * network call, and any other connection gives an empty string.
     */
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

    private fun fetchPublicIp(): String {
        try {
            // This is a blocking network read, and any exception becomes an empty string.
            val url = URL("http://checkip.amazonaws.com/")
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            val reader = BufferedReader(InputStreamReader(connection.inputStream))
            val ip = reader.readLine()
            reader.close()
            return ip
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

    override fun a(): Boolean = false

    override fun b(marketAction: MarketAction) {
    }

    override fun c(marketAction: MarketAction): String = when (marketAction) {
        MarketAction.ACTIVATION -> "ACTIVATION"
        MarketAction.REGISTER -> "REGISTER"
        MarketAction.FIRST_DAY_OF_STUDY -> "FIRST_DAY_OF_STUDY"
        MarketAction.SECOND_DAY_OF_STUDY -> "SECOND_DAY_OF_STUDY"
        else -> ""
    }

    override fun d(listener: c) {
        this.listener = listener
    }

    override fun e(identifier: a, marketAction: MarketAction) {
        // Unsupported actions return here, so nothing is sent and the listener is never called.
        val type = when (marketAction) {
            MarketAction.ACTIVATION -> 3
            MarketAction.REGISTER -> 4
            MarketAction.FIRST_DAY_OF_STUDY -> 5
            MarketAction.SECOND_DAY_OF_STUDY -> 6
            else -> return
        }

        val type2 = 4
        // Integer division truncates, so 12,345 becomes 12.
        val logTime = r.m() / 1000
        // Falls back to 0 when there is no logged-in user.
        val userId = UserUtils.getInstance().getUser()?.userID ?: 0
        GlobalScope.launch(Dispatchers.IO) {
            // up to three attempts before reporting the failure
            var count = 3
            do {
                val result: com.microsoft.clarity.xb.a<BaiduReportResult> = HttpRequest.request {
                    com.microsoft.clarity.xb.b.e(false)
                        .c(com.microsoft.clarity.kd.b())
                        .r(false)
                        .j(com.microsoft.clarity.ac.c.i(true))
                        .f(d::class.java)
                        .d(
                            identifier.d() ?: "", type, type2,
                            logTime, userId,
                            identifier.a() ?: "", clientIp
                        )
                }

                // A success notifies the listener once with the report attached and ends the
                // retries.
                if (result.d()) {
                    val response = com.microsoft.clarity.xb.a<String>(c(marketAction))
                    response.f(result.a()?.baiduReport)
                    listener?.a(response, this@BaiduApiClient, marketAction)
                    break
                }

                // Retries run back to back with no delay, as count goes from 3 to 0.
                count--
                if (count == 0) {
                    // Only the last failure reaches the listener; earlier failures are silent.
                    val response = com.microsoft.clarity.xb.a<String>(result.b())
                    listener?.a(response, this@BaiduApiClient, marketAction)
                    break
                }
            } while (true)
        }
    }
}
