package cn.ys.zkfl.view.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.view.flagment.channel.presenter.ChannelPresenterFactory;
import cn.ys.zkfl.view.flagment.channel.presenter.IChannelPresenter;

/** The rank menu's sort types, as a channel's category tab uses them, and its tabs of several states. */
@RunWith(RobolectricTestRunner.class)
public class RankingMenuViewTest {

    @Test
    public void eachSortTabOfTheJdMenuGivesTheServersOrder() throws Exception {
        TestMyApplication.agreed();
        Context context = RuntimeEnvironment.getApplication();
        IChannelPresenter jd = ChannelPresenterFactory.create(37);
        SearchCondition condition = jd.makeChannelCateCondition();
        RankingMenuView menu = new RankingMenuView(context);
        menu.bindData(jd.makeCateRankItems());
        // Each tab click writes that tab's payload into the shared condition, so the next
        // syncSearch uses the new sort.
        menu.setTabClickListener((view, title, payload) -> jd.changeCondition(condition, payload));

        // 综合 (as listed), 销量 (most sold first), 价格 (lowest after coupon first), 返利 (highest rate first)
        String[] orders = {"2001,2002,2003", "2001,2003,2002", "2001,2003,2002", "2003,2001,2002"};
        for (int tab = 0; tab < orders.length; tab++) {
            // Tabs are clicked in menu order, so tab i is checked against orders[i].
            menu.getChildAt(tab).performClick();
            assertEquals(orders[tab], ids(jd.syncSearch(condition).getList()));
        }
    }

    @Test
    public void aTabOfTwoStatesTakesTurnsAndStartsOverOnceLeft() {
        RankingMenuView menu = new RankingMenuView(RuntimeEnvironment.getApplication());
        // Two tabs: one with a single state, and a price tab whose two states are split by "|".
        menu.bindData(Arrays.asList("综合:sort:0", "价格#asc:sort:2|价格#des:sort:4"));
        List<String> payloads = new ArrayList<>();
        menu.setTabClickListener((view, title, payload) -> payloads.add(payload));
        View price = menu.getChildAt(1);

        // Clicks on the checked tab step through its states (2, then 4, then back to 2). After
        // another tab has been picked, the price tab starts again at its first state.
        price.performClick();
        price.performClick();
        price.performClick();
        menu.getChildAt(0).performClick();
        price.performClick();
        assertEquals(Arrays.asList("sort:2", "sort:4", "sort:2", "sort:0", "sort:2"), payloads);
        // The last click leaves the price tab checked.
        assertEquals(price.getId(), menu.getCheckedRadioButtonId());
    }

    private static String ids(List<TaoBaoItemVo> goods) {
        List<String> ids = new ArrayList<>();
        for (TaoBaoItemVo vo : goods) {
            ids.add(vo.getItem_id());
        }
        return String.join(",", ids);
    }
}
