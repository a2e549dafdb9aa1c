/*
 * Sends one Android ad report through reportAndroidAd. It builds a new Retrofit client on every
 * call from an SSL builder, HeaderInterceptor, debug off and ApiConfig's converter factory. bdVid
 * and ip default to empty strings, so callers may leave them out, but both form fields are still
 * sent.
 */
package app.advert

import app.network.ApiConfig
import app.network.HeaderInterceptor
import com.dalbevel.market.adverts.model.AdvertsReportResult
import result.RetrofitClient

object AdvertReportService {
    suspend fun reportAdvert(
        oaid: String,
        step: Int,
        adType: Int,
        actionTime: Long,
        uid: Int,
        bdVid: String = "",
        ip: String = ""
    ): AdvertsReportResult {
        return RetrofitClient.newSslBuilder(false)
            .addInterceptor(HeaderInterceptor())
            .setDebug(false)
            .setConverterFactory(ApiConfig.createConverterFactory(true))
            .create(AdvertApi::class.java)
            .reportAndroidAd(
                oaid = oaid,
                step = step,
                adType = adType,
                actionTime = actionTime,
                uid = uid,
                bdVid = bdVid,
                ip = ip
            )
    }
}
