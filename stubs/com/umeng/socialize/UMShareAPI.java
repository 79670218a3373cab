/*
 * Stand-in for com.umeng.socialize.UMShareAPI from the Umeng social SDK, which no registry
 * serves. It is not the real SDK and talks to no WeChat client. getPlatformInfo (the WeChat
 * sign-in) tells the listener it started, then answers onComplete with a copy of the user profile
 * a test has set with setPlatformInfo (keys such as openid, unionid, name, iconurl), or onError
 * when none is set. Listeners are answered on the calling thread.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action code passed to the listener: fetching the user's profile. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private static volatile Map<String, String> platformInfo;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Activity activity) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> info = platformInfo;
        if (info != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(info));
        } else {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no user profile available"));
        }
    }

    /** Nothing is held between calls, so there is nothing to free. */
    public void release() {
    }

    /**
     * For tests: the profile the next sign-ins answer with; null makes them answer onError.
     */
    public static void setPlatformInfo(Map<String, String> info) {
        platformInfo = info == null ? null : new HashMap<>(info);
    }
}
