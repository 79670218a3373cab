package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.httpservice.AlimamaHttpService;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阿里妈妈（淘宝联盟）网页登录状态的查询。请求带上应用内网页里的联盟 cookie（AlimamaHttpInterceptor），
 * 结果在主线程回调。同一个 tag 同时只保留一次查询，新的查询会取消该 tag 未完成的旧查询。
 */
public class TaobaoInterPresenter {

    /**
     * Static, so the one-query-per-tag rule holds across every caller. Every read and write locks
     * on this map.
     */
    private static final Map<String, Subscription> judgeSubscriptions = new HashMap<>();

    private TaobaoInterPresenter() {
    }

    public static void judgeAlimamaLogin(final LoginCallback callback, final String tag) {
        synchronized (judgeSubscriptions) {
            // The old query is unsubscribed before the new one starts, so it can no longer call
            // back.
            Subscription old = judgeSubscriptions.remove(tag);
            if (old != null && !old.isUnsubscribed()) {
                old.unsubscribe();
            }
            Subscription subscription = ServiceManager.createService(AlimamaHttpService.class)
                    .getUnionPubContextInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> {
                        // The tag is freed before the callback runs, so a callback may start a new
                        // query for the same tag.
                        finish(tag);
                        JSONObject data = json == null ? null : json.getJSONObject("data");
                        if (callback == null) {
                            return;
                        }
                        if (data == null) {
                            callback.judgeErrorCallback();
                        } else if (data.getBooleanValue("noLogin")) {
                            callback.nologinCallback();
                        } else if (data.get("memberid") != null) {
                            callback.hasLoginCallback();
                        } else {
                            callback.judgeErrorCallback();
                        }
                    }, e -> {
                        finish(tag);
                        if (callback != null) {
                            callback.judgeErrorCallback();
                        }
                    });
            judgeSubscriptions.put(tag, subscription);
        }
    }

    private static void finish(String tag) {
        synchronized (judgeSubscriptions) {
            judgeSubscriptions.remove(tag);
        }
    }

    /**
     * 登录状态查询的结果: 已登录、未登录、无法判断（请求失败或返回无法识别）。
     */
    public interface LoginCallback {
        void hasLoginCallback();

        void nologinCallback();

        void judgeErrorCallback();
    }
}
