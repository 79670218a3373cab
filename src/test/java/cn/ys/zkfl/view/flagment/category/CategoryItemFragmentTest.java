package cn.ys.zkfl.view.flagment.category;

import static cn.ys.zkfl.TestMyApplication.shown;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;

import android.arch.paging.PagedListAdapter;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.view.flagment.channel.ChannelDialogFragment;
import rx.Subscription;

/** The category tabs of the Taobao channel, their goods, sub-categories and a tap on a good. */
@RunWith(RobolectricTestRunner.class)
public class CategoryItemFragmentTest {

    @Test
    public void aCategoryTabListsItsGoodsAndItsSubCategoryOpensTheSubCategorysGoods() throws Exception {
        MainActivity activity = TestMyApplication.startMain(false);
        ClickRule.doClickSettingAction(activity, 1, "goodsCategory_TAOBAO", "", 0, 0);
        ChannelDialogFragment channel = shown(activity, "ChannelDialogFragment");
        ViewPager pager = channel.getView().findViewById(R.id.vpMain);
        // Six tabs: 推荐 and five top categories.
        waitFor(() -> pager.getAdapter().getCount() == 6);

        // Each top category of the server's tree lists its own goods, each once, when its tab is shown.
        String[] goodsOfTab = {null, "1001", "1002", "1003"};
        for (int tab = 1; tab <= 3; tab++) {
            // The tab is selected first so its fragment has a view. Otherwise tabView gives null
            // and findViewById throws.
            pager.setCurrentItem(tab);
            RecyclerView goods = tabView(pager, tab).findViewById(R.id.rrvGoods);
            // Copied to a local because the lambda cannot capture the loop counter.
            String expected = goodsOfTab[tab];
            // Each tab must show exactly its id, so a good listed twice or one from another tab
            // fails the match.
            waitFor(() -> goodIds(goods).equals(expected));
        }

        pager.setCurrentItem(1);
        View clothes = tabView(pager, 1);
        List<MainToGoodInfoEvent> events = new ArrayList<>();
        Subscription sub = RxBus.getInstance().toObserverable().ofType(MainToGoodInfoEvent.class).subscribe(events::add);
        RecyclerView goods = clothes.findViewById(R.id.rrvGoods);
        waitFor(() -> goods.findViewHolderForAdapterPosition(0) != null);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> events.size() == 1);
        sub.unsubscribe();
        assertEquals("1001", events.get(0).getGoodItem().getItemOutId());
        assertEquals("good_link_from_channel_tb", events.get(0).getFrom());
        // The category key is the tab's name.
        assertEquals("服饰", events.get(0).getCtKey());

        // The sub-category grid of 服饰: T恤, 运动鞋, then "all"; T恤 opens its own goods.
        ViewGroup grid = clothes.findViewById(R.id.scvCate);
        assertEquals("T恤", ((TextView) grid.getChildAt(0).findViewById(R.id.cate_text)).getText().toString());
        grid.getChildAt(0).performClick();
        // Shown in the channel's own fragment manager, not the activity's.
        SimpleCategoryGoodsFragment sub1 = shown(channel, "SimpleCategoryGoodsFragment");
        // The sub-category page builds its view later, so the list is looked up only once it
        // exists.
        waitFor(() -> sub1.getView().findViewById(R.id.rrvGoods) != null);
        RecyclerView tshirts = sub1.getView().findViewById(R.id.rrvGoods);
        waitFor(() -> goodIds(tshirts).equals("1001"));
    }

    /** The view of the pager's tab of that index. */
    public static View tabView(ViewPager pager, int tab) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The item ids of the goods a paged goods list shows, joined by commas. */
    @SuppressWarnings("unchecked")
    public static String goodIds(RecyclerView goods) {
        // Gives empty text while there is no adapter or list yet, so a wait keeps polling. Every
        // item is cast to TaoBaoItemVo. Goods 1001 and 1002 give "1001,1002".
        List<String> ids = new ArrayList<>();
        PagedListAdapter<Object, ?> adapter = (PagedListAdapter<Object, ?>) goods.getAdapter();
        if (adapter != null && adapter.getCurrentList() != null) {
            for (Object vo : adapter.getCurrentList()) {
                ids.add(((TaoBaoItemVo) vo).getItem_id());
            }
        }
        return String.join(",", ids);
    }
}
