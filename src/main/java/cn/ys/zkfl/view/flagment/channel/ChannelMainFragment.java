/*
 * Shows a channel page made of an ad banner, a row of head icons, an optional ranking tab menu and
 * a pull-to-refresh list of goods. An IChannelPresenter set through bindPresenter is read in
 * initData and onViewCreated; banner and icons arrive through its callbacks, while goods flow from
 * ChannelSearchViewModel live data into CategoryGoodAdapter. The optional category in the
 * arguments chooses the ranks: with none the presenter's main ranks are used, otherwise the
 * category's own ranks or a single "cate:" id. Clicks on goods, banner slides and icons become bus
 * events or ClickRule actions.
 */
package cn.ys.zkfl.view.flagment.channel;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.ys.zkfl.R;
import cn.ys.zkfl.aspect.TrackBizAspect;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.domain.entity.BannerAddPo;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.entity.goodChannel.ChannelCateVo;
import cn.ys.zkfl.ext.BannerAnaDelegate;
import cn.ys.zkfl.view.adapter.CategoryGoodAdapter;
import cn.ys.zkfl.view.flagment.BaseInnerFragment;
import cn.ys.zkfl.view.flagment.channel.presenter.IChannelPresenter;
import cn.ys.zkfl.view.flagment.channel.viewmodel.ChannelSearchViewModel;
import cn.ys.zkfl.view.flagment.channel.viewmodel.ChannelSearchVmFactory;
import cn.ys.zkfl.view.view.GlideImageLoader;
import cn.ys.zkfl.view.view.RankingMenuView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.view.headIconView.HeadIconItem;
import cn.ys.zkfl.view.view.headIconView.HeadIconView;

