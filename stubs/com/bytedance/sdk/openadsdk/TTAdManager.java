/*
 * Stand-in for com.bytedance.sdk.openadsdk.TTAdManager from the ByteDance Pangle (CSJ) ad SDK,
 * which no registry serves. It is not the real SDK: it makes the TTAdNative that loads stand-in
 * ads for an activity.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative(activity);
    }

    /** The stand-in ads read nothing from the device, so no permission is asked for. */
    public void requestPermissionIfNecessary(Activity activity) {
    }
}
