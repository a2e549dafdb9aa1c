/*
 * Starts one JDK HttpServer on a free loopback port for the whole class. It points the base URL
 * and an extra interceptor at that server, then drops the cached Retrofit so getService rebuilds
 * with the interceptor, and teardown undoes both. Handlers answer with what they hold at request
 * time.
 */
package result

import app.advert.AdvertApi
import com.sun.net.httpserver.HttpServer
import com.zenvaro.http.exception.ApiException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/**
 * The shared clients against a server on this machine: every request, whatever host the code
 * names, is sent to it by an interceptor added through RetrofitClient.addInterceptor.
 */
@RunWith(RobolectricTestRunner::class)
class RetrofitClientTest {

    companion object {
        private lateinit var server: HttpServer
        private lateinit var rewrite: Interceptor
        /**
         * Body the vivo token route returns. Each test sets it before calling, since the server is
         * shared.
         */
        private var vivoAnswer = ""

        /** getService builds its Retrofit once; drop it so it is built with the current interceptors. */
        private fun forgetSharedRetrofit() {
            RetrofitClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(null, null)
        }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port, which is read back once the server is
            // bound.
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/pubv2/v1/vivoGetToken") { exchange ->
                exchange.respond(vivoAnswer)
            }
            server.createContext("/api/uploadActiveData") { exchange ->
                exchange.respond("""{"ret":0,"msg":"ok"}""")
            }
            server.start()
            val port = server.address.port
            RetrofitClient.setBaseUrl("http://127.0.0.1:$port/")
            // Keeps the path and query but forces scheme, host and port, so calls to any absolute
            // or https address land on this server.
            rewrite = Interceptor { chain ->
                val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
            RetrofitClient.addInterceptor(rewrite)
            // Must follow addInterceptor, because a Retrofit built earlier would keep a client
            // without the rewrite.
            forgetSharedRetrofit()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            RetrofitClient.interceptors.remove(rewrite)
            forgetSharedRetrofit()
            server.stop(0)
        }

        private fun com.sun.net.httpserver.HttpExchange.respond(body: String) {
            val bytes = body.toByteArray()
            responseHeaders.add("Content-Type", "application/json")
            // Sending the exact length makes the body fixed-length rather than chunked.
            sendResponseHeaders(200, bytes.size.toLong())
            responseBody.use { it.write(bytes) }
        }
    }

    @Test
    fun envelopeDataComesBackUnwrapped() = runBlocking {
        vivoAnswer = """{"code":0,"msg":"","data":{"accessToken":"t-1","expire":7200}}"""
        // getVivoToken yields the envelope's data object (here accessToken t-1 and expire 7200),
        // without code or msg.
        val token = RetrofitClient.getService(AdvertApi::class.java).getVivoToken("1")
        assertEquals("t-1", token.accessToken)
        assertEquals(7200L, token.expire)
    }

    @Test
    fun errorAnswerThrowsApiExceptionWithItsCode() = runBlocking {
        // A nonzero code, 1005 here, makes the call throw ApiException carrying that code and
        // message instead of returning data.
        vivoAnswer = """{"code":1005,"msg":"登录已过期","data":null}"""
        try {
            RetrofitClient.getService(AdvertApi::class.java).getVivoToken("1")
            fail("an error answer must throw")
        } catch (e: ApiException) {
            assertEquals(1005, e.code)
            assertEquals("登录已过期", e.msg)
        }
    }

    @Test
    fun defaultServiceReadsTheBodyAsItIs() = runBlocking {
        val body = "{}".toRequestBody("application/json".toMediaType())
        // createDefaultService does not unwrap an envelope, so the ret/msg object arrives whole.
        val result = RetrofitClient.createDefaultService(AdvertApi::class.java).uploadOppoData("sig", "1", body)
        assertEquals(0, result.ret)
        assertEquals("ok", result.msg)
    }
}
