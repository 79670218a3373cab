package cn.ys.zkfl.view.flagment.usercenter;

import static cn.ys.zkfl.TestMyApplication.click;
import static cn.ys.zkfl.TestMyApplication.text;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.stub.UserRoutes;
import cn.ys.zkfl.view.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountBindingFragmentTest {

    /** From the user center's account page a new user sets a password, binds a phone and an inviter, and logs out. */
    @Test
    public void setsThePasswordBindsAPhoneAndTheInviterThenLogsOut() throws Exception {
        // Signs in as a new number, so no password is set yet and the page offers to set one.
        TestMyApplication.agreed();
        String phone = "13911250001";
        TestMyApplication.logInNewPhone(phone);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserCenterFragment uc = TestMyApplication.openUserCenter(main);
        Fragment ucLogin = TestMyApplication.userCenterPage(uc, UC_LoginFragment.class);
        FragmentManager fm = ucLogin.getChildFragmentManager();
        // The account page and the dialogs it opens directly live in ucLogin's child fragment
        // manager.
        Fragment account = openDialog(fm, ucLogin, R.id.rEnterAccount, "AccountBindingFragment");

        // 设置登录密码 with the code sent to the user's own phone.
        assertEquals("设置登录密码", text(account.getView(), R.id.tvChangePwd));
        Fragment pwd = openDialog(fm, account, R.id.tvChangePwd, "SetPasswordDialogFragment");
        click(pwd, R.id.acquire_verification_button);
        // The code is typed once the app has the server's answer, whose toast would otherwise come last.
        waitFor(() -> UserRoutes.smsCode(phone, "phone_set_pwd") != null && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pwd.getView().findViewById(R.id.verificate_value)).setText(UserRoutes.smsCode(phone, "phone_set_pwd"));
        ((EditText) pwd.getView().findViewById(R.id.password_value)).setText("zk654321");
        // The code was looked up for this phone and the "phone_set_pwd" purpose; a code for
        // another purpose would not match.
        click(pwd, R.id.commit_button);
        waitFor(() -> "密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserStore.getUser().isLoginPwdSet());

        // 绑定手机号: another user's number is refused, a free one is bound.
        Fragment inner = account.getChildFragmentManager().findFragmentByTag("AccountBindingFragment_BindingAccInnerFragment");
        // The phone row belongs to the inner fragment, but its dialog is shown in the account
        // page's child manager.
        Fragment phoneDialog = openDialog(account.getChildFragmentManager(), inner, R.id.tvPhone, "UpdatePhoneDialog");
        EditText newPhone = phoneDialog.getView().findViewById(R.id.value_phone);
        // A number already bound to another account must be refused before any code is sent.
        newPhone.setText("13800000001");
        click(phoneDialog, R.id.btn_check_code);
        waitFor(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        newPhone.setText("13911250002");
        click(phoneDialog, R.id.btn_check_code);
        // Codes are kept per phone and purpose. Binding uses "phone_dochange_bind_phone", not the
        // password's purpose.
        waitFor(() -> UserRoutes.smsCode("13911250002", "phone_dochange_bind_phone") != null
                && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phoneDialog.getView().findViewById(R.id.value_check_code))
                .setText(UserRoutes.smsCode("13911250002", "phone_dochange_bind_phone"));
        click(phoneDialog, R.id.btn_commit);
        waitFor(() -> "13911250002".equals(UserStore.getUser().getMobilePhone()));
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());

        // 填写邀请码 (the page hides its entry; the dialog is the one it opens): ZK10001 is user 10001's code.
        account = openDialog(fm, ucLogin, R.id.rEnterAccount, "AccountBindingFragment");
        Fragment invite = openDialog(fm, account, R.id.tvWriteInvite, "InviteInfoSetDialog");
        ((EditText) invite.getView().findViewById(R.id.et_bind_code)).setText("ZK10001");
        click(invite, R.id.btn_submit);
        // The success notice is shown in ucLogin's child manager, not the account page's.
        waitFor(() -> fm.findFragmentByTag("NoticeDialogFragment") != null);
        assertEquals("恭喜你,绑定成功", text(fm.findFragmentByTag("NoticeDialogFragment").getView(), R.id.tvContent));

        // 退出登录: the session ends and the user center shows the logged-out page.
        click(account, R.id.btnLogout);
        // Logout must clear both the session store and the cached user.
        waitFor(() -> LoginInfoStore.getIntance().getUserInfoStore() == null && UserStore.getUser() == null);
        TestMyApplication.userCenterPage(uc, UC_LogoutFragment.class);
    }

    /** The dialog of that tag in fm, once shown with its view, after a tap on the view of that id in from. */
    static Fragment openDialog(FragmentManager fm, Fragment from, int id, String tag) throws Exception {
        // A dialog is committed before its view exists. This waits for both, so callers can find
        // views at once.
        click(from, id);
        waitFor(() -> fm.findFragmentByTag(tag) instanceof DialogFragment && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag);
    }
}
