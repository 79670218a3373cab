package cn.ys.zkfl.presenter.impl.pointsmall;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.DuihuanItem;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.IList;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.presenter.impl.BasePresenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 话费兑换 (积分商城): recharges phone fee from the balance, and loads the exchange records page by
 * page.
 */
public class PhoneRechargePresent extends BasePresenter {

    /**
     * Records requested per page of exchange records.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * @param phone  充值手机号
     * @param amount 充值面额(元)
     */
    public void rechargePhoneFee(String phone, int amount, ISimpleCallback callback) {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .rechargePhoneFee(phone, amount)
                .compose(applyScheduler())
                .subscribe(resp -> {
                    if (callback != null) {
                        // Success means seql-one. In both cases the message is the server's m.
                        callback.onEnd(resp.isSeqlOne(), resp.getM());
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onEnd(false, "网络错误,请重试");
                    }
                }));
    }

    /**
     * @param page 页码, 从 1 开始
     */
    public void getDuihuanOrders(int page, IList<DuihuanItem> callback) {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .getDuihuanOrders(page, PAGE_SIZE)
                .compose(applyScheduler())
                .subscribe(resp -> {
                    if (callback == null) {
                        return;
                    }
                    if (!resp.isSeqlOne()) {
                        // A non seql-one answer gives a null list with the server's message.
                        callback.onGet(false, null, resp.getM());
                        return;
                    }
                    // A success without r or listObjs still reports true, with an empty list
                    // rather than null.
                    List<DuihuanItem> items = new ArrayList<>();
                    JSONObject r = resp.getRJson();
                    JSONArray array = r == null ? null : r.getJSONArray("listObjs");
                    for (int i = 0; array != null && i < array.size(); i++) {
                        items.add(array.getJSONObject(i).toJavaObject(DuihuanItem.class));
                    }
                    callback.onGet(true, items, resp.getM());
                }, throwable -> {
                    if (callback != null) {
                        callback.onGet(false, null, "网络错误,请重试");
                    }
                }));
    }
}
