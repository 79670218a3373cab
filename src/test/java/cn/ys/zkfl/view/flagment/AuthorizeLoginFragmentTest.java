package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.click;
import static cn.ys.zkfl.TestMyApplication.text;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.usercenter.UC_LogoutFragment;
import cn.ys.zkfl.view.flagment.usercenter.UserCenterFragment;

/**
 * The authorisation dialog the user center shows after a new phone logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeLoginFragmentTest {

    /** A new user must confirm the authorisation; closing the page logs out, confirming keeps the login. */
    @Test
    public void anUnauthorisedUserIsAskedAndLoggedOutUnlessConfirmed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserCenterFragment uc = TestMyApplication.openUserCenter(main);

        AuthorizeLoginFragment dialog = logInNewUser(uc, "13911230001");
        // The phone is shown masked, with its middle four digits as ****.
        assertEquals("139****0001", text(dialog.getView(), R.id.tvFqbbAccountValue));
        // Leaving without confirming undoes the login in both stores.
        click(dialog, R.id.ibtnBack);
        assertNull(UserStore.getUser());
        assertNull(LoginInfoStore.getIntance().getUserInfoStore());
        // The user center must return to its logged-out page.
        TestMyApplication.userCenterPage(uc, UC_LogoutFragment.class);

        // A second new phone, so the dialog is shown again.
        dialog = logInNewUser(uc, "13911230002");
        click(dialog, R.id.btnOK);
        // OK without the box ticked only shows a toast.
        assertEquals("请先勾选上方的确认项", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.getView().findViewById(R.id.cbAgreement)).setChecked(true);
        click(dialog, R.id.btnOK);
        // Confirming closes the dialog. Wait for its removal before checking the user.
        waitFor(() -> uc.getChildFragmentManager().findFragmentByTag("AuthorizeLoginFragment") == null);
        // The stored user now carries the authorisation flag.
        assertTrue(UserStore.getUser().isFqbbShouquan());
        assertNotNull(LoginInfoStore.getIntance().getUserInfoStore());
    }

    /** Logs a new phone in through the app's presenter; the user center then asks for the authorisation. */
    private static AuthorizeLoginFragment logInNewUser(UserCenterFragment uc, String phone) throws Exception {
        // This user is not authorised, which is why the user center asks. Its dialog is then
        // looked up by tag.
        TestMyApplication.logInNewPhoneUnauthorised(phone);
        waitFor(() -> uc.getChildFragmentManager().findFragmentByTag("AuthorizeLoginFragment") != null);
        return (AuthorizeLoginFragment) uc.getChildFragmentManager().findFragmentByTag("AuthorizeLoginFragment");
    }
}