import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChannelMainFragment extends BaseInnerFragment implements RankingMenuView.TabClickListener, HeadIconView.Action {

    /**
     * Argument key for the optional category; a missing category means the main page.
     */
    private static final String KEY_CATE_VO = "CATE_VO";

    private static final JoinPoint.StaticPart HEAD_ICON_CLICK_PART;

    static {
        // join point handed to the tracking aspect when a head icon is clicked
        Factory factory = new Factory("ChannelMainFragment.java", ChannelMainFragment.class);
        // Describes onNewIconClick as a public (modifier 1) void method taking one HeadIconItem
        // named headIconItem.
        HEAD_ICON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onNewIconClick", "cn.ys.zkfl.view.flagment.channel.ChannelMainFragment",
                        "cn.ys.zkfl.view.view.headIconView.HeadIconItem", "headIconItem", "", "void"), 268);
    }

    /**
     * The five bound fields are filled and cleared by ChannelMainFragment$$ViewBinder.
     */
    @Bind(R.id.banner)
    Banner banner;

    @Bind(R.id.view_icon)
    HeadIconView headIconView;

    @Bind(R.id.rmvMenu)
    RankingMenuView rankingMenuView;

    @Bind(R.id.splParent)
    SimpleRefreshLayout simpleRefreshLayout;

    @Bind(R.id.rrvGoods)
    RecyclerView rView;

    /**
     * May be null; onViewCreated then skips banner, icons and rank setup entirely.
     */
    IChannelPresenter presenter;

    /**
     * Created in onViewCreated, so it is null for any visibility change that comes earlier.
     */
    private BannerAnaDelegate bannerAnaDelegate;
    private ChannelSearchViewModel mViewModel;
    private CategoryGoodAdapter mAdapter;
    private ChannelCateVo cateVo;

    public static ChannelMainFragment newInstance(ChannelCateVo cateVo) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_CATE_VO, cateVo);
        ChannelMainFragment fragment = new ChannelMainFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public ChannelMainFragment bindPresenter(IChannelPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_channel_main;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes that arrive before the banner delegate exists are ignored; after
        // that, becoming visible resumes it and becoming hidden stops it.
        if (bannerAnaDelegate != null) {
            if (isVisibleToUser) {
                //可见
                bannerAnaDelegate.onResume();
            } else {
                //不可见
                bannerAnaDelegate.onStop();
            }
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            this.cateVo = getArguments().getParcelable(KEY_CATE_VO);
        }
        // The view model is scoped to this fragment, so a later call returns the existing instance
        // and the factory with the presenter is only used the first time.
        mViewModel = ViewModelProviders.of(this, new ChannelSearchVmFactory(presenter, true)).get(ChannelSearchViewModel.class);
        // The adapter is built once and kept, so repeated initData calls do not replace the list's
        // adapter or its listener.
        if (mAdapter == null) {
            mAdapter = new CategoryGoodAdapter();
            // Clicks are dropped when the activity is gone or finishing, or the item is null or
            // not a TaoBaoItemVo; otherwise a goods event is posted with the presenter's statistic
            // key and the category name, or "推荐" on the main page.
            mAdapter.setItemListener((pos, obj) -> {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (obj == null) {
                    return;
                }
                if (!(obj instanceof TaoBaoItemVo)) {
                    return;
                }
                TaoBaoItemVo vo = (TaoBaoItemVo) obj;
                RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(vo)).addLinkFrom(presenter.getStatisticKey()).addCtKey(cateVo == null ? "推荐" : cateVo.getName()));
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //banner
        bannerAnaDelegate = new BannerAnaDelegate.Builder().banner(banner).tag("ChannelMainFragment").build();
        //隐藏动画
        rView.setItemAnimator(null);
        rView.setAdapter(mAdapter);
        // Any exception thrown while laying out the children is swallowed, so a bad layout pass
        // leaves the list as it is instead of crashing.
        rView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception ex) {
                }
            }
        });
        //简单的下拉刷新
        simpleRefreshLayout.setPullUpEnable(false);
        SimpleRefreshHeader simpleRefreshHeader = new SimpleRefreshHeader(getContext());
        simpleRefreshHeader.setBackgroundResource(R.color.white);
        simpleRefreshLayout.setHeaderView(simpleRefreshHeader);
        // A pull-down asks the view model to reload; the spinner is stopped by the live data
        // observer below when the new list arrives, and loading more does nothing.
        simpleRefreshLayout.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
            @Override
            public void onRefresh() {
                mViewModel.refreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        headIconView.setAction(this);
        if (presenter != null) {
            // The banner is loaded only on a successful result; a failed one leaves the banner as
            // it is.
            presenter.getBanner((flag, bannerAddPo) -> {
                if (flag) {
                    loadBanner(bannerAddPo);
                }
            });
            // On success the icon row is shown and filled with the remote icons; on failure it is
            // hidden.
            presenter.getIcon((flag, icons) -> {
                if (flag) {
                    headIconView.setVisibility(View.VISIBLE);
                    headIconView.loadRemoteData(icons);
                } else {
                    headIconView.setVisibility(View.GONE);
                }
            });
            // Rank entries are "name:id" strings; splitting with limit 2 keeps everything after
            // the first colon, so "Hot:sale:1" gives the id "sale:1".
            if (this.cateVo == null) {
                //首页
                //初始化排行榜
                List<String> ranks = presenter.makeMainRankItems();
                rankingMenuView.bindData(ranks);
                rankingMenuView.setTabClickListener(this);
                //默认使用第一个id
                mViewModel.initRank(ranks.get(0).split(":", 2)[1]);
            } else {
                //分类
                List<String> ranks = cateVo.toRanks();
                // A category without ranks binds no menu and uses "cate:" plus its id, e.g. id 12
                // gives "cate:12".
                if (ranks.isEmpty()) {
                    //分类没有特殊排行榜
                    String idStr = "cate:" + cateVo.getId();
                    mViewModel.initRank(idStr);
                } else {
                    rankingMenuView.bindData(ranks);
                    rankingMenuView.setTabClickListener(this);
                    //默认使用第一个id
                    mViewModel.initRank(ranks.get(0).split(":", 2)[1]);
                }
            }
        }
        // Every list the view model emits first ends the refresh spinner, then goes to the
        // adapter.
        mViewModel.getLiveData().observe(this, goodVos -> {
            if (mAdapter == null) {
                return;
            }
            simpleRefreshLayout.onRefreshComplete();
            mAdapter.submitList(goodVos);
        });
    }

    /**
     * Hides the banner when there is no data; the delay stays 1000 ms only when there is no
     * config, since fastjson's getIntValue returns 0 for a config that lacks "bannerInterval".
     */
    private void loadBanner(BannerAddPo bannerAddPo) {
        JSONObject setting = bannerAddPo.getConfig();
        List<BannerADData> datas = bannerAddPo.getData();
        if (datas == null || datas.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        bannerAnaDelegate.bindBannerAddDatas(datas);
        int delay = 1000;
        if (setting != null) {
            delay = setting.getIntValue("bannerInterval");//间隔
        }
        banner.setVisibility(View.VISIBLE);
        banner.setIndicatorGravity(5);
        // Images are built in data order, so the clicked slide position is also the index into
        // datas.
        banner.setImages(parseImages(datas)).setDelayTime(delay).setImageLoader(new GlideImageLoader(true)).setOnBannerListener((position) -> {
            linkADBanner(position, datas);
        }).start();
    }

    /**
     * Records click analytics, then runs the configured action only for entries using the new
     * config and shows a not-ready toast for the rest; any exception, such as an index out of
     * range, is swallowed.
     */
    private void linkADBanner(int index, List<BannerADData> adDatas) {
        try {
            final BannerADData data = adDatas.get(index);
            if (data == null) {
                return;
            }
            String linkUrl = data.getLinkUrl();
            BannerAnaDelegate.emmitAdClickAna(data);
            if (data.isNewConfigUsed()) {
                //使用新的配置
                ClickRule.doClickSettingAction(getActivity(), data.getButtonAction(), data.getButtonId(), linkUrl, data.getNecessaryLogin(), data.getNecessaryVersionAndroid());
            } else {
                //使用老的配置
                ToastUtil.showToast(R.string.txt_fan_not_ready);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Keeps count and order of the entries, null addresses included, so image i always belongs to
     * entry i.
     */
    private List<String> parseImages(List<BannerADData> adDatas) {
        List<String> images = new ArrayList<>();
        for (BannerADData adData : adDatas) {
            images.add(adData.getImgUrl());
        }
        return images;
    }

    /**
     * A tab click switches the view model to that tab's rank id.
     */
    @Override
    public void onClicked(View v, String rankName, String id) {
        mViewModel.changeRank(id);
    }

    @Override
    public void onIconClick(String title, String plat) {
    }

    /**
     * The tracking aspect receives a join point for this call before the click is handled; the
     * item's button settings then go to ClickRule, and any exception there is ignored.
     */
    @Override
    public void onNewIconClick(HeadIconItem item) {
        JoinPoint point = Factory.makeJP(HEAD_ICON_CLICK_PART, this, this, item);
        TrackBizAspect.aspectOf().headIconClick(point);
        try {
            int buttonAction = item.getButtonAction();
            String buttonid = item.getButtonId();
            String buttonUrl = item.getButtonUrl();
            int login = item.getNecessarylogin();
            int necessaryversionandroid = item.getNecessaryVersionAndroid();//安卓版本要求限制
            ClickRule.doClickSettingAction(getActivity(), buttonAction, buttonid, buttonUrl, login, necessaryversionandroid);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected String getPageName() {
        // The page name is the simple class name, "ChannelMainFragment".
        return ChannelMainFragment.class.getSimpleName();
    }

}
