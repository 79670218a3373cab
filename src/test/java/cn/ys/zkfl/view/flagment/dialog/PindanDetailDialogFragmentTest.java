package cn.ys.zkfl.view.flagment.dialog;

import static cn.ys.zkfl.TestMyApplication.text;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.OrderListFragment;
import cn.ys.zkfl.view.flagment.OrderListFragmentTest;

/** The group-buy detail of an order, opened over the order tab as OrderListFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class PindanDetailDialogFragmentTest {

    @Before
    public void logIn() throws InterruptedException {
        TestMyApplication.loggedIn();
    }

    @Test
    public void showsTheGroupBuyRecordsOfTheOrder() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        OrderListFragment page = OrderListFragmentTest.openOrderTab(activity);
        PindanDetailDialogFragment detail = PindanDetailDialogFragment.newInstance(1001);
        detail.show(page.getFragmentManager(), "PindanDetailDialogFragment");
        // The dialog fills its adapter after it is shown. Asserting before the adapter holds all
        // three rows would read missing children.
        waitFor(() -> detail.mAdapter != null && detail.mAdapter.getItemCount() == 3);

        // Two of the three members have joined: 1.50 + 1.00 yuan of reward.
        assertEquals("已有3位好友参与拼单，共获得奖励 ￥2.50", detail.tvSummary.getText().toString());
        // getChildAt(0..2) assumes all three rows are laid out as direct children, in adapter
        // order.
        View first = detail.rvPindanFriends.getChildAt(0);
        assertEquals("小折", text(first, R.id.tvFriend));
        assertEquals("拼单成功", text(first, R.id.tvStatus));
        // The first row's award shows two amounts on two lines, joined by a line break.
        assertEquals("￥1.50\n+￥0.50", text(first, R.id.tvAward));
        View second = detail.rvPindanFriends.getChildAt(1);
        assertEquals("￥1.00", text(second, R.id.tvAward));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvNewFlag).getVisibility());
        assertEquals("等待付款", text(detail.rvPindanFriends.getChildAt(2), R.id.tvStatus));
    }
}
