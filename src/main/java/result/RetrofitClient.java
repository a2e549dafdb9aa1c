package result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import th.n_2;
import th.v_2;
import th.y_2;

import vi.f_2;
import vi.t_2;

import api.ApiConfig;

/**
 * Process-wide network settings. Every field is static and shared by all callers.
 */
public class RetrofitClient {
    /**
     * Volatile because getOkHttpClient reads it outside the lock.
     */
    private static volatile y_2 okHttpClient;
    protected static n_2 cookieJar;
    protected static String baseUrl;
    private static boolean debugEnabled = true;
    protected static List<v_2> interceptors = new ArrayList<>();
    private static f_2.a_2 converterFactory;
    private static SSLSocketFactory sslSocketFactory;
    private static t_2 retrofit;

    /**
     * Added to the global list used by every builder that keeps useGlobalInterceptors on. Clients
     * that are already built are not changed.
     */
    public static void addInterceptor(v_2 interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * Builds a new client on every call, with no cookie jar and no socket factory. The read
     * timeout is 24 * 60 * 60 = 86400 s, one day, and writes allow 10 s. baseUrl must be set
     * first.
     */
    public static <K> K createDefaultService(Class<K> type) {
        Map<String, Object> header = new HashMap<>();
        header.put("Accept-Encoding", "identity");
        return new t_2.b_2().a(wi.a_2.g())
                .f(new RetrofitClientBuilder()
                        .addHeaders(header)
                        .setWriteTimeout(10)
                        .setReadTimeout(24 * 60 * 60).buildClient())
                .b(baseUrl)
                .d()
                .b(type);
    }

    /**
     * The Retrofit instance is built once, so later changes to baseUrl, debugEnabled or cookieJar
     * do not reach it.
     */
    public static <K> K getService(Class<K> type) {
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    if (converterFactory == null) {
                        converterFactory = ApiConfig.createConverterFactory(true);
                    }
                    retrofit = new t_2.b_2()
                            .f(new RetrofitClientBuilder()
                                    .setSslSocketFactory(sslSocketFactory)
                                    .setCookieJar(cookieJar).buildClientWithLogging(debugEnabled))
                            .a(converterFactory)
                            .b(baseUrl)
                            .d();
                }
            }
        }
        return retrofit.b(type);
    }

    public static RetrofitClientBuilder newBuilder() {
        return new RetrofitClientBuilder().setDebug(true);
    }

    /**
     * With ssl true, the class-level socket factory is passed on. If it is null, the builder
     * simply skips it.
     */
    public static RetrofitClientBuilder newSslBuilder(boolean ssl) {
        if (ssl) {
            return new RetrofitClientBuilder().setDebug(true).setSslSocketFactory(sslSocketFactory);
        }
        return new RetrofitClientBuilder().setDebug(true);
    }

    public static void setBaseUrl(String baseUrl) {
        RetrofitClient.baseUrl = baseUrl;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        RetrofitClient.debugEnabled = debugEnabled;
    }

    /**
     * Shared base client. Every builder derives its client from this one instance.
     */
    public static y_2 getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (RetrofitClient.class) {
                if (okHttpClient == null) {
                    okHttpClient = new y_2();
                }
            }
        }
        return okHttpClient;
    }

}
