/*
 * Stand-in for com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback from the
 * Alibaba Baichuan trade SDK, which no registry serves. It is not the real SDK: the answer to
 * AlibcTradeSDK.asyncInit.
 */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
