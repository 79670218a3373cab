package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 返回主页
 */
public class toMainFlagmentEvent extends RxBus.BusEvent {
}
