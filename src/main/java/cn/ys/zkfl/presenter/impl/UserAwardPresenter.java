/*
 * Fetches award cards, accelerate records and orders from FqbbLocalHttpService in two ways:
 * asynchronously through RxJava subscriptions kept in mSubscriptions, and synchronously through
 * Retrofit Call.execute, which blocks the calling thread. List replies carry a "listObjs" array
 * whose entries are turned into entity objects with fastjson's toJavaObject, keeping the server
 * order. The award card count is cached in the static mCardCount and sent to a single static
 * CardCountObserver only when it changes. useAwardCard starts such a refresh after a successful
 * use. fetchAllJiachengOrders merges three status queries into one list.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.AwardCardInfo;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.IList;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserAwardPresenter extends BasePresenter {

    /**
     * Both Boolean filters are tri-state, and null omits them. inUse maps true to 1 and false to
     * 0, while canUse is inverted: true sends 0 and false sends 1.
     */
    public void fetchUserAwardCardList(int page, int pageSize, Boolean inUse, Boolean canUse, final IList<AwardCardInfo> callback) {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .fetchUserAwardCardList(page, pageSize,
                        inUse == null ? null : (inUse? 1 : 0),
                        canUse == null ? null : (canUse ? 0 : 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // On a network error the failure message is an empty string, not null.
                            callback.onGet(false, null, "");
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(HttpResp resp) {
                        // On success every entry of listObjs becomes one AwardCardInfo in array
                        // order, so an empty array yields an empty list rather than null.
                        if (resp.isSeqlOne()) {
                            JSONObject obj = resp.getRJson();
                            JSONArray array = obj.getJSONArray("listObjs");
                            List<AwardCardInfo> cardInfoList = new ArrayList<>(array.size());
                            for (int i = 0; i < array.size(); i++) {
                                AwardCardInfo info = array.getJSONObject(i).toJavaObject(AwardCardInfo.class);
                                cardInfoList.add(info);
                            }

                            if (callback!= null) {
                                callback.onGet(true, cardInfoList, null);
                            }
                        }
                        else {
                            if (callback != null) {
                                callback.onGet(false, null, resp.getM());
                            }
                        }
                    }
                })
        );
    }

    //获取未使用和有效的字段
    public List<AwardCardInfo> fetchUserAwardCardListSync(int page, int pageSize, Boolean inUse, Boolean canUse) {
        Call<HttpResp> call = null;
        // canUse true selects the valid-card endpoint with a fixed 1. Otherwise canUse false sends
        // 1 and canUse null sends null to the general endpoint. For example, canUse false calls
        // fetchUserAwardCardListSync(page, pageSize, inUseFlag, 1).
        if (canUse != null && canUse) {//获取有效领取的且未使用的字段
            call = ServiceManager.createService(FqbbLocalHttpService.class)
                    .fetchValidUserAwardCardListSync(page, pageSize,
                            inUse == null ? null : (inUse? 1 : 0),
                            1);
        }
        else {
            call = ServiceManager.createService(FqbbLocalHttpService.class)
                    .fetchUserAwardCardListSync(page, pageSize,
                            inUse == null ? null : (inUse? 1 : 0),
                            canUse == null ? null : 1);
        }
        try {
            Response<HttpResp> res = call.execute();
            HttpResp resp = res.body();
            // A null body or a failing code skips parsing and ends at the final return null, so
            // null means failure while an empty list means no cards.
            if (resp != null && resp.isSeqlOne()) {
                JSONObject obj = resp.getRJson();
                JSONArray array = obj.getJSONArray("listObjs");
                List<AwardCardInfo> cardInfoList = new ArrayList<>(array.size());
                for (int i = 0; i < array.size(); i++) {
                    AwardCardInfo info = array.getJSONObject(i).toJavaObject(AwardCardInfo.class);
                    cardInfoList.add(info);
                }
                return cardInfoList;
            }
        }
        catch (Exception e) {
            // Any exception, including IOException from execute, is only logged and turned into
            // the null result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取加速领取省赚记录
     */
    public List<TixianjiluItem> fetchAccelerateTixianList(int page, int pageSize) {

        Call<HttpResp> call = ServiceManager.createService(FqbbLocalHttpService.class)
                .fetchToAccelerateList(page, pageSize);
        try {
            Response<HttpResp> response = call.execute();
            HttpResp resp = response.body();
            // The raw reply object is cast to a Map and wrapped; an empty wrapper returns an empty
            // list, while any exception returns null.
            JSONObject result = new JSONObject((Map<String, Object>) resp.getR());
            if (result != null && !result.isEmpty()){
                List<TixianjiluItem> list = new ArrayList<>();
                parseDuihuanItem(result, list);
                return list;
            }
            else {
                return new ArrayList<>();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends to the caller's list rather than returning one; a missing or empty result or
     * listObjs adds nothing.
     */
    private void parseDuihuanItem(JSONObject result, List<TixianjiluItem> shouyiItemList) {
        if ( result == null || result.isEmpty()) {
            return;
        }
        JSONArray array = result.getJSONArray("listObjs");
        if ( array == null || array.isEmpty()) {
            return;
        }
        TixianjiluItem shouyiItem = null;
        for ( int i = 0; i < array.size(); i++) {
            JSONObject obj = array.getJSONObject(i);
            shouyiItem = obj.toJavaObject(TixianjiluItem.class);
            // gmtCreateStr, cash and status are copied explicitly after toJavaObject. cash becomes
            // 0 when absent through getIntValue, while status stays null through getInteger.
            shouyiItem.setDateTimeString(obj.getString("gmtCreateStr"));
            shouyiItem.setTixianPoints(obj.getIntValue("cash"));
            shouyiItem.setOrderStatus(obj.getInteger("status"));

            shouyiItemList.add(shouyiItem);
        }
    }

    /**
     * 查询 type=1、4、5 的全部加成订单, 合并后回调
     *
     * @param cookies
     * @param callback
     */
    public static void fetchAllJiachengOrders(String cookies,IList<OrderInfo> callback){
        // A one-element array holds the result because the anonymous subscriber cannot assign a
        // captured local variable, which Java requires to be effectively final.
        List<OrderInfo>[] orderList = new List[]{null};

        Observable<HttpRespExt<JSONObject>> paymentOb = ServiceManager.createService(FqbbLocalHttpService.class)
                .fetchToJiachengOrders(1,cookies);
        Observable<HttpRespExt<JSONObject>> closedOb     = ServiceManager.createService(FqbbLocalHttpService.class)
                .fetchToJiachengOrders(4,cookies);
        Observable<HttpRespExt<JSONObject>> obortoviewOb  = ServiceManager.createService(FqbbLocalHttpService.class)
                .fetchToJiachengOrders(5,cookies);

        // Each status query is retried up to 2 more times on error, and the merge passes replies
        // in arrival order. An error that survives its retries ends the whole stream through
        // onError. observeOn delivers the calls one at a time on a single worker, so orderList is
        // not appended to concurrently.
        paymentOb.retry(2)
                .mergeWith(closedOb.retry(2))
                .mergeWith(obortoviewOb.retry(2))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpRespExt<JSONObject>>() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            // The list is null if no response succeeded. After the retries run out
                            // an error arrives instead and the callback reports failure.
                            callback.onGet(true, orderList[0], "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onGet(false, null, "");
                        }
                    }

                    @Override
                    public void onNext(HttpRespExt<JSONObject> resp) {
                        // A reply that fails isSeqlOne is skipped silently; it neither ends the
                        // stream nor adds to the list.
                        if (resp.isSeqlOne()){
                            JSONObject obj = resp.getR();
                            List<OrderInfo> orderInfoList = new ArrayList<>();

                            if (!obj.isEmpty()) {
                                parseOrderItem(obj, orderInfoList,null);
                            }

                            // The list is created lazily, so it stays null until the first
                            // successful reply.
                            if ( orderList[0] == null ) {
                                orderList[0] = new ArrayList<>();
                            }

                            orderList[0] .addAll(orderInfoList);
                        }
                    }
                });
    }

    /**
     * Blocking variant for one status and one page. startTime, when given, keeps only orders
     * created after it, and null is returned on failure or exception.
     */
    public List<OrderInfo> fetchJiachengOrders(Integer status, String cookies ,int page, int pageSize, Long startTime) {
        Call<HttpRespExt<JSONObject>> call = ServiceManager.createService(FqbbLocalHttpService.class)
                .fetchToJiachengOrders(status,cookies, page, pageSize);

        try {
            Response<HttpRespExt<JSONObject>> response = call.execute();
            HttpRespExt<JSONObject> resp = response.body();

            if (resp.isSeqlOne()){
                JSONObject obj = resp.getR();
                List<OrderInfo> orderInfoList = new ArrayList<>();

                if (!obj.isEmpty()) {
                    parseOrderItem(obj, orderInfoList,startTime);
                }
                return orderInfoList;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With startTime null every entry is kept. Otherwise an entry needs a gmtCreate strictly
     * greater than startTime: with a startTime of 1000, 1001 is kept, while 1000 or a missing
     * gmtCreate is dropped.
     */
    private static void parseOrderItem(JSONObject obj, List<OrderInfo> orderInfoList, Long startTime) {
        JSONArray array = obj.getJSONArray("listObjs");
        for (int i = 0; i < array.size(); i++) {
            JSONObject baseOrderObj = array.getJSONObject(i);
            if ( startTime == null
                    || (baseOrderObj.containsKey("gmtCreate") && baseOrderObj.getLong("gmtCreate") >  startTime)){
                OrderInfo baseOrder = baseOrderObj.toJavaObject(OrderInfo.class);
                orderInfoList.add(baseOrder);
            }
        }
    }


    /**
     * Marks the card identified by key as used, sending the cookie along; the result goes to
     * callback.onEnd on the main thread.
     */
    public void useAwardCard(@Nonnull String key, @Nonnull String cookie, final ISimpleCallback callback) {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .useActiveCard(key, cookie)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onEnd(false, MyApplication.getContext().getString(R.string.msg_network_error));
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(HttpResp resp) {
                        // The callback is told first, and the count refresh below starts
                        // afterwards.
                        if (callback != null) {
                            if (resp.isSeqlOne()) {
                                callback.onEnd(true, null);
                            }
                            else {
                                callback.onEnd(false, resp.getM());
                            }
                        }

                        // A successful use triggers a background count refresh, which can notify
                        // the registered observer. It runs on a presenter of its own, as the
                        // selection page that called this closes (and clears this one) on success.
                        if (resp.isSeqlOne()) {
                            new UserAwardPresenter().updateAwardCardCount();
                        }
                    }
                })
        );
    }

    // api 获取可用省赚卡数量/统计卡数量
    public interface CardCountBack {
        /**
         * On failure count is 0, so 0 alone does not mean the user has no cards.
         */
        void onGet(boolean isSuccess, int count);
    }

    /**
     * The count is read from the reply as a Number. The callback gets it on every success, but the
     * observer only gets it when it differs from the cached value.
     */
    public void getUserAwardCardCount(final CardCountBack callback) {
        Observable<HttpResp> ob = ServiceManager.createService(FqbbLocalHttpService.class)
                .getAwardCardCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        mSubscriptions.add(ob.subscribe(new Subscriber<HttpResp>() {
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onGet(false, 0);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(HttpResp resp) {
                if (!resp.isSeqlOne()) {
                    if (callback != null) {
                        callback.onGet(false, 0);
                    }
                }
                else {
                    int count = ((Number) resp.getR()).intValue();
                    if (callback != null) {
                        callback.onGet(true, count);
                    }
                    // The cache starts at -1, so the first successful fetch notifies unless the
                    // count is -1. For example, a cached 3 and a fetched 3 give no update, while a
                    // fetched 2 stores 2 and calls update(2).
                    if (mCardCount != count) {
                        mCardCount = count;

                        if (cardCountObserver != null) {
                            cardCountObserver.update(count);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Static, so it is shared by every presenter instance, including the fresh one that
     * useAwardCard creates.
     */
    private static int mCardCount = -1;

    /**
     * Passing a null callback means only the cache and the observer are affected.
     */
    public void updateAwardCardCount() {
        getUserAwardCardCount(null);
    }

    public interface CardCountObserver {
        void update(int count);
    }

    /**
     * Holds a single observer slot; registering a new one replaces the previous one.
     */
    static CardCountObserver cardCountObserver = null;

    public static void registerCardCountObserver(CardCountObserver observer) {
        cardCountObserver = observer;
    }

    public static void unRegisterCardCountObserver(CardCountObserver observer) {
        // Clears the slot only when the given observer equals the current one, so a stale observer
        // unregistering cannot remove a newer one.
        if (cardCountObserver != null && cardCountObserver.equals(observer)) {
            cardCountObserver = null;
        }
    }

    /**
     * Clears the slot whatever observer it holds.
     */
    public static void unRegisterAllCardCountObserver() {
        cardCountObserver = null;
    }


}
