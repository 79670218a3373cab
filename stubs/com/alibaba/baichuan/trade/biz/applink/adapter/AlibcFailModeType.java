/*
 * Stand-in for com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType from the Alibaba
 * Baichuan trade SDK, which no registry serves. It is not the real SDK: what to do when the
 * native client cannot open a page; the app only asks for no fallback.
 */
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeNONE
}
