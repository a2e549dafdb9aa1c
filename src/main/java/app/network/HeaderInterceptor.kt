/*
 * Adds a fixed set of device and app headers, plus the current username and token, to every
 * request passing through the OkHttp chain. The fixed headers are collected once when the
 * interceptor is built, with model and brand passed through encode so non-ASCII text fits in a
 * header. Username and token are read from UserUtils on each call, so login changes apply without
 * rebuilding the interceptor.
 */
package app.network

import androidx.collection.ArrayMap
import app.common.ChannelConfig
import app.common.DeviceInfo
import app.util2.AppUtils
import com.dalbevel.MainApplication
import com.dalbevel.utils.UserUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共头拦截器
 */
class HeaderInterceptor : Interceptor {

    private var headers: MutableMap<String, Any> = ArrayMap()
    private var attachToken = true

    init {
     var brand = AppUtils.getBrand()
    var model = DeviceInfo.model

        headers["os"] = "android"
        headers["model"] = encode(model)
        headers["brand"] = encode(brand)
        headers["osVersion"] = AppUtils.getOsVersion()
        headers["sdkInt"] = AppUtils.getSdkVersion()
        headers["versionName"] = AppUtils.getVersionName(MainApplication.getInstance())
        headers["versionCode"] = AppUtils.getVersionCode(MainApplication.getInstance())
        headers["channelType"] = ChannelConfig.getChannelType()
        headers["sourceType"] = "1025"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        if (headers.isNotEmpty()) {
            // addHeader appends, so a request that already carries one of these names ends up with
            // both values.
            for (item in headers) {
                requestBuilder.addHeader(item.key, item.value.toString())
            }
        }
        requestBuilder.addHeader("username", UserUtils.getInstance().getUsername())
        // Nothing in this class changes attachToken, so a token is added whenever UserUtils
        // returns one.
        if (attachToken) {
            val token = UserUtils.getInstance().getToken()
            if (token != null) {
                requestBuilder.addHeader("token", token)
            }
        }
        val requestOk = requestBuilder.build()
        return chain.proceed(requestOk)
    }
}
