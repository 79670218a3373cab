package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 应用版本更新事件
 */
public class AppUpdateEvent extends RxBus.BusEvent {
}
