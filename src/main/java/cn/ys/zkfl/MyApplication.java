package cn.ys.zkfl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.ext.InitAppThread;

import com.blankj.utilcode.util.Utils;

import java.util.LinkedList;

/**
 * The application: holds the process-wide context and the stack of open activities, and drives
 * the start-up through InitAppThread (the work after the privacy agreement runs once it is agreed).
 */
public class MyApplication extends Application {

    private static MyApplication myapplication;

    /** Umeng push secret, handed to UMConfigure.init. */
    private final String umeng_push_secret = "YOUR_UMENG_PUSH_SECRET";

    /** Open activities in the order they were created; the last one is on top. */
    private final LinkedList<Activity> activities = new LinkedList<>();

    /** SP key: the user has agreed to the user agreement and privacy policy (UserPrivateDialog). */
    public static final String KEY_USER_PRIVATE_AGREED = "user_private_agreed";

    /** The app's one start-up thread. */
    private InitAppThread initAppThread;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static getters work for the rest of start-up. Before onCreate,
        // getMyapplication returns null and getContext and getDisplayMetrics throw
        // NullPointerException.
        myapplication = this;
        // utilcode's helpers (NetworkUtils in the HTTP interceptors) run from the first screen on,
        // before the after-agreement start-up has initialised them on its thread.
        Utils.init(this);
        initAppThread = new InitAppThread(this);
        initAppThread.start();
        initAppThread.handBeforeAgree();
        // Agreed on an earlier start: the dialog is not shown again, the rest of the start-up runs now.
        if (SPUtils.getBoolean(KEY_USER_PRIVATE_AGREED)) {
            initAppThread.handAfterAgree();
        }
    }

    /**
     * The user has just agreed in UserPrivateDialog: stores the agreement, so later starts skip the
     * dialog, and runs the start-up that needs it (device ids, statistics, ad and other SDKs).
     */
    public void handAfterAgree() {
        // Stored before the start-up runs, so on the next start onCreate calls handAfterAgree
        // itself instead of waiting for the dialog.
        SPUtils.putBoolean(KEY_USER_PRIVATE_AGREED, true);
        initAppThread.handAfterAgree();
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
        // No duplicate check is made: an activity added twice is still listed after one removal.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry; an activity not in the list is ignored.
        activities.remove(activity);
    }

    /** The activity most recently opened and not yet destroyed, or null when none is open. */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }
}
