package cn.ys.zkfl.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.jd.jdsdk.JdSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.LoginSuccessEvent;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.domain.entity.WxJumpPo;
import cn.ys.zkfl.ext.WxJumpDelegate;
import cn.ys.zkfl.service.SilentInstallService;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;

/**
 * A configured rule (here 每日发现, clickType 1 "localFinds") as a banner or a jump from the
 * WeChat official account hands it to ClickRule.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickRuleTest {

    @Test
    public void aRuleThatNeedsALoginRunsOnceTheUserHasLoggedIn() throws Exception {
        MainActivity main = TestMyApplication.startMain(false);
        ClickRule.doClickSettingAction(main, 1, "localFinds", "", 1, 0);
        RadioButton discovery = main.findViewById(R.id.rbDiscovery);
        // The rule needs a login and there is none yet, so the tab is not switched; the login page
        // is started for a result instead.
        assertFalse(discovery.isChecked());

        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), request.intent.getComponent().getClassName());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, request.intent).setup().get();
        // The login is stored before the event, so whatever handles the event finds user 10001
        // logged in.
        LoginInfoStore.getIntance().writeUserInfo(new UserInfoStore("sess-10001", "10001", "tok-10001"));
        RxBus.getInstance().send(new LoginSuccessEvent()); // what the login presenter sends
        ShadowLooper.idleMainLooper();
        assertTrue(login.isFinishing());
        // Robolectric does not deliver results between activities, so the login's result is handed
        // to main by hand.
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertTrue(discovery.isChecked());
    }

    @Test
    public void aRuleForANewerVersionAsksForTheUpdateInstead() throws Exception {
        MainActivity main = TestMyApplication.startMain(true);
        ClickRule.doClickSettingAction(main, 1, "localFinds", "", 0, 55); // this is version 54
        ShadowLooper.idleMainLooper();
        assertFalse(((RadioButton) main.findViewById(R.id.rbDiscovery)).isChecked());

        NoticeDialogFragment notice = (NoticeDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("NoticeDialogFragment");
        assertNotNull(notice);
        TestMyApplication.click(notice.getView().findViewById(R.id.btnGotIt));
        Intent service = TestMyApplication.startedService(SilentInstallService.class);
        assertEquals(SilentInstallService.class.getName(), service.getComponent().getClassName());
        // The extra's default here is true, so only an extra set to false passes.
        assertFalse(service.getBooleanExtra(SilentInstallService.IS_AUTO_CHECK, true));
    }

    @Test
    public void aJumpFromTheWeChatAccountRunsItsRuleForTheBoundUser() throws Exception {
        TestMyApplication.loggedIn();
        // Binding the jump's union id to user 10001 on the server lets the jump match the
        // logged-in user.
        StubServer.find(StubServer.get().list("users"), "id", "10001").put("wechatUnionid", "wx-union-10001");
        WxJumpPo jump = new WxJumpPo();
        jump.setWxOpenid("wx-gzh-open-10001");
        jump.setWxUnionid("wx-union-10001");
        jump.setButtonAction(1);
        jump.setButtonId("localFinds");
        Intent fromWx = new Intent("cn.ys.zkfl.mainActivity.fromWx").putExtra(WxJumpDelegate.KEY_WX_EXTRA, jump);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromWx).setup().get();
        // Waited for, as the jump is not fully handled within setup.
        TestMyApplication.waitFor(() -> ((RadioButton) main.findViewById(R.id.rbDiscovery)).isChecked());
    }

    @Test
    public void aJdHomeRuleWithoutLoginOpensNothingForALoggedOutUser() throws Exception {
        MainActivity main = TestMyApplication.startMain(false);
        // Cleared after the app's start so only pages this rule opens are counted.
        JdSupport.getInstance().clearOpenedPages();
        ClickRule.doClickSettingAction(main, 3, "jd_homePage", "", 0, 0);
        // The SkipDialog still shows and goes; only the JD page stays unopened.
        TestMyApplication.skipDialogShownThenGone(main.getSupportFragmentManager());
        assertTrue(JdSupport.getInstance().getOpenedPages().isEmpty());
    }
}
