/*
 * Stand-in for com.alibaba.baichuan.android.trade.AlibcTradeSDK from the Alibaba Baichuan trade
 * SDK, which no registry serves. It is not the real SDK: asyncInit keeps the application and
 * answers onSuccess on the calling thread.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    private static volatile Application application;

    public static void asyncInit(Application app, AlibcTradeInitCallback callback) {
        application = app;
        callback.onSuccess();
    }
}
