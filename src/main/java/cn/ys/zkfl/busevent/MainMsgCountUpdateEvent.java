package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 更新APP内所有的通知消息数目
 */
public class MainMsgCountUpdateEvent extends RxBus.BusEvent  {
}
