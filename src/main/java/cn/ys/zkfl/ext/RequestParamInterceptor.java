package cn.ys.zkfl.ext;

import cn.ys.zkfl.BuildConfig;
import cn.ys.zkfl.MyApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common query parameters to every request: platform (os=android), app version code and
 * name, and the distribution channel. A parameter the url already carries is left as it is.
 */
public class RequestParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // Starts from the full url, so existing query parameters stay and new ones are appended.
        HttpUrl.Builder builder = url.newBuilder();
        addIfAbsent(url, builder, "os", "android");
        addIfAbsent(url, builder, "versionCode", String.valueOf(BuildConfig.VERSION_CODE));
        addIfAbsent(url, builder, "versionName", BuildConfig.VERSION_NAME);
        addIfAbsent(url, builder, "channel", MyApplication.getChannelValue());
        // Only the url changes; method, headers and body pass through unchanged.
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }

    private static void addIfAbsent(HttpUrl url, HttpUrl.Builder builder, String name, String value) {
        // A null value, such as a missing channel, leaves the parameter out.
        if (value != null && url.queryParameter(name) == null) {
            builder.addQueryParameter(name, value);
        }
    }
}
