/*
 * Declares the Retrofit endpoints used for advert reporting: token fetches, behaviour and
 * activation uploads, device listening calls and ad reports. Every endpoint carries an absolute
 * URL, so Retrofit calls it directly and ignores any base URL the client was built with. All
 * methods suspend, so callers need a coroutine, and the ones declared without a return type hand
 * the caller no response body.
 */
package app.advert

import app.network.ApiResponse
import com.dalbevel.market.adverts.model.AdvertsReportResult
import com.dalbevel.market.huawei.model.HuaWeiToken
import com.dalbevel.market.oppo.model.OppoResult
import com.dalbevel.market.vivo.model.VivoToken
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.RequestBody

interface AdvertApi {
    @GET("https://api.public.example/pubv2/v1/vivoGetToken")
    suspend fun getVivoToken(@Query("app_type") appType: String?): VivoToken

    /**
     * Parameter names differ from the query keys that are sent: oaid goes out as access_token and
     * ct as nonce, and a null corporationId leaves advertiser_id out of the query.
     */
    @Headers("Content-Type:application/json")
    @POST("https://marketing-api.vivo.com.cn/openapi/v1/advertiser/behavior/upload")
    suspend fun uploadVivoBehavior(
        @Query("access_token") oaid: String,
        @Query("timestamp") timestamp: Long,
        @Query("nonce") ct: String,
        @Query("advertiser_id") corporationId: String? = null,
        @Body body: RequestBody
    ): ApiResponse

    /**
     * Signature and timestamp travel as headers, and this timestamp is a String, unlike the Long
     * query value in uploadVivoBehavior.
     */
    @Headers("Content-Type:application/json")
    @POST("https://api.ads.heytapmobi.com/api/uploadActiveData")
    suspend fun uploadOppoData(
        @Header("signature") signature: String,
        @Header("timestamp") timestamp: String,
        @Body body: RequestBody
    ): OppoResult

    /**
     * A null uid is left out of the form, while oaid and conversionId are always sent.
     */
    @Headers("Content-Type:application/json")
    @POST("https://api.report.example/marketingv2/v1/honorReportAd")
    @FormUrlEncoded
    suspend fun reportHonorAd(
        @Field("oaid") oaid: String,
        @Field("conversion_id") conversionId: Int,
        @Field("uid") uid: Int?
    )

    /**
     * grantType defaults to client_credentials, so callers normally pass only the client id and
     * secret as form fields.
     */
    @POST("https://connect-api.cloud.huawei.com/api/oauth2/v1/token")
    @FormUrlEncoded
    suspend fun getHuaWeiToken(
        @Field("grant_type") grantType: String = "client_credentials",
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): HuaWeiToken

    //激活上报
    @Headers("Content-Type:application/json")
    @POST("https://connect-api.cloud.huawei.com/api/datasource/v1/track/activate")
    suspend fun activateHuaWei(
        @Header("client_id") clientId: String,
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): ApiResponse

    /**
     * A null type is dropped from the form, and the same holds for step in listenVivoDevice.
     */
    @POST("https://api.report.example/marketingv2/user/v1/oppoListenDevice")
    @FormUrlEncoded
    suspend fun listenOppoDevice(
        @Field("imei") imei: String,
        @Field("ouId") ouId: String,
        @Field("type") type: Int?,
        @Field("pkg") pkg: String
    )

    @POST("https://api.report.example/marketingv2/user/v1/vivoListenDevice")
    @FormUrlEncoded
    suspend fun listenVivoDevice(
        @Field("userIdType") userIdType: String,
        @Field("userId") userId: String,
        @Field("step") step: Int?,
        @Field("cvType") cvType: String
    )

    @Headers("Content-Type:application/json")
    @POST("https://api.report.example/marketingv2/user/v1/reportAd")
    suspend fun reportUserAd(@Body body: RequestBody)

    /**
     * Every field is non-null and always sent; AdvertReportService is the shown caller and
     * defaults bdVid and ip to empty strings.
     */
    @POST("https://api.report.example/marketingv2/v1/androidReportAd")
    @FormUrlEncoded
    suspend fun reportAndroidAd(
        @Field("oaid") oaid: String,
        @Field("step") step: Int,
        @Field("ad_type") adType: Int,
        @Field("action_time") actionTime: Long,
        @Field("uid") uid: Int,
        @Field("bd_vid") bdVid: String,
        @Field("ip") ip: String
    ): AdvertsReportResult
}
