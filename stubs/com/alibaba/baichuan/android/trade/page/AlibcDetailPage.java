/*
 * Stand-in for com.alibaba.baichuan.android.trade.page.AlibcDetailPage from the Alibaba Baichuan
 * trade SDK, which no registry serves. It is not the real SDK: a Taobao item detail page, by item
 * id.
 */
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {

    public AlibcDetailPage(String itemId) {
        super(itemId);
    }
}
