package cn.ys.zkfl.view.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.ext.InitAppThread;
import cn.ys.zkfl.service.DataGetterService;

/**
 * Test support of the home and browsing tests: the app as it starts once the user has agreed (the
 * after-agreement start-up done, so Fresco and utilcode are ready, and its data service run), then
 * MainActivity on tab 0.
 */
public final class MainStart {

    private MainStart() {
    }

    public static MainActivity start() throws Exception {
        agreed();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The start-up the app runs once the user has agreed, done. */
    public static void agreed() throws Exception {
        MyApplication app = MyApplication.getMyapplication();
        // Robolectric's application has no native library dir, which Fresco's SoLoader reads.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        app.handAfterAgree();
        Field field = MyApplication.class.getDeclaredField("initAppThread");
        field.setAccessible(true);
        InitAppThread initAppThread = (InitAppThread) field.get(app);
        waitFor(initAppThread::isFinished);
        // The start-up's DataGetterService (fan rates, the logged-in user), which Robolectric only records.
        Intent service = Shadows.shadowOf(MyApplication.getMyapplication()).getNextStartedService();
        if (service != null && DataGetterService.class.getName().equals(service.getComponent().getClassName())) {
            Robolectric.buildService(DataGetterService.class, service).create().startCommand(0, 1);
        }
    }

    /**
     * Runs the main looper until cond holds, for up to 5 s, its clock going on with real time (for
     * the screens' delayed posts), and asserts it then.
     */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(cond.getAsBoolean());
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
