/*
 * Static entry point for Retrofit services that share one base OkHttpClient and process-wide
 * settings such as the base URL, cookie jar and global interceptors. getService builds one cached
 * Retrofit on first use from those settings and the ApiConfig converter. createDefaultService and
 * its download aliases build a fresh Retrofit on each call with Gson and a long read timeout.
 * Settings must be in place before the first getService call, since later changes do not reach the
 * cached instance.
 */
package result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.network.ApiConfig;

public class RetrofitClient {
    private static volatile OkHttpClient okHttpClient;
    protected static CookieJar cookieJar;
    protected static String baseUrl;
    private static boolean debugEnabled = true;
    /**
     * Added to every client that RetrofitClientBuilder builds unless
     * setUseGlobalInterceptors(false) is set; an addition affects only clients built afterwards.
     */
    protected static List<Interceptor> interceptors = new ArrayList<>();
    private static Converter.Factory converterFactory;
    private static SSLSocketFactory sslSocketFactory;
    private static Retrofit retrofit;

    public static void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public static <K> K createDefaultService(Class<K> type) {
        Map<String, Object> header = new HashMap<>();
        // identity asks the server for an uncompressed body.
        header.put("Accept-Encoding", "identity");
        // A new Retrofit each call with write timeout 10 s, read timeout 24*60*60 = 86400 s and
        // the builder's 20 s connect default; baseUrl must be set first, since Retrofit rejects a
        // null base URL.
        return new Retrofit.Builder().addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(new RetrofitClientBuilder()
                        .addHeaders(header)
                        .setWriteTimeout(10)
                        .setReadTimeout(24 * 60 * 60).buildClient())
                .baseUrl(baseUrl)
                .build()
                .create(type);
    }

    public static <K> K getService(Class<K> type) {
        // Built once under the class lock and then reused, so converterFactory, cookieJar,
        // sslSocketFactory and debugEnabled are read only on this first pass.
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    if (converterFactory == null) {
                        converterFactory = ApiConfig.createConverterFactory(true);
                    }
                    retrofit = new Retrofit.Builder()
                            .client(new RetrofitClientBuilder()
                                    .setSslSocketFactory(sslSocketFactory)
                                    .setCookieJar(cookieJar).buildClientWithLogging(debugEnabled))
                            .addConverterFactory(converterFactory)
                            .baseUrl(baseUrl)
                            .build();
                }
            }
        }
        return retrofit.create(type);
    }

    /**
     * The names other callers use for getService: the same shared, envelope-reading service.
     */
    public static <K> K getApiService(Class<K> type) {
        return getService(type);
    }

    public static <K> K create(Class<K> type) {
        return getService(type);
    }

    public static <K> K get(Class<K> type) {
        return getService(type);
    }

    /**
     * Downloads read the body as it is, with the long read timeout of createDefaultService.
     */
    public static <K> K getDownloadService(Class<K> type) {
        return createDefaultService(type);
    }

    public static <K> K createDownloadService(Class<K> type) {
        return createDefaultService(type);
    }

    public static RetrofitClientBuilder newBuilder() {
        // Builders from here log full bodies whatever debugEnabled says.
        return new RetrofitClientBuilder().setDebug(true);
    }

    public static RetrofitClientBuilder newSslBuilder(boolean ssl) {
        // With ssl false no socket factory is set, and the client keeps the base client's TLS
        // setup.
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

    public static OkHttpClient getOkHttpClient() {
        // Base for every built client; each derives from it with newBuilder, which in OkHttp
        // shares this client's connection pool and dispatcher.
        if (okHttpClient == null) {
            synchronized (RetrofitClient.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient();
                }
            }
        }
        return okHttpClient;
    }

}
