/*
 * Stand-in for com.qq.e.comm.managers.GDTAdSdk from the Tencent GDT ad SDK, which no registry
 * serves. It is not the real SDK: initWithoutStart keeps the app id, and start answers
 * onStartSuccess once that was done (onStartFailed before it), on the calling thread.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static volatile String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        if (appId == null) {
            listener.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
        } else {
            listener.onStartSuccess();
        }
    }
}
