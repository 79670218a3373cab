package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 微信登录,成功之后并绑定手机号
 */
public class WxBindEvent extends RxBus.BusEvent {
}
