package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;

/** The order tab of MainActivity lists the user's orders by mall, state and search. */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    @Before
    public void agreed() throws InterruptedException {
        TestMyApplication.agreed();
    }

    /**
     * Returns the ids in adapter order. Every item is cast to OrderInfo, so a row of another type
     * throws.
     */
    static List<String> orderIds(OrderListFragment page) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < page.orderAdapter.getItemCount(); i++) {
            ids.add(((OrderInfo) page.orderAdapter.getItem(i)).getOrderId());
        }
        return ids;
    }

    /**
     * The order sync test uses this too. The looper is idled so the tab's fragment transaction
     * commits before the lookup, which would otherwise return null.
     */
    public static OrderListFragment openOrderTab(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.rb_my_order).performClick();
        ShadowLooper.idleMainLooper();
        return (OrderListFragment) activity.getSupportFragmentManager().findFragmentByTag("main_page_order");
    }

    @Test
    public void listsTheUsersOrdersByMallStateAndSearch() throws Exception {
        TestMyApplication.logIn();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        OrderListFragment page = openOrderTab(activity);
        // The first load is asynchronous, and the checks below need it.
        waitFor(() -> page.orderAdapter.getItemCount() > 0);
        assertEquals(View.GONE, page.rlNoLoginArea.getVisibility());
        // The Taobao tab is the default: all of the user's Taobao orders, newest first.
        assertEquals(Arrays.asList("TB20240001", "TB20240002", "TB20230902", "TB20230901"), orderIds(page));

        // The state filter leaves one of the four Taobao orders.
        page.rbtnOnAcc.performClick();
        waitFor(() -> orderIds(page).size() == 1);
        assertEquals(Arrays.asList("TB20230901"), orderIds(page));

        TabLayout.Tab pdd = page.tabOrderType.getTabAt(1);
        pdd.select();
        waitFor(() -> orderIds(page).contains("PDD20240001"));
        // The tab's loads (one after the search bar slides in) all land before the search.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("PDD20240002", "PDD20240001"), orderIds(page));

        // Search by order number in the PDD tab.
        ((EditText) page.orderSearchView.findViewById(R.id.et_search_order)).setText("20240001");
        // The search text 20240001 also matches TB20240001, so a single PDD row shows the search
        // keeps to the selected tab.
        page.orderSearchView.findViewById(R.id.btn_search_apply).performClick();
        waitFor(() -> orderIds(page).size() == 1);
        assertEquals(Arrays.asList("PDD20240001"), orderIds(page));
    }

    @Test
    public void loggedOutAsksToLogIn() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        OrderListFragment page = openOrderTab(activity);
        assertEquals(View.VISIBLE, page.rlNoLoginArea.getVisibility());
        page.loginButton.performClick();
        ShadowLooper.idleMainLooper();
        // This is null if no activity was started, hence the not-null check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("AutoFinish", intent.getStringExtra("biz"));
        assertTrue(page.orderAdapter.getItemCount() == 0);
    }
}
