/*
 * Stand-in base of the pages of the Alibaba Baichuan trade SDK (which no registry serves); not the
 * real SDK. It lets AlibcTrade.openByBizCode take either page the app opens and record its target.
 */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    private final String target;

    AlibcBasePage(String target) {
        this.target = target;
    }

    /** What the page opens: an item id for a detail page, null for the cart. */
    public String getTarget() {
        return target;
    }
}
