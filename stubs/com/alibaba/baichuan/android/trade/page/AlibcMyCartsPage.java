/*
 * Stand-in for com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage from the Alibaba Baichuan
 * trade SDK, which no registry serves. It is not the real SDK: the user's Taobao cart page.
 */
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {

    public AlibcMyCartsPage() {
        super(null);
    }
}
