/*
 * Bus event that opens a goods detail page either from a DispatchGoods item or from an external
 * link; only the field set by the chosen constructor is filled, the other stays null. addLinkFrom
 * and addCtKey return this, so optional source tags chain onto construction.
 */
package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.DispatchGoods;

/**
 * 从首页点击商品到商品详情页面
 */
public class MainToGoodInfoEvent extends RxBus.BusEvent {

    private DispatchGoods goodItem;
    private String ctKey;

    /**
     * Stays "unknown" unless addLinkFrom is called; passing null there replaces the default with
     * null.
     */
    private String from = "unknown";
    private String mGoodUrl;

    /**
     * 从首页点击,到商品详情
     *
     * @param goodItem 商品对象
     */
    public MainToGoodInfoEvent(DispatchGoods goodItem) {
        this.goodItem = goodItem;
    }

    /**
     * 从外部链接到商品详情
     *
     * @param mGoodUrl 跳转的第三方链接
     */
    public MainToGoodInfoEvent(String mGoodUrl) {
        this.mGoodUrl = mGoodUrl;
    }

    /**
     * 自定义跳转的关键字
     *
     * @param from 跳转来自哪个内部
     */
    public MainToGoodInfoEvent addLinkFrom(String from) {
        this.from = from;
        return this;
    }

    public MainToGoodInfoEvent addCtKey(String ctKey) {
        this.ctKey = ctKey;
        return this;
    }

    public DispatchGoods getGoodItem() {
        return goodItem;
    }

    public void setGoodItem(DispatchGoods goodItem) {
        this.goodItem = goodItem;
    }

    public String getFrom() {
        return from;
    }

    public String getGoodUrl() {
        return mGoodUrl;
    }

    public String getCtKey() {
        return ctKey;
    }
}
