/*
 * Keeps a bounded, ordered in-memory list of remote order records and refreshes it from
 * SilentGetTbOrderFragment when stale. It enriches each record with tracking status from
 * FqbbLocalHttpService and persists the list through SPUtils. getRemoteOrders subscribes to the
 * chain built by createGetRemoteOrderObservable. That chain loads the cache, fetches if needed,
 * sorts by tempSort, requests tracking info for the listed order ids, merges it into cachedPos,
 * then saves at most once per 10 seconds. cachedPos is shared state: fetches merge into it, the
 * chain sorts and mutates it, and the caller always receives that same list.
 */
package cn.ys.zkfl.presenter.impl;

import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.RemoteTbPo;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.domain.httpservice.TestHttpService;
import cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemoteOrderPresenter extends BasePresenter {
    public  static final String TAG="RemoteOrderPresenter";
    public  static final String KEY_REMOTE_ORDER_DATA="key_remote_order_data";
    public  static final String KEY_REMOTE_LAST_FETCH_TIME="key_remote_last_fetch_time";

    /**
     * Zero makes the first completed pass always write to local storage.
     */
    private long lastSaveDataTime=0;

    private long expired_time=30*1000;   //请求远程单过期时间,过期重新请求.

    private long save_data_expired_time=1*10*1000;   //本地存储过期时间,

    private long track_expired_time = 15*60 * 1000;   //订单跟踪过期时间,超过时间未响应的订单设置为跟踪失败.

    /**
     * Upper bound on cachedPos. Fetched lists are cut to this many, and the last entry is dropped
     * when a new order is added to a full cache.
     */
    private int max_cache_size = 15;

    /**
     * Most-recent-first list of orders shared by every call. It is seeded from stored JSON on
     * first use and only ever mutated, never reassigned.
     */
    LinkedList<RemoteTbPo> cachedPos = new LinkedList<>();

    /**
     * Delivers the final cachedPos on the main thread with success true. Errors raised after the
     * fallback, such as the tracking request failing, arrive as false with a null list. A null
     * callback is ignored on both paths.
     */
    public void getRemoteOrders(IRemoteOrderGet iRemoteOrderGet){
        mSubscriptions.add(
                createGetRemoteOrderObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                                    if (iRemoteOrderGet != null)
                                        iRemoteOrderGet.onOrderGet(true,data);
                                },
                                error -> {
                                    if (iRemoteOrderGet != null)
                                        iRemoteOrderGet.onOrderGet(false,null);
                                })
        );
    }

    private Observable<List<RemoteTbPo>> createGetRemoteOrderObservable(){

        // The subscribe body runs on the main thread (subscribeOn below). It either emits
        // cachedPos at once or starts a silent fetch that emits later.
        return  Observable.unsafeCreate((Observable.OnSubscribe<List<RemoteTbPo>>) subscriber -> {

            //信息回调之后方便统一处理
            long lastFetchTime = SPUtils.getLong(KEY_REMOTE_LAST_FETCH_TIME,0);
            String jsonString = SPUtils.getString(KEY_REMOTE_ORDER_DATA,"");
            // Stored JSON is only loaded when memory is empty, so persisted data seeds the cache
            // once per presenter instance.
            if(cachedPos.isEmpty())
                cachedPos.addAll(CommonUtils.getListByArray(RemoteTbPo.class,JSONArray.parseArray(jsonString)));
            // A fetch is needed when the cache is empty or the last fetch is more than
            // expired_time (30,000 ms) old. For example, cached orders fetched 20 s ago are reused
            // without a request.
            boolean needRequest = cachedPos.isEmpty()?true:(new Date().getTime() - lastFetchTime)>expired_time;
            if (!needRequest){
                subscriber.onNext(cachedPos);
                subscriber.onCompleted();
            }else{
                // If the fetch never calls the subscriber, the 10-second timeout below raises an
                // error. onErrorResumeNext then substitutes cachedPos, so the chain continues with
                // whatever is cached.
                getRemoteToCached(subscriber);
            }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .timeout(10, TimeUnit.SECONDS)
        .onErrorResumeNext(Observable.just(cachedPos))
        .observeOn(Schedulers.io())
        .map(list -> {  //排序
            // Sorts cachedPos itself in place by ascending tempSort. Newly fetched orders carry
            // their fetch index and orders missing from the latest fetch hold Integer.MAX_VALUE,
            // so the missing ones go last.
            Collections.sort(list, (lhs, rhs) -> {
                return lhs.getTempSort() - rhs.getTempSort();
            });
            return list;
        })
        .flatMap(list -> {
            // An empty list skips the network and yields an empty JSONObject. The later map treats
            // that as a failed response and passes cachedPos through unchanged.
            if (list.isEmpty())
                return Observable.just(new JSONObject());
            String orderIdsStr="";
            for (RemoteTbPo po : list) {
                orderIdsStr+=po.getOrderId()+",";
            }
            // Drops the trailing comma: ids A and B build "A,B," and become "A,B".
            if (!TextUtils.isEmpty(orderIdsStr))
                orderIdsStr = orderIdsStr.substring(0,orderIdsStr.length()-1);
            return ServiceManager.createService(FqbbLocalHttpService.class).getRemoteOrderInfo(orderIdsStr);
        })
        .doOnNext(jsonObject -> {
            // Only a response whose s field is 1 counts as a successful sync and stamps
            // last_sync_order_time.
            if (jsonObject!= null&&jsonObject.getIntValue("s") == 1)
                SPUtils.putLong("last_sync_order_time",new Date().getTime());  //上次同步跟踪单时间
        })
        .map(jsonObject -> {
            // A response that is null, has s other than 1, or lacks an r object leaves the records
            // unchanged.
            if (jsonObject == null || jsonObject.getIntValue("s")!=1 ||jsonObject.getJSONObject("r") == null)
                return cachedPos;
            JSONObject orderInfoJson = jsonObject.getJSONObject("r");
            // r maps order id to a tracking detail; orders absent from r keep their current state.
            for (RemoteTbPo remoteTbPo : cachedPos) {
                String orderId = remoteTbPo.getOrderId();
                if (orderInfoJson.containsKey(orderId)){  //更新订单.
                    RemoteTbPo.TrackDetailPo detailPo = orderInfoJson.getJSONObject(orderId).toJavaObject(RemoteTbPo.TrackDetailPo.class);
                    // Only a positive status overwrites the local state, so an order without one
                    // stays at the -1 set by parseRemotes.
                    if (detailPo.getStatus() > 0)
                        remoteTbPo.setOrderState(detailPo.getStatus());
                    // An order still negative more than track_expired_time (900,000 ms) after its
                    // trackTime becomes -2. For example, an order tracked 16 minutes ago with no
                    // positive status turns to -2.
                    if (remoteTbPo.getOrderState() < 0 && (new Date().getTime() - remoteTbPo.getTrackTime()) > track_expired_time)
                        remoteTbPo.setOrderState(-2); //设置-2为订单跟踪失败,
                    remoteTbPo.setTrackDetailPo(detailPo);
                }
            }
            return cachedPos;
        })
        .map(data -> {
            // Writes at most once per save_data_expired_time (10,000 ms); passes within that
            // window return the data without saving.
            if ((new Date().getTime() - lastSaveDataTime) > save_data_expired_time){
                saveDateToLocal();
                lastSaveDataTime = new Date().getTime();
            }
            return data;
        });
    }

    /**
     * Same merge as getRemoteToCached, but fed from TestHttpService's JSON array on the io
     * scheduler. Failures are only printed, so the subscriber is left to the timeout.
     */
    private void getTestToCached(Subscriber subscriber){
        TestHttpService service = ServiceManager.createService(TestHttpService.class);
        service.testRemoteOrder()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        jsonArrays -> {
                            String remoteArrays = jsonArrays.toJSONString();
                            if (subscriber!=null && !TextUtils.isEmpty(remoteArrays)) {
                                List<RemoteTbPo> currentFetchList = parseRemotes(remoteArrays);

                                //1.剪切
                                if (currentFetchList.size() > max_cache_size) {
                                    currentFetchList = currentFetchList.subList(0, max_cache_size);
                                }

                                if (cachedPos.isEmpty()) {  //赋值.
                                    cachedPos.addAll(currentFetchList);
                                }else{
                                    //置异常临时排序点.
                                    for (RemoteTbPo tbPo : cachedPos) {
                                        tbPo.setTempSort(Integer.MAX_VALUE);
                                    }
                                    for (int fetchIndex = 0; fetchIndex < currentFetchList.size(); fetchIndex++) {
                                        RemoteTbPo remoteOrderInfo = currentFetchList.get(fetchIndex);
                                        int cachedIndex = cachedPos.indexOf(remoteOrderInfo);
                                        if (cachedIndex<0){  //不存在,加入
                                            remoteOrderInfo.setTempSort(fetchIndex);
                                            if (cachedPos.size() == max_cache_size){
                                                cachedPos.pollLast();
                                                cachedPos.addFirst(remoteOrderInfo);
                                            }else{
                                                cachedPos.addFirst(remoteOrderInfo);
                                            }
                                        }else{
                                            cachedPos.get(cachedIndex).setTempSort(fetchIndex);
                                        }
                                    }
                                }
                                subscriber.onNext(cachedPos);
                                subscriber.onCompleted();
                                SPUtils.putLong(KEY_REMOTE_LAST_FETCH_TIME, (new Date()).getTime());
                            }
                        },
                        Throwable ->  System.out.println(Throwable.getMessage())
                );
    }

    /**
     * 获取远程单并且更新全局变量.
     */
    private void getRemoteToCached(Subscriber subscriber){
        // The callback receives the raw order JSON string; nothing is emitted when it is empty or
        // the subscriber is null.
        SilentGetTbOrderFragment.getInstance().getRemoteTbOrders(aliList -> {
            if (subscriber!=null && !TextUtils.isEmpty(aliList)) {
                List<RemoteTbPo> currentFetchList = parseRemotes(aliList);
                // A null from parseRemotes means the string failed to parse; returning here leaves
                // the stream to the timeout fallback.
                if (currentFetchList == null)
                    return;

                //1.剪切
                if (currentFetchList.size() > max_cache_size) {
                    // subList is a view of the parsed list; only its first max_cache_size (15)
                    // entries are merged.
                    currentFetchList = currentFetchList.subList(0, max_cache_size);
                }

                if (cachedPos.isEmpty()) {  //赋值.
                    cachedPos.addAll(currentFetchList);
                }else{
                    //置异常临时排序点.
                    for (RemoteTbPo tbPo : cachedPos) {
                        // Every cached order is first pushed to the end of the sort order; orders
                        // found in this fetch get a fetch index back below.
                        tbPo.setTempSort(Integer.MAX_VALUE);
                    }
                    for (int fetchIndex = 0; fetchIndex < currentFetchList.size(); fetchIndex++) {
                        RemoteTbPo remoteOrderInfo = currentFetchList.get(fetchIndex);
                        // Matching relies on RemoteTbPo.equals through indexOf. Example: cache [X,
                        // Y] and fetch [Z, X]. Z is new, gets tempSort 0 and goes to the front,
                        // giving [Z, X, Y]. X is found and gets 1, while Y keeps MAX_VALUE.
                        // Sorting then yields Z, X, Y.
                        int cachedIndex = cachedPos.indexOf(remoteOrderInfo);
                        if (cachedIndex<0){  //不存在,加入
                            remoteOrderInfo.setTempSort(fetchIndex);
                            // A full cache drops its last entry before the new order is added at
                            // the front, keeping the size at max_cache_size.
                            if (cachedPos.size() == max_cache_size){
                                cachedPos.pollLast();
                                cachedPos.addFirst(remoteOrderInfo);
                            }else{
                                cachedPos.addFirst(remoteOrderInfo);
                            }
                        }else{
                            cachedPos.get(cachedIndex).setTempSort(fetchIndex);
                        }
                    }
                }
                subscriber.onNext(cachedPos);
                subscriber.onCompleted();
                // Recorded only after an emit, so an empty or unparsable fetch leaves the cache
                // stale and the next call fetches again.
                SPUtils.putLong(KEY_REMOTE_LAST_FETCH_TIME, (new Date()).getTime());
            }
        });
    }


    /**
     * 解析远程单
     */
    private List<RemoteTbPo> parseRemotes(String remoteStr){
        List<RemoteTbPo> remoteOrderInfos = new ArrayList<>();
        // Returns an empty list for a null or empty array, and null when any step throws, such as
        // on malformed JSON.
        try{
            JSONArray jsonArray = JSONArray.parseArray(remoteStr);
            if (jsonArray == null || jsonArray.isEmpty())
                return remoteOrderInfos;
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RemoteTbPo remoteOrderInfo = new RemoteTbPo();
                remoteOrderInfo.setOrderId(jsonObject.getString("order_id"));
                remoteOrderInfo.setShopImg(jsonObject.getString("shop_img"));
                remoteOrderInfo.setShopName(jsonObject.getString("shop_name"));
                remoteOrderInfo.setStatusId(jsonObject.getString("status_id"));
                remoteOrderInfo.setStatusText(jsonObject.getString("status_text"));
                remoteOrderInfo.setActualFee(jsonObject.getString("actualFee"));
                remoteOrderInfo.setGoodsCount(jsonObject.getIntValue("goods_count"));
                // Each parsed order starts tracking now with state -1. The tracking merge later
                // replaces that state or expires it to -2.
                remoteOrderInfo.setTrackTime(new Date().getTime());
                remoteOrderInfo.setOrderState(-1);
                JSONArray subOrderArray = jsonObject.getJSONArray("sub_orders");
                if (subOrderArray != null && !subOrderArray.isEmpty()){
                    List<RemoteTbPo.RemoteSubTbPo> list = new ArrayList<>();
                    for (int j = 0; j < subOrderArray.size(); j++) {
                        JSONObject subOrder = subOrderArray.getJSONObject(j);
                        RemoteTbPo.RemoteSubTbPo remoteSubOrderInfo = new RemoteTbPo.RemoteSubTbPo();
                        remoteSubOrderInfo.setTitle(subOrder.getString("title"));
                        remoteSubOrderInfo.setImg(subOrder.getString("img"));

                        remoteSubOrderInfo.setPrice(subOrder.getString("price"));
                        remoteSubOrderInfo.setQuantity(subOrder.getIntValue("quantity"));
                        list.add(remoteSubOrderInfo);
                    }
                    remoteOrderInfo.setSubOrders(list);
                }
                remoteOrderInfos.add(remoteOrderInfo);
            }
            return remoteOrderInfos;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 存储
     */
    private void saveDateToLocal(){
        // An empty cache is never written, so it cannot overwrite previously stored orders.
        if (cachedPos!=null&&!cachedPos.isEmpty()){
            SPUtils.putString(KEY_REMOTE_ORDER_DATA, JSONObject.toJSONString(cachedPos));
        }
    }

    /**
     * Result callback for getRemoteOrders; success false always comes with a null list.
     */
    public interface IRemoteOrderGet{
        void onOrderGet(boolean success, List<RemoteTbPo> list);
    }

}
