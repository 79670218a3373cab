package cn.ys.zkfl.view.flagment.searchpromt;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 搜索提示页发出的事件：清空搜索历史
 */
public class ClearHisItemsEvent extends RxBus.BusEvent {
}
