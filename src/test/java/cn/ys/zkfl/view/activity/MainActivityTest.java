package cn.ys.zkfl.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.ChangeMainTabEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.view.flagment.OrderListFragment;
import cn.ys.zkfl.view.flagment.dialog.BackAdFragment;
import com.raltatix.ad.TAdManager;

/** The main screen: its tabs, and the back-to-app ad that BaseActivity.onStart shows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment visible(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Hidden fragments still in the manager don't count; only the shown tab does.
            if (type.isInstance(f) && f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void aChangeMainTabEventSwitchesTheTab() {
        SPUtils.putBoolean(MyApplication.KEY_USER_PRIVATE_AGREED, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(((RadioButton) main.findViewById(R.id.rbHome)).isChecked());

        RxBus.getInstance().send(new ChangeMainTabEvent(ChangeMainTabEvent.TAB_ORDER));
        // The event is handled on the main thread, so run the looper before checking the tab.
        ShadowLooper.idleMainLooper();

        assertTrue(((RadioButton) main.findViewById(R.id.rb_my_order)).isChecked());
        assertNotNull(visible(main, OrderListFragment.class));
    }

    @Test
    public void theBackAdShowsOnlyOnceTheIntervalHasPassed() throws Exception {
        SPUtils.putBoolean(MyApplication.KEY_USER_PRIVATE_AGREED, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Made short so the later sleep can outlast it.
        TAdManager.get().setIntervalTime(1);

        TAdManager.get().updateBackTime(); // the app has just gone to the background
        // Background and foreground again at once. The interval has not passed, so no ad.
        controller.pause().stop().start().resume();
        // Runs 200 ms of looper time so a delayed show would already have happened.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(visible(controller.get(), BackAdFragment.class));

        TAdManager.get().updateBackTime();
        // 2.1 s of real time after a fresh back time.
        Thread.sleep(2100);
        controller.pause().stop().start().resume();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(visible(controller.get(), BackAdFragment.class));
        assertFalse(TAdManager.get().showBackAd()); // the timer restarts once shown
    }
}
