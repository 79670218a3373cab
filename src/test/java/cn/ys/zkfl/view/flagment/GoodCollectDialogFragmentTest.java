package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.clickPastThrottleFirst;
import static cn.ys.zkfl.TestMyApplication.layOut;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.GoodCollectVo;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;

/** A good collected from its detail shows in the favourites, which delete one and all. */
@RunWith(RobolectricTestRunner.class)
public class GoodCollectDialogFragmentTest {

    @Before
    public void agreeAndLogIn() throws Exception {
        TestMyApplication.loggedIn();
    }

    @Test
    public void aGoodCollectedInItsDetailIsListedAndDeletedOneAndAll() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The detail is opened from a link alone. The good itself comes from the stub server.
        RxBus.getInstance().send(new MainToGoodInfoEvent("https://item.taobao.com/item.htm?id=1003"));
        Fragment[] detail = new Fragment[1];
        TextView[] collect = new TextView[1];
        waitFor(() -> (detail[0] = main.getSupportFragmentManager().findFragmentByTag("GoodDetailFragment")) != null
                && detail[0].getView() != null
                && (collect[0] = detail[0].getView().findViewById(R.id.tvGoodCollect)) != null
                // the toggle answers once the state has come from the server: 0, not collected
                && (long) ReflectionHelpers.getField(detail[0], "collectId") == 0L);
        // "收藏" is the not-collected label and "已收藏" the collected one.
        assertEquals("收藏", collect[0].getText().toString());
        collect[0].performClick();
        // The label changes only after the server answers, hence the wait.
        waitFor(() -> "已收藏".contentEquals(collect[0].getText()));
        assertEquals("已收藏", collect[0].getText().toString());

        // The favourites dialog is looked up in the activity's fragment manager, not the detail's
        // child manager.
        clickPastThrottleFirst(detail[0].getView().findViewById(R.id.tvCollectShow));
        GoodCollectDialogFragment favourites = (GoodCollectDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("GoodCollectDialogFragment");
        RecyclerView.Adapter<?> adapter = favourites.goodRview.getAdapter();
        waitFor(() -> adapter.getItemCount() == 4);
        assertEquals(4, adapter.getItemCount()); // the 3 seeded ones and the new one, newest first
        assertEquals("1003", item(favourites, 0).getGoodsId());

        // delete one: the delete mode, tick the first row, delete
        clickPastThrottleFirst(favourites.tvDelete);
        layOut(favourites.goodRview);
        clickPastThrottleFirst(favourites.goodRview.findViewHolderForAdapterPosition(0).itemView);
        clickPastThrottleFirst(favourites.clickDelete);
        waitFor(() -> adapter.getItemCount() == 3);
        assertEquals(3, adapter.getItemCount());
        // After the first row is deleted, the new top row must be a different good.
        assertTrue(!"1003".equals(item(favourites, 0).getGoodsId()));
        // the detail hears of it and shows the good as not collected
        waitFor(() -> "收藏".contentEquals(collect[0].getText()));
        assertEquals("收藏", collect[0].getText().toString());

        // delete all: tick all, delete
        favourites.checkAll.setChecked(true);
        clickPastThrottleFirst(favourites.clickDelete);
        waitFor(() -> adapter.getItemCount() == 0);
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, favourites.empayArea.getVisibility());
        // Delete-all must reach the server: no collect of user 10001 may remain there. Other
        // users' seeded collects can stay.
        for (Object c : StubServer.get().list("collects")) {
            assertTrue(((JSONObject) c).getLongValue("userId") != 10001L);
        }
    }

    /**
     * Callers wait for the row count first, so the current list is set when this runs.
     */
    private static GoodCollectVo item(GoodCollectDialogFragment f, int pos) {
        return f.goodCollectPageAdapter.getCurrentList().get(pos);
    }
}
