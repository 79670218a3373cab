/*
 * Stand-in for com.alibaba.baichuan.android.trade.model.OpenType from the Alibaba Baichuan trade
 * SDK, which no registry serves. It is not the real SDK: how a page is to be opened; the app only
 * asks for the native Taobao client.
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
