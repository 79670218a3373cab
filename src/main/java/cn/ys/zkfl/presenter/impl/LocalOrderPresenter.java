package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.view.view.LocalOrderView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地订单: the user's orders kept by the app server, by mall, state and page (optionally searched
 * by order number or title), the notice shown above the order list, and the appeal of an order
 * the list lacks.
 */
public class LocalOrderPresenter extends BasePresenter {

    private LocalOrderView localOrderView;

    public LocalOrderPresenter(LocalOrderView localOrderView) {
        this.localOrderView = localOrderView;
    }

    /**
     * 获取订单列表
     *
     * @param orderType  null 全部, 100 进行中, 4 已到账, 2 已失效
     * @param channel    商城类型, null 为全部商城
     * @param searchType 0 按订单号, 1 按商品标题; 无搜索词时不生效
     * @param searchWord 搜索词
     * @param pageIndex  页码, 从 1 开始
     * @param pageSize   每页条数
     */
    public void getOrderList(Integer orderType, Integer channel, Integer searchType, String searchWord,
                             int pageIndex, int pageSize, final IOrderList callback) {
        // An empty keyword searches nothing, so neither search parameter is sent.
        boolean search = searchWord != null && !searchWord.trim().isEmpty();
        // map sits above subscribeOn(io), so parsing runs on the io thread and only the result
        // reaches the main thread.
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .getOrderList(orderType, channel, search ? searchType : null, search ? searchWord.trim() : null,
                        pageIndex, pageSize)
                .map(this::parseOrders)
                .compose(applyScheduler())
                .subscribe(orders -> {
                    if (callback != null) {
                        // null means the server refused the request (e.g. not logged in).
                        if (orders == null) {
                            callback.onGet(false, null);
                        } else {
                            callback.onGet(true, orders);
                        }
                    }
                }, throwable -> {
                    // The try stops an exception thrown by the callback from leaving the error
                    // handler.
                    try {
                        if (callback != null) {
                            callback.onGet(false, null);
                        }
                    } catch (Exception e) {
                    }
                }));
    }

    /**
     * The orders of a successful answer (r.listObjs, possibly empty), or null for a failed one.
     */
    private List<OrderInfo> parseOrders(HttpResp resp) {
        if (resp == null || !resp.isSeqlOne()) {
            return null;
        }
        JSONObject r = resp.getRJson();
        JSONArray array = r == null ? null : r.getJSONArray("listObjs");
        // A successful answer without listObjs is an empty page, not a failure, so the caller can
        // tell the end of the list from an error.
        if (array == null || array.isEmpty()) {
            return Collections.emptyList();
        }
        List<OrderInfo> orders = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            // An entry that fails to convert throws here, and the error handler then reports the
            // whole page as not loaded.
            orders.add(array.getJSONObject(i).toJavaObject(OrderInfo.class));
        }
        return orders;
    }

    /**
     * 订单说明: the callback gets (true, notice text) or (false, server message or null).
     */
    public void getOrderNotice(final ISimpleCallback callback) {
        mSubscriptions.add(ServiceManager.createService(FqbbHttpService.class)
                .getOrderNotice()
                .compose(applyScheduler())
                .subscribe(json -> {
                    if (callback == null) {
                        return;
                    }
                    // This answer is raw json from the other service: s is 1 on success, r holds
                    // the notice and m the server message.
                    if (json != null && json.getIntValue("s") == 1) {
                        callback.onEnd(true, json.getString("r"));
                    } else {
                        callback.onEnd(false, json == null ? null : json.getString("m"));
                    }
                }, throwable -> {
                    try {
                        if (callback != null) {
                            callback.onEnd(false, null);
                        }
                    } catch (Exception e) {
                    }
                }));
    }

    /**
     * 订单申诉(找回丢单)
     *
     * @param orderId 订单号
     * @param type    订单商城, 4 淘宝, 7 饿了么
     */
    public void reportUserOrder(String orderId, int type, final ReportOrderCallback callback) {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .reportUserOrder(orderId, type)
                .compose(applyScheduler())
                .subscribe(resp -> {
                    if (callback != null) {
                        // A null answer counts as a failed appeal, the same as a status other than
                        // 1.
                        callback.onReport(resp != null && resp.isSeqlOne());
                    }
                }, throwable -> {
                    try {
                        if (callback != null) {
                            callback.onReport(false);
                        }
                    } catch (Exception e) {
                    }
                }));
    }

    /**
     * 订单列表回调: getData is false when the page could not be loaded, and datas is then null.
     */
    public interface IOrderList {
        void onGet(boolean getData, List<OrderInfo> datas);
    }

    /**
     * 订单申诉结果
     */
    public interface ReportOrderCallback {
        void onReport(boolean success);
    }
}
