package cn.ys.zkfl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.ClipboardSearchHelper;
import cn.ys.zkfl.ext.InitAppThread;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.ext.clickShake.LimitQueue;
import cn.ys.zkfl.ext.clickShake.OneClick;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.service.DataGetterService;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;
import cn.ys.zkfl.view.flagment.usercenter.JiachengOrderSelectionFragment;

/**
 * The application Robolectric uses in every test (it picks Test&lt;Application&gt; in the app's
 * package by itself), created anew for each test: it starts the stand-in of the app's servers,
 * so every request the app makes goes to that local server, and starts each test as a new process
 * would. Robolectric keeps statics between tests while the activities of earlier tests are never
 * destroyed, so the server's state and the app-wide statics (bus subscribers, the cached login,
 * the user, clipboard-check counter, open detail pages, the click filters' records) start fresh.
 * Its static steps take the app through its start the way the job tests share.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        StubServer.get().reseed();
        ReflectionHelpers.setStaticField(RxBus.class, "instance", null);
        ReflectionHelpers.setStaticField(LoginInfoStore.class, "instance", null);
        ReflectionHelpers.setStaticField(UserStore.class, "user", null);
        ReflectionHelpers.setStaticField(ClipboardSearchHelper.class, "onBoardActivityCount", 0);
        ReflectionHelpers.setStaticField(GoodDetailFragment.class, "fragHistory", null);
        ReflectionHelpers.setStaticField(JiachengOrderSelectionFragment.class, "allData", null);
        ReflectionHelpers.setStaticField(UserAwardPresenter.class, "mCardCount", -1);
        UserAwardPresenter.unRegisterAllCardCountObserver();
        // ButterKnife's debounce waits for a re-enable task that the earlier test's looper dropped;
        // AntiShake keys clicks by view id, with times of a clock that each test starts anew.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(AntiShake.class, "queue", new LimitQueue<OneClick>(20));
        super.onCreate();
    }

    /**
     * The start-up the app runs once the user has agreed on the splash, run to its end, with the
     * data service it starts (which Robolectric only records) run until the rebate rates are in.
     */
    public static MyApplication agreed() throws InterruptedException {
        MyApplication app = getMyapplication();
        // Fresco's SoLoader needs the native library dir a device always has and Robolectric leaves empty.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        app.handAfterAgree();
        InitAppThread start = ReflectionHelpers.getField(app, "initAppThread");
        waitFor(start::isFinished);
        Intent service = startedService(DataGetterService.class);
        if (service != null) {
            Robolectric.buildService(DataGetterService.class, service).create();
        }
        waitFor(() -> !FanManager.isFanliEmpty());
        return app;
    }

    /** Logs in as the seeded user 10001, whom the app's data service then loads. */
    public static void logIn() throws InterruptedException {
        LoginInfoStore.getIntance().writeUserInfo(new UserInfoStore("sess-10001", "10001", "tok-10001"));
        Robolectric.buildService(DataGetterService.class).create();
        waitFor(() -> UserStore.getUser() != null);
    }

    /** Agreed and logged in as user 10001. */
    public static MyApplication loggedIn() throws InterruptedException {
        MyApplication app = agreed();
        logIn();
        return app;
    }

    /** MainActivity as the splash starts it, for user 10001 or for no user. */
    public static MainActivity startMain(boolean loggedIn) throws InterruptedException {
        if (loggedIn) {
            loggedIn();
        } else {
            agreed();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the main looper until cond holds, for at most 5 s, its clock going on with real time
     * (for the screens' delayed posts and animations), and asserts it then.
     */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(cond.getAsBoolean());
    }

    /** A tap the app takes as one (past AntiShake's and ButterKnife's repeat filters). */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The latest start of service, skipping the other services started before it; null if none. */
    public static Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent i; (i = shadowOf(getMyapplication()).getNextStartedService()) != null; ) {
            if (service.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /** The fragment of that tag the activity shows, once it has its view. */
    public static <T extends Fragment> T shown(FragmentActivity activity, String tag) throws InterruptedException {
        return shown(activity.getSupportFragmentManager(), tag);
    }

    /** The fragment of that tag shown inside parent, once it has its view. */
    public static <T extends Fragment> T shown(Fragment parent, String tag) throws InterruptedException {
        return shown(parent.getChildFragmentManager(), tag);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentManager fm, String tag) throws InterruptedException {
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return (T) fm.findFragmentByTag(tag);
    }
}
