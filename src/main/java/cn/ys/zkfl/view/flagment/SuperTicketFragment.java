/*
 * Shows a tab strip over a pager, with one MenuTabFragment per goods category fetched by
 * SelectedGoodPresenter. When the category list arrives, it fills mFragments and mGoodsNavses in
 * the same order, and the inner pager adapter reads both by position. Page-view statistics are
 * started and ended through a PageSession as the fragment is shown, hidden, resumed or paused.
 */
package cn.ys.zkfl.view.flagment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.PageSession;
import cn.ys.zkfl.domain.entity.GoodsNav;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.SelectedGoodPresenter;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.view.NoScrollViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

@Deprecated
public class SuperTicketFragment extends BaseFragment {

    SlidingTabLayout mStabMenu;
    NoScrollViewPager mVp;

    private MainActivity mainUi;
    /**
     * Set true by refreshResult on the first onStart, and nothing shown resets it.
     */
    private boolean isLoaded = false;
    private MyPagerAdapter mPagerAdapter;

    SelectedGoodPresenter selectGoodPresent;
    private List<GoodsNav.R> mGoodsNavses;

    private PageSession pageSession;
    public boolean isLoaded() {
        return isLoaded;
    }

    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private ArrayList<Fragment> mFragments=new ArrayList<>();


    @Override
    protected void initData() {
        pageSession = new PageSession(5);
        // initView calls into this presenter, so initData has to run first.
        selectGoodPresent= new SelectedGoodPresenter();
        initBusEventListen();
    }

    @Override
    protected void initView() {
        mainUi= (MainActivity) getActivity();
        selectGoodPresent.loadGoodsNavs(0, new SelectedGoodPresenter.LoadGoodsNavListener() {
            @Override
            public void onFinish(List<GoodsNav.R> goodsNavs) {
                mGoodsNavses = goodsNavs;
                // Cleared so that a repeated callback rebuilds the tabs instead of duplicating
                // them.
                mFragments.clear();
                for (int i =0;i<goodsNavs.size();i++) {
                    GoodsNav.R nav =goodsNavs.get(i);
                    // Only the last category gets true. With four categories, index 3 gets true
                    // and indexes 0 to 2 get false.
                    if (i+1==goodsNavs.size()){
                        MenuTabFragment item=new MenuTabFragment(mainUi, nav,true);
                        if (!item.isAdded()){
                        mFragments.add(item);}
                    } else{
                        MenuTabFragment item=new MenuTabFragment(mainUi, nav,false);
                        if (!item.isAdded()){
                            mFragments.add(item);}
                    }
                }
                // Uses the child fragment manager because the tab pages are nested inside this
                // fragment.
                mPagerAdapter= new MyPagerAdapter( getChildFragmentManager());
                mVp.setAdapter(mPagerAdapter);
                // Keeps every tab page alive once created, so switching tabs never recreates them.
                mVp.setOffscreenPageLimit(Integer.MAX_VALUE);
                mStabMenu.setTextUnselectColor(getResources().getColor(R.color.black));
                mStabMenu.setTextSelectColor(getResources().getColor(R.color.module_11));
                mStabMenu.setIndicatorColor(Color.parseColor("#FFCF27"));
                mStabMenu.setTabPadding(22);
                mStabMenu.setTextAllCaps(true);
                mStabMenu.setTabSpaceEqual(true);
                // Attached after the adapter is set, because the tab titles come from the
                // adapter's getPageTitle.
                mStabMenu.setViewPager(mVp);
            }
        });
        super.initView();
    }

    private View initFooterView() {
        View view=LayoutInflater.from(mactivity).inflate(R.layout.flagment_selected_footer,null);
        ((Button)view.findViewById(R.id.btn_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        })
        ;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initBusEventListen() {
        Log.e("MenuTabFragment", "initBusEventListen: ");
    }

    // 该方法会在Activity构建完毕后也被调用，并且在onAttach()方法之后
    @Override
    public void onStart() {
        super.onStart();
        if (!isLoaded) {
            refreshResult();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectGoodPresent.onDestroy();
        // Unsubscribes only when something was added to the composite.
        if (mSubscriptions.hasSubscriptions()) {
            mSubscriptions.unsubscribe();
        }
    }

    public void refreshResult() {
        isLoaded = true;
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This index lines up with mFragments because both lists were filled from the same
            // goodsNavs in the same order.
            return mGoodsNavses.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show end and start the page session, covering the time the fragment is hidden
        // while its activity stays resumed.
        if (!hidden) {
            LocalStatisticInfo.getIntance().onPageStart(pageSession);
        } else {
            LocalStatisticInfo.getIntance().onPageEnd(pageSession);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, because onHiddenChanged already ended the session, and counting
        // here too would record hidden time.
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


    public static SuperTicketFragment newInstance() {
        SuperTicketFragment fragment = new SuperTicketFragment();
        return fragment;
    }
    @Override
    protected String getPageName() {
        return "spuerTicket";
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_selected_good;
    }
}
