package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.domain.entity.WvGoodEvent;

/**
 * 网页里一批商品的返利查询回调（SearchPresenterV1.getDiscountInfoForWv）: 每个商品的结果各回调一次
 * onUpdateFanliSucc，整批查询出错时回调 onUpdateFanliError。都在主线程。
 */
public interface WvFanliInfoCallback {

    /**
     * Called once per item, so a single batch may call this many times.
     */
    void onUpdateFanliSucc(WvGoodEvent wvGoodEvent);

    void onUpdateFanliError();
}
