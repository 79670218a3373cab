package cn.ys.zkfl.view.activity;

import static cn.ys.zkfl.TestMyApplication.click;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.stub.UserRoutes;
import cn.ys.zkfl.view.flagment.usercenter.UC_LoginFragment;
import cn.ys.zkfl.view.flagment.usercenter.UserCenterFragment;

/**
 * Login through UserLoginActivity: an SMS code from the user center, and WeChat through Umeng.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    /** From the logged-out user center, SMS login works with the right code only. */
    @Test
    public void smsLoginFromTheUserCenterNeedsAPhoneAndTheRightCode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserCenterFragment uc = TestMyApplication.openUserCenter(main);
        // rEnterAccount must start UserLoginActivity. Its intent is reused to build the activity.
        uc.getView().findViewById(R.id.rEnterAccount).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        EditText phone = login.findViewById(R.id.account_value);
        EditText code = login.findViewById(R.id.verificate_value);
        ((CheckBox) login.findViewById(R.id.tvRegisterPolicy)).setChecked(true);

        // An empty phone gets no code and no login.
        phone.setText("");
        // A code is filled in, so only the empty phone can cause the refusal.
        code.setText("123456");
        click(login, R.id.login_button);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000001");
        click(login, R.id.acquire_verification_button);
        // UserRoutes returns the code sent for this phone and purpose. Wait until the request has
        // reached the server.
        waitFor(() -> UserRoutes.smsCode("13800000001", "phone_login") != null);
        String right = UserRoutes.smsCode("13800000001", "phone_login");

        // Any code that differs from the sent one, so the login surely fails.
        code.setText(right.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_button);
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login stores nothing and leaves the screen open for another try.
        assertNull(LoginInfoStore.getIntance().getUserInfoStore());
        assertFalse(login.isFinishing());

        code.setText(right);
        click(login, R.id.login_button);
        // Success finishes the screen, and the result must be RESULT_OK.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The stored user is the server's user for this phone.
        assertEquals("10001", LoginInfoStore.getIntance().getUserInfoStore().getUserId());
        // The user center follows the login and shows the user's balance from the server.
        TestMyApplication.userCenterPage(uc, UC_LoginFragment.class);
        TextView balance = uc.getView().findViewById(R.id.tvBalance);
        // The balance comes from the server after the page switch. The full formatted text is
        // compared.
        waitFor(() -> "￥123.45".equals(balance.getText().toString()));
    }

    /** WeChat login (the Umeng stand-in answers with a profile) stores the server's session. */
    @Test
    public void weChatLoginStoresTheSessionTheServerGives() throws Exception {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-open-2201");
        profile.put("unionid", "wx-union-2201");
        profile.put("name", "微信小折");
        UMShareAPI.setPlatformInfo(profile);
        // Started directly, not from the user center, with biz AutoFinish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class).putExtra("biz", "AutoFinish");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        ((CheckBox) login.findViewById(R.id.tvRegisterPolicy)).setChecked(true);

        click(login, R.id.tvWxLogin);
        waitFor(login::isFinishing);
        // Cleared right after use, so no later login gets this profile.
        UMShareAPI.setPlatformInfo(null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The expected id belongs to the stub user whose wechatUnionid matches the profile's
        // unionid.
        assertEquals(StubServer.find(StubServer.get().list("users"), "wechatUnionid", "wx-union-2201").getString("id"),
                LoginInfoStore.getIntance().getUserInfoStore().getUserId());
    }
}
