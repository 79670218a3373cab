package cn.ys.zkfl.view.activity;

import static cn.ys.zkfl.TestMyApplication.click;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.stub.StubServer;

/** Consent and splash: the launcher as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * A committed fragment is found only after the main looper has run pending transactions. Null
     * means no consent dialog was shown.
     */
    private static Fragment consent(AppstartActivity2 splash) {
        ShadowLooper.idleMainLooper();
        return splash.getSupportFragmentManager().findFragmentByTag("UserPrivateDialog");
    }

    @Test
    public void agreeingIsStoredAndTheSplashGoesOnToMainActivity() throws Exception {
        AppstartActivity2 splash = Robolectric.setupActivity(AppstartActivity2.class);
        Fragment dialog = consent(splash);
        assertNotNull(dialog);

        click(dialog, R.id.btn_agree); // the box is not ticked yet: nothing happens
        assertFalse(SPUtils.getBoolean(MyApplication.KEY_USER_PRIVATE_AGREED));
        ((CheckBox) dialog.getView().findViewById(R.id.check_user_action)).setChecked(true);
        click(dialog, R.id.btn_agree);
        assertTrue(SPUtils.getBoolean(MyApplication.KEY_USER_PRIVATE_AGREED));

        // the seeded zkfl_kp config names the csj supplier: its ad shows, ends, and MainActivity opens
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // peek leaves the intent in place and get consumes it, so the wait uses peek and this line
        // reads it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so going back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTwiceLeavesTheApp() {
        AppstartActivity2 splash = Robolectric.setupActivity(AppstartActivity2.class);
        Fragment dialog = consent(splash);
        click(dialog, R.id.btn_not_agree); // first refusal shows the quit page
        assertFalse(splash.isFinishing());
        click(dialog, R.id.btn_not_agree);
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getBoolean(MyApplication.KEY_USER_PRIVATE_AGREED));
        // Neither refusal may open another screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutAnAdConfigTheSplashGoesStraightOn() throws Exception {
        // Consent is stored beforehand, so no dialog stands in front of the splash.
        SPUtils.putBoolean(MyApplication.KEY_USER_PRIVATE_AGREED, true);
        // Without zkfl_kp there is no splash ad, and the splash must still reach MainActivity.
        StubServer.get().data.getJSONObject("adConfigs").remove("zkfl_kp");
        AppstartActivity2 splash = Robolectric.setupActivity(AppstartActivity2.class);
        assertNull(consent(splash)); // agreed on an earlier start
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
