/*
 * OkHttp interceptor that copies a fixed map of header names and values onto every outgoing
 * request, then passes the rebuilt request down the chain. The map is kept as given to the
 * constructor, and each value becomes text through toString.
 */
package app.net;

import java.util.Map;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * HTTP请求头拦截器 (Http Headers Interceptor)
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * 请求头
     */
    private final Map<String, Object> headers;

    /**
     * 构造参数
     *
     * @param headers 请求头
     */
    public HeaderInterceptor(Map<String, Object> headers) {
        this.headers = headers;
    }

    /**
     * 重写拦截器
     *
     * @param chain 链条
     * @return 响应
     */
    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, Object> headerEntity : headers.entrySet()) {
                // addHeader appends rather than replaces, so a name already on the request ends up
                // with two values; a null value in the map throws here.
                builder.addHeader(headerEntity.getKey(), headerEntity.getValue().toString());
            }
        }
        Request request = builder.build();
        return chain.proceed(request);
    }
}
