/*
 * Shows a full-screen dialog that lists weekly recommended goods in a one-column grid with a
 * header row, loaded page by page through a MainPresenter. onCreateView binds the views and
 * creates the presenter, then bindViews sets up the listeners and asks for page 1. Results come
 * back through setupTbGoodsView, which replaces or appends the adapter's data and stores the page
 * number. Pull-to-refresh asks for page 1 again with the refresh flag. Load-more asks for the page
 * after the adapter's stored one.
 */
package cn.ys.zkfl.view.flagment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.ImageUtils;
import cn.ys.zkfl.commonlib.utils.PageSession;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.BannerAddPo;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.FCateItem;
import cn.ys.zkfl.domain.entity.FGoodItem;
import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.MainPresenter;
import cn.ys.zkfl.view.Layout.MyGridLayoutManager;
import cn.ys.zkfl.view.Layout.RefreshLayout;
import cn.ys.zkfl.view.activity.BaseActivity;
import cn.ys.zkfl.view.adapter.RecommentWeekGoodsAdapter;
import cn.ys.zkfl.view.view.MainView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/***
 *本周推荐
 */
public class RecommentWeekDialogFragment extends RxDialogFragment implements MainView{

    /**
     * These fields are filled by the generated view binder and nulled on unbind, so they must not
     * be private.
     */
    ImageView mIvBack;

    TextView mTvTitle;

    RecyclerView mRyGoods;

    RefreshLayout mRefresh;

    View toTopView;

    private RecommentWeekGoodsAdapter mAdapter;
    private MainPresenter mainPresenter;

    /**
     * Header row passed to the adapter; it sits at position 0, which the span lookup and the
     * scroll listener both treat as the top.
     */
    private View          mHeaderView;

    /**
     * Passed to the local statistics start and end calls in onResume and onPause.
     */
    private PageSession pageSession;

    public static RecommentWeekDialogFragment newInstance() {
        Bundle args = new Bundle();
        RecommentWeekDialogFragment fragment = new RecommentWeekDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style has to be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        pageSession = new PageSession(16);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recomment_week,container,false);
        // Binding must come first. initData must also create the presenter before bindViews, which
        // calls it to fetch page 1.
        ButterKnife.bind(this,view);
        initData();
        bindViews();
        return view;
    }
    private void initData() {
        mainPresenter = new MainPresenter(this);
    }

    private void bindViews() {
        // throttleFirst drops repeat taps within one second, and the subscription ends when the
        // view is destroyed. dismissAllowingStateLoss still closes the dialog after state has been
        // saved.
        RxView.clicks(mIvBack)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismissAllowingStateLoss();
                    }
                });
        mTvTitle.setText("每周精选");
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recomment_weekend,null);
        mAdapter = new RecommentWeekGoodsAdapter(mHeaderView);

        // Page 1 is requested without the refresh flag, so its result is appended to the empty
        // adapter created just above.
        mainPresenter.getRWeekGoods(1,false);
        mRyGoods.setHasFixedSize(true);
        final MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getActivity(),1);
        gridLayoutManager.setSpeedFast();
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // With a span count of 1, both branches return 1. If the count were 2, position 0 would
        // take 2 spans and each good would take 1, keeping the header full width.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //头部占满整行
                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        mRyGoods.setLayoutManager(gridLayoutManager);
        mAdapter.setOnLoad(new RecommentWeekGoodsAdapter.OnLoad() {
            @Override
            public void onItemClick(View view, RecommendGoods.ListObjs listObjs) {
                listObjs.getItemUrl();
                // Opening a good is handed off as an RxBus event tagged with the weekly-recommend
                // link source.
                RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(listObjs)).addLinkFrom("good_link_from_weekly_recommend"));

            }

            @Override
            public void onFanliInfoLoaded(View view, RecommendGoods.ListObjs listObjs) {
            }

            @Override
            public void onLoadImage(SimpleDraweeView imgItem, RecommendGoods.ListObjs listObjs) {
                CommonUtils.getIntHundred(getActivity().getWindowManager().getDefaultDisplay().getWidth()/2);
                BaseActivity.isTablet(getActivity());
                // The image URL is converted before loading, and an aspect ratio of 1 keeps each
                // picture square.
                String url = ImageUtils.converUrl(listObjs.getImageUrl());
                imgItem.setAspectRatio(1);
                imgItem.setImageURI(Uri.parse(url));
            }
        });
        mRyGoods.setAdapter(mAdapter);
        mRyGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The to-top area stays hidden while the header is the first visible item and
                // shows once it has scrolled past. This is checked on every scroll callback.
                if (gridLayoutManager.findFirstVisibleItemPosition()==0){
                    toTopView.setVisibility(View.GONE);
                }
                if (gridLayoutManager.findFirstVisibleItemPosition()!=0){
                    toTopView.setVisibility(View.VISIBLE);
                }
            }
        });
        RxView.clicks(toTopView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Jumps straight to the top and hides the to-top area right away.
                        mRyGoods.scrollToPosition(0);
                        toTopView.setVisibility(View.GONE);
                    }
                });
        mRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The next page is one past the page last stored by setupTbGoodsView; for example,
                // after page 3 it asks for page 4.
                Integer currentPage = mAdapter.getCurrentPage();
                mainPresenter.getRWeekGoods(currentPage+1,false);
            }
        });
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1 with the refresh flag so the result replaces the list. The
                // spinner is stopped as soon as the request is made.
                mainPresenter.getRWeekGoods(1,true);
                mRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired across onResume and onPause, for both the local statistics and
        // the analytics agent, under the same page name.
        LocalStatisticInfo.getIntance().onPageStart(pageSession);
        MobclickAgent.onPageStart("recommend_week");
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalStatisticInfo.getIntance().onPageEnd(pageSession);
        MobclickAgent.onPageEnd("recommend_week");
    }

    /**
     * MainView callbacks this screen does not use are left empty.
     */
    @Override
    public void showNotification(String warnmsg) {

    }

    @Override
    public void onMainAreaConfigGet(boolean success, JSONObject data) {

    }


    /**
     * Refresh results replace the adapter data; other results are appended. The page number is
     * always stored so load-more can continue from it, and the whole list is then redrawn.
     */
    @Override
    public void setupTbGoodsView(Integer currentPage, List<RecommendGoods.ListObjs> itemResult, boolean isRefresh) {
        if(isRefresh){
            mAdapter.setData(itemResult);
        }else{
            mAdapter.appendDataList(itemResult);
        }
        mAdapter.setCurrentPage(currentPage);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBanner(BannerAddPo bannerPo) {

    }

    @Override
    public void hiddenBanner() {

    }

    @Override
    public void setupFcatesView(List<FCateItem> cateItems) {

    }
    @Override
    public void setupFgoodsView(Integer currentPage, Long currentCateId, List<FGoodItem> fGoodItems, boolean needAppend) {

    }
}
