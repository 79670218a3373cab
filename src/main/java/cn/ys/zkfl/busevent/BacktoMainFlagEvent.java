package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 广播强制回到初始Tab
 */
public class BacktoMainFlagEvent extends RxBus.BusEvent {
}
