/*
 * Shows a list of banner entries that can be filtered by a radio group and refreshed by pulling
 * down. The radio group's checked id becomes a filter string passed to HotActivityViewModel. Its
 * LiveData list is pushed into the adapter and ends any running refresh. A MainMessageViewModel
 * shared with the host activity lets other screens choose the filter by checking a radio button
 * here, which then takes the same checked-change path. Taps on entries and their appearance on
 * screen are passed to click handling and analytics.
 */
package cn.ys.zkfl.view.flagment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.ext.BannerAnaDelegate;
import cn.ys.zkfl.view.adapter.HotActivityPageAdapter;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.viewmodel.HotActivityViewModel;
import cn.ys.zkfl.view.viewmodel.MainMessageViewModel;

import com.jakewharton.rxbinding.widget.RxRadioGroup;

public class HotActivityFragment extends BaseFragment {

    RadioGroup rgType;

    SimpleRefreshLayout simpleRefreshLayout;

    RecyclerView rView;

    private HotActivityPageAdapter hotPageAdapter;

    private HotActivityViewModel viewModel;

    private MainMessageViewModel mainMessageViewModel;

    private String TAG = "HotActivityFragment";

    public static HotActivityFragment newInstance() {
        Bundle args = new Bundle();
        HotActivityFragment fragment = new HotActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) returns the instance kept for this fragment, so the view
        // model and its LiveData outlive configuration changes.
        viewModel = ViewModelProviders.of(this).get(HotActivityViewModel.class);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        // The shared view model needs an activity scope, so without an activity no cross-screen
        // messages are observed.
        if(activity == null)
            return;

        // Activity scope gives the same instance that other fragments in this activity use to post
        // biz messages.
        mainMessageViewModel = ViewModelProviders.of(activity).get(MainMessageViewModel.class);
        mainMessageViewModel.bizChangeLiveData.observe(this, bizMessageLiveData -> {
            if("BIZ_UPDATE_RANKING_PAGE_FROM_MAIN".equals(bizMessageLiveData.getBiz())){
                // Only an Integer cookie selects a tab. For example, cookie 2 checks rb_pinpai,
                // while cookie 5 reaches default and keeps the initial rb_hot.
                if (bizMessageLiveData.getCookie() instanceof Integer) {
                    int cookie = (int) bizMessageLiveData.getCookie();
                    int clickRbId = R.id.rb_hot;
                    switch (cookie) {
                        case 0:
                            clickRbId = R.id.rb_hot;
                            break;
                        case 1:
                            clickRbId = R.id.rb_hb;
                            break;
                        case 2:
                            clickRbId = R.id.rb_pinpai;
                            break;
                        default:
                    }
                    // Checking the button fires the RxRadioGroup subscription in initView, which
                    // reloads the list. Any exception here, such as rgType still being null, is
                    // caught so this observer keeps running.
                    try {
                        rgType.check(clickRbId);
                    }catch (Exception e){
                    }
                }
            }
        });

    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_hot_activity;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        hotPageAdapter = new HotActivityPageAdapter();
        hotPageAdapter.setOnActionListener(new HotActivityPageAdapter.OnActionListener() {
            @Override
            public void onClick(View v, BannerADData bannerADData) {
                // Hands the entry's action, id, link and login and version requirements to
                // ClickRule, which decides what the tap opens.
                ClickRule.doClickSettingAction(getActivity(), bannerADData.getButtonAction(),
                        bannerADData.getButtonId(),bannerADData.getLinkUrl(),
                        bannerADData.getNecessaryLogin(), bannerADData.getNecessaryVersionAndroid());
                //埋点广告点击量
                BannerAnaDelegate.emmitAdClickAna(bannerADData);
            }

            @Override
            public void onAttachToWindow(int position, BannerADData bannerADData) {
                //埋点广告展示量
                BannerAnaDelegate.emmitAdShowAna(bannerADData);

            }
        });
        rView.setLayoutManager(new LinearLayoutManager(getContext()));
        rView.setAdapter(hotPageAdapter);
        rView.addItemDecoration(new ItemDecoration());

        // Only pull-down refresh is used, which is why onLoadMore is empty.
        simpleRefreshLayout.setPullUpEnable(false);
        final SimpleRefreshHeader refreshHeader = new SimpleRefreshHeader(getContext());
        refreshHeader.setBackgroundResource(R.color.main_bg);
        refreshHeader.setContentColor(getResources().getColor(R.color.main_black));
        simpleRefreshLayout.setHeaderView(refreshHeader);
        simpleRefreshLayout.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
            @Override
            public void onRefresh() {
                // The no-argument refreshData reloads without passing a filter string, unlike the
                // radio group path below.
                if (viewModel != null) {
                    viewModel.refreshData();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        // RxBinding emits the current checked id on subscribe, so the initial tab loads at once.
        // An id matching none of the three buttons, such as -1 when nothing is checked, loads
        // nothing. bindToLifecycle ends the subscription with the fragment.
        RxRadioGroup.checkedChanges(rgType)
                .compose(bindToLifecycle())
                .subscribe(integer -> {
                    if (R.id.rb_hot == integer) {
                        viewModel.refreshData("");
                    } else if (R.id.rb_hb == integer){
                        viewModel.refreshData("hongbao");
                    } else if (R.id.rb_pinpai == integer){
                        viewModel.refreshData("pinpai");
                    }
                });
        // Each new list both updates the adapter and stops the refresh header, so a
        // pull-to-refresh ends only when data arrives.
        viewModel.getLiveData().observe(this, list->{
            if(hotPageAdapter!=null) {
                hotPageAdapter.submitList(list);
            }
            if(simpleRefreshLayout != null && simpleRefreshLayout.isRefreshingOrLoading()){
                simpleRefreshLayout.onRefreshComplete();
            }
        });

    }

    @Override
    protected String getPageName() {
        return "HotActivityFragment";
    }


    /**
     * Spaces items vertically: 15dp above the first item only and 15dp below every item, so
     * adjacent items sit 15dp apart.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                // applyDimension converts dp to pixels. At density 3.0 it gives 45.0, which the
                // cast turns into 45 px.
                outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, MyApplication.getDisplayMetrics());
            }
            outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, MyApplication.getDisplayMetrics());

        }
    }
}
