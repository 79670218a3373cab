package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 同步订单
 */
public class SyncOrderEvent extends RxBus.BusEvent {
}
