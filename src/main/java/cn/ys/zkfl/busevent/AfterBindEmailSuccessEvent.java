package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 绑定邮箱成功
 */
public class AfterBindEmailSuccessEvent extends RxBus.BusEvent {
}
