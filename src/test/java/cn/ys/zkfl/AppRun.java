package cn.ys.zkfl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.time.Duration;

import cn.ys.zkfl.view.activity.AppstartActivity2;
import cn.ys.zkfl.view.activity.MainActivity;

/**
 * Starts the app in its host, as README says: `mvn -B -ntp test -Dtest=AppRun`. It runs the
 * launcher under Robolectric against the stand-in server (TestMyApplication starts it and points
 * the app at it), agrees to the privacy dialog, lets the splash go on to MainActivity, prints the
 * texts each screen shows and saves a picture of MainActivity to target/main-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        AppstartActivity2 splash = Robolectric.setupActivity(AppstartActivity2.class);
        // Runs the pending main-thread work so the privacy dialog fragment is attached before it
        // is looked up by tag.
        ShadowLooper.idleMainLooper();
        Fragment consent = splash.getSupportFragmentManager().findFragmentByTag("UserPrivateDialog");
        print("UserPrivateDialog", consent.getView());
        ((CheckBox) consent.getView().findViewById(R.id.check_user_action)).setChecked(true);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        consent.getView().findViewById(R.id.btn_agree).performClick();
        print("AppstartActivity2", splash.getWindow().getDecorView());

        Intent next = null;
        // Polls for up to 200 × 50 ms, about 10 s of real time, because the splash's work runs on
        // real threads. If nothing starts, next stays null.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 60 × 50 ms is about 3 s of real time for server responses to arrive and their callbacks
        // to run.
        for (int i = 0; i < 60; i++) { // let the home page load from the server
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        print("MainActivity", main.getWindow().getDecorView());
        save(main, "target/main-activity.png");
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        walk(root);
    }

    private static void walk(View v) {
        // A hidden view is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i));
        }
    }

    private static void save(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file);
    }
}
