package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 返回搜素页面
 */
public class BacktoSearchFlagEvent extends RxBus.BusEvent {
}
