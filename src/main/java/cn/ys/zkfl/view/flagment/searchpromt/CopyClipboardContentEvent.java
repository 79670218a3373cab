package cn.ys.zkfl.view.flagment.searchpromt;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 搜索提示页发出的事件：把剪贴板内容填入搜索框
 */
public class CopyClipboardContentEvent extends RxBus.BusEvent {
}
