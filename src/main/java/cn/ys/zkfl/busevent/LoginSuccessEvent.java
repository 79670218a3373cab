package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 验证成功,后续的处理
 */
public class LoginSuccessEvent extends RxBus.BusEvent {
}
