package cn.ys.zkfl.domain.ext;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the Alimama login made in the app's web views along with AlimamaHttpService requests: the
 * WebView cookies stored for the request url become its Cookie header. A request that already has
 * a Cookie header, or a url with no stored cookies, goes out unchanged.
 */
public class AlimamaHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An explicit Cookie header wins, and the WebView cookies are not merged into it.
        if (request.header("Cookie") != null) {
            return chain.proceed(request);
        }
        String cookie = CookieManager.getInstance().getCookie(request.url().toString());
        // getCookie returns null when nothing is stored for the url, and isEmpty covers both null
        // and an empty string.
        if (TextUtils.isEmpty(cookie)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Cookie", cookie).build());
    }
}
