package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.aspect.TrackBizAspect;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.domain.entity.BannerAddPo;
import cn.ys.zkfl.domain.entity.FCateItem;
import cn.ys.zkfl.domain.entity.FGoodItem;
import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.ext.BannerAnaDelegate;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.MainPresenter;
import cn.ys.zkfl.view.Layout.FloatInfoView;
import cn.ys.zkfl.view.Layout.MainRecomView;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;
import cn.ys.zkfl.view.view.GlideImageLoader;
import cn.ys.zkfl.view.view.MainView;

import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 首页（MainActivity 的第 0 个 tab）：顶部搜索栏（点击发出 SearchTextClickEvent 打开搜索）、广告横幅、
 * 公告、三个推荐位（MainRecomView）、宝贝精选卡片（BBChoiceFragment）和悬浮信息（FloatInfoView），
 * 下拉刷新重新加载。
 */
public class MainFlagment extends BaseFragment implements MainView, MainRecomView.Action {

    /**
     * 首页的页面统计码
     */
    private static final int PAGE_TRACK_MAIN = 20;

    /**
     * Static join point passed to TrackBizAspect in onItemClick, so recommendation clicks are
     * tracked the same way as an aspect-woven method.
     */
    private static final JoinPoint.StaticPart RECOM_CLICK_PART;

