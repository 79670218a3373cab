package cn.ys.zkfl.view.flagment.tixian;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentManager;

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
import cn.ys.zkfl.view.flagment.usercenter.UC_LoginFragment;

/** The user center's 提现 withdraws the balance to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class TixianMainDialogFragmentTest {

    @Before
    public void logIn() throws InterruptedException {
        TestMyApplication.loggedIn();
    }

    @Test
    public void aWithdrawalWithinTheBalanceIsRecordedAndOthersAreRefused() throws Exception {
        // Balances are whole fen. For example, a balance of 12345 is shown as "￥123.45".
        JSONObject user = StubServer.find(StubServer.get().list("users"), "id", 10001);
        JSONArray cash = StubServer.get().list("cashOrders");
        int balance = user.getIntValue("balance");
        int orders = cash.size();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        UC_LoginFragment uc = TestMyApplication.userCenterPage(TestMyApplication.openUserCenter(activity), UC_LoginFragment.class);
        uc.getView().findViewById(R.id.tvExchange).performClick();
        FragmentManager fm = uc.getFragmentManager();
        waitFor(() -> fm.findFragmentByTag("TixianDialogFragment") != null);
        TixianLoginFragment page = (TixianLoginFragment) fm.findFragmentByTag("TixianDialogFragment")
                .getChildFragmentManager().findFragmentByTag("TixianLoginFragment");
        assertNotNull(page);
        // Waits for the stored Alipay account to load, so later edits to the field are not
        // overwritten by the load.
        waitFor(() -> "xiaozhe@example.com".equals(page.etZfbAccValue.getText().toString()));
        assertEquals(String.format("￥%.2f", balance / 100f), page.tvBalanceValue.getText().toString());

        // More than the balance: the field says so, nothing is sent.
        page.etTixianMoney.setText(String.format("%.2f", (balance + 1) / 100f));
        // One fen over the balance must be flagged on the amount field.
        page.btnSubmit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.tip_input_too_big), String.valueOf(page.etTixianMoney.getError()));

        // No Alipay account: refused with a toast.
        page.etZfbAccValue.setText("");
        // "20" yuan is 2000 fen, the amount the record and the new balance are checked against.
        page.etTixianMoney.setText("20");
        page.btnSubmit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.tip_plz_input_zfb_info), ShadowToast.getTextOfLatestToast());
        // Neither refusal records a cash order.
        assertEquals(orders, cash.size());

        page.etZfbAccValue.setText("xiaozhe@example.com");
        page.btnSubmit.performClick();
        // The balance view refreshes only after the server answers. Waiting for both keeps the
        // later checks from reading the old value.
        waitFor(() -> cash.size() > orders
                && page.tvBalanceValue.getText().toString().equals(String.format("￥%.2f", (balance - 2000) / 100f)));
        assertEquals(activity.getString(R.string.txt_submit_application_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(balance - 2000, user.getIntValue("balance"));
        assertEquals(2000, cash.getJSONObject(orders).getIntValue("cash"));
        assertEquals(String.format("￥%.2f", (balance - 2000) / 100f), page.tvBalanceValue.getText().toString());
    }
}
