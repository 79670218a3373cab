/*
 * Shows the user's award cards in four status tabs: a RadioGroup of buttons and a pager of four
 * AwardTabFragment pages, each kept in step with the other. initView builds or recovers the tab
 * fragments, hands them to the pager through AwardsStatusAdapter, and checks the matching radio
 * button when the pager changes page. Radio checks reach onRadioCheckChanged, which moves the
 * pager. update refreshes the presenter's card count and reloads every tab, and the card-count
 * observer registered in initView calls it. initView reads vpList and rgTabs, so the views must be
 * bound first.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ScreenUtils;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.view.Layout.MyViewPager;
import cn.ys.zkfl.view.flagment.BaseInnerFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAwardsFragment extends BaseInnerFragment{

    RadioGroup rgTabs;
    AwardsStatusAdapter awardsAdapter;
    MyViewPager vpList;
    /**
     * Tab pages in index order 0 to 3, matching the radio buttons' order and the adapter's
     * positions.
     */
    List<AwardTabFragment> frags;
    UserAwardPresenter userAwardPresenter;
    RadioButton rbtnRecent;
    RadioButton rbtnUnused;
    RadioButton rbtnUsed;
    RadioButton rbtnDisabled;

    public static MyAwardsFragment newInstance() {

        Bundle args = new Bundle();
        MyAwardsFragment fragment = new MyAwardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The presenter is kept if it already exists, so a second initView call does not replace
        // it.
        if(userAwardPresenter == null){
            userAwardPresenter = new UserAwardPresenter();
        }
        awardsAdapter = new AwardsStatusAdapter(getChildFragmentManager());
        frags = new ArrayList<>(4);
        for(int i=0; i< 4; i++){
            // FragmentPagerAdapter tags its pages "android:switcher:<pagerId>:<position>". After a
            // restore the child manager still holds them, so reusing them keeps frags equal to the
            // fragments the pager actually shows instead of creating unattached copies.
            Fragment old = getChildFragmentManager().findFragmentByTag("android:switcher:" + vpList.getId() + ":" + i);
            AwardTabFragment frag = old instanceof AwardTabFragment ? (AwardTabFragment) old : AwardTabFragment.newInstance(i);
            frags.add(frag);
        }
        // Only the first tab loads up front; the others load when update runs.
        frags.get(0).refresh();
        // A card used on an order or a withdrawal changes the usable count: every tab reloads then.
        UserAwardPresenter.registerCardCountObserver(count -> update());
        vpList.setAdapter(awardsAdapter);
        // A limit of 3 on each side keeps all four pages alive, so switching tabs never destroys
        // one.
        vpList.setOffscreenPageLimit(3);
        // The pager's maximum height is the screen width in pixels.
        vpList.setMaxHeight(ScreenUtils.getWidthPixels(getContext()));
        vpList.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

           @Override
           public void onPageSelected(int position) {

               // Radio child at index n is taken as page n's button. Checking only an unchecked
               // button avoids re-entering the check handler for a button that is already
               // selected.
               View btn = rgTabs.getChildAt(position);
               if(btn != null && !((RadioButton)btn).isChecked()){
                   rgTabs.check(btn.getId());
               }
           }
       });

    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.frag_my_awards;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Does nothing before the views are bound or when index is not below the child count; checking
     * a button moves the pager through onRadioCheckChanged.
     */
    public void checkTabAt(int index){
        if(rgTabs != null&&rgTabs.getChildCount()>index)
            rgTabs.check(rgTabs.getChildAt(index).getId());
    }

    public void onViewClicked() {

        NoticeDialogFragment
                .newInstance()
                .setButtonTxt(R.string.txt_got_it)
                .setMessage(R.string.txt_award_card_rule_content)
                .setTitle(R.string.txt_award_card_rule)
                .show(getFragmentManager(), "NoticeDialogFragment");
    }

    /**
     * Unchecked buttons shrink to 12sp and the checked one grows to 14sp before the pager moves to
     * its page. Trace: a swipe to page 2 makes onPageSelected check rbtnUsed; here
     * getCurrentItem() is already 2, so setCurrentItem is skipped.
     */
    public void onRadioCheckChanged(RadioButton button, boolean isCheck) {

        if(!isCheck){
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            return;
        }
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        switch (button.getId()){
            case R.id.rbtnRecent:
                if(vpList.getCurrentItem() != 0)
                    vpList.setCurrentItem(0);
                break;
            case R.id.rbtnUnused:
                if(vpList.getCurrentItem() != 1)
                    vpList.setCurrentItem(1);
                break;
            case R.id.rbtnUsed:
                if(vpList.getCurrentItem() != 2)
                    vpList.setCurrentItem(2);
                break;
            case R.id.rbtnDisabled:
                if(vpList.getCurrentItem() != 3)
                    vpList.setCurrentItem(3);
                break;
        }

    }

    private class AwardsStatusAdapter extends FragmentPagerAdapter{

        public AwardsStatusAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt page, so the adapter never creates fragments itself.
            return frags.get(position);
        }

        @Override
        public int getCount() {
            // Always 4 once initView has filled the list.
            return frags.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userAwardPresenter != null) {
            userAwardPresenter.onDestroy();
        }

    }

    @Override
    protected void onPageOpen() {
        super.onPageOpen();
        LocalStatisticInfo.getIntance().onPageTrack(66);
    }

    /**
     * The presenter is created when missing because update is public and may run before initView.
     * frags is null until initView, so the loop is skipped then.
     */
    public void update() {
        if (userAwardPresenter == null) {
            userAwardPresenter = new UserAwardPresenter();
        }
        userAwardPresenter.updateAwardCardCount();
        if (frags != null && frags.size() > 0) {
            for (int i = 0; i < frags.size(); i++) {
                frags.get(i).refresh();
            }
        }
    }
}
