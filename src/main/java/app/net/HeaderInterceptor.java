package app.net;

import java.util.Map;

import th.b0_2;
import th.v_2;
import th.z_2;

/**
 * HTTP请求头拦截器 (Http Headers Interceptor)
 */
public class HeaderInterceptor implements v_2 {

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
        // The map is kept by reference, so later changes to the caller's map apply to every
        // request built afterwards.
        this.headers = headers;
    }

    /**
     * 重写拦截器
     *
     * @param chain 链条
     * @return 响应
     */
    @Override
    public b0_2 intercept(a_2 chain) {
        z_2.a_2 builder = chain.T().h();
        // A null or empty map adds no headers.
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, Object> headerEntity : headers.entrySet()) {
                // Each value is sent as its toString() form. A null value throws a
                // NullPointerException here.
                builder.a(headerEntity.getKey(), headerEntity.getValue().toString());
            }
        }
        z_2 request = builder.b();
        return chain.a(request);
    }
}
