/*
 * Collects per-client settings through chained setters and turns them into an OkHttpClient and a
 * Retrofit. buildClientWithLogging derives the client from RetrofitClient's shared base client and
 * adds this builder's interceptors, then the global ones, then optional body logging, then a
 * header interceptor over the collected headers. buildRetrofit wraps that client with the chosen
 * converter and base URL, falling back to Gson and to RetrofitClient.baseUrl.
 */
package result;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.logging.HttpLoggingInterceptor;

import app.net.HeaderInterceptor;
import app.util.Logger;

import ssl.SslTrustManager;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitClientBuilder {


    private CookieJar cookieJar;
    private boolean debug;
    private int connectTimeout;
    private int writeTimeout;
    private int readTimeout;
    private Converter.Factory converterFactory;
    private String baseUrl;
    private SSLSocketFactory sslSocketFactory;
    /**
     * Maps header names to values; adding a name that is already present overwrites its value.
     */
    private final Map<String, Object> headers = new ArrayMap<>();
    private List<Interceptor> interceptors;
    private boolean useGlobalInterceptors = true;
    private boolean retryOnConnectionFailure = true;

    /**
     * Sink for HttpLoggingInterceptor output, logged at error level under the RetrofitClient tag.
     */
    private static void log(String message) {
        Logger.e("RetrofitClient", message);
    }

    private static String toJson(Object object) {
        return new com.google.gson.Gson().toJson(object);
    }

    public RetrofitClientBuilder addInterceptor(Interceptor interceptor) {
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        }
        interceptors.add(interceptor);
        return this;
    }

    public RetrofitClientBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Seconds; zero or less becomes the 10 s default.
     */
    public RetrofitClientBuilder setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    /**
     * Builds a new client and Retrofit on every call; nothing is cached.
     */
    public <K> K create(Class<K> type) {
        return buildRetrofit().create(type);
    }

    OkHttpClient buildClient() {
        // Uses this builder's debug field; RetrofitClient.getService instead passes its own flag
        // to buildClientWithLogging.
        return buildClientWithLogging(debug);

    }

    public OkHttpClient buildClientWithLogging(boolean debug) {
        // newBuilder copies the base client's settings, so the base client itself stays unchanged.
        OkHttpClient.Builder builder = RetrofitClient.getOkHttpClient().newBuilder();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                // OkHttp runs application interceptors in the order added, so these see each
                // request first and the header interceptor sees it last.
                builder.addInterceptor(interceptor);
            }
        }
        if (RetrofitClient.interceptors != null && useGlobalInterceptors) {
            for (Interceptor interceptor : RetrofitClient.interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // The parameter, not the field, decides logging here; because it is added before the
        // header interceptor, it logs the request as it was before that interceptor ran.
        if (debug) {
            HttpLoggingInterceptor httpInterceptor = new HttpLoggingInterceptor(RetrofitClientBuilder::log);
            httpInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpInterceptor);
        }
        // Applied only when a factory was set; otherwise the base client's TLS setup stays.
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, new SslTrustManager());
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        // unset timeouts fall back to 20s / 20s / 10s
        return builder
                .addInterceptor(new HeaderInterceptor(headers))
                .connectTimeout(connectTimeout > 0 ? connectTimeout : 20, TimeUnit.SECONDS)
                .readTimeout(readTimeout > 0 ? readTimeout : 20, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout > 0 ? writeTimeout : 10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .build();
    }

    public Retrofit buildRetrofit() {
        // An empty or null builder base URL falls back to RetrofitClient.baseUrl.
        return new Retrofit.Builder()
                .client(buildClient())
                .addConverterFactory(converterFactory == null ? retrofit2.converter.gson.GsonConverterFactory.create() : converterFactory)
                .baseUrl(TextUtils.isEmpty(baseUrl) ? RetrofitClient.baseUrl : baseUrl)
                // stock Retrofit has no JSON hook like this one, so toJson goes unused
                .build();
    }

    public RetrofitClientBuilder setConverterFactory(Converter.Factory factory) {
        this.converterFactory = factory;
        return this;
    }

    public RetrofitClientBuilder addHeaders(Map<String, Object> headers) {
        // Copies the entries of the given map, so later changes to that map do not reach this
        // builder.
        this.headers.putAll(headers);
        return this;
    }

    public RetrofitClientBuilder setConnectTimeout(int connectTimeout) {
        // Seconds; zero or less becomes 20 s when the client is built.
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RetrofitClientBuilder setCookieJar(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
        return this;
    }

    public RetrofitClientBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RetrofitClientBuilder setSslSocketFactory(SSLSocketFactory factory) {
        this.sslSocketFactory = factory;
        return this;
    }

    /**
     * false leaves out RetrofitClient.interceptors and keeps only this builder's own.
     */
    public RetrofitClientBuilder setUseGlobalInterceptors(boolean globalInterceptors) {
        this.useGlobalInterceptors = globalInterceptors;
        return this;
    }

    /**
     * false: a failed connection is not retried (OkHttp retries by default).
     */
    public RetrofitClientBuilder retryOnFailure(boolean retry) {
        this.retryOnConnectionFailure = retry;
        return this;
    }

    /**
     * Seconds; 0 or less gives the 20 s default, while 86400 gives the full day that
     * createDefaultService uses.
     */
    public RetrofitClientBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }
}
