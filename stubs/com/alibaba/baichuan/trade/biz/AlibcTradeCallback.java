/*
 * Stand-in for com.alibaba.baichuan.trade.biz.AlibcTradeCallback from the Alibaba Baichuan trade
 * SDK, which no registry serves. It is not the real SDK: the answer to AlibcTrade's open calls.
 */
package com.alibaba.baichuan.trade.biz;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
