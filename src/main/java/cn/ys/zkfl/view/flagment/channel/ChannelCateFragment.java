/*
 * Shows the goods of one channel category as a list, with an optional ranking menu and optional
 * child-category tabs. The category comes from the arguments, and the caller supplies the channel
 * presenter through bindChannelPresenter. A ChannelSearchViewModel, built from that presenter,
 * holds the current rank key and publishes the goods list. The tabs, the ranking menu and
 * pull-to-refresh all steer the view model with a key of the form "cate:" plus a category id, or
 * with a search key from the menu. loadData subscribes to the view model's live data only once the
 * view exists and the page is visible. A tap on a goods item sends an event on the RxBus.
 */
package cn.ys.zkfl.view.flagment.channel;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.entity.goodChannel.ChannelCateVo;
import cn.ys.zkfl.view.adapter.CategoryGoodAdapter;
import cn.ys.zkfl.view.flagment.BaseInnerFragment;
import cn.ys.zkfl.view.flagment.channel.presenter.IChannelPresenter;
import cn.ys.zkfl.view.flagment.channel.viewmodel.ChannelSearchViewModel;
import cn.ys.zkfl.view.flagment.channel.viewmodel.ChannelSearchVmFactory;
import cn.ys.zkfl.view.view.RankingMenuView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.ldoublem.loadingviewlib.view.LVCircularSmile;

import java.util.List;

/**
 * 显示分区内容
 */
public class ChannelCateFragment extends BaseInnerFragment implements RankingMenuView.TabClickListener {

    /**
     * Arguments key under which newInstance stores the category and onCreate reads it back.
     */
    private static final String KEY_CATE_PO = "CATE_PO";
    private CategoryGoodAdapter mAdapter;
    /**
     * Read from the arguments in onCreate, and used without a null check in onViewCreated and in
     * the item click handler.
     */
    private ChannelCateVo cateVo;

    TabLayout tabLayout;
    RankingMenuView rankingMenuView;


    SimpleRefreshLayout simpleRefreshLayout;
    RecyclerView rView;

    LVCircularSmile smile;

    /**
     * Must be bound before initData runs: the view-model factory receives it there, and
     * onViewCreated and the click handler call it.
     */
    private IChannelPresenter channelPresenter;
    private ChannelSearchViewModel mViewModel;

