package cn.ys.zkfl.presenter.impl;

import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.biz.searchgood.SearchGoodFactory;
import cn.ys.zkfl.biz.searchgood.inteface.ISearchGoodStrategy;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.DateUtils;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.entity.WvGoodEvent;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.domain.ext.SearchType;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.view.view.SearchView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品搜索与淘宝返利查询的基础 Presenter: 按搜索条件取商品列表交给 SearchView，按商品 id 查返利
 * （/good/fanliInfoV1.htm）。SearchPresenterV1 在此基础上覆盖解析并增加各平台的查询。
 * onDestroy 之后结果不再回调给 view。
 */
public class SearchPresenter extends BasePresenter {

    private SearchView searchView;

    public SearchPresenter() {
    }

    public SearchPresenter(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * 未绑定 view 或已销毁时为 null。
     */
    protected SearchView getMyView() {
        return searchView;
    }

    /**
     * 用搜索条件当前分类对应的搜索策略取一页商品，出错时按空结果交给 view。
     */
    public void getSearchResult(final SearchCondition searchCondition, final boolean isReflash) {
        // The loading state is shown for a first load or a load-more, not for a refresh.
        if (getMyView() != null && !isReflash) {
            getMyView().doIfLoading();
        }
        final ISearchGoodStrategy strategy = SearchGoodFactory.createGoodSearchStrategy(
                SearchType.getTypeByMatch(searchCondition.getCurrentSearchCate()));
        mSubscriptions.add(Observable.fromCallable(() -> strategy.getTaobaoItems(searchCondition))
                .onErrorReturn(e -> new ArrayList<TaoBaoItemVo>())
                .compose(this.<List<TaoBaoItemVo>>applyScheduler())
                .subscribe(result -> {
                    if (getMyView() != null) {
                        getMyView().doAfterLoading();
                        getMyView().setGoodsList(result, isReflash);
                        // The no-result dialog shows only for an empty first load or load-more,
                        // never for an empty refresh.
                        if (result.isEmpty() && !isReflash) {
                            getMyView().setAlertDialogIfNull();
                        }
                    }
                }));
    }

    /**
     * 查一个淘宝商品的返利，结果为带 eventId 的事件: eventRate 为用户可得比例，eventPrice 为可得金额，
     * coupon 为券面额；查不到返利时只有 eventId。
     */
    protected Observable<WvGoodEvent> createFanliInfoObservable(String eventId) {
        final WvGoodEvent event = new WvGoodEvent();
        event.setEventId(eventId);
        // With no id no request is made, and the event carries only the empty id.
        if (TextUtils.isEmpty(eventId)) {
            return Observable.just(event);
        }
        return ServiceManager.createService(FqbbLocalHttpService.class)
                .getGoodFanliInfoV1(eventId, null)
                .map(json -> {
                    TaoBaoItemVo itemVo = new TaoBaoItemVo();
                    parseFanliInfo(json, itemVo);
                    // Both values are scaled by the user's share for this link before formatting;
                    // for example, tkRate 0.2 and fanRate 0.5 give an eventRate of 0.1.
                    float fanRate = FanManager.getFanRate(itemVo.getUrl());
                    if (itemVo.getTkRate() != null) {
                        event.setEventRate(String.valueOf(DateUtils.getFormatFloat(itemVo.getTkRate() * fanRate)));
                    }
                    if (itemVo.getJhfPrice() != null) {
                        event.setEventPrice(String.valueOf(DateUtils.getFormatFloat(itemVo.getJhfPrice() * fanRate)));
                    }
                    event.setCoupon(itemVo.getCoupon());
                    return event;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 把返利查询的原始应答 {s, r:{isEmpty, list:{item}}} 填进 taoBaoItemVo；状态不为 1、结果为空或
     * 缺少商品时不填任何字段。tbRate 为百分比，finalPrice 为券前价（元），couponInfo2 为券面额（元）。
     */
    protected void parseFanliInfo(JSONObject jsonObject, TaoBaoItemVo taoBaoItemVo) {
        // Every early return leaves taoBaoItemVo untouched, so callers detect a miss by its empty
        // fields, such as the item id.
        if (jsonObject == null || jsonObject.getIntValue("s") != 1) {
            return;
        }
        JSONObject rJson = jsonObject.getJSONObject("r");
        if (rJson == null || rJson.getBooleanValue("isEmpty")) {
            return;
        }
        JSONObject list = rJson.getJSONObject("list");
        JSONObject item = list == null ? null : list.getJSONObject("item");
        if (item == null || item.isEmpty()) {
            return;
        }
        taoBaoItemVo.setTitle(handlerTitle(item.getString("title")));
        taoBaoItemVo.setPic_path(item.getString("pictUrl"));
        taoBaoItemVo.setUrl(item.getString("tbLink"));
        taoBaoItemVo.setItem_id(item.getString("itemId"));
        taoBaoItemVo.setShopName(item.getString("shopName"));
        // getIntValue gives 0 when couponInfo2 is absent, so no coupon is deducted below.
        taoBaoItemVo.setCouponAmount(item.getIntValue("couponInfo2"));
        taoBaoItemVo.setMobileCouponURL(item.getString("couponSpreadUrl"));
        taoBaoItemVo.setEffectiveTime(item.getLongValue("effectiveTime"));
        taoBaoItemVo.setExpireTime(item.getLongValue("expireTime"));
        Float price = item.getFloat("finalPrice");
        if (price != null) {
            taoBaoItemVo.setPrice(price.toString());
        }
        Float rate = item.getFloat("tbRate");
        if (rate != null) {
            // tbRate is a percent, so 20 becomes 0.2.
            taoBaoItemVo.setTkRate(Arith.div(rate, 100));
            if (price != null) {
                // For example, price 100, coupon 10 and rate 0.2 give afterCoupon 90, jhfPrice 18
                // and dsjPrice 72.
                float afterCoupon = Arith.sub(price, item.getIntValue("couponInfo2"));
                float jhfPrice = Arith.mul(afterCoupon, taoBaoItemVo.getTkRate());
                taoBaoItemVo.setJhfPrice(jhfPrice);
                taoBaoItemVo.setTkCommFee(jhfPrice);
                taoBaoItemVo.setDsjPrice(Arith.sub(afterCoupon, jhfPrice));
            }
        }
    }

    /**
     * 按商品 id 查返利并转成 DispatchGoods，在主线程回调: 查不到返利时为 (true, null)，请求失败为 (false, null)。
     */
    public void getDiscountInfoForGd(final String goodId, final GdFanliInfoCallback gdFanliInfoCallback) {
        // An empty id returns at once without calling the callback.
        if (TextUtils.isEmpty(goodId)) {
            return;
        }
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .getGoodFanliInfoV1(goodId, null)
                .map(json -> {
                    TaoBaoItemVo taoBaoItemVo = new TaoBaoItemVo();
                    parseFanliInfo(json, taoBaoItemVo);
                    // An empty item id means the lookup found no goods, and null is then passed on
                    // as a success.
                    return TextUtils.isEmpty(taoBaoItemVo.getItem_id()) ? null : new DispatchGoods(taoBaoItemVo);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goods -> {
                    if (gdFanliInfoCallback != null) {
                        gdFanliInfoCallback.onGetGdFanliInfo(true, goods);
                    }
                }, e -> {
                    if (gdFanliInfoCallback != null) {
                        gdFanliInfoCallback.onGetGdFanliInfo(false, null);
                    }
                }));
    }

    /**
     * 去掉标题里的 html 标签（如搜索关键词高亮的 &lt;span&gt;），null 视为空串。
     */
    protected String handlerTitle(String title) {
        if (title == null) {
            return "";
        }
        // Drops everything from a < to the next >; for example, a<span>b</span> gives ab.
        return title.replaceAll("<[^>]*>", "").trim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the subscriptions are cancelled; every result handler checks getMyView, so
        // late results reach no view.
        searchView = null;
    }

    /**
     * 单个商品的返利查询结果: isSuccess 为 false 表示请求失败；成功时 goods 为 null 表示该商品没有返利。
     */
    public interface GdFanliInfoCallback {
        void onGetGdFanliInfo(boolean isSuccess, DispatchGoods goods);
    }
}
