package cn.ys.zkfl.presenter.impl;

import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.view.view.MainView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页 presenter：首页区域配置、首页横幅、每日/每周推荐商品，以及全局的返现比例和拼多多首页链接。
 * 视图只弱引用持有，可以为 null（DataGetterService 只用它拉返现比例）。
 */
public class MainPresenter extends BasePresenter {

    /**
     * 首页横幅的广告类型（3 = 推荐位）
     */
    public static final int MAIN_BANNER_TYPE = 3;

    private static final String URL_MAIN_AREA_CONFIG = "/config/mainArea.htm";
    /**
     * Both recommend paths end in page= so the page number can be appended.
     */
    private static final String URL_RECOMMEND_DAY = "/good/recommendDay.htm?page=";
    private static final String URL_RECOMMEND_WEEK = "/good/recommendWeek.htm?page=";
    private static final String URL_PDD_STATIC = "/pdd/staticUrl.htm";

    /**
     * Weak so that a pending request does not keep the page alive; every result handler reads it
     * again and returns quietly once it is gone.
     */
    private WeakReference<MainView> mView;

    public MainPresenter(MainView view) {
        this.mView = new WeakReference<>(view);
    }

    private MainView getMyView() {
        return mView == null ? null : mView.get();
    }

    /**
     * 首页区域配置：成功时交给 onMainAreaConfigGet，配置里有公告 notice 时再 showNotification。
     */
    public void getMainAreaConfig() {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .urlGet(URL_MAIN_AREA_CONFIG)
                .compose(applyScheduler())
                .subscribe(ext -> {
                    MainView view = getMyView();
                    if (view == null) {
                        return;
                    }
                    if (ext != null && ext.isSeqlOne() && ext.getR() != null) {
                        JSONObject config = ext.getR();
                        view.onMainAreaConfigGet(true, config);
                        String notice = config.getString("notice");
                        // The notice is shown only after the config has been handed over, and only
                        // when it is non-empty.
                        if (!TextUtils.isEmpty(notice)) {
                            view.showNotification(notice);
                        }
                    } else {
                        view.onMainAreaConfigGet(false, null);
                    }
                }, e -> {
                    MainView view = getMyView();
                    if (view != null) {
                        view.onMainAreaConfigGet(false, null);
                    }
                }));
    }

    /**
     * 首页横幅：有数据时 showBanner，请求失败或没有数据时 hiddenBanner。
     */
    public void getMainBanner() {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .getADonMain(MAIN_BANNER_TYPE)
                .compose(applyScheduler())
                .subscribe(ext -> {
                    MainView view = getMyView();
                    if (view == null) {
                        return;
                    }
                    if (ext != null && ext.isSeqlOne() && ext.getR() != null
                            && ext.getR().getData() != null && !ext.getR().getData().isEmpty()) {
                        view.showBanner(ext.getR());
                    } else {
                        view.hiddenBanner();
                    }
                }, e -> {
                    MainView view = getMyView();
                    if (view != null) {
                        view.hiddenBanner();
                    }
                }));
    }

    /**
     * 每日推荐商品的第 page 页
     */
    public void getMTaoBaoGoods(int page, boolean refresh) {
        // For example, page 2 requests /good/recommendDay.htm?page=2.
        getRecommendGoods(URL_RECOMMEND_DAY + page, page, refresh);
    }

    /**
     * 每周精选商品的第 page 页
     */
    public void getRWeekGoods(int page, boolean refresh) {
        getRecommendGoods(URL_RECOMMEND_WEEK + page, page, refresh);
    }

    /**
     * A load-more page without goods is the end of the list and is not passed on, so the view keeps
     * its current page; a refresh is always passed on, even when empty.
     */
    private void getRecommendGoods(String url, final int page, final boolean refresh) {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .urlGet(url)
                .compose(applyScheduler())
                .subscribe(ext -> {
                    // A refused or empty answer only shows a toast; the view gets no call at all.
                    if (ext == null || !ext.isSeqlOne() || ext.getR() == null) {
                        ToastUtil.showToast("网速稍慢,请等待");
                        return;
                    }
                    RecommendGoods goods = ext.getR().toJavaObject(RecommendGoods.class);
                    List<RecommendGoods.ListObjs> list = goods.getListObjs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    MainView view = getMyView();
                    // The toast paths run without a view, but goods reach only a live view.
                    if (view != null && (refresh || !list.isEmpty())) {
                        view.setupTbGoodsView(page, list, refresh);
                    }
                }, e -> ToastUtil.showToast("网速稍慢,请等待")));
    }

    /**
     * 拉取各平台各会员等级的返现比例（r 以平台 id 为键，值为 FixFanInfo 数组），在主线程存入
     * FanManager，并为已登录用户缓存到本地。
     */
    public void fetchFxRate() {
        mSubscriptions.add(ServiceManager.createService(FqbbHttpService.class)
                .getFxRateNew()
                .compose(applyScheduler())
                .subscribe(resp -> {
                    if (resp == null || !resp.isSeqlOne()) {
                        return;
                    }
                    JSONObject rates = resp.getRJson();
                    if (rates == null) {
                        return;
                    }
                    for (String plat : rates.keySet()) {
                        JSONArray levels = rates.getJSONArray(plat);
                        // Only digit keys are read as platform ids; other keys and non-array
                        // values are skipped.
                        if (levels == null || !TextUtils.isDigitsOnly(plat)) {
                            continue;
                        }
                        int platId = Integer.parseInt(plat);
                        for (int i = 0; i < levels.size(); i++) {
                            FanManager.addFanli(platId, levels.getJSONObject(i).toJavaObject(FanManager.FixFanInfo.class));
                        }
                    }
                    // Runs once after every platform has been added, and not at all when the
                    // answer fails or has no r.
                    FanManager.updateStoreRate();
                }, e -> {
                    // 下次定时任务会重新拉取
                }));
    }

    /**
     * 拼多多首页的推广链接，在主线程回调；失败时回调 null。
     */
    public static void getStaticPddUrl(final Action1<String> callBack) {
        // Static and not kept in mSubscriptions, so onDestroy does not cancel it.
        ServiceManager.createService(FqbbLocalHttpService.class)
                .urlGet(URL_PDD_STATIC)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ext -> {
                    String url = null;
                    if (ext != null && ext.isSeqlOne() && ext.getR() != null) {
                        url = ext.getR().getString("url");
                    }
                    // callBack must not be null: unlike the other callbacks here it is called
                    // without a check.
                    callBack.call(url);
                }, e -> {
                    // The try stops an exception thrown by the callback from leaving the error
                    // handler.
                    try {
                        callBack.call(null);
                    } catch (Exception ignore) {
                    }
                });
    }
}
