package cn.ys.zkfl.view.view;

import cn.ys.zkfl.domain.entity.BannerAddPo;
import cn.ys.zkfl.domain.entity.FCateItem;
import cn.ys.zkfl.domain.entity.FGoodItem;
import cn.ys.zkfl.domain.entity.RecommendGoods;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 首页及每日/每周推荐页面的视图回调，由 MainPresenter 在主线程调用。
 */
public interface MainView {

    /**
     * 一页推荐商品；refresh 为 true 时替换列表，否则追加。
     */
    void setupTbGoodsView(Integer page, List<RecommendGoods.ListObjs> goodsList, boolean refresh);

    /**
     * 商品分类
     */
    void setupFcatesView(List<FCateItem> cateItems);

    /**
     * 某个分类下的一页商品；append 为 true 时追加。
     */
    void setupFgoodsView(Integer page, Long cateId, List<FGoodItem> items, boolean append);

    /**
     * 显示广告横幅
     */
    void showBanner(BannerAddPo banner);

    /**
     * 没有可显示的横幅时隐藏
     */
    void hiddenBanner();

    /**
     * 首页区域配置；success 为 false 时 config 为 null。
     */
    void onMainAreaConfigGet(boolean success, JSONObject config);

    /**
     * 显示首页公告文字
     */
    void showNotification(String notification);
}
