package app.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.zenvaro.http.exception.ApiException
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import javax.net.ssl.SSLSocketFactory

/**
 * Settings of the API clients: the converter that reads the API's answer envelope
 * {code, msg|message, data}, the default host, cookie jar and socket factory.
 */
object ApiConfig {
    /** The envelope's code for a successful answer. */
    const val SUCCESS_CODE = 0

    /** The envelope's code for an expired login (token no longer valid). */
    const val TOKEN_INVALID_CODE = 1005

    const val BASE_URL = "https://api.lessons.example/"

    @JvmStatic
    val gson: Gson = Gson()

    /**
     * With envelope true, answers are read as {code, msg, data}: a code other than SUCCESS_CODE
     * throws ApiException(code, msg); otherwise the data is converted to the declared type (an
     * endpoint declared to return ApiResponse gets the whole envelope). With envelope false the
     * body is read as it is.
     */
    @JvmStatic
    fun createConverterFactory(envelope: Boolean): Converter.Factory {
        val gsonFactory = GsonConverterFactory.create(gson)
        return if (envelope) EnvelopeConverterFactory(gson, gsonFactory) else gsonFactory
    }

    @JvmStatic
    fun getBaseUrl(release: Boolean): String = BASE_URL

    @JvmStatic
    fun baseUrl(release: Boolean): String = getBaseUrl(release)

    /**
     * For clients built by hand: requests for the default API host go to the host of
     * getBaseUrl(release).
     */
    @JvmStatic
    fun createInterceptor(release: Boolean): Interceptor = Interceptor { chain ->
        val request = chain.request()
        val base = getBaseUrl(release).toHttpUrl()
        if (request.url.host != BASE_URL.toHttpUrl().host) return@Interceptor chain.proceed(request)
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        chain.proceed(request.newBuilder().url(url).build())
    }

    @JvmStatic
    fun getCookieJar(enabled: Boolean): CookieJar = CookieJar.NO_COOKIES

    /**
     * The platform's default socket factory when ssl is true, else null (the builder then keeps
     * OkHttp's own).
     */
    @JvmStatic
    fun getSslSocketFactory(ssl: Boolean): SSLSocketFactory? =
        if (ssl) SSLSocketFactory.getDefault() as SSLSocketFactory else null

    private class EnvelopeConverterFactory(
        private val gson: Gson,
        private val gsonFactory: GsonConverterFactory
    ) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            val whole = getRawType(type) == ApiResponse::class.java
            return Converter<ResponseBody, Any?> { body ->
                body.use {
                    val element = JsonParser.parseString(it.string())
                    val envelope: JsonObject? = if (element.isJsonObject) element.asJsonObject else null
                    if (envelope == null || !envelope.has("code")) {
                        throw JsonParseException("Not an answer envelope: $element")
                    } else {
                        val code = envelope.get("code").asInt
                        val data: JsonElement? = envelope.get("data")
                        if (code != SUCCESS_CODE) {
                            val msg = listOf("msg", "message").firstNotNullOfOrNull { key ->
                                envelope.get(key)?.takeIf { value -> !value.isJsonNull }?.asString
                            }
                            throw ApiException(code, msg, data?.takeIf { d -> !d.isJsonNull }?.let { d ->
                                gson.fromJson(d, Any::class.java)
                            }).apply { json = envelope.toString() }
                        }
                        if (whole) gson.fromJson<Any?>(envelope, type) else gson.fromJson<Any?>(data, type)
                    }
                }
            }
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ) = gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }
}
