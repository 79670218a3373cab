/*
 * Loads goods search results and rebate details through RxJava and hands them either to a
 * SearchView or to per-call callback interfaces. Requests go to FqbbLocalHttpService,
 * FqbbHttpService or an ISearchGoodStrategy chosen from the search condition. Their JSON is mapped
 * into TaoBaoItemVo, GoodBasicInfo, DispatchGoods or WvGoodEvent objects. parseFanliInfo is shared
 * by the single-good and WebView rebate paths, while parseJdGood and parsePddGood handle the JD
 * and PDD detail objects. Every chain is added to the inherited mSubscriptions, and most failures
 * reach callers as empty lists, null payloads or a false success flag.
 */
package cn.ys.zkfl.presenter.impl;

import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.biz.searchgood.SearchGoodFactory;
import cn.ys.zkfl.biz.searchgood.inteface.ISearchGoodStrategy;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.DateUtils;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.entity.WvGoodEvent;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.domain.ext.SearchType;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.ext.JsGoodPo;
import cn.ys.zkfl.presenter.callback.IGoodList;
import cn.ys.zkfl.view.view.SearchView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Overrides the search, rebate lookup and rebate parsing of SearchPresenter and declares further
 * entry points for JD, PDD, similar-goods and picture requests.
 */
public class SearchPresenterV1 extends SearchPresenter {

    /**
     * Creates the presenter without a view; the view-driven paths below check getMyView() for null
     * before touching it.
     */
    public SearchPresenterV1() {

    }

    public SearchPresenterV1(SearchView searchView) {
        super(searchView);
    }

