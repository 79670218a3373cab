package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.clickPastThrottleFirst;
import static cn.ys.zkfl.TestMyApplication.layOut;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.ext.FootGoodManger;
import cn.ys.zkfl.view.activity.MainActivity;

/** The goods the main screen opens are kept in the history, once a day each, deleted and reopened from it. */
@RunWith(RobolectricTestRunner.class)
public class FootGoodDialogFragmentTest {

    @Before
    public void agree() throws Exception {
        TestMyApplication.agreed();
    }

    @Test
    public void openedGoodsAreKeptOnceADayDeletedOneAndAllAndReopened() throws Exception {
        // The steps depend on one another: each delete works on the rows left by the steps before
        // it.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        FootGoodManger.getIntance().deleteAll(); // the database outlives earlier tests in this process
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // past the history thread's 500 ms delay
        // Idling the looper only runs the main thread, so this real sleep gives the history thread
        // time to finish.
        Thread.sleep(300);

        open("1001", "https://item.taobao.com/item.htm?id=1001", "纯棉短袖T恤 男女同款");
        open("1002", "https://detail.tmall.com/item.htm?id=1002", "304不锈钢保温杯 500ml");
        // The same good opened twice on the same day must stay one entry. A third row would mean
        // the same-day rule is broken.
        open("1001", "https://item.taobao.com/item.htm?id=1001", "纯棉短袖T恤 男女同款");
        Fragment detail = detailOnTop(main);
        clickPastThrottleFirst(detail.getView().findViewById(R.id.tvHistory));
        FootGoodDialogFragment history = (FootGoodDialogFragment)
                detail.getChildFragmentManager().findFragmentByTag("FootGoodDialogFragment");
        // The adapter is taken once. The waits poll its count as reloads from the database arrive.
        RecyclerView.Adapter<?> adapter = history.goodRview.getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
        // 1001 opened again today is one entry, moved to the top
        assertEquals(2, adapter.getItemCount());
        assertEquals("1001", history.footGoodPageAdapter.getCurrentList().get(0).getGoodId());
        assertEquals("1002", history.footGoodPageAdapter.getCurrentList().get(1).getGoodId());

        // a tap opens the entry's detail
        layOut(history.goodRview);
        clickPastThrottleFirst(history.goodRview.findViewHolderForAdapterPosition(1).itemView);
        // The history tap adds a new detail fragment on top. Identity with the first one tells the
        // two apart.
        waitFor(() -> detailOnTop(main) != detail);
        DispatchGoods reopened = (DispatchGoods) detailOnTop(main).getArguments().getSerializable("GOOD");
        assertEquals("1002", reopened.getItemOutId());
        // The reopened detail carries the history's link source, not "good_link_from_search" from
        // open.
        assertEquals("good_link_from_foot_history", detailOnTop(main).getArguments().getSerializable("MOBKEY"));

        // delete one: the delete mode, tick the first row, delete
        clickPastThrottleFirst(history.tvDelete);
        layOut(history.goodRview);
        // In delete mode a row tap ticks the row instead of opening its detail.
        clickPastThrottleFirst(history.goodRview.findViewHolderForAdapterPosition(0).itemView);
        clickPastThrottleFirst(history.clickDelete);
        waitFor(() -> adapter.getItemCount() == 1);
        assertEquals(1, adapter.getItemCount());
        assertEquals("1002", history.footGoodPageAdapter.getCurrentList().get(0).getGoodId());

        // delete all: tick all, delete
        history.checkAll.setChecked(true);
        clickPastThrottleFirst(history.clickDelete);
        waitFor(() -> adapter.getItemCount() == 0);
        assertEquals(0, adapter.getItemCount());
        // Once no rows remain, the empty view is shown.
        assertEquals(View.VISIBLE, history.empayArea.getVisibility());
    }

    /** A good opened from a list: the main screen shows its detail and keeps it in the history. */
    private static void open(String id, String url, String title) throws InterruptedException {
        DispatchGoods good = new DispatchGoods();
        good.setItemOutId(id);
        good.setItemUrl(url);
        good.setTitle(title);
        RxBus.getInstance().send(new MainToGoodInfoEvent(good).addLinkFrom("good_link_from_search"));
        ShadowLooper.idleMainLooper();
        Thread.sleep(300); // saved on the history thread, with its own time
    }

    /**
     * Scans from the last added fragment, so the newest GoodDetailFragment wins. Fragments are
     * matched by simple class name. It returns null if there is none.
     */
    private static Fragment detailOnTop(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass().getSimpleName().equals("GoodDetailFragment")) {
                return fragments.get(i);
            }
        }
        return null;
    }
}
