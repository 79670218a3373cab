package cn.ys.zkfl;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.view.activity.MainActivity;

/**
 * The steps of the app's start the good, link and update tests share, on top of FreshApp: the main
 * screen with or without the seeded user 10001 (with the user, once the start-up's data service
 * has the rebate rates and the user's info), a tap, and what services the app started.
 */
public final class AppSteps {

    private AppSteps() {
    }

    /** Idles the main looper until cond holds, for at most 5 s; returns whether it held. */
    public static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        FreshApp.waitFor(cond);
        return cond.getAsBoolean();
    }

    /** MainActivity as the splash starts it, for user 10001 or for no user. */
    public static MainActivity startMain(boolean loggedIn) throws InterruptedException {
        UserStore.setUser(null);
        if (loggedIn) {
            FreshApp.loggedIn();
            waitFor(() -> !FanManager.isFanliEmpty() && UserStore.getUser() != null);
        } else {
            LoginInfoStore.getIntance().clearUserInfo();
            FreshApp.agreed();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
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
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }
}
