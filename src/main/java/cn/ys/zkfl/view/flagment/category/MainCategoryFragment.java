/*
 * Builds the category screen, a tab strip over a view pager whose first page is always a
 * recommended page. initData creates the presenters, the adapter and that first page.
 * onViewCreated wires the pager and the tabs, then asks the category presenter for the top
 * categories. The presenter is built with this fragment as its CategoryView, and the category
 * results come back through onTopCateGet. That method appends one CategoryItemFragment per
 * category and resets the titles. Each page shares the single CategorySearchPresenter, and
 * onDestroy releases both presenters.
 */
package cn.ys.zkfl.view.flagment.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.CategoryPresenter;
import cn.ys.zkfl.presenter.impl.CategorySearchPresenter;
import cn.ys.zkfl.view.Layout.MyViewPager;
import cn.ys.zkfl.view.adapter.CategoryRankAdapter;
import cn.ys.zkfl.view.flagment.BaseFragment;
import cn.ys.zkfl.view.view.CategoryView;
import cn.ys.zkfl.view.view.SummaryCategoryView;

import com.flyco.tablayout.SlidingTabLayout;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 分区 Fragment
 */
public class MainCategoryFragment extends BaseFragment implements CategoryView {

    /**
     * These two views are assigned and cleared by the view binder, so they are null outside the
     * bound view's lifetime.
     */
    SlidingTabLayout stlClass1;
    MyViewPager vpMain;
    private CategoryRankAdapter cateAdapter;
    private CategorySearchPresenter searchPresenter;
    private CategoryPresenter categoryPresenter;

    public static MainCategoryFragment newInstance() {
        Bundle args = new Bundle();
        MainCategoryFragment fragment = new MainCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        searchPresenter = new CategorySearchPresenter();
        categoryPresenter = new CategoryPresenter(this);

        cateAdapter = new CategoryRankAdapter(getChildFragmentManager());

        // A null category gives the recommended page, which uses the recommended ranking menu
        // rather than the common one that category pages get.
        CategoryItemFragment treasureFragment = CategoryItemFragment.newInstance(null);
        treasureFragment.setSearchPresenter(searchPresenter);
        treasureFragment.setRankingMenuItems(Arrays.asList(getResources().getStringArray(R.array.arr_ranking_recommended)));

        List<RxFragment> fragmentList = new ArrayList<>();
        fragmentList.add(treasureFragment);
        cateAdapter.setFragmentList(fragmentList);
        cateAdapter.setPageTitles(Collections.singletonList(getString(R.string.txt_recommended)));
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Up to five pages on each side of the current one stay alive, so swiping back does not
        // rebuild most category pages.
        vpMain.setOffscreenPageLimit(5);
        vpMain.setAdapter(cateAdapter);

        stlClass1.setViewPager(vpMain);

        // The request is sent only after the adapter and the tab strip are wired, because its
        // result appends pages to this same adapter.
        categoryPresenter.getSimpleCategorys();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchPresenter != null)
            searchPresenter.onDestroy();
        if (categoryPresenter != null)
            categoryPresenter.onDestroy();
    }


    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public boolean isFloatEnable() {
        return true;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.frag_classification;
    }

    @Override
    public void onTopCateGet(boolean isSuccess, List<CategoryVo> tops) {
        // A failed, null or empty result leaves the single recommended page as it is.
        if (!isSuccess || tops == null || tops.size() == 0)
            return;
        // Being null here means the view has already been unbound, so there is no tab strip to
        // refresh.
        if (stlClass1 == null)
            return;


        // fragmentList holds only the new category pages, but pageTitleList also starts with the
        // recommended title; three categories give four titles for the existing page plus three
        // appended ones.
        List<RxFragment> fragmentList = new ArrayList<>(tops.size());
        List<String> pageTitleList = new ArrayList<>(tops.size() + 1);
        pageTitleList.add(getString(R.string.txt_recommended));

        for (CategoryVo item : tops) {
            try {
                CategoryItemFragment categoryItemFragment = CategoryItemFragment.newInstance(item);
                categoryItemFragment.setSearchPresenter(searchPresenter);
                categoryItemFragment.setRankingMenuItems(Arrays.asList(getResources().getStringArray(R.array.arr_ranking_common)));

                // Every category adds its title, even a repeated name, so pages and titles stay
                // the same in number.
                if (!fragmentList.contains(categoryItemFragment))
                    fragmentList.add(categoryItemFragment);
                pageTitleList.add(item.getName());


                // An exception anywhere in one category's setup is swallowed by the catch below,
                // and the loop goes on with the next category.
                List<SummaryCategoryView.ItemInfo> itemInfoList = new ArrayList<>(item.getNext().size());
                for (CategoryVo next : item.getNext()) {
                    SummaryCategoryView.ItemInfo itemInfo = new SummaryCategoryView.ItemInfo(next.getImg(), next.getName());
                    itemInfoList.add(itemInfo);
                }
                categoryItemFragment.setSummaryCategory(itemInfoList);

            } catch (Exception ignore) {
            }

        }
        // Appending keeps the recommended page at index 0, which lines up with the first title.
        cateAdapter.appendFragmentList(fragmentList);
        cateAdapter.setPageTitles(pageTitleList);
        cateAdapter.notifyDataSetChanged();

        // The titles are passed explicitly, so the tab strip shows the category names in the same
        // order as the pages.
        stlClass1.setViewPager(vpMain, pageTitleList.toArray(new String[]{}));

    }

    @Override
    public void onPageOpen() {
        super.onPageOpen();
        // Reports the page track each time the page is opened, after the base class has handled
        // the open.
        LocalStatisticInfo.getIntance().onPageTrack(31);
    }

    @Override
    public void onChildCateGet(boolean isSuccess, List<CategoryVo> childs) {
    }
}
