/*
 * Shows a tabbed pager whose first tab is a fixed recommended page and whose other tabs are
 * categories. onCreate creates three presenters and an adapter that holds only the recommended
 * page. onViewCreated attaches the pager and tabs and asks categoryPresenter, built with this
 * delegate as its CategoryView, for categories. onTopCateGet rebuilds the pages from a category
 * list, keeping the recommended instance first, and onDestroy releases all three presenters.
 */
package cn.ys.zkfl.view.flagment.channel.viewdelegate;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.presenter.impl.CategoryPresenter;
import cn.ys.zkfl.presenter.impl.CategorySearchPresenter;
import cn.ys.zkfl.view.Layout.MyViewPager;
import cn.ys.zkfl.view.adapter.CategoryRankAdapter;
import cn.ys.zkfl.view.flagment.category.CategoryItemFragment;
import cn.ys.zkfl.view.flagment.channel.ChannelMainFragment;
import cn.ys.zkfl.view.flagment.channel.presenter.ChannelPresenterFactory;
import cn.ys.zkfl.view.flagment.channel.presenter.IChannelPresenter;
import cn.ys.zkfl.view.view.CategoryView;
import cn.ys.zkfl.view.view.SummaryCategoryView;

import com.flyco.tablayout.SlidingTabLayout;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TbChannelViewDelegate extends AbsChannelViewDelegate implements CategoryView {

    //ViewPager的适配器
    private CategoryRankAdapter cateAdapter;
    private CategorySearchPresenter searchPresenter;
    private CategoryPresenter categoryPresenter;
    private IChannelPresenter channelPresenter;
    /**
     * Created once in initData and reused by every rebuild, so the same instance stays at index 0.
     */
    private ChannelMainFragment recommendFra;

    public TbChannelViewDelegate(DialogFragment fragment) {
        super(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        if (searchPresenter != null) {
            searchPresenter.onDestroy();
        }
        if (categoryPresenter != null) {
            categoryPresenter.onDestroy();
        }
        if (channelPresenter != null) {
            channelPresenter.onDestroy();
        }
    }

    private void initData() {
        searchPresenter = new CategorySearchPresenter();
        categoryPresenter = new CategoryPresenter(this);

        cateAdapter = new CategoryRankAdapter(mFragment.getChildFragmentManager());
        // This is the same code that ViewDelegateFactory maps to this class.
        channelPresenter = ChannelPresenterFactory.create(193);
        recommendFra = ChannelMainFragment.newInstance(null).bindPresenter(channelPresenter);
        List<RxFragment> fragments = new ArrayList<>();
        fragments.add(recommendFra);
        cateAdapter.setFragmentList(fragments);
        // Until categories load, the pager shows just this page with one title, so it is never
        // empty.
        cateAdapter.setPageTitles(Collections.singletonList(mActivity.getString(R.string.txt_recommended)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        vpMain.setOffscreenPageLimit(5);
        vpMain.setAdapter(cateAdapter);
        stlClass1.setViewPager(vpMain);
        stlClass1.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        // Requested each time the view is created; onTopCateGet applies a list only while
        // stlClass1 is still bound.
        categoryPresenter.getSimpleCategorys();
    }

    @Override
    public void onTopCateGet(boolean flag, List<CategoryVo> list) {
        if(flag){
            if(list!=null&&list.size()!=0){
                if(stlClass1!=null){
                    // Sized for the categories plus the recommended page; for example, categories
                    // A and B give pages recommended, A, B and titles in the same order.
                    List<RxFragment> fragments = new ArrayList<>(list.size()+1);
                    fragments.add(recommendFra);
                    List<String> titles = new ArrayList<>(list.size()+1);
                    titles.add(mActivity.getString(R.string.txt_recommended));// 首先放入固定的推荐项
                    for (CategoryVo vo:list) {
                        try{
                            CategoryItemFragment fragment = CategoryItemFragment.newInstance(vo);
                            // All category pages share one search presenter and the same ranking
                            // menu from arr_ranking_common.
                            fragment.setSearchPresenter(searchPresenter);
                            fragment.setRankingMenuItems(Arrays.asList(mActivity.getResources().getStringArray(R.array.arr_ranking_common)));
                            // Every category adds its title, even a repeated name, so page and
                            // title counts stay equal.
                            if(!fragments.contains(fragment)){
                                fragments.add(fragment);
                            }
                            titles.add(vo.getName());

                            // 子分类
                            List<SummaryCategoryView.ItemInfo> next = new ArrayList<>(vo.getNext().size());
                            // Each sub-category becomes an image and name pair for the summary
                            // view; an exception here skips only this step, and the page and title
                            // already added stay.
                            for(CategoryVo c:vo.getNext()){
                                next.add(new SummaryCategoryView.ItemInfo(c.getImg(), c.getName()));
                            }
                            fragment.setSummaryCategory(next);
                        }catch (Exception e){

                        }
                    }
                    // The whole list is set, with the recommended page from initData at index 0,
                    // matching the first title.
                    cateAdapter.setFragmentList(fragments);
                    cateAdapter.setPageTitles(titles);
                    cateAdapter.notifyDataSetChanged();
                    // Passing the titles explicitly labels the tabs exactly as the adapter's page
                    // titles.
                    stlClass1.setViewPager(vpMain, titles.toArray(new String[]{}));
                }
            }
        }
    }

    /**
     * Sub-category results are not used here; summaries come from each category's next list in
     * onTopCateGet.
     */
    @Override
    public void onChildCateGet(boolean flag, List<CategoryVo> list) {

    }

    /**
     * Package-private for the binder; they are set in onCreateView and cleared in onDestroyView.
     */
    SlidingTabLayout stlClass1;
    MyViewPager vpMain;

    @Override
    public int getRootLayoutId() {
        return R.layout.view_channel_page;
    }

}
