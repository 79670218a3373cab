/*
 * Bus event carrying one FootGood record to the main page; the object is held by reference and can
 * be replaced through the setter.
 */
package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.dao.entity.FootGood;

/**
 * 足迹跳转到首页
 */
public class FootGoodToMainGdEvent extends RxBus.BusEvent {
    /**
     * 商品详情数据
     */
    private FootGood footGood;

    public FootGood getFootGood() {
        return footGood;
    }

    public void setFootGood(FootGood footGood) {
        this.footGood = footGood;
    }

    public FootGoodToMainGdEvent(FootGood footGood) {
        this.footGood = footGood;

    }
}
