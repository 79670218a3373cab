package cn.ys.zkfl.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.service.SilentInstallService;
import cn.ys.zkfl.view.flagment.usercenter.UC_LogoutFragment;

/** The user center's 设置 opens the settings, which store the float switch and check for updates. */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    @Test
    public void settingsOpenFromTheUserCenter() throws Exception {
        MainActivity main = TestMyApplication.startMain(false);
        Fragment page = TestMyApplication.userCenterPage(TestMyApplication.openUserCenter(main), UC_LogoutFragment.class);
        TestMyApplication.click(page.getView().findViewById(R.id.tvSet));
        // The click must start ConfigActivity directly. The recorded intent is reused to build it.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), open.getComponent().getClassName());

        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class, open).setup().get();
        assertEquals("当前版本 1.5.0", ((TextView) config.findViewById(R.id.tvVersion)).getText().toString());
        SwitchCompat floatSwitch = config.findViewById(R.id.swFloatEnable);
        // Compared against the stored value, not a fixed one, so the test holds whichever state it
        // starts in.
        boolean was = LoginInfoStore.getIntance().getFloatEnable();
        assertEquals(was, floatSwitch.isChecked());
        // A click must toggle the switch and write the new value to LoginInfoStore at once.
        floatSwitch.performClick();
        assertEquals(!was, LoginInfoStore.getIntance().getFloatEnable());

        TestMyApplication.click(config.findViewById(R.id.llCheckUpdate));
        Intent check = TestMyApplication.startedService(SilentInstallService.class);
        assertNotNull(check);
        // From settings the check asks for a toast. With a false default, a missing extra fails
        // here.
        assertTrue(check.getBooleanExtra(SilentInstallService.IS_SHOW_CURRENT_TOAST, false));
    }
}
