package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 去注册
 */
public class ToRegisterOneEvent extends RxBus.BusEvent {
}
