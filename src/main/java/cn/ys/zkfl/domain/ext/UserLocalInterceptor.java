package cn.ys.zkfl.domain.ext;

import android.text.TextUtils;

import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.MD5;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs requests to the app server with the logged-in session: sessionid, t (yyyyMMddHHmmss) and
 * vt = MD5(sessionId + userId + token + t), the same scheme PDDDetailFragment appends to its
 * pages. Requests to other hosts, requests already carrying a sessionid, and requests made while
 * no complete session is stored go out unchanged.
 */
public class UserLocalInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // An existing sessionid means the request is already signed, and signing again would add
        // duplicate parameters.
        if (!isAppServer(url) || url.queryParameter("sessionid") != null) {
            return chain.proceed(request);
        }
        UserInfoStore userInfoStore = LoginInfoStore.getIntance().getUserInfoStore();
        if (userInfoStore == null || TextUtils.isEmpty(userInfoStore.getSessionId())
                || TextUtils.isEmpty(userInfoStore.getUserId()) || TextUtils.isEmpty(userInfoStore.getToken())) {
            return chain.proceed(request);
        }
        // A new SimpleDateFormat on every call, because the class is not thread-safe and
        // interceptors can run concurrently.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // vt depends on the order sessionId, userId, token, t; reordering them changes the
        // signature.
        String vt = MD5.MD5Encode(userInfoStore.getSessionId() + userInfoStore.getUserId() + userInfoStore.getToken() + time);
        // The parameters are appended after any existing ones and their values are url-encoded.
        HttpUrl signedUrl = url.newBuilder()
                .addQueryParameter("sessionid", String.valueOf(userInfoStore.getSessionId()))
                .addQueryParameter("t", time)
                .addQueryParameter("vt", vt)
                .build();
        return chain.proceed(request.newBuilder().url(signedUrl).build());
    }

    /**
     * The session goes only to the app server's host, so search requests to other hosts made
     * through the same client do not carry it.
     */
    private static boolean isAppServer(HttpUrl url) {
        // Parsed on every request; if the constant is not a valid url, nothing is signed.
        HttpUrl endpoint = HttpUrl.parse(Constants.ENDPOINT_FQBB_LOCAL);
        // Only the host is compared, so any scheme or port on that host receives the session.
        return endpoint != null && endpoint.host().equals(url.host());
    }
}
