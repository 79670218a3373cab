/*
 * Contract that the product detail view uses to drive one platform's presenter. It covers fetching
 * commission info by URL or by id, similar goods, pictures, coupons and statistics. It also
 * supplies display values such as the button text, the help key and the platform code. The goods
 * list and the item id come from the shared pool that the presenter holds.
 */
package cn.ys.zkfl.presenter.good;

import cn.ys.zkfl.domain.entity.DispatchGoods;

import java.util.List;

import rx.functions.Action0;

/**
 * <p>
 * desc   : 商品详情Presenter
 * </p>
 */
public interface IGoodDetailPresenter {

    /**
     * Each implementation returns a fixed integer code, for example 37 for JD.
     */
    int getPlatForm();

    /**
     * 详情页准备好后，通过url获取佣金规则，并展示
     */
    void getFanliDetailInfoByUrl(String url, String clickParam);

    /**
     * The base class forwards this to the one-argument overload and ignores clickParam.
     */
    void getFanliDetailInfoById(String itemId, String clickParam);

    /**
     * 根据url获取佣金
     */
    void getFanliDetailInfoByUrl(String url);

    /**
     * 根据id获取佣金
     */
    void getFanliDetailInfoById(String itemId);

    /**
     * 当商品加入分享池后，manager回调
     */
    void readyForFan(Action0 onShare);

    /**
     * 分享
     */
    void share();

    /**
     * 购买货品
     */
    void buy();

    /**
     * 跳转收藏页
     */
    void linkCollection();

    /**
     * 跳转最近浏览页面
     */
    void linkBrowseHistory();

    /**
     * 跳转优惠券
     */
    void linkCoupon(String couponUrl);

    /**
     * 获取相似商品列表
     */
    void fetchSimilarGoodsList(String title);

    /**
     * 需要登陆，才能继续后续操作
     */
    boolean requestLogin();

    /**
     * 需要在详情页点击的各种统计
     */
    void sendStatistic(String eventId, Integer statisticKey, String pageParam);

    /**
     * 购买前的多个统计
     */
    void sendBuyStatistic(String eventId, Integer statisticKey, String pageParam);

    /**
     * 应该清空商品池
     */
    boolean isToClearAllDispatchGoods();

    /**
     * The base class returns its live list, so changes made by the caller change the presenter's
     * state.
     */
    List<DispatchGoods> getGoodList();

    /**
     * 开始获取商品的高清大图
     */
    void fetchGoodsDetailPicsList(String itemOutId);

    /**
     * 帮助页
     */
    String getHelpUrl();

    /**
     * 提交按钮文字
     */
    String getSubmitButtonTxt();

    /**
     * 转化到商品的ID
     */
    String getGoodId();

    /**
     * Call this when the view closes so that owned data presenters are released.
     */
    void onDestroy();

    /**
     * The shown implementations return null for URLs they do not recognise.
     */
    String getGoodIdByUrl(String url);


}
