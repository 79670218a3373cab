/*
 * Stand-in for com.bytedance.sdk.openadsdk.TTAdSdk from the ByteDance Pangle (CSJ) ad SDK, which
 * no registry serves. It is not the real SDK: init always succeeds and marks the SDK ready; the
 * ad manager it hands out makes stand-in ads (see TTAdNative).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private static volatile boolean ready;
    private static TTAdConfig config;

    /**
     * Only keeps the config, unlike the real SDK.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        ready = true;
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
