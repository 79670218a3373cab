/*
 * Supplies a ViewPager with RxFragment pages and optional tab titles, both held in lists the
 * caller sets or appends to. Neither setter nor appendFragmentList calls notifyDataSetChanged, so
 * the caller must trigger refreshes.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

public class CategoryRankAdapter extends FragmentPagerAdapter {

    private  List<RxFragment> mList;
    // 头部标题
    private List<String> mPageTitles;

    public CategoryRankAdapter(FragmentManager fm) {
        super(fm);
    }

    public void appendFragmentList(List<RxFragment> newsFragmentList){
        // On the first call, the passed list object itself becomes the store, so later appends
        // also add to the caller's list.
        if(mList==null){
            mList = newsFragmentList;
        }else{
            mList.addAll(newsFragmentList);
        }

    }

    @Override
    public Fragment getItem(int position) {
        if(mList==null || mList.size()==0)return null;
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // With no fragments the count is 0, so the pager asks getItem for no page.
        if(mList==null || mList.size()==0)return 0;
        return mList.size();
    }

    public void setFragmentList(List<RxFragment> list){
        mList = list;
    }

    // 重写这个方法，将设置每个Tab的标题
    @Override
    public CharSequence getPageTitle(int position)
    {
        // Without titles it falls back to PagerAdapter's default; otherwise titles are matched to
        // pages by index.
        if (mPageTitles == null || mPageTitles.size() == 0)
        {
            return super.getPageTitle(position);
        }
        return mPageTitles.get(position);
    }

    /**
     * 设置头部标题
     */
    public void setPageTitles(List<String> titles)
    {
        mPageTitles = titles;
    }

}
