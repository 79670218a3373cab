/*
 * Bus event carrying one amount string in a public field, set by the constructor and readable or
 * writable directly.
 */
package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 刷新上月及可提现的收益-刷新订单等页面的
 */
public class RefreshArrivalMoenyEvent extends RxBus.BusEvent {
    public String lastMonthTbPointYuan;

    public RefreshArrivalMoenyEvent(String lastMonthTbPointYuan) {
        this.lastMonthTbPointYuan = lastMonthTbPointYuan;
    }
}
