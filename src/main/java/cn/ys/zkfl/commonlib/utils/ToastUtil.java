package cn.ys.zkfl.commonlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ys.zkfl.MyApplication;

/**
 * Toast 工具：register 保存 Application Context，showToast 在主线程弹出短 Toast，任意线程都可调用。
 */
public class ToastUtil {

    private static Context appContext;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void register(Context context) {
        // Keeps the application context, so a registering Activity is not held after it closes.
        appContext = context.getApplicationContext();
    }

    public static void showToast(int resId) {
        showToast(getContext().getString(resId));
    }

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Toasts need a Looper thread. Calls from other threads are posted to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 未 register 时退回到 MyApplication 的 Context。
     */
    private static Context getContext() {
        // Falls back so that toasts work even before register has been called.
        return appContext != null ? appContext : MyApplication.getContext();
    }
}
