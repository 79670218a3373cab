/*
 * Shows a tabbed pager of channel categories for one platform code. onCreate builds an empty
 * adapter and a presenter chosen by that code, onViewCreated wires the bound pager and tabs to the
 * adapter, and onStart asks the presenter for the top channels until one load has succeeded. The
 * result callback builds one page per entry, the first as the main page and the rest as category
 * pages, all sharing the presenter, then refreshes adapter and tabs together.
 */
package cn.ys.zkfl.view.flagment.channel.viewdelegate;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.goodChannel.ChannelCateVo;
import cn.ys.zkfl.view.Layout.MyViewPager;
import cn.ys.zkfl.view.adapter.CategoryRankAdapter;
import cn.ys.zkfl.view.flagment.BaseInnerFragment;
import cn.ys.zkfl.view.flagment.channel.ChannelCateFragment;
import cn.ys.zkfl.view.flagment.channel.ChannelMainFragment;
import cn.ys.zkfl.view.flagment.channel.presenter.ChannelPresenterFactory;
import cn.ys.zkfl.view.flagment.channel.presenter.IChannelPresenter;

import com.flyco.tablayout.SlidingTabLayout;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

public class CommonChannelViewDelegate extends AbsChannelViewDelegate {

    //ViewPager的适配器
    private CategoryRankAdapter cateAdapter;
    private IChannelPresenter channelPresenter;

    /**
     * Set only after a successful, non-empty load while views are bound, so each onStart before
     * that repeats the request.
     */
    private boolean hasGetTop = false;

    private int plat;

    public CommonChannelViewDelegate(DialogFragment fragment, int plat) {
        super(fragment);
        this.plat = plat;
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
        if (!hasGetTop) {
            channelPresenter.getTopChannel(mFragment, (flag, list) -> this.onTopCateGet(flag, list));
        }
    }

    @Override
    public void onDestroy() {
        if (channelPresenter != null) {
            channelPresenter.onDestroy();
        }
    }

    private void initData() {
        // The child fragment manager keeps the pages nested inside the host fragment.
        cateAdapter = new CategoryRankAdapter(mFragment.getChildFragmentManager());
        channelPresenter = ChannelPresenterFactory.create(plat);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after ButterKnife has set vpMain and stlClass1 in onCreateView; the pages stay
        // empty until onTopCateGet fills the adapter.
        vpMain.setOffscreenPageLimit(5);
        vpMain.setAdapter(cateAdapter);
        stlClass1.setViewPager(vpMain);
        stlClass1.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
    }

    private void onTopCateGet(boolean success, List<ChannelCateVo> list) {
        if (success) {
            if (list != null && list.size() != 0) {
                // stlClass1 is null once onDestroyView unbinds, so a result arriving after that is
                // dropped and hasGetTop stays false.
                if (stlClass1 != null) {
                    List<RxFragment> fragments = new ArrayList<>(list.size());
                    List<String> titles = new ArrayList<>(list.size());
                    for (int i = 0; i < list.size(); i++) {
                        try {
                            ChannelCateVo vo = list.get(i);
                            BaseInnerFragment fragment = null;
                            // Example: entries A, B and C give a main page for A and category
                            // pages for B and C, titled A, B and C in that order.
                            if (i == 0) {
                                fragment = ChannelMainFragment.newInstance(vo).bindPresenter(channelPresenter);
                            } else {
                                fragment = ChannelCateFragment.newInstance(vo).bindChannelPresenter(channelPresenter);
                            }
                            if (!fragments.contains(fragment)) {
                                fragments.add(fragment);
                            }
                            // Every entry adds its title, even a repeated name, so titles and
                            // pages stay in step.
                            titles.add(vo.getName());
                        } catch (Exception e) {

                        }
                    }
                    cateAdapter.setFragmentList(fragments);
                    cateAdapter.setPageTitles(titles);
                    cateAdapter.notifyDataSetChanged();
                    // The tabs receive the same titles as the adapter so they label the pages in
                    // order.
                    stlClass1.setViewPager(vpMain, titles.toArray(new String[]{}));
                    hasGetTop = true;
                }
            }
        }
    }

    /**
     * Package-private so the binder in this package can assign them; they are non-null only
     * between the bind in onCreateView and the unbind in onDestroyView.
     */
    SlidingTabLayout stlClass1;
    MyViewPager vpMain;

    @Override
    public int getRootLayoutId() {
        return R.layout.view_channel_page;
    }
}
