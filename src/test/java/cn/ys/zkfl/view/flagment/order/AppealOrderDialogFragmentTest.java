package cn.ys.zkfl.view.flagment.order;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.OrderListFragment;
import cn.ys.zkfl.view.flagment.OrderListFragmentTest;

/** The order tab's "find a lost order" appeal. */
@RunWith(RobolectricTestRunner.class)
public class AppealOrderDialogFragmentTest {

    @Before
    public void logIn() throws InterruptedException {
        TestMyApplication.loggedIn();
    }

    @Test
    public void anEmptyOrderNumberIsRefusedAndAFilledOneIsRecorded() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        OrderListFragment page = OrderListFragmentTest.openOrderTab(activity);
        page.getView().findViewById(R.id.btn_find_order_lost).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(400); // the mall drop-down settles (debounced) on its first entry, Taobao
        ShadowLooper.idleMainLooper();
        AppealOrderDialogFragment appeal = (AppealOrderDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AppealOrderDialogFragment");
        assertNotNull(appeal);
        // The stub's live list. Its size before the taps is how a new record is told apart.
        JSONArray appeals = StubServer.get().list("orderAppeals");
        int before = appeals.size();

        appeal.mBtnAppealApply.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.my_order_input_hint), ShadowToast.getTextOfLatestToast());
        // The empty number is refused on the device: nothing reaches the server.
        assertEquals(before, appeals.size());

        Thread.sleep(1000); // past the button's one-second throttle
        appeal.mEtAppealOrder.setText("TB20249999");
        appeal.mBtnAppealApply.performClick();
        // The request completes asynchronously, so the record is awaited.
        waitFor(() -> appeals.size() > before);
        assertEquals("订单申诉成功", ShadowToast.getTextOfLatestToast());
        // New records are appended, so the first one after the taps sits at index before.
        JSONObject recorded = appeals.getJSONObject(before);
        assertEquals("TB20249999", recorded.getString("orderId"));
        assertEquals(4, recorded.getIntValue("type"));
        assertEquals(10001, recorded.getIntValue("userId"));
        // The order field is cleared after a successful appeal.
        assertEquals("", appeal.mEtAppealOrder.getText().toString());
    }
}