    static {
        // The signature strings must match onItemClick: "1" is the public modifier, then the
        // parameter type, parameter name and void return. Rename or change that method and these
        // must change too.
        Factory factory = new Factory("MainFlagment.java", MainFlagment.class);
        RECOM_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "cn.ys.zkfl.view.flagment.MainFlagment",
                        "cn.ys.zkfl.view.Layout.MainRecomView$MainRecomInfo", "info", "", "void"), 0);
    }

    /**
     * 点击首页搜索栏时发出，由 MainActivity 打开搜索页；搜索平台已事先写入 LoginInfoStore。
     */
    public static class SearchTextClickEvent extends RxBus.BusEvent {
    }

    /**
     * Filled by MainFlagment$$ViewBinder and set back to null on unbind. The callbacks below check
     * for null before use.
     */
    TextView tvSearch;
    SwipeRefreshLayout srlMain;
    Banner banner;
    TextView tvNotice;
    MainRecomView mainRecomView;
    FloatInfoView floatInfoView;

    private MainPresenter mainPresenter;

    /**
     * Empty public constructor so the system can recreate the fragment.
     */
    public MainFlagment() {
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected String getPageName() {
        return "MainFlagment";
    }

    @Override
    protected void initData() {
        mainPresenter = new MainPresenter(this);
    }

    @Override
    protected void initView(View rootview) {
        // Taps within 1 s of an accepted tap are dropped. The subscription follows the fragment
        // lifecycle.
        RxView.clicks(tvSearch)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> RxBus.getInstance().send(new SearchTextClickEvent()));
        mainRecomView.setAction(this);
        srlMain.setOnRefreshListener(this::refresh);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 宝贝精选卡片是子 fragment，重建视图时沿用已有的那个
        if (getChildFragmentManager().findFragmentById(R.id.fl_bb_choice) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_bb_choice, BBChoiceFragment.newInstance())
                    .commit();
        }
        // Loads the three recommendation slots each time the view is built.
        mainRecomView.notifyData();
        // The float view asks again by itself when its countdown ends, so it is started once per view.
        floatInfoView.onStart();
        mainPresenter.getMainAreaConfig();
        mainPresenter.getMainBanner();
    }

    /**
     * 下拉刷新：重新拉首页配置、横幅和宝贝精选；刷新圈在首页配置返回时收起。
     */
    private void refresh() {
        // Refresh does not restart floatInfoView, which keeps its own countdown.
        mainPresenter.getMainAreaConfig();
        mainPresenter.getMainBanner();
        mainRecomView.notifyData();
        BBChoiceFragment bbChoiceFragment = (BBChoiceFragment) getChildFragmentManager().findFragmentById(R.id.fl_bb_choice);
        // The child is updated only while it has a view.
        if (bbChoiceFragment != null && bbChoiceFragment.getView() != null) {
            bbChoiceFragment.update();
        }
    }

    @Override
    public void onPageOpen() {
        super.onPageOpen();
        LocalStatisticInfo.getIntance().onPageTrack(PAGE_TRACK_MAIN);
        // Sends true here, while onPageClose sends false. Together they keep the float view shown
        // only while this page is open.
        RxBus.getInstance().send(new FloatInfoView.FloatShowEvent(isFloatEnable()));
    }

    @Override
    public void onPageClose() {
        super.onPageClose();
        RxBus.getInstance().send(new FloatInfoView.FloatShowEvent(false));
    }

    /**
     * 悬浮信息只在首页显示
     */
    @Override
    public boolean isFloatEnable() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Stops the float view before the views are unbound in super.
        if (floatInfoView != null) {
            floatInfoView.recycle();
        }
        if (mainPresenter != null) {
            mainPresenter.onDestroy();
        }
        super.onDestroyView();
    }

    /************************************ MainRecomView.Action ************************************/

    /**
     * 推荐位：每日推荐、每周精选、拼多多热销榜打开各自的页面，其他有 jumpUrl 的打开网页。
     */
    @Override
    public void onItemClick(MainRecomView.MainRecomInfo info) {
        // Tracking runs before the checks below, so a click is counted even when nothing opens.
        JoinPoint point = Factory.makeJP(RECOM_CLICK_PART, this, this, info);
        TrackBizAspect.aspectOf().mainRecommendClick(point);
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || info == null) {
            return;
        }
        String biz = info.getBiz();
        // The constant is compared first, so a null biz falls through to the jumpUrl branch.
        if ("recommend_day".equals(biz)) {
            RecommentDayDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "RecommentDayDialogFragment");
        } else if ("recommend_week".equals(biz)) {
            RecommentWeekDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "RecommentWeekDialogFragment");
        } else if ("pdd_srpt".equals(biz)) {
            SrptDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "SrptDialogFragment");
        } else if (!TextUtils.isEmpty(info.getJumpUrl())) {
            WebPageDialogFragment.newInstance(info.getJumpUrl()).show(activity.getSupportFragmentManager(), "WebPageDialogFragment");
        }
    }

    /************************************ MainView ************************************/

    @Override
    public void onMainAreaConfigGet(boolean success, JSONObject config) {
        // The refresh spinner stops on every result, including failures, before the other checks.
        if (srlMain != null && srlMain.isRefreshing()) {
            srlMain.setRefreshing(false);
        }
        // tvSearch is null once the view is unbound. tvNotice is bound and unbound with it, so
        // this check covers tvNotice too.
        if (!success || config == null || tvSearch == null) {
            return;
        }
        String searchHint = config.getString("searchHint");
        if (!TextUtils.isEmpty(searchHint)) {
            tvSearch.setHint(searchHint);
        }
        // 没有公告时收起；有公告时随后由 showNotification 显示
        if (TextUtils.isEmpty(config.getString("notice"))) {
            // Only hidden here. A non-empty notice is shown later by showNotification.
            tvNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotification(String notification) {
        if (tvNotice == null) {
            return;
        }
        tvNotice.setText(notification);
        tvNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBanner(BannerAddPo bannerAddPo) {
        if (banner == null) {
            return;
        }
        // An empty list still makes the banner visible, with no images.
        final List<BannerADData> datas = bannerAddPo.getData();
        List<String> images = new ArrayList<>();
        for (BannerADData data : datas) {
            images.add(data.getImgUrl());
        }
        // Defaults to 3000 ms. bannerInterval is used only when it is above 0: 5000 gives 5 s,
        // while 0 or a missing key keeps 3 s.
        int delay = 3000;
        JSONObject setting = bannerAddPo.getConfig();
        if (setting != null && setting.getIntValue("bannerInterval") > 0) {
            delay = setting.getIntValue("bannerInterval");
        }
        banner.setVisibility(View.VISIBLE);
        banner.setImages(images).setDelayTime(delay).setImageLoader(new GlideImageLoader())
                .setOnBannerListener(position -> onBannerClick(datas, position)).start();
    }

    @Override
    public void hiddenBanner() {
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * 新配置（buttonAction 大于 0）按 ClickRule 执行，旧配置打开 linkUrl 网页。
     */
    private void onBannerClick(List<BannerADData> datas, int position) {
        FragmentActivity activity = getActivity();
        // Positions outside the list captured at showBanner are ignored.
        if (activity == null || position < 0 || position >= datas.size()) {
            return;
        }
        BannerADData data = datas.get(position);
        // The ad click is counted before the action, even when no page opens.
        BannerAnaDelegate.emmitAdClickAna(data);
        if (data.isNewConfigUsed()) {
            ClickRule.doClickSettingAction(activity, data.getButtonAction(), data.getButtonId(), data.getLinkUrl(),
                    data.getNecessaryLogin(), data.getNecessaryVersionAndroid());
        } else if (!TextUtils.isEmpty(data.getLinkUrl())) {
            WebPageDialogFragment.newInstance(data.getLinkUrl()).show(activity.getSupportFragmentManager(), "WebPageDialogFragment");
        }
    }

    /**
     * 首页不显示推荐商品列表
     */
    @Override
    public void setupTbGoodsView(Integer page, List<RecommendGoods.ListObjs> goodsList, boolean refresh) {
    }

    /**
     * 首页不显示分类
     */
    @Override
    public void setupFcatesView(List<FCateItem> cateItems) {
    }

    @Override
    public void setupFgoodsView(Integer page, Long cateId, List<FGoodItem> items, boolean append) {
    }
}
