package cn.ys.zkfl;

import static org.robolectric.Shadows.shadowOf;

import com.facebook.drawee.backends.pipeline.Fresco;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.ext.ClipboardSearchHelper;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.ext.clickShake.LimitQueue;
import cn.ys.zkfl.ext.clickShake.OneClick;
import cn.ys.zkfl.service.DataGetterService;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;

/**
 * The app as a user finds it after the splash: agreed to the privacy dialog, optionally logged in
 * as the seeded user 10001 with the start-up's data service run. Robolectric keeps statics between
 * tests while the activities of earlier tests are never destroyed and their pending main-looper
 * tasks are dropped, so the app-wide statics they would still hold (bus subscribers, clipboard-check
 * counter, open detail pages, the click filter's records, ButterKnife's click debounce waiting for its re-enable task) start
 * fresh, as in a new process.
 */
public final class FreshApp {

    private FreshApp() {
    }

    public static MyApplication agreed() throws InterruptedException {
        ReflectionHelpers.setStaticField(RxBus.class, "instance", null);
        ReflectionHelpers.setStaticField(ClipboardSearchHelper.class, "onBoardActivityCount", 0);
        ReflectionHelpers.setStaticField(GoodDetailFragment.class, "fragHistory", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // AntiShake keys clicks by view id, with times of a clock that each test starts anew
        ReflectionHelpers.setStaticField(AntiShake.class, "queue", new LimitQueue<OneClick>(20));
        MyApplication app = MyApplication.getMyapplication();
        // Fresco's SoLoader needs the native library dir a device always has and Robolectric leaves empty.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        app.handAfterAgree(); // the user agreed on the splash
        waitFor(Fresco::hasBeenInitialized);
        return app;
    }

    /** Agreed and logged in; the data service the start-up starts (Robolectric only records it) runs. */
    public static MyApplication loggedIn() throws InterruptedException {
        MyApplication app = agreed();
        LoginInfoStore.getIntance().writeUserInfo(new UserInfoStore("sess-10001", "10001", "tok-10001"));
        Robolectric.buildService(DataGetterService.class, shadowOf(app).getNextStartedService()).create();
        return app;
    }

    /** Idles the main looper until cond holds, at most 5 s. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
