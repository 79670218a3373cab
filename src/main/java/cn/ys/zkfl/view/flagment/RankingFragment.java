/*
 * Shows a paged, ranked list of goods under two tabs. RankingPresenter fetches the pages and hands
 * them back through the RankingView callback setGoodsList. The adapter holds the page number: a
 * refresh or tab change asks for page 1 with refresh true, load-more asks for the stored page plus
 * one with refresh false, and setGoodsList stores each returned page. onStart triggers a first
 * load. Page timing goes to LocalStatisticInfo from onResume and onPause while the fragment is not
 * hidden. Tapping an item posts a MainToGoodInfoEvent on RxBus.
 */
package cn.ys.zkfl.view.flagment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.ImageUtils;
import cn.ys.zkfl.commonlib.utils.PageSession;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.RankingPresenter;
import cn.ys.zkfl.view.Layout.MyGridLayoutManager;
import cn.ys.zkfl.view.adapter.SspmGoodsAdapter;
import cn.ys.zkfl.view.view.CustomRecyclerView.PullToRefreshListener;
import cn.ys.zkfl.view.view.CustomRecyclerView.RefreshRecyclerView;
import cn.ys.zkfl.view.view.RankingView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

@Deprecated
public class RankingFragment extends BaseFragment implements RankingView {
    private static final String TAG = "RankingFragment";

    ImageView mIvBack;
    TextView mTvTitle;
    RefreshRecyclerView mRyGoods;
    RadioButton mRbtnSale;
    RadioButton mRbtnPopularity;
    RadioGroup mRgMenu;
    LinearLayout commnetTitle;
    LinearLayout myToolbar;

    private SspmGoodsAdapter mAdapter;
    private RankingPresenter mRankingPresenter;
    private PageSession pageSession;


    @Override
    protected String getPageName() {
        return "realTimeRanking";
    }



    @Override
    protected int getRootLayoutId() {
        return R.layout.flagment_ranking;
    }


    @Override
    protected void initData() {
        // refreshRankingInfo returns early until this presenter exists.
        pageSession=new PageSession(18);
        mRankingPresenter = new RankingPresenter(RankingFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported only while the fragment is shown, so a hidden fragment is not
        // counted as a visible page.
        if (!isHidden()) {
            LocalStatisticInfo.getIntance().onPageStart(pageSession);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            LocalStatisticInfo.getIntance().onPageEnd(pageSession);
        }
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.real_time_ranking));
        mTvTitle.setTextColor(getContext().getResources().getColor(R.color.white));
        commnetTitle.setBackgroundColor(getContext().getResources().getColor(R.color.module_11));
        mIvBack.setVisibility(View.GONE);

        mAdapter = new SspmGoodsAdapter(new View(getActivity()));
        mRyGoods.setHasFixedSize(true);
        mRyGoods.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 for the selected tab; refresh true makes
                // setGoodsList replace the list instead of appending.
                mRankingPresenter.getGoods(getCurrentTab(), 1, true,false);
            }
            //加载更多数据
            @Override
            public void onLoadMore() {
                // The next page is one past the page last stored by setGoodsList, e.g. after page
                // 3 this requests page 4; the Integer is unboxed in integer + 1, so it must not be
                // null.
                Integer integer = mAdapter.getCurrentPage();
                mRankingPresenter.getGoods(getCurrentTab(), integer + 1, false,false);
            }
        });

        // A span count of 1 lays the grid out as a single vertical column.
        MyGridLayoutManager manager = new MyGridLayoutManager(getActivity(), 1);
        manager.setSpeedFast();
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(MyGridLayoutManager.VERTICAL);
        mRyGoods.setLayoutManager(manager);

        mAdapter.setOnLoad(new SspmGoodsAdapter.OnLoad() {
            @Override
            public void onLoadImage(SimpleDraweeView mprvPhoto, RecommendGoods.ListObjs mGotGoods) {
                // Images are shown square, and ImageUtils.converUrl rewrites the URL before
                // loading.
                mprvPhoto.setAspectRatio(1);
                String converUrl = ImageUtils.converUrl(mGotGoods.getImageUrl());
                mprvPhoto.setImageURI(Uri.parse(converUrl));
            }

            @Override
            public void onFanliInfoLoaded(View itemInfoView, RecommendGoods.ListObjs listObjs) {

            }

            @Override
            public void onItemClick(View view, RecommendGoods.ListObjs listObjs) {
                // 以事件总线的方式打开商品详情
                RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(listObjs)));
            }
        });
        mRyGoods.setAdapter(mAdapter);

        // Switching tab reloads page 1 for the newly checked button, replacing the current list.
        mRgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                mRankingPresenter.getGoods(getCurrentTab(), 1, true,false);
            }
        });
    }

    /**
     * Maps the checked button to the tab code sent to the presenter: the popularity button gives
     * 2, and the sale button, no selection or an unbound group all give 0.
     */
    private int getCurrentTab(){
        if(mRgMenu!=null){
            if(mRgMenu.getCheckedRadioButtonId() == R.id.rbtn_popularity){
                return 2;
            }
            return 0;
        }
        return 0;
    }

    /**
     * 自动刷新一次
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshRankingInfo();
    }

    public void refreshRankingInfo(){
        // Skips the request while the fragment is detached or before initData has created the
        // presenter.
        if (isDetched || mRankingPresenter == null) {
            return;
        }
        mRankingPresenter.getGoods(getCurrentTab(), 1, true,false);
    }

    public static RankingFragment newInstance() {
        return new RankingFragment();
    }

    @Override
    public Context getMyContext() {
        return null;
    }

    @Override
    public void setGoodsList(int page, List<RecommendGoods.ListObjs> objsList, boolean refersh,boolean isOnDbCallBack) {
        // A database callback empties the adapter first, so the data that follows starts from
        // nothing whether it replaces or appends.
        if (isOnDbCallBack) {
            mAdapter.clearData();
        }
        if(refersh){
            mAdapter.setData(objsList);
        }else{
            mAdapter.appendDataList(objsList);
        }
        // onLoadMore reads this stored page to work out the next page number.
        mAdapter.setCurrentPage(page);
        mAdapter.notifyDataSetChanged();
        // mRyGoods is null after unbind, so a response arriving after onDestroyView still updates
        // the adapter but does not stop the refresh indicator.
        if (mRyGoods != null) {
            mRyGoods.setRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRankingPresenter != null) {
            // The presenter is only created in initData, so it may still be null here.
            mRankingPresenter.onDestroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the view fields from the root view that the base class inflated.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the views are gone, later callbacks must null-check the view fields, as
        // setGoodsList and getCurrentTab do.
        ButterKnife.unbind(this);
    }

}
