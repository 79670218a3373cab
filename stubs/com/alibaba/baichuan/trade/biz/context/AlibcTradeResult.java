/*
 * Stand-in for com.alibaba.baichuan.trade.biz.context.AlibcTradeResult from the Alibaba Baichuan
 * trade SDK, which no registry serves. It is not the real SDK: the (empty) result handed to
 * AlibcTradeCallback.onTradeSuccess when the stand-in opened a page in the Taobao client.
 */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
