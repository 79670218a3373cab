package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 重置密码成功
 */
public class AfterUpdatePasswordSuccEvent extends RxBus.BusEvent {
}
