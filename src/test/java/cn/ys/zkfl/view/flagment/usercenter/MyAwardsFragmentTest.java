package cn.ys.zkfl.view.flagment.usercenter;

import static cn.ys.zkfl.TestMyApplication.click;
import static cn.ys.zkfl.TestMyApplication.shown;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.dialog.ConfirmDialogFragment;

/** In My Awards an unused bonus card applied to an order moves to the used tab. */
@RunWith(RobolectricTestRunner.class)
public class MyAwardsFragmentTest {

    @Test
    public void anUnusedBonusCardAppliedToAnOrderMovesToUsed() throws Exception {
        // The server's own record of card 1. It is polled below for hasUsed to turn 1, so the test
        // only passes if picking an order changes this record.
        JSONObject card = StubServer.find(StubServer.get().list("awardCards"), "id", 1);
        MainActivity activity = TestMyApplication.startMain(true);
        UC_LoginFragment uc = TestMyApplication.userCenterPage(TestMyApplication.openUserCenter(activity), UC_LoginFragment.class);
        click(uc.getView().findViewById(R.id.rbtnMyAwards));
        MyAwardsFragment awards = (MyAwardsFragment) uc.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyAwardsFragment).findFirst().get();
        click(awards.getView().findViewById(R.id.rbtnUnused));

        // The unused tab: the seeded cards 2, 3 and 1 (newest first), card 1 a 15% bonus card.
        AwardTabFragment unused = awards.frags.get(1);
        // Wait for all three seeded cards, so that row searches a fully loaded list and not a
        // half-filled one.
        waitFor(() -> unused.mAdapter.getItemCount() == 3);
        View row = row(unused.rvTab, card.getString("cardDesc"));
        assertNotNull(row);
        // The orders a bonus card can go to are loaded with the page.
        waitFor(() -> !ReflectionHelpers.<List<?>>getStaticField(JiachengOrderSelectionFragment.class, "allData").isEmpty());
        // The status button of an unused card opens a confirm dialog, with the order picker inside
        // it.
        click(row.findViewById(R.id.btnStatus));

        ConfirmDialogFragment confirm = shown(unused, "ConfirmDialogFragment");
        RecyclerView orders = unused.jiachengSelectionFragment.rvOrder;
        // The order rows are filled asynchronously. The first row is the order this test picks.
        waitFor(() -> orders.getChildCount() > 0);
        View order = orders.getChildAt(0);
        // The number is read before the click, to compare later with the order the server marked.
        String orderNo = ((TextView) order.findViewById(R.id.order_num_info)).getText().toString();
        click(order);
        click(confirm.getView().findViewById(R.id.btnYes));

        waitFor(() -> card.getIntValue("hasUsed") == 1);
        // Only one order is marked with cardJiacheng 1, and it must be the one picked. Its shown
        // number contains the orderId.
        JSONObject target = StubServer.find(StubServer.get().list("orders"), "cardJiacheng", 1);
        assertTrue(orderNo.contains(target.getString("orderId")));
        shown(activity, "NoticeDialog");

        // It leaves the unused tab and the used tab lists it.
        waitFor(() -> unused.mAdapter.getItemCount() == 2);
        assertNull(row(unused.rvTab, card.getString("cardDesc")));
        click(awards.getView().findViewById(R.id.rbtnUsed));
        AwardTabFragment used = awards.frags.get(2);
        // The used tab fills only after it is selected, so the test waits for the row instead of
        // checking it at once.
        waitFor(() -> row(used.rvTab, card.getString("cardDesc")) != null);
        assertEquals(activity.getString(R.string.txt_used),
                ((TextView) row(used.rvTab, card.getString("cardDesc")).findViewById(R.id.btnStatus)).getText().toString());
    }

    /** The card row showing that description, scrolled into view; null if the list has none. */
    private static View row(RecyclerView list, String desc) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only rows that have been laid out have a ViewHolder. Scrolling to position i and
            // idling the main looper lets the RecyclerView bind that row before it is looked up.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A position that is still unbound gives a null holder, and the search moves on to the
            // next one.
            if (holder != null && desc.equals(((TextView) holder.itemView.findViewById(R.id.tvDesc)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }
}
