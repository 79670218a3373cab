package cn.ys.zkfl.view.flagment.usercenter;

import static cn.ys.zkfl.TestMyApplication.text;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /** The user center tab loads the logged-in user and shows the server's balance and level. */
    @Test
    public void showsTheBalanceAndLevelTheServerHolds() throws Exception {
        // User 10001 is stored as logged in before the activity is built, so the user center opens
        // on the logged-in page.
        LoginInfoStore.getIntance().writeUserInfo(new UserInfoStore("sess-10001", "10001", "tok-10001"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        UserCenterFragment uc = TestMyApplication.openUserCenter(controller.get());

        // Coming back to the app reloads the user from the server.
        controller.pause().stop().restart().start().resume();
        View page = TestMyApplication.userCenterPage(uc, UC_LoginFragment.class).getView();
        // other tests may have spent some of the seeded balance: read what the server holds now
        long balance = StubServer.find(StubServer.get().list("users"), "id", 10001).getLongValue("balance");
        // The balance is held in cents: 2680 shows as "￥26.80" and 5 as "￥0.05". %02d keeps the
        // two decimal digits.
        String shown = String.format("￥%d.%02d", balance / 100, balance % 100);
        // The balance arrives after the resume reload, so the test waits for it rather than
        // asserting it at once.
        waitFor(() -> shown.equals(text(page, R.id.tvBalance)));
        assertEquals("￥26.80", text(page, R.id.tvMoney2Account));
        assertEquals("高级会员", text(page, R.id.tvMemberLevel));
        assertTrue(text(page, R.id.tvSubName).endsWith("省了￥567.80元"));
    }
}
