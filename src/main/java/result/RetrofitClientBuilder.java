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

import th.n_2;
import th.v_2;
import th.y_2;

import vi.f_2;
import vi.t_2;

/**
 * Per-call client settings layered on top of the shared client from
 * RetrofitClient.getOkHttpClient.
 */
public class RetrofitClientBuilder {


    private n_2 cookieJar;
    private boolean debug;
    /**
     * Timeouts are in seconds. A value of zero or less means the default in
     * buildClientWithLogging.
     */
    private int connectTimeout;
    private int writeTimeout;
    private int readTimeout;
    private f_2.a_2 converterFactory;
    private String baseUrl;
    private SSLSocketFactory sslSocketFactory;
    /**
     * Headers with the same key overwrite earlier ones, and all of them are sent by the header
     * interceptor.
     */
    private final Map<String, Object> headers = new ArrayMap<>();
    private List<v_2> interceptors;
    /**
     * When true, the interceptors registered on RetrofitClient are included as well.
     */
    private boolean useGlobalInterceptors = true;

    private static void log(String message) {
        Logger.e("RetrofitClient", message);
    }

    private static String toJson(Object object) {
        return new l7.e_2().q(object);
    }

    public RetrofitClientBuilder addInterceptor(v_2 interceptor) {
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

    public RetrofitClientBuilder setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    /**
     * Builds a new client and Retrofit instance on every call, so callers should reuse the result.
     */
    public <K> K create(Class<K> type) {
        return buildRetrofit().b(type);
    }

    y_2 buildClient() {
        // Uses this builder's debug flag, which is false unless setDebug is called.
        return buildClientWithLogging(debug);

    }

    /**
     * The debug argument overrides the field. Interceptors are added in this order: this
     * builder's, then the global ones, then logging, then the header interceptor last.
     */
    public y_2 buildClientWithLogging(boolean debug) {
        y_2.a_2 builder = RetrofitClient.getOkHttpClient().y();
        if (interceptors != null) {
            for (v_2 interceptor : interceptors) {
                builder.a(interceptor);
            }
        }
        if (RetrofitClient.interceptors != null && useGlobalInterceptors) {
            for (v_2 interceptor : RetrofitClient.interceptors) {
                builder.a(interceptor);
            }
        }
        if (debug) {
            // BODY level logs full request and response bodies through Logger.e with the tag
            // "RetrofitClient".
            HttpLoggingInterceptor httpInterceptor = new HttpLoggingInterceptor(RetrofitClientBuilder::log);
            httpInterceptor.c(HttpLoggingInterceptor.Level.BODY);
            builder.a(httpInterceptor);
        }
        if (sslSocketFactory != null) {
            // Applied only when a factory was set, always paired with SslTrustManager.
            builder.T(sslSocketFactory, new SslTrustManager());
        }
        if (cookieJar != null) {
            builder.g(cookieJar);
        }
        // unset timeouts fall back to 20s / 20s / 10s
        return builder
                .a(new HeaderInterceptor(headers))
                .R(connectTimeout > 0 ? connectTimeout : 20, TimeUnit.SECONDS)
                .U(readTimeout > 0 ? readTimeout : 20, TimeUnit.SECONDS)
                .e(writeTimeout > 0 ? writeTimeout : 10, TimeUnit.SECONDS)
                .c();
    }

    /**
     * An empty or null baseUrl falls back to RetrofitClient.baseUrl, which must then be set.
     */
    public t_2 buildRetrofit() {
        return new t_2.b_2()
                .f(buildClient())
                .a(converterFactory == null ? wi.a_2.g() : converterFactory)
                .b(TextUtils.isEmpty(baseUrl) ? RetrofitClient.baseUrl : baseUrl)
                .g(RetrofitClientBuilder::toJson)
                .d();
    }

    public RetrofitClientBuilder setConverterFactory(f_2.a_2 factory) {
        this.converterFactory = factory;
        return this;
    }

    public RetrofitClientBuilder addHeaders(Map<String, Object> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public RetrofitClientBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RetrofitClientBuilder setCookieJar(n_2 cookieJar) {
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

    public RetrofitClientBuilder setUseGlobalInterceptors(boolean globalInterceptors) {
        this.useGlobalInterceptors = globalInterceptors;
        return this;
    }

    public RetrofitClientBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }
}