    @Override
    protected void initData() {
        // Scoped to this fragment, so the factory is used only when no view model exists yet, and
        // later calls return the same instance.
        mViewModel = ViewModelProviders.of(this, new ChannelSearchVmFactory(channelPresenter, false)).get(ChannelSearchViewModel.class);
        // The adapter is created only once, so an existing adapter and its click handler are kept
        // if initData runs again.
        if (mAdapter == null) {
            mAdapter = new CategoryGoodAdapter();
            // Only TaoBaoItemVo items on a live activity send an event; the event carries the
            // presenter's statistic key and the category name.
            mAdapter.setItemListener((action, obj) -> {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (obj != null && obj instanceof TaoBaoItemVo) {
                        TaoBaoItemVo taoBaoItemVo1 = (TaoBaoItemVo) obj;

                        RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(taoBaoItemVo1))
                                .addLinkFrom(channelPresenter.getStatisticKey())
                                .addCtKey(cateVo.getName()));
                    }
                }
            });
        }
    }

    @Override
    protected void initView() {
        super.initView();

        smile.setViewColor(getResources().getColor(R.color.main_yellow));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.eTag("ChannelCateFragment","tab selected:"+tab.getText());
                try{
                    // Tags are the child category ids set when the tabs are built, so id 12 gives
                    // "cate:12"; a missing or non-int tag throws, and the catch ignores that tab.
                    String key = "cate:" + ((int) tab.getTag());
                    // The rank changes only when the view model reports isConInit; adding the
                    // first tab selects it and fires this listener.
                    if(mViewModel.isConInit())
                        mViewModel.changeRank(key);
                }catch (Exception ignore){
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // No item animator, so list updates are not animated.
        rView.setItemAnimator(null);
        rView.setAdapter(mAdapter);
        // Exceptions thrown while laying out the list are swallowed, leaving the list as it is
        // rather than crashing.
        rView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception ignore) {
                }
            }
        });


        // Only pull-down refresh is used, so onLoadMore below is empty.
        simpleRefreshLayout.setPullUpEnable(false);
        SimpleRefreshHeader simpleRefreshHeader = new SimpleRefreshHeader(getContext());
        simpleRefreshHeader.setBackgroundResource(R.color.white);
        simpleRefreshLayout.setHeaderView(simpleRefreshHeader);
        simpleRefreshLayout.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped in the live-data observer in loadData when the new list
                // arrives.
                mViewModel.refreshData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A noSort value of 1 hides the ranking menu; any other value shows it with the
        // presenter's rank items.
        if (cateVo.getNoSort() == 1) {
            rankingMenuView.setVisibility(View.GONE);
        } else {
            rankingMenuView.setVisibility(View.VISIBLE);
            List<String> menuItems = channelPresenter.makeCateRankItems();
            rankingMenuView.setTabClickListener(this);
            rankingMenuView.bindData(menuItems);
        }

        List<ChannelCateVo> childCates = cateVo.getChildCates();

        // Without child categories, the category's own id is the rank key; with them, the first
        // child's id is the key and one tab is added per child.
        if (childCates == null || childCates.isEmpty()) {
            tabLayout.setVisibility(View.GONE);

            String key = "cate:" + cateVo.getId();
            mViewModel.initRank(key);
            rankingMenuView.setBackgroundColor(getResources().getColor(R.color.main_bg));
        } else {
            tabLayout.setVisibility(View.VISIBLE);

            ChannelCateVo cateVo1 = childCates.get(0);

            String key = "cate:" + cateVo1.getId();
            // The first rank is set before the tabs are added, because adding the first tab
            // selects it and fires onTabSelected.
            mViewModel.initRank(key);

            for (ChannelCateVo item : childCates) {
                TabLayout.Tab tab = tabLayout.newTab().setText(item.getName()).setTag(item.getId());
                tabLayout.addTab(tab);
            }
        }

        // Marks the view as ready; loadData then subscribes only if the page is also visible, or
        // else on a later visibility change.
        isFirstInit = true;
        loadData();
    }

    private boolean isVisibleToUser;
    private boolean isFirstInit;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The visibility hint can arrive before or after onViewCreated; whichever comes last, once
        // both conditions hold, triggers the single subscription.
        loadData();
    }

    private void loadData() {
        // Both flags must be true: a visible page with no view yet does nothing, and a view on a
        // hidden page waits for setUserVisibleHint(true).
        if (isFirstInit && isVisibleToUser) {
            if (smile != null) {
                smile.setVisibility(View.VISIBLE);
                smile.startAnim();
            }

            // Each emission replaces the list, ends any refresh in progress and hides the spinner
            // the first time; the views may be unbound, hence the null checks.
            mViewModel.getLiveData().observe(this, keysPos -> {
                mAdapter.submitList(keysPos);

                if (simpleRefreshLayout != null)
                    simpleRefreshLayout.onRefreshComplete();

                if (smile != null && smile.getVisibility() == View.VISIBLE) {
                    smile.stopAnim();
                    smile.setVisibility(View.GONE);
                }
            });
            // Clearing the flag stops later visibility changes from adding another observer for
            // the same view.
            isFirstInit = false;
        }
    }

    @Override
    protected String getPageName() {
        return "ChannelCateFragment";
    }

    public static ChannelCateFragment newInstance(ChannelCateVo vo) {
        ChannelCateFragment fragment = new ChannelCateFragment();
        Bundle bundle = new Bundle();
        // The category travels as a Parcelable in the arguments, so it is restored with the
        // fragment.
        bundle.putParcelable(KEY_CATE_PO, vo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public ChannelCateFragment bindChannelPresenter(IChannelPresenter channelPresenter) {
        this.channelPresenter = channelPresenter;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cateVo = getArguments().getParcelable(KEY_CATE_PO);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_channel_cate;
    }

    @Override
    public void onClicked(View view, String tabText, String searchKey) {
        mViewModel.changeRank(searchKey);
    }
}
