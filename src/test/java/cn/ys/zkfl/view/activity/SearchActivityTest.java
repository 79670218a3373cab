package cn.ys.zkfl.view.activity;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.adapter.BaseObjectListAdapter;

/** The home search bar opens SearchActivity, which searches, pages, refuses and suggests. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static final String WORD = "分页测试袜子";
    private final JSONArray added = new JSONArray();

    @Before
    public void agreeAndAddGoods() throws Exception {
        TestMyApplication.agreed();
        // 25 JD goods of one word: more than the screen's page of 20, and a Taobao one that must not show.
        for (int i = 0; i < 26; i++) {
            JSONObject g = new JSONObject();
            g.put("id", String.valueOf(98000 + i));
            // Index 25 is the only Taobao good. The JD search must leave it out, so the total is
            // 25.
            g.put("platform", i < 25 ? "jd" : "taobao");
            g.put("title", WORD + " " + i);
            g.put("imageUrl", StubServer.get().url() + "/static/goods/2001.png");
            g.put("itemUrl", "https://item.jd.com/" + (98000 + i) + ".html#good.jd.com#");
            g.put("price", 1990);
            g.put("coupon", 0);
            g.put("rateWl", 500);
            g.put("soldCount", 10);
            g.put("shopName", "测试店");
            added.add(g);
        }
        StubServer.get().list("goods").addAll(added);
    }

    @Test
    public void homeSearchBarSearchesThePlatformAndPagesOn() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Run pending main-thread work so the home page and its search bar are in place.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_search).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.et_search_input);
        RecyclerView list = search.findViewById(R.id.rv_search_result);
        BaseObjectListAdapter<?> adapter = (BaseObjectListAdapter<?>) list.getAdapter();

        // Typing shows suggestions from the suggest host.
        input.setText("保温");
        RecyclerView suggest = search.findViewById(R.id.rv_auto_complete);
        // Suggestions arrive later. Wait for the first row before checking visibility.
        waitFor(() -> suggest.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, suggest.getVisibility());

        // Blank input with a hint the server marks not searchable is refused; a searchable one is searched.
        input.setText("  ");
        // Set after the text, so this is the hint in place when the button is pressed.
        input.setHint("粘贴宝贝标题，搜隐藏优惠券");
        search.findViewById(R.id.tv_search_btn).performClick();
        assertEquals(search.getString(R.string.txt_search_input_empty), ShadowToast.getTextOfLatestToast());
        // A refused search leaves the result area hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_result).getVisibility());

        // Select JD first. All added goods but one are JD.
        search.findViewById(R.id.rb_platform_jd).performClick();
        input.setText(WORD);
        search.findViewById(R.id.tv_search_btn).performClick();
        // Waits for at least a page. Exactly 20 is asserted next, so a bigger first page fails.
        waitFor(() -> adapter.getItemCount() >= 20);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_result).getVisibility());
        assertEquals(20, adapter.getItemCount());
        for (int i = 0; i < 20; i++) {
            TaoBaoItemVo vo = (TaoBaoItemVo) adapter.getItem(i);
            assertTrue(vo.getTitle().startsWith(WORD));
            // jumpType jd shows the Taobao good was not mixed in.
            assertEquals("jd", vo.getJumpType());
        }

        // Scrolling to the end loads the next page, the last 5.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The list needs a size and a layout before scrollBy can move it to the end.
        list.layout(0, 0, 480, 800);
        // A distance far past 20 rows lands on the last item, which triggers the next page.
        list.scrollBy(0, 100000);
        waitFor(() -> adapter.getItemCount() >= 25);
        // Exactly 25: the second page adds the remaining 5 JD goods and not the Taobao one.
        assertEquals(25, adapter.getItemCount());
    }

}