    /**
     * Runs a search for the condition and shows the outcome on the view. The loading state is
     * shown only when isReflash is false, and both success and failure end in handleResult, so the
     * view leaves its loading state either way.
     */
    @Override
    public void getSearchResult(final SearchCondition searchCondition, final boolean isReflash) {
        if (getMyView() != null && !isReflash) {
            getMyView().doIfLoading();
        }

        // The strategy call runs inside the Observable, so compose(applyScheduler()) decides which
        // thread performs it; the subscription is kept in mSubscriptions with the presenter's
        // other requests.
        mSubscriptions.add(
                createSearchObservable(searchCondition)
                        .compose(applyScheduler())
                        .subscribe(
                                new Subscriber<List<TaoBaoItemVo>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed search is reported as an empty list, so
                                        // handleResult treats it exactly like a search with no
                                        // hits: a dialog on a first load, reversePage on a
                                        // refresh.
                                        List list = new ArrayList();
                                        handleResult(list, searchCondition, isReflash);
                                    }

                                    @Override
                                    public void onNext(List<TaoBaoItemVo> result) {
                                        handleResult(result, searchCondition, isReflash);
                                    }
                                }
                        )
        );

    }

    /**
     * Clears the loading state and hands the list to setGoodsList before the empty checks, so the
     * view always receives a list, possibly empty. Nothing at all happens, reversePage included,
     * when getMyView() returns null.
     */
    private void handleResult(List<TaoBaoItemVo> result, SearchCondition searchCondition, boolean isReflash) {
        if (getMyView() != null) {
            getMyView().doAfterLoading();
            getMyView().setGoodsList(result, isReflash);
            if (result.size() == 0 && !isReflash) {
                getMyView().setAlertDialogIfNull();
            }
            // reversePage is called on the shared condition only for an empty refresh, after the
            // empty list has already been passed to the view; an empty first load gets the dialog
            // instead.
            if (result.size() == 0 && isReflash) {
                searchCondition.reversePage();
            }
        }

    }

    /**
     * Picks a strategy by mapping the condition's current category through
     * SearchType.getTypeByMatch and the factory; this choice is made when the chain is built. The
     * strategy's synchronous getTaobaoItems call runs only on subscription and reads the condition
     * as it is at that moment.
     */
    private Observable<List<TaoBaoItemVo>> createSearchObservable(SearchCondition searchCondition) {
        final ISearchGoodStrategy searchGoodStrategy = SearchGoodFactory.createGoodSearchStrategy(SearchType.getTypeByMatch(searchCondition.getCurrentSearchCate()));

        // Each subscription calls the strategy anew and emits exactly one onNext, followed by
        // onCompleted.
        Observable observable = Observable.unsafeCreate(new Observable.OnSubscribe<List<TaoBaoItemVo>>() {
            @Override
            public void call(Subscriber<? super List<TaoBaoItemVo>> subscriber) {
                List<TaoBaoItemVo> taoBaoItemVos = searchGoodStrategy.getTaobaoItems(searchCondition);
                subscriber.onNext(taoBaoItemVos);
                subscriber.onCompleted();
            }
        });
        return observable;
    }

    /**
     * Looks up rebate info for one good id and emits a WvGoodEvent carrying that id. An empty id
     * short-circuits to an event holding only the id, with no request. Otherwise the response goes
     * through parseFanliInfo, and the rate and price are scaled by FanManager.getFanRate for the
     * item's url. When parsing stops early, tkRate and jhfPrice stay null and the event gets only
     * the id and whatever getCoupon returns.
     */
    @Override
    protected Observable<WvGoodEvent> createFanliInfoObservable(String eventId) {
        // The event is created before the request and captured by the flatMap, so this same
        // instance is filled in and emitted.
        final WvGoodEvent event = new WvGoodEvent();
        event.setEventId(eventId);
        if (TextUtils.isEmpty(eventId)) {
            return Observable.just(event);
        }

        // The service is called with a null activity here, whereas the single-good path forwards
        // one.
        return ServiceManager.createService(FqbbLocalHttpService.class)
                .getGoodFanliInfoV1(eventId, null)
                .flatMap(new Func1<JSONObject, Observable<WvGoodEvent>>() {
                    @Override
                    public Observable<WvGoodEvent> call(JSONObject rJson) {
                        TaoBaoItemVo itemVo = new TaoBaoItemVo();

                        // parseFanliInfo fills itemVo in place and returns nothing; fields it
                        // never reaches stay null.
                        parseFanliInfo(rJson, itemVo);

                        if (itemVo.getTkRate() != null) {
                            // Example: tbRate 20 in the response gives tkRate 0.2; if getFanRate
                            // returned 0.5 for the url, the product 0.1 goes to
                            // DateUtils.getFormatFloat and its string form becomes the event rate.
                            event.setEventRate(String.valueOf(DateUtils.getFormatFloat(Float.valueOf(itemVo.getTkRate() * FanManager.getFanRate(itemVo.getUrl())))));
                        }

                        if (itemVo.getJhfPrice() != null) {
                            // jhfPrice is scaled by the same fan rate; jhfPrice 18 with fan rate
                            // 0.5 builds the event price from 9.0.
                            event.setEventPrice(String.valueOf(DateUtils.getFormatFloat(Float.valueOf(itemVo.getJhfPrice() * FanManager.getFanRate(itemVo.getUrl())))));
                        }

                        // The coupon is copied even when parsing stopped early.
                        event.setCoupon(itemVo.getCoupon());

                        return Observable.just(event);

                    }
                })
                .subscribeOn(Schedulers.io());

    }


    /**
     * Fetches rebate details for one good and reports them to the callback on the main thread. An
     * empty goodId returns without ever calling the callback. Success is reported as (true,
     * goods), where goods can be null when the response had no itemId; an error is reported as
     * (false, null). A null callback drops the result.
     */
    public void getDiscountInfoForGd(final String goodId, final Integer activity, final GdFanliInfoCallback gdFanliInfoCallback) {

        if (TextUtils.isEmpty(goodId)) {
            return;
        }

        // Starting from just(goodId) defers the request until subscription; the inner observable
        // subscribes on io, and observeOn moves delivery to the main thread.
        mSubscriptions.add(Observable.just(goodId)
                .flatMap(new Func1<String, Observable<DispatchGoods>>() {
                    @Override
                    public Observable<DispatchGoods> call(String s) {
                        return createFanliInfoForGdObserver(s, activity);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DispatchGoods>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (gdFanliInfoCallback != null) {
                            gdFanliInfoCallback.onGetGdFanliInfo(false, null);
                        }
                    }

                    @Override
                    public void onNext(DispatchGoods dispatchGoods) {
                        if (gdFanliInfoCallback != null) {
                            gdFanliInfoCallback.onGetGdFanliInfo(true, dispatchGoods);
                        }
                    }
                })
        );

    }

    /**
     * Maps the rebate response to a DispatchGoods built from the parsed item, or to null when
     * parseFanliInfo left item_id empty. An empty goodId yields just(null) with no request.
     * activity is passed to the service unchanged and may be null.
     */
    protected Observable<DispatchGoods> createFanliInfoForGdObserver(String goodId, final Integer activity) {
        if (TextUtils.isEmpty(goodId)) {
            return Observable.just(null);
        }

        return ServiceManager.createService(FqbbLocalHttpService.class)
                .getGoodFanliInfoV1(goodId, activity)
                .map(new Func1<JSONObject, DispatchGoods>() {
                    @Override
                    public DispatchGoods call(JSONObject jsonObject) {
                        TaoBaoItemVo taoBaoItemVo = new TaoBaoItemVo();
                        DispatchGoods dispatchGoods = null;

                        parseFanliInfo(jsonObject, taoBaoItemVo);

                        // item_id is set only after every nested object checked in parseFanliInfo
                        // is present, so an empty id marks a response that stopped at one of those
                        // checks.
                        if (!TextUtils.isEmpty(taoBaoItemVo.getItem_id())) {
                            dispatchGoods = new DispatchGoods(taoBaoItemVo);
                        }

                        return dispatchGoods;

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fills taoBaoItemVo from the response's r.list.item object and derives the rebate figures. It
     * returns early, leaving the item untouched, when the body is null or empty, when s is 0 or
     * missing (getIntValue then gives 0), when r is null, empty or flags isEmpty, or when list or
     * item is null or empty. Callers detect these cases through a null tkRate or jhfPrice or an
     * empty item_id.
     */
    @Override
    protected void parseFanliInfo(JSONObject jsonObject, TaoBaoItemVo taoBaoItemVo) {

        if (jsonObject == null || jsonObject.isEmpty()) {
            return;
        }

        int sInt = jsonObject.getIntValue("s");
        if (sInt == 0) {
            return;
        }

        JSONObject rJson = jsonObject.getJSONObject("r");
        if (rJson == null || rJson.isEmpty()) {
            return;
        }

        // getBooleanValue gives false when isEmpty is absent, so only an explicit true stops
        // parsing here.
        if (rJson.getBooleanValue("isEmpty")) {
            return;
        }

        JSONObject list = rJson.getJSONObject("list");
        if (list == null || list.isEmpty()) {
            return;
        }

        JSONObject item = list.getJSONObject("item");

        if (item == null || item.isEmpty()) {
            return;
        }


        taoBaoItemVo.setTitle(handlerTitle(item.getString("title")));
        taoBaoItemVo.setPic_path(item.getString("pictUrl"));
        // A present finalPrice is stored as its Double text, so 99 becomes "99.0".
        taoBaoItemVo.setPrice(item.getDouble("finalPrice").toString());
        taoBaoItemVo.setUrl(item.getString("tbLink"));
        taoBaoItemVo.setItem_id(item.getString("itemId"));
        taoBaoItemVo.setCouponAmount(item.getIntValue("couponInfo2"));
        taoBaoItemVo.setExpireTime(item.getLongValue("expireTime"));
        taoBaoItemVo.setEffectiveTime(item.getLongValue("effectiveTime"));
        taoBaoItemVo.setShopName(item.getString("shopName"));
        taoBaoItemVo.setMobileCouponURL(item.getString("couponSpreadUrl"));
        // activity is read boxed with getInteger and stays null when absent, while butie and
        // zeroBuy default to 0.
        taoBaoItemVo.setActivity(item.getInteger("activity"));
        taoBaoItemVo.setButie(item.getLongValue("butie"));
        taoBaoItemVo.setZeroBuy(item.getIntValue("zeroBuy"));

        // Rate and price are read again as boxed Floats so their absence can be told apart:
        // without tbRate none of tkRate, jhfPrice, tkCommFee or dsjPrice is set, and without
        // finalPrice only tkRate is.
        Float rate = item.getFloat("tbRate");
        Float price = item.getFloat("finalPrice");
        // couponInfo2 is read with getIntValue, so a missing coupon becomes 0 and the subtraction
        // below removes nothing.
        Integer coup = item.getIntValue("couponInfo2");
        if (rate != null) {
            // Worked example, reading Arith.div, sub and mul as divide, subtract and multiply:
            // tbRate 20 gives tkRate 0.2; finalPrice 100 and couponInfo2 10 give jhfPrice (100 -
            // 10) × 0.2 = 18, stored as both jhfPrice and tkCommFee, and dsjPrice 90 - 18 = 72.
            taoBaoItemVo.setTkRate(Arith.div(rate, 100));
            if (price != null) {
                float jhfPrice = Arith.mul(Arith.sub(price, coup), taoBaoItemVo.getTkRate());
                taoBaoItemVo.setJhfPrice(jhfPrice);
                taoBaoItemVo.setTkCommFee(jhfPrice);
                taoBaoItemVo.setDsjPrice(Arith.sub(Arith.sub(price, coup), jhfPrice));
            }
        }
    }

    /**
     * Looks up rebate info for every JsGoodPo in the list and reports each resulting event
     * separately through onUpdateFanliSucc on the main thread. A null or empty list returns with
     * no callback.
     */
    public void getDiscountInfoForWv(final List<JsGoodPo> list, final int jobId, final WvFanliInfoCallback wvFanliInfoCallback) {

        if (list == null || list.size() == 0) {
            return;
        }

        // flatMap merges the per-good lookups as they finish, so events can arrive in a different
        // order from the list; each one carries its good's id and ind.
        mSubscriptions.add(Observable.from(list)
                .flatMap(new Func1<JsGoodPo, Observable<WvGoodEvent>>() {
                    @Override
                    public Observable<WvGoodEvent> call(final JsGoodPo s) {
                        // onErrorReturn is attached to each good, so one failed request emits a
                        // fallback event holding only that good's id and ind instead of ending the
                        // whole stream.
                        return createFanliInfoObservable(s)
                                .onErrorReturn(new Func1<Throwable, WvGoodEvent>() {
                                    @Override
                                    public WvGoodEvent call(Throwable throwable) {
                                        WvGoodEvent event = new WvGoodEvent();
                                        event.setEventId(s.getId());
                                        event.setInd(s.getInd());
                                        return event;
                                    }
                                });
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WvGoodEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        wvFanliInfoCallback.onUpdateFanliError();
                    }

                    @Override
                    public void onNext(WvGoodEvent wvGoodEvent) {
                        // Called once per good in the list, fallback events included.
                        wvFanliInfoCallback.onUpdateFanliSucc(wvGoodEvent);
                    }
                })

        );
    }

    /**
     * Performs the same lookup and scaling as the String overload, but the event also carries the
     * good's ind. It is set before the request, so it survives both the empty-id shortcut and the
     * parsing path.
     */
    protected Observable<WvGoodEvent> createFanliInfoObservable(JsGoodPo jsGoodPo) {
        final WvGoodEvent event = new WvGoodEvent();

        final String eventId = jsGoodPo.getId();
        event.setEventId(eventId);
        event.setInd(jsGoodPo.getInd());

        if (TextUtils.isEmpty(eventId)) {
            return Observable.just(event);
        }

        return ServiceManager.createService(FqbbLocalHttpService.class)
                .getGoodFanliInfoV1(eventId, null)
                .flatMap(new Func1<JSONObject, Observable<WvGoodEvent>>() {
                    @Override
                    public Observable<WvGoodEvent> call(JSONObject rJson) {
                        TaoBaoItemVo itemVo = new TaoBaoItemVo();

                        parseFanliInfo(rJson, itemVo);

                        if (itemVo.getTkRate() != null) {
                            // As in the String overload, tkRate times the url's fan rate is
                            // formatted by DateUtils.getFormatFloat; it stays unset when
                            // parseFanliInfo stopped early.
                            event.setEventRate(String.valueOf(DateUtils.getFormatFloat(Float.valueOf(itemVo.getTkRate() * FanManager.getFanRate(itemVo.getUrl())))));
                        }

                        if (itemVo.getJhfPrice() != null) {
                            event.setEventPrice(String.valueOf(DateUtils.getFormatFloat(Float.valueOf(itemVo.getJhfPrice() * FanManager.getFanRate(itemVo.getUrl())))));
                        }

                        event.setCoupon(itemVo.getCoupon());

                        return Observable.just(event);
                    }
                })
                .subscribeOn(Schedulers.io());

    }


    /**
     * Requests basic info for the goodIds string and maps each element of the response's r list
     * into a GoodBasicInfo. The callback receives (true, list) on success or (false, null, "") on
     * any error.
     */
    public void fetchFanliByGoodIds(String goodIds, final IGoodList callback) {

        // observeOn comes before subscribeOn here, so the request runs on io while both map steps
        // and the subscriber run on the main thread.
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .getGoodFanliByGoodIds(goodIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<HttpResp, JSONArray>() {
                    @Override
                    public JSONArray call(HttpResp httpResp) {
                        // Only a response whose isSeqlOne is true is converted. Otherwise null is
                        // returned, the next map's size() call throws, and RxJava routes that to
                        // onError, so the callback sees (false, null, "").
                        if (httpResp.isSeqlOne()) {
                            return new JSONArray((List) httpResp.getR());
                        }
                        return null;
                    }
                }).map(new Func1<JSONArray, List<GoodBasicInfo>>() {
                    @Override
                    public List<GoodBasicInfo> call(JSONArray jsonArray) {

                        // The capacity matches the array, and the loop adds exactly one entry per
                        // element.
                        List<GoodBasicInfo> goodBasicInfos = new ArrayList<>(jsonArray.size());

                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            GoodBasicInfo goodBasicInfo = new GoodBasicInfo();
                            // couponInfo2 is read with getIntValue, so a missing value is stored
                            // as 0 through setCouponYuan.
                            goodBasicInfo.setCouponYuan(jsonObject.getIntValue("couponInfo2"));
                            goodBasicInfo.setTitle(jsonObject.getString("title"));
                            if (jsonObject.containsKey("tbRate")) {
                                // tbRate arrives as a percentage string, so "15.5" becomes 0.155.
                                // Optional keys absent from an element leave their field at its
                                // default, while title, itemId and itemUrl are set even when null.
                                goodBasicInfo.setMaxFanRate(Float.valueOf(jsonObject.getString("tbRate")) / 100);
                            }
                            goodBasicInfo.setId(jsonObject.getString("itemId"));
                            goodBasicInfo.setLinkUrl(jsonObject.getString("itemUrl"));
                            if (jsonObject.containsKey("picUrl")) {
                                goodBasicInfo.setPicUrl(jsonObject.getString("picUrl"));
                            }
                            if (jsonObject.containsKey("finalPrice")) {
                                // finalPrice feeds setOriginalPriceYuan and reservePrice feeds
                                // setInvalidOriginalPrice; both are parsed from their string form
                                // with Float.valueOf.
                                goodBasicInfo.setOriginalPriceYuan(Float.valueOf(jsonObject.getString("finalPrice")));
                            }
                            if (jsonObject.containsKey("reservePrice")) {
                                goodBasicInfo.setInvalidOriginalPrice(Float.valueOf(jsonObject.getString("reservePrice")));
                            }
                            if (jsonObject.containsKey("shopName")) {
                                goodBasicInfo.setShopName(jsonObject.getString("shopName"));
                            }
                            if (jsonObject.containsKey("mobileCouponURL")) {
                                goodBasicInfo.setCouponUrl(jsonObject.getString("mobileCouponURL"));
                            }
                            if (jsonObject.containsKey("expireTime")) {
                                goodBasicInfo.setCouponEndTime(jsonObject.getLongValue("expireTime"));
                            }
                            if (jsonObject.containsKey("effectiveTime")) {
                                goodBasicInfo.setCouponStartTime(jsonObject.getLongValue("effectiveTime"));
                            }

                            goodBasicInfos.add(goodBasicInfo);

                        }

                        return goodBasicInfos;
                    }

                }).subscribe(new Subscriber<List<GoodBasicInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onGet(false, null, "");
                        }
                    }

                    @Override
                    public void onNext(List<GoodBasicInfo> goodBasicInfoList) {
                        if (callback != null) {
                            callback.onGet(true, goodBasicInfoList, null);
                        }
                    }
                })

        );

    }


    /**
     * Fetches goods similar to id from FqbbHttpService and maps the listObjs array into
     * GoodBasicInfo entries. It uses the same thread layout and callback contract as
     * fetchFanliByGoodIds.
     */
    public void fetchSimilarGoods(final String id, final IGoodList callback) {

        mSubscriptions.add(ServiceManager.createService(FqbbHttpService.class)
                .getSimilarGoods(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<JSONObject, JSONArray>() {
                    @Override
                    public JSONArray call(JSONObject jsonObject) {
                        // A response without listObjs yields null here, and the next map's size()
                        // call then throws into onError.
                        return jsonObject.getJSONArray("listObjs");
                    }
                }).map(new Func1<JSONArray, List<GoodBasicInfo>>() {
                    @Override
                    public List<GoodBasicInfo> call(JSONArray jsonArray) {

                        List<GoodBasicInfo> goodBasicInfos = new ArrayList<>(jsonArray.size());

                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            GoodBasicInfo goodBasicInfo = new GoodBasicInfo();
                            // coupon is divided by 100 in integer arithmetic, so 550 becomes 5 and
                            // any remainder below 100 is dropped.
                            goodBasicInfo.setCouponYuan(jsonObject.getIntValue("coupon") / 100);
                            goodBasicInfo.setTitle(jsonObject.getString("title"));
                            if (jsonObject.containsKey("rateWl")) {
                                // rateWl is a percentage string like tbRate, so "12" becomes 0.12.
                                goodBasicInfo.setMaxFanRate(Float.valueOf(jsonObject.getString("rateWl")) / 100);
                            }
                            // This response uses the keys itemOutId, imageUrl, priceYuan and
                            // originalPriceYuan; they fill the same fields that itemId, picUrl,
                            // finalPrice and reservePrice fill in fetchFanliByGoodIds.
                            goodBasicInfo.setId(jsonObject.getString("itemOutId"));
                            goodBasicInfo.setLinkUrl(jsonObject.getString("itemUrl"));
                            if (jsonObject.containsKey("imageUrl")) {
                                goodBasicInfo.setPicUrl(jsonObject.getString("imageUrl"));
                            }
                            if (jsonObject.containsKey("priceYuan")) {
                                goodBasicInfo.setOriginalPriceYuan(Float.valueOf(jsonObject.getString("priceYuan")));
                            }
                            if (jsonObject.containsKey("originalPriceYuan")) {
                                goodBasicInfo.setInvalidOriginalPrice(Float.valueOf(jsonObject.getString("originalPriceYuan")));
                            }
                            if (jsonObject.containsKey("shopName")) {
                                goodBasicInfo.setShopName(jsonObject.getString("shopName"));
                            }
                            if (jsonObject.containsKey("mobileCouponURL")) {
                                goodBasicInfo.setCouponUrl(jsonObject.getString("mobileCouponURL"));
                            }
                            if (jsonObject.containsKey("expireTime")) {
                                goodBasicInfo.setCouponEndTime(jsonObject.getLongValue("expireTime"));
                            }
                            if (jsonObject.containsKey("effectiveTime")) {
                                goodBasicInfo.setCouponStartTime(jsonObject.getLongValue("effectiveTime"));
                            }

                            goodBasicInfos.add(goodBasicInfo);

                        }

                        return goodBasicInfos;
                    }

                }).subscribe(new Subscriber<List<GoodBasicInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onGet(false, null, "");
                        }
                    }

                    @Override
                    public void onNext(List<GoodBasicInfo> goodBasicInfoList) {
                        if (callback != null) {
                            callback.onGet(true, goodBasicInfoList, null);
                        }
                    }
                })

        );

    }


    /**
     * Runs the search strategy for the condition like getSearchResult does, but converts each
     * TaoBaoItemVo into a GoodBasicInfo and reports the list to an IGoodList callback instead of
     * the view. The map follows compose(applyScheduler()), so it runs wherever that transformer
     * delivers results.
     */
    public void fetchSimilarGoods(SearchCondition searchCondition, final IGoodList callback) {
        mSubscriptions.add(
                createSearchObservable(searchCondition)
                        .compose(applyScheduler())
                        .map(new Func1<List<TaoBaoItemVo>, List<GoodBasicInfo>>() {

                            @Override
                            public List<GoodBasicInfo> call(List<TaoBaoItemVo> list) {
                                List<GoodBasicInfo> basicGoods = new ArrayList<>(list.size());

                                for (TaoBaoItemVo item : list) {
                                    // Each item is converted inside its own try. An item whose
                                    // conversion throws, for instance with a null coupon amount or
                                    // a price string Float.parseFloat rejects, is left out, so the
                                    // result can be shorter than the input.
                                    try {
                                        GoodBasicInfo basicGood = new GoodBasicInfo();
                                        basicGood.setCouponYuan(item.getCouponAmount().intValue());
                                        basicGood.setTitle(item.getTitle());
                                        // tkRate is passed to setMaxFanRate as it is, with no
                                        // division by 100 here.
                                        basicGood.setMaxFanRate(item.getTkRate());
                                        basicGood.setId(item.getItem_id());
                                        basicGood.setLinkUrl(item.getUrl());
                                        basicGood.setPicUrl(item.getPic_path());
                                        basicGood.setOriginalPriceYuan(Float.parseFloat(item.getPrice()));
                                        basicGood.setInvalidOriginalPrice(item.getOriginPrice());
                                        basicGood.setShopName(item.getShopName());
                                        basicGood.setCouponUrl(item.getMobileCouponURL());
                                        basicGood.setCouponStartTime(item.getEffectiveTime());
                                        basicGood.setCouponEndTime(item.getExpireTime());

                                        basicGoods.add(basicGood);
                                    } catch (Exception e) {
                                        continue;
                                    }
                                }

                                return basicGoods;
                            }
                        }).subscribe(new Subscriber<List<GoodBasicInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onGet(false, null, "");
                        }
                    }

                    @Override
                    public void onNext(List<GoodBasicInfo> result) {
                        // A null callback discards the result; otherwise success is reported with
                        // the possibly shortened list.
                        if (callback == null) {
                            return;
                        }

                        callback.onGet(true, result, null);
                    }
                })

        );
    }

    /**
     * Requests picture data for goodId and hands the raw response object to the callback. retry(2)
     * resubscribes at most twice after a failure, so the request is tried up to three times before
     * onError reports (false, null).
     */
    public void fetchGoodPics(final String goodId, final GoodPicCallback callback) {

        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                        .getGoodPics(goodId)
                        .subscribeOn(Schedulers.io())
                        .retry(2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onGet(false, null);
                                }
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                if (callback != null) {
                                    callback.onGet(true, jsonObject);
                                }
                            }
                        })

        );

    }

    public void fetchJdGoodPics(final String opt, final GoodPicCallback callback) {
        // Uses the same retry and callback contract as fetchGoodPics, but the service returns an
        // HttpResp and only its getRJson() object is passed on; this map follows observeOn and so
        // runs on the main thread.
        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                        .fetchJdGoodPics(opt, null)
                        .subscribeOn(Schedulers.io())
                        .retry(2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<HttpResp, JSONObject>() {
                            @Override
                            public JSONObject call(HttpResp resp) {
                                // A null object from getRJson reaches the callback as (true,
                                // null).
                                return resp.getRJson();
                            }
                        })
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onGet(false, null);
                                }
                            }

                            @Override
                            public void onNext(JSONObject result) {
                                if (callback != null) {
                                    callback.onGet(true, result);
                                }
                            }
                        })
        );
    }

    /**
     * Receives (true, json) with the picture or detail object on success and (false, null) on
     * failure; fetchGoodPics, fetchJdGoodPics and getPddGoodPics report through it.
     */
    public interface GoodPicCallback {
        void onGet(boolean isSucc, JSONObject result);
    }


    /**
     * Loads JD good details through the fetchJdGoodPics endpoint, this time forwarding activity,
     * and turns the r object into DispatchGoods with parseJdGood. retry sits before the maps, so
     * only the request is repeated, up to twice, before an error is reported as (false, null).
     */
    public void getDiscountInfoForJdGd(String goodId, Integer activity, final GdFanliInfoCallback gdFanliInfoCallback) {

        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                        .fetchJdGoodPics(goodId, activity)
                        .subscribeOn(Schedulers.io())
                        .retry(2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<HttpResp, JSONObject>() {
                            @Override
                            public JSONObject call(HttpResp resp) {
                                return resp.getRJson();
                            }
                        }).map(new Func1<JSONObject, DispatchGoods>() {
                    @Override
                    public DispatchGoods call(JSONObject jsonObject) {
                        // parseJdGood catches its exceptions and returns null, so a parse failure
                        // arrives as (true, null) rather than through onError.
                        return parseJdGood(jsonObject);
                    }
                })
                        .subscribe(new Subscriber<DispatchGoods>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (gdFanliInfoCallback != null) {
                                    gdFanliInfoCallback.onGetGdFanliInfo(false, null);
                                }
                            }

                            @Override
                            public void onNext(DispatchGoods dispatchGoods) {
                                if (gdFanliInfoCallback != null) {
                                    gdFanliInfoCallback.onGetGdFanliInfo(true, dispatchGoods);
                                }
                            }
                        })
        );


    }

    /**
     * Loads PDD good details and converts them with parsePddGood. The callback gets (true, goods),
     * with goods null when s is not 1 or parsing threw, or (false, null) on an error. observeOn
     * precedes subscribeOn, so parsing happens on the main thread.
     */
    public void getPddDetailById(String id, Integer activity, final GdFanliInfoCallback gdFanliInfoCallback) {

        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                        .getPddDetail(id, activity)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<JSONObject, DispatchGoods>() {
                            @Override
                            public DispatchGoods call(JSONObject jsonObject) {
                                // parsePddGood reads s before its try block, so a null response
                                // object throws here and ends in onError.
                                DispatchGoods dispatchGoods = parsePddGood(jsonObject);
                                return dispatchGoods;
                            }
                        })
                        .subscribe(new Subscriber<DispatchGoods>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (gdFanliInfoCallback != null) {
                                    gdFanliInfoCallback.onGetGdFanliInfo(false, null);
                                }
                            }

                            @Override
                            public void onNext(DispatchGoods dispatchGoods) {
                                if (gdFanliInfoCallback == null) {
                                    return;
                                }
                                gdFanliInfoCallback.onGetGdFanliInfo(true, dispatchGoods);
                            }
                        })
        );


    }

    /**
     * Reuses the PDD detail request with a null activity and passes only the response's r object
     * to the callback; s is not checked, and an absent r is forwarded as null.
     */
    public void getPddGoodPics(String id, final GoodPicCallback callback) {

        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                        .getPddDetail(id, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onGet(false, null);
                                }
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                if (callback == null) {
                                    return;
                                }
                                callback.onGet(true, jsonObject.getJSONObject("r"));
                            }
                        })

        );


    }

    /**
     * Builds a DispatchGoods from the r object of a PDD detail response when s equals 1 and
     * otherwise returns null. Any exception while filling the item, such as a missing r, is
     * swallowed and also yields null.
     */
    private DispatchGoods parsePddGood(JSONObject jsonObject) {
        DispatchGoods dispatchGoods = null;
        if (jsonObject.getIntValue("s") == 1) {
            JSONObject rJson = jsonObject.getJSONObject("r");
            try {
                TaoBaoItemVo taoBaoItemVo = new TaoBaoItemVo();
                // coupon is integer-divided by 100, so 1999 becomes 19.
                taoBaoItemVo.setCouponAmount(rJson.getIntValue("coupon") / 100);
                taoBaoItemVo.setPrice(rJson.getString("originalPriceYuan"));
                // ratePc is a percentage, so 30 gives tkRate 0.3 through Arith.div.
                taoBaoItemVo.setTkRate(Arith.div(rJson.getFloatValue("ratePc"), 100));
                // The rebate uses getOriginPrice and getCoupon of the item being filled, so these
                // lines depend on the price string and coupon amount set just above and must stay
                // after those setters.
                taoBaoItemVo.setJhfPrice(Arith.mul(Arith.sub(taoBaoItemVo.getOriginPrice(), taoBaoItemVo.getCoupon()), taoBaoItemVo.getTkRate()));
                // dsjPrice subtracts only the rebate from the origin price, while parseFanliInfo
                // also subtracts the coupon.
                taoBaoItemVo.setDsjPrice(Arith.sub(taoBaoItemVo.getOriginPrice(), taoBaoItemVo.getJhfPrice()));
                taoBaoItemVo.setTitle(rJson.getString("title"));
                taoBaoItemVo.setItem_id(rJson.getString("itemOutId"));
                taoBaoItemVo.setPic_path(rJson.getString("imageUrl"));
                taoBaoItemVo.setUrl(rJson.getString("url"));
                // tkCommFee copies jhfPrice, so it must be set after setJhfPrice.
                taoBaoItemVo.setTkCommFee(taoBaoItemVo.getJhfPrice());
                taoBaoItemVo.setSold(rJson.getString("soldCountStr"));
                taoBaoItemVo.setShopName(rJson.getString("shopName"));
                // The same url value fills both the item url and the mobile coupon url.
                taoBaoItemVo.setMobileCouponURL(rJson.getString("url"));
                taoBaoItemVo.setExpireTime(rJson.getLongValue("expireTime"));
                taoBaoItemVo.setEffectiveTime(rJson.getLongValue("effectiveTime"));
                taoBaoItemVo.setActivity(rJson.getInteger("activity"));
                // weAppInfo is optional; when it is present, its wxUserName and wxUrl are copied
                // into the item.
                if (rJson.containsKey("weAppInfo")) {
                    JSONObject weAppInfo = rJson.getJSONObject("weAppInfo");
                    taoBaoItemVo.setWxName(weAppInfo.getString("wxUserName"));
                    taoBaoItemVo.setWxUrl(weAppInfo.getString("wxUrl"));
                }
                taoBaoItemVo.setButie(rJson.getLongValue("butie"));
                taoBaoItemVo.setZeroBuy(rJson.getIntValue("zeroBuy"));

                dispatchGoods = new DispatchGoods(taoBaoItemVo);
            } catch (Exception e){

            }
        }

        return dispatchGoods;
    }

    /**
     * Builds a DispatchGoods from a JD detail object with the same coupon and rebate arithmetic as
     * parsePddGood, reading fields straight from the given object rather than from an r child. Any
     * exception, including one from a null argument, returns null.
     */
    private DispatchGoods parseJdGood(JSONObject jsonObject) {
        try {
            TaoBaoItemVo taoBaoItemVo = new TaoBaoItemVo();
            taoBaoItemVo.setCouponAmount(jsonObject.getIntValue("coupon") / 100);
            taoBaoItemVo.setPrice(jsonObject.getString("originalPriceYuan"));
            taoBaoItemVo.setTkRate(Arith.div(jsonObject.getFloatValue("ratePc"), 100));
            taoBaoItemVo.setJhfPrice(Arith.mul(Arith.sub(taoBaoItemVo.getOriginPrice(), taoBaoItemVo.getCoupon()), taoBaoItemVo.getTkRate()));
            taoBaoItemVo.setDsjPrice(Arith.sub(taoBaoItemVo.getOriginPrice(), taoBaoItemVo.getJhfPrice()));
            taoBaoItemVo.setTitle(jsonObject.getString("title"));
            taoBaoItemVo.setItem_id(jsonObject.getString("itemOutId"));
            taoBaoItemVo.setPic_path(jsonObject.getString("imageUrl"));
            String jdUrl = jsonObject.getString("itemUrl");
            // The #good.jd.com# marker is appended only when it is missing, so a url that already
            // carries it is not doubled; a null url stays null.
            if (jdUrl != null && !jdUrl.contains("#good.jd.com#")) {
                jdUrl += "#good.jd.com#";
            }
            taoBaoItemVo.setUrl(jdUrl);
            taoBaoItemVo.setTkCommFee(taoBaoItemVo.getJhfPrice());
            taoBaoItemVo.setSold(jsonObject.getString("soldCountStr"));
            taoBaoItemVo.setShopName(jsonObject.getString("shopName"));
            taoBaoItemVo.setMobileCouponURL(jsonObject.getString("mobileCouponURL"));
            taoBaoItemVo.setExpireTime(jsonObject.getLongValue("expireTime"));
            taoBaoItemVo.setEffectiveTime(jsonObject.getLongValue("effectiveTime"));
            taoBaoItemVo.setActivity(jsonObject.getInteger("activity"));
            taoBaoItemVo.setButie(jsonObject.getLongValue("butie"));
            taoBaoItemVo.setZeroBuy(jsonObject.getIntValue("zeroBuy"));
            // jingxi, wxUrl and wxUserName are read at the top level here, whereas parsePddGood
            // reads the wx fields from a nested weAppInfo.
            taoBaoItemVo.setJingxi(jsonObject.getIntValue("jingxi"));
            taoBaoItemVo.setWxUrl(jsonObject.getString("wxUrl"));
            taoBaoItemVo.setWxName(jsonObject.getString("wxUserName"));

            return new DispatchGoods(taoBaoItemVo);
        } catch (Exception e) {
            return null;
        }


    }

}
