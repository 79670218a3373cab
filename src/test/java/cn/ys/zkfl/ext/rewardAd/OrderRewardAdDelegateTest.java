package cn.ys.zkfl.ext.rewardAd;

import static cn.ys.zkfl.TestMyApplication.text;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.OrderListFragment;
import cn.ys.zkfl.view.flagment.OrderListFragmentTest;
import cn.ys.zkfl.view.flagment.dialog.QdzqBalanceTipDialog;

/** A reward video watched from an order row adds the order's bonus. */
@RunWith(RobolectricTestRunner.class)
public class OrderRewardAdDelegateTest {

    @Before
    public void logIn() throws InterruptedException {
        TestMyApplication.loggedIn();
    }

    /** The shown row of the order, or null. */
    private static View row(OrderListFragment page, String orderId) {
        ViewGroup list = page.getView().findViewById(R.id.rcvMain);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView number = child.findViewById(R.id.order_num_info);
            // The number view has text before the id, so only the end is matched.
            if (number != null && number.getText().toString().endsWith(orderId)) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void aFinishedRewardVideoAddsTheBonus() throws Exception {
        // The server's own record, so after the tap it shows what the server changed.
        JSONObject order = StubServer.find(StubServer.get().list("orders"), "orderId", "TB20240001");
        // Read before the tap, as the record itself changes.
        int jcCount = order.getIntValue("jcCount");
        int jiacheng = order.getIntValue("jiacheng");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        OrderListFragment page = OrderListFragmentTest.openOrderTab(activity);
        waitFor(() -> row(page, "TB20240001") != null);
        assertEquals("已激活 " + jcCount + "/3 次", text(row(page, "TB20240001"), R.id.tv_reward_jc_Desc));

        row(page, "TB20240001").findViewById(R.id.btn_reward_jc_status).performClick();
        // Waits for the tip, which the tap brings up asynchronously.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("QdzqBalanceTipDialog") != null);

        // 5% of the 9.80 rebate, and the coins of the video.
        assertEquals(jcCount + 1, order.getIntValue("jcCount"));
        // 5% of 9.80 is 0.49, kept as 49 in hundredths; the tip shows it as 0.49元.
        assertEquals(jiacheng + 49, order.getIntValue("jiacheng"));
        QdzqBalanceTipDialog tip = (QdzqBalanceTipDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("QdzqBalanceTipDialog");
        assertTrue(text(tip.getView(), R.id.tv_level_1).startsWith("订单加成0.49元"));
        assertEquals("30", text(tip.getView(), R.id.tv_level_2));
        // The list reloads with the new count.
        waitFor(() -> text(row(page, "TB20240001"), R.id.tv_reward_jc_Desc).equals("已激活 " + (jcCount + 1) + "/3 次"));
        assertEquals("已激活 " + (jcCount + 1) + "/3 次", text(row(page, "TB20240001"), R.id.tv_reward_jc_Desc));

        // Its button leads to the 签到赚钱 page with the coins' task.
        tip.getView().findViewById(R.id.submit).performClick();
        // Main is started again rather than a page inside this one; the extras pick the page.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("toQdzqPage", false));
        assertNotNull(next.getSerializableExtra("qdzqPagePo"));
    }
}
