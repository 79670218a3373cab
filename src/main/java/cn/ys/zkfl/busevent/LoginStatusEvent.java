package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 登录,退出
 */
public class LoginStatusEvent extends RxBus.BusEvent {
}
