package cn.ys.zkfl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.LinkedList;

/**
 * The application: holds the process-wide context and the stack of open activities.
 */
public class MyApplication extends Application {

    private static MyApplication myapplication;

    /** Umeng push secret, handed to UMConfigure.init. */
    private final String umeng_push_secret = "YOUR_UMENG_PUSH_SECRET";

    /** Open activities in the order they were created; the last one is on top. */
    private final LinkedList<Activity> activities = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        myapplication = this;
    }

    public static MyApplication getMyapplication() {
        return myapplication;
    }

    public static Context getContext() {
        return myapplication.getApplicationContext();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return myapplication.getResources().getDisplayMetrics();
    }

    /** The distribution channel, as the build flavor names it. */
    public static String getChannelValue() {
        return BuildConfig.FLAVOR;
    }

    public String getUmeng_push_secret() {
        return umeng_push_secret;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity most recently opened and not yet destroyed, or null when none is open. */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }
}
