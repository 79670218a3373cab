package cn.ys.zkfl.view.flagment.channel;

import static cn.ys.zkfl.TestMyApplication.shown;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static cn.ys.zkfl.view.flagment.category.CategoryItemFragmentTest.goodIds;
import static cn.ys.zkfl.view.flagment.category.CategoryItemFragmentTest.tabView;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.view.view.CategoryView;

/** Each platform's channel, opened by its configured button, with its tabs and goods. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDialogFragmentTest {

    @Test
    public void eachPlatformCodeOpensItsChannelWithTheServersTabsAndGoods() throws Exception {
        MainActivity activity = TestMyApplication.startMain(true);
        // target, tabs (Taobao: 推荐 and the top categories; others: the server's top list), the
        // main page's goods (all of the platform's, one page, Taobao's best sellers first)
        Object[][] channels = {
                {"goodsCategory_TAOBAO", "推荐,服饰,家居,数码,个护,食品", "1001,1002,1003"},
                {"goodsCategory_JD", "精选,家居,数码,个护", "2001,2002,2003"},
                {"goodsCategory_PDD", "精选,数码,食品", "3001,3002,3003"},
                {"goodsCategory_VIP", "精选,服饰", "4001,4002"},
                {"goodsCategory_DOUYIN", "精选,个护,食品", "5001,5002"},
        };
        for (Object[] channel : channels) {
            ClickRule.doClickSettingAction(activity, 1, (String) channel[0], "", 0, 0);
            ChannelDialogFragment dialog = shown(activity, "ChannelDialogFragment");
            ViewPager pager = dialog.getView().findViewById(R.id.vpMain);
            waitFor(() -> titles(pager).equals(channel[1]));
            RecyclerView goods = tabView(pager, 0).findViewById(R.id.rrvGoods);
            waitFor(() -> goodIds(goods).equals(channel[2]));
            dialog.dismissAllowingStateLoss();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void twoTaobaoCategoriesOfOneNameEachKeepATab() throws Exception {
        MainActivity activity = TestMyApplication.startMain(true);
        ClickRule.doClickSettingAction(activity, 1, "goodsCategory_TAOBAO", "", 0, 0);
        ChannelDialogFragment dialog = shown(activity, "ChannelDialogFragment");
        ViewPager pager = dialog.getView().findViewById(R.id.vpMain);
        waitFor(() -> titles(pager).equals("推荐,服饰,家居,数码,个护,食品"));
        List<CategoryVo> tops = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            CategoryVo top = new CategoryVo();
            top.setId(id);
            top.setTopId(0);
            top.setName("服饰");
            top.setNext(new ArrayList<>());
            tops.add(top);
        }
        ((CategoryView) dialog.viewDelegate).onTopCateGet(true, tops); // the server's answer, again
        ShadowLooper.idleMainLooper();
        assertEquals("推荐,服饰,服饰", titles(pager));
    }

    @Test
    public void aDouyinChannelGoodIsDouyinsWhateverItsLink() {
        TaoBaoItemVo good = new TaoBaoItemVo();
        good.setJumpType("dy"); // as DouyinChannelSearchStrategy marks its goods
        good.setUrl("https://v.example/abc");
        good.setTkRate(0.1f);
        assertEquals(939, new DispatchGoods(good).getPlat());
    }

    private static String titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return String.join(",", titles);
    }
}
