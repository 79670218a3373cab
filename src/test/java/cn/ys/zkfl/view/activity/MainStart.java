package cn.ys.zkfl.view.activity;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cn.ys.zkfl.MyApplication;

/**
 * Test support of the home and browsing tests: the app as it starts once the user has agreed (the
 * after-agreement start-up done, so Fresco and utilcode are ready), then MainActivity on tab 0.
 */
public final class MainStart {

    private MainStart() {
    }

    public static MainActivity start() throws InterruptedException {
        // Robolectric's application has no native library dir, which Fresco's SoLoader reads.
        MyApplication.getMyapplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        MyApplication.getMyapplication().handAfterAgree();
        waitFor(Fresco::hasBeenInitialized);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Idles the main looper until cond holds, for up to 5 s, and asserts it then. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(cond.getAsBoolean());
    }

    /** The fragment of that tag the activity shows, once it is there. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(FragmentActivity activity, String tag) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
