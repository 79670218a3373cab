/*
 * Bus event asking the main screen to switch tabs, optionally tagged with a business code; the
 * TAB_ constants hold the tab index values 0 to 4. The setter returns the event, so building and
 * posting it fits in one expression.
 */
package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChangeMainTabEvent extends RxBus.BusEvent {

    /**
     * Stays -1 when the no-argument constructor is used, so a receiver can tell that no tab or
     * code was given.
     */
    @MainTabFlag
    private int mTabFlag = -1;
    @MainTabBiz
    private int bizCode = -1;

    public ChangeMainTabEvent() {
    }

    public ChangeMainTabEvent(@MainTabFlag int tabFlag) {
        mTabFlag = tabFlag;
    }

    public int getTabIndex() {
        return mTabFlag;
    }

    public int getBizCode() {
        return bizCode;
    }

    /**
     * Returns this for chaining, e.g. new ChangeMainTabEvent(TAB_ORDER).setBizCode(ORDER_JD) gives
     * tab 3 and code 1.
     */
    public ChangeMainTabEvent setBizCode(int bizCode) {
        this.bizCode = bizCode;
        return this;
    }

    public static final int ORDER_JD = 1;

    public static final int ORDER_VIP = 2;

    public static final int ORDER_TB = 4;

    public static final int ORDER_PDD = 5;

    public static final int ORDER_OTHER = 30;

    public static final int OPEN_UNUSED_AWARD_CARD = 945;

    public static final int ORDER_LIFE = 50;
    /**
     * 首页
     */
    public static final int TAB_MAIN = 0;

    /**
     * 排行榜
     */
    public static final int TAB_RANKING = 1;
    /**
     * 发现
     */
    public static final int TAB_DISCOVERY = 2;
    /**
     * 订单
     */
    public static final int TAB_ORDER = 3;
    /**
     * 赚钱,个人中心
     */
    public static final int TAB_UCENTER = 4;


    @Retention(RetentionPolicy.CLASS)
    /**Main tab index*/
    @interface MainTabFlag {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MainTabBiz {
    }



}
