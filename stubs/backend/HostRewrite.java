package backend;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Part of the stand-in backend (see StandInBackend): the setting a run or test adds through
 * RetrofitClient.addInterceptor so that every request, whatever host the code names, goes to the
 * stand-in on this machine. Path and query stay as they are; the host named is kept in X-Original-Host.
 */
public final class HostRewrite implements Interceptor {
    private final HttpUrl target;

    public HostRewrite(String baseUrl) {
        target = HttpUrl.get(baseUrl);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder()
                .url(url)
                .header("X-Original-Host", request.url().host())
                .build());
    }
}
