/*
 * Keeps the share settings: the remote fetch stores the server's config as a JSON string in shared
 * preferences, and the getter parses that string back or falls back to a built-in config when
 * nothing is stored. Reads never need to wait for the fetch, because the fallback covers that
 * case.
 */
package cn.ys.zkfl.presenter.impl;

import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.ShareConfig;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SharePresenter extends BasePresenter {
    private static final String KEY_SHARE_CONFIG = "SHARE_CONFIG";

    private static final ShareConfig defaultConfig = new ShareConfig();

    static {
        defaultConfig.setId(-1L);
        defaultConfig.setName("zhekouapp_share");
        defaultConfig.setPicurl("https://www.app-host.example/mfwq/images/logo_zk.png");
        defaultConfig.setTitle("淘宝、京东、拼多多，购物不花冤枉钱!");
        defaultConfig.setRemarks("折扣分享微信文案");
        defaultConfig.setDescription("我正在使用折扣返利APP，淘宝、京东、拼多多购物都非常划算，还能得现金，快来看看吧~");
    }

    public static void getShareConfigFromRemote() {
        ServiceManager.createService(FqbbHttpService.class).getShareConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    // A null or empty response keeps any config stored earlier, and the empty
                    // error handler below does the same on failure.
                    if (object != null && !object.isEmpty()) {
                        SPUtils.putString(KEY_SHARE_CONFIG, object.toJavaObject(ShareConfig.class).toJsonString());
                    }
                }, e -> {

                });
    }

    public static ShareConfig getShareConfig() {
        String config = SPUtils.getString(KEY_SHARE_CONFIG);
        if (!TextUtils.isEmpty(config)) {
            return ShareConfig.parseShareConfig(config);
        }
        // The same static instance is returned every time, so a change a caller makes to it shows
        // up in every later fallback.
        return defaultConfig;
    }
}
