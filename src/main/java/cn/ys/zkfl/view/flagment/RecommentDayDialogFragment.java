/*
 * Shows a full-screen dialog holding a daily list of recommended goods. MainPresenter loads the
 * list page by page and returns it through the MainView callback setupTbGoodsView; the other
 * MainView callbacks do nothing here. onCreateView inflates the layout, binds the view fields,
 * creates the presenter and then wires the views, which also requests page 1. The adapter holds
 * the page number: pull-down asks for page 1 to replace the list, load-more asks for the stored
 * page plus one to append. A back-to-top button shows once position 0 scrolls out of view. Page
 * timing goes to LocalStatisticInfo and MobclickAgent on resume and pause.
 */
package cn.ys.zkfl.view.flagment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.ys.zkfl.view.adapter.RecommentGoodsAdapter;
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

public class RecommentDayDialogFragment extends RxDialogFragment implements MainView {

    ImageView mIvBack;
    TextView mTvTitle;
    RecyclerView mRyGoods;
    RefreshLayout mRefresh;
    /**
     * Back-to-top control; the scroll listener shows and hides it, and it hides itself when
     * tapped.
     */
    View toTopView;

    private MainPresenter mainPresenter;

    private RecommentGoodsAdapter mAdapter;

    private PageSession pageSession;

    /**
     * Header inflated from R.layout.layout_recomment_day and passed to the adapter's constructor.
     */
    private View mHeaderView;
    /**
     * The arguments bundle stays empty, so the fragment takes no parameters.
     */
    public static RecommentDayDialogFragment newInstance() {
        Bundle args = new Bundle();
        RecommentDayDialogFragment fragment = new RecommentDayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate because a dialog fragment's style only applies if it is
        // set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        pageSession=new PageSession(15);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_recomment_day, container, false);
        ButterKnife.bind(this, inflate);
        // The presenter must exist before bindViews, which requests the first page through it.
        initData();
        bindViews();
        return inflate;
    }

    private void initData() {
        mainPresenter = new MainPresenter(RecommentDayDialogFragment.this);
    }

    private void bindViews() {
        // throttleFirst drops taps within one second of the last accepted one, and bindUntilEvent
        // ends the subscription at DESTROY_VIEW so it does not outlive the bound views;
        // dismissAllowingStateLoss closes even after state has been saved.
        RxView.clicks(mIvBack)
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        RecommentDayDialogFragment.this.dismissAllowingStateLoss();
                    }
                });

        mTvTitle.setText("每日推荐");

        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recomment_day, null);
        mAdapter = new RecommentGoodsAdapter(mHeaderView);

        // The first page is requested here; its result reaches mAdapter through setupTbGoodsView,
        // and mAdapter was created just above.
        mainPresenter.getMTaoBaoGoods(1,false);
        mRyGoods.setHasFixedSize(true);

        final MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getActivity(), 1);
        gridLayoutManager.setSpeedFast();
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // With one span, getSpanCount returns 1, so every item fills a row either way; if the span
        // count were raised, the item at position 0 would still fill its row while the others
        // share.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //位置为0的item 占满整行
                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        mRyGoods.setLayoutManager(gridLayoutManager);

        mAdapter.setOnLoad(new RecommentGoodsAdapter.OnLoad() {
            @Override
            public void onLoadImage(SimpleDraweeView mprvPhoto, RecommendGoods.ListObjs mGotGoods) {
                CommonUtils.getIntHundred(getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2);
                BaseActivity.isTablet(getActivity());
                String converUrl = ImageUtils.converUrl(mGotGoods.getImageUrl());
                // Images are shown square, with the URL rewritten by ImageUtils.converUrl.
                mprvPhoto.setAspectRatio(1);
                mprvPhoto.setImageURI(Uri.parse(converUrl));
            }

            @Override
            public void onItemClick(View view, RecommendGoods.ListObjs listObjs) {
                listObjs.getItemUrl();

                // The event is tagged with good_link_from_daily_recommend before it is posted on
                // RxBus, which distinguishes it from the untagged event RankingFragment sends.
                RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(listObjs)).addLinkFrom("good_link_from_daily_recommend"));
            }

            @Override
            public void onFanliInfoLoaded(View itemInfoView, RecommendGoods.ListObjs listObjs) {

            }
        });
        mRyGoods.setAdapter(mAdapter);

        mRyGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The button hides while position 0 is the first visible item and shows for any
                // other first position, e.g. scrolling so item 5 is at the top shows it, and
                // scrolling back to position 0 hides it.
                if (gridLayoutManager.findFirstVisibleItemPosition() == 0){
                    toTopView.setVisibility(View.GONE);
                }
                if (gridLayoutManager.findFirstVisibleItemPosition() != 0){
                    toTopView.setVisibility(View.VISIBLE);
                }
            }
        });

        RxView.clicks(toTopView)
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Jumps to the top without animation and hides the button at once, without
                        // waiting for onScrolled.
                        mRyGoods.scrollToPosition(0);
                        toTopView.setVisibility(View.GONE);
                    }
                });


        mRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // After page 2 has been stored, load-more requests page 3 with refresh false, so
                // the results are appended; the Integer must not be null when it is unboxed.
                Integer integer = mAdapter.getCurrentPage();
                mainPresenter.getMTaoBaoGoods(integer + 1,false);
            }
        });

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setRefreshing(false) runs right after the request is made, so the spinner hides
                // before the new page arrives.
                mainPresenter.getMTaoBaoGoods(1,true);
                mRefresh.setRefreshing(false);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both trackers start here and end in onPause under the same names, which pairs each
        // visible period.
        LocalStatisticInfo.getIntance().onPageStart(pageSession);
        MobclickAgent.onPageStart("recommend_day");
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalStatisticInfo.getIntance().onPageEnd(pageSession);
        MobclickAgent.onPageEnd("recommend_day");
    }
    @Override
    public void setupTbGoodsView(Integer page, List<RecommendGoods.ListObjs> goodsList,boolean refresh) {
        // With refresh true the list is replaced, otherwise appended; the page stored afterwards
        // drives the next load-more.
        if(refresh){
            mAdapter.setData(goodsList);
        }else{
            mAdapter.appendDataList(goodsList);
        }
        mAdapter.setCurrentPage(page);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * This and the callbacks below belong to MainView and are left empty on this screen.
     */
    @Override
    public void setupFcatesView(List<FCateItem> characters) {

    }

    @Override
    public void setupFgoodsView(Integer page, Long cateId, List<FGoodItem> items, boolean append) {

    }

    @Override
    public void showBanner(BannerAddPo banner) {

    }

    @Override
    public void hiddenBanner() {

    }

    @Override
    public void onMainAreaConfigGet(boolean onInited, JSONObject jsonObject) {

    }

    @Override
    public void showNotification(String s) {

    }

}
