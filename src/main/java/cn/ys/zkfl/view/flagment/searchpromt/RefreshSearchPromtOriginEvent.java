package cn.ys.zkfl.view.flagment.searchpromt;

import cn.ys.zkfl.commonlib.utils.RxBus;

/**
 * 搜索提示页发出的事件：刷新搜索提示页的数据（历史词、热词）
 */
public class RefreshSearchPromtOriginEvent extends RxBus.BusEvent {
}
