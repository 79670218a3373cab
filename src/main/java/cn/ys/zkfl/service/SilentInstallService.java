/*
 * Checks a server for a newer build of the app, downloads the APK and hands it to the system
 * installer. The starting intent chooses the mode: an automatic check runs at most once per
 * calendar day and downloads quietly on Wi-Fi only, while a manual check shows toasts, a progress
 * dialog and a notification. Control runs from onStartCommand to getUpgradeInfo, whose response
 * fills info and messages the handler; the handler compares versions, prunes older APKs, reuses or
 * downloads the file, checks its signature, then shows the dialog whose positive button calls
 * install. The steps share state through the fields info, mStoreApkPath, mNow and the two mode
 * flags, and shared preferences keep the last check day and the last day the dialog showed.
 */
package cn.ys.zkfl.service;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.commonlib.utils.VolleyRqFactory;
import cn.ys.zkfl.domain.entity.UpdateInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SilentInstallService extends Service {

    /**
     * Preference key for the yyyyMMdd day, stored as a number, on which the last check ran.
     */
    private static final String UPGRADE_OF_DATE = "upgrade_of_date";
    private static final String TODAY_HAS_CHECKOUT = "today_has_checkout";
    private Context mContext;
    /**
     * Filled by the update response; the handler, the dialog, the download and the pruning step
     * all read it, so none of them may run before a successful response.
     */
    private UpdateInfo info;
    /**
     * Target APK file, named after the last path segment of the download URL; set in the handler
     * before any download, install or signature check uses it.
     */
    private File mStoreApkPath;
    private ProgressDialog progressBar;

    private static final int NOTIFICATIONS_ID = 0xffff;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Today's yyyyMMdd value as a number; it is set only inside hasCheckout and written back when
     * a valid response arrives.
     */
    private long mNow;
    private static final String LAST_SHOW_UPGRADE_DATE = "last_show_upgrade_date";
    /**
     * Intent extra keys: auto-check selects the once-a-day, Wi-Fi-only silent mode, and the toast
     * flag reports "already latest" when no update exists.
     */
    public static final String IS_AUTO_CHECK = "is_auto_check";
    public static final String IS_SHOW_CURRENT_TOAST = "is_show_current_toast";
    private boolean mIsAutoCheck;
    private boolean mIsShowCurrentToast;

    public SilentInstallService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        // Both extras default to false, so an intent without them runs a manual check with no
        // "already latest" toast.
        mIsAutoCheck = intent.getBooleanExtra(IS_AUTO_CHECK, false);
        mIsShowCurrentToast = intent.getBooleanExtra(IS_SHOW_CURRENT_TOAST, false);
        if (mIsAutoCheck) {
            // In auto mode a second start on the same day returns before any network request is
            // made.
            if (hasCheckout()) return super.onStartCommand(intent, flags, startId);
            getUpgradeInfo();
        } else {
            getUpgradeInfo();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 判断今天已经检查过，如果检查过，则返回true
     */
    private boolean hasCheckout() {
        // The day is stored as a yyyyMMdd number, so a later day always compares greater and a
        // plain numeric comparison detects a new day.
        long lastCheckDate = (long) SPUtils.getLong(UPGRADE_OF_DATE, 0);
        // The flag defaults to true, so unless a new day is detected the check counts as already
        // done.
        boolean hasCheckout = SPUtils.getBoolean(TODAY_HAS_CHECKOUT, true);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        mNow = Long.parseLong(dateFormat.format(new Date()));
        if (mNow > lastCheckDate) {
            SPUtils.putLong(UPGRADE_OF_DATE, mNow);
            // On the first call of a new day the check runs, and the stored flag is set so that
            // later calls on the same day return true.
            hasCheckout = false;
            SPUtils.putBoolean(TODAY_HAS_CHECKOUT, true);
        }
        return hasCheckout;
    }

    private void getUpgradeInfo() {
        final String value = MyApplication.getChannelValue();
        // Volley delivers the listener callbacks on the main thread, so the handler and the dialog
        // run there.
        final RequestQueue qequestQueue = VolleyRqFactory.getInstance().getQequestQueue(MyApplication.getContext());
        // With zkfl.endpoint set, the check goes to that server.
        String url = (Constants.ENDPOINT_OVERRIDE != null ? Constants.ENDPOINT_OVERRIDE : "http://www.update-server.example") + "/mobile/update.htm?t=6&c=" + value;

        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // An empty body, a status "s" other than 1, a missing "r" object or
                            // any parse exception all end silently, so no dialog and no toast
                            // follow.
                            if (s != null && !"".equals(s.trim())) {
                                JSONObject jsonObject = JSONObject.parseObject(s);
                                JSONObject r = jsonObject.getJSONObject("r");
                                if (jsonObject.getIntValue("s") == 1 && r != null) {
                                    SPUtils.putLong(UPGRADE_OF_DATE, mNow);
                                    info = new UpdateInfo();
                                    info.setVersion(r.getInteger("version"));
                                    info.setUrl(r.getString("downloadUrl"));
                                    info.setVersionName(r.getString("versionName"));
                                    info.setDescription(r.getString("desc"));
                                    info.setCancelable(r.getBoolean("cancelable"));
                                    info.setInterval(r.getIntValue("intervalDays"));
                                    // The message's what value is ignored; the handler reads the
                                    // freshly built info field instead.
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


            }
        });

        // Network errors go to the empty error listener, so a failed check has no visible effect.
        qequestQueue.add(request);
    }


    /**
     * Built with the no-argument constructor during service creation, so it is bound to the main
     * looper; endDownload also posts to it to get back onto the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNeedUpdate()) {
                mStoreApkPath = getDiskCacheDir(mContext, new File(info.getUrl()).getName());
                deleteLessThanVersion(mStoreApkPath);
                // A leftover file whose signature or package differs from the installed app is
                // dropped before it can be reused.
                if (mStoreApkPath.exists() && !isSignedAsThisApp(mStoreApkPath)) {
                    mStoreApkPath.delete();
                }
                // A matching file that is already on disk skips the download and goes straight to
                // the dialog.
                if (mStoreApkPath.exists()) {
                    showUpdateDialog(isWifi(mContext));
                } else {
                    // The listener runs only if downFile starts a download; when it returns early
                    // for lack of Wi-Fi, nothing further happens.
                    downFile(new LoadListener() {
                        @Override
                        public void onloadStatus(boolean done) {
                            if (done) {
                                if (isSignedAsThisApp(mStoreApkPath)) {
                                    showUpdateDialog(isWifi(mContext));
                                } else {
                                    mStoreApkPath.delete();
                                }
                            }
                        }
                    });
                }
            } else if (mIsShowCurrentToast) {
                ToastUtil.showToast("当前已经是最新版本");
            }
        }
    };


    private boolean isNeedUpdate() {
        final int version = info.getVersion();
        // Compares the server's integer version with the installed versionCode; because a failed
        // lookup yields 0, any positive server version then counts as newer.
        return version > getCurrentAppVersion();
    }

    private int getCurrentAppVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        // Uses the app-specific Downloads directory on external storage when it is mounted or
        // built in; otherwise it falls back to the internal files directory.
        final String cachePath =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ?
                        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() :
                        context.getFilesDir().getPath();
        return new File(cachePath, uniqueName);
    }

    /**
     * Removes every .apk in the target's folder whose parsed version is lower than the server's,
     * so only current or newer builds remain.
     */
    private void deleteLessThanVersion(File file) {
        final String parent = file.getParent();
        final File[] files = new File(parent).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".apk");
            }
        });
        if (files == null) return;
        for (File f : files) {
            String fileName = f.getName();
            // The version is read from between the first '-' at or after index 10 and the last '-'
            // in the name. A name such as "xxxxxxxxxx-123-release.apk" yields 123. Any .apk file
            // in the folder whose name lacks this shape is skipped.
            long fileVersion;
            try {
                fileVersion = Long.parseLong(fileName.substring(fileName.indexOf("-", 10) + 1, fileName.lastIndexOf("-")));
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                continue;
            }
            // Files with an equal or higher version, including the current target, are kept.
            if (fileVersion < info.getVersion()) {
                f.delete();
            }
        }
    }


    private void showUpdateDialog(boolean isWifiConnected) {
        if (!shouldShowUpgrade()) return;
        // A dialog needs an activity's window: the service has none, so it goes on the top one.
        MaterialDialog.Builder updateDialogBuilder = new MaterialDialog.Builder(MyApplication.getMyapplication().getTopActivity()).
                title("检测到新版本(" + info.getVersionName() + ")");
        updateDialogBuilder.content(info.getDescription());
        // Cancelable builds get a "Cancel" button and can be dismissed with back; non-cancelable
        // builds offer only "Upgrade now".
        if (info.isCancelable()) {
            updateDialogBuilder.positiveText("立刻升级").negativeText("取消");
        } else {
            updateDialogBuilder.positiveText("立刻升级");
        }
        updateDialogBuilder.cancelable(info.isCancelable());
        updateDialogBuilder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // The positive button calls install, which checks the file again before launching
                // the installer.
                install();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    private static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        // Returns false when no network is active, as well as when the active network is mobile or
        // any other non-Wi-Fi type.
        return (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Throttles the dialog by the server's interval in days, and records today whenever the dialog
     * is allowed to show.
     */
    private boolean shouldShowUpgrade() {
        long lastShowUpgradeDate = SPUtils.getLong(LAST_SHOW_UPGRADE_DATE, 0);
        // Date.getDate gives the day of the month, so the stored and compared values are month
        // days rather than full dates.
        long currentDate = new Date().getDate();
        long intervalDays = currentDate - lastShowUpgradeDate;
        // Example with interval 3: last shown on day 5, it shows again on day 8 (3 % 3 = 0) but
        // not on day 6 (1 % 3 = 1); on the first run the stored value is 0, so on day 9 it shows.
        if ((intervalDays % info.getInterval()) == 0) {
            SPUtils.putLong(LAST_SHOW_UPGRADE_DATE, currentDate);
            return true;
        } else return false;
    }

    /**
     * Accepts the APK only if its package name equals this app's and its non-empty signature array
     * matches the installed one element by element, in order; a parse failure or any exception
     * yields false.
     */
    private boolean isSignedAsThisApp(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || installed.signatures == null) {
                return false;
            }
            if (!mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return archive.signatures.length > 0 && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    void install() {
        // The check is repeated here because the file could be replaced between the dialog and the
        // button press; a file that fails it is deleted and no installer starts.
        if (mStoreApkPath == null || !mStoreApkPath.exists() || !isSignedAsThisApp(mStoreApkPath)) {
            if (mStoreApkPath != null) {
                mStoreApkPath.delete();
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The file in app storage goes to the system installer activity as a content URI of the
        // app's file provider, since a file URI leaving the app throws from Android 7 on.
        // FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task of its own.
        intent.setDataAndType(FileProvider.getUriForFile(mContext, "cn.ys.zkfl.fileprovider", mStoreApkPath),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Callback reporting whether the download finished and wrote the whole file.
     */
    public interface LoadListener {

        /**
         * 下载状态
         *
         * @param done <code>true</code>表示下载成功，否则反之
         */
        void onloadStatus(boolean done);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * 下载apk安装包,下载失败自动删除本地安装文件
     *
     * @param listener 下载结果回调
     */
    public void downFile(LoadListener listener) {
        // Auto mode downloads only on Wi-Fi with no UI; if Wi-Fi is missing it returns without
        // calling the listener, so no dialog appears that day.
        if (mIsAutoCheck) {
            if (!isWifi(mContext)) return;
            downloadProcess(listener);
        } else {
            if (!isWifi(mContext)) {
                ToastUtil.showToast("亲，请在WiFi环境下，下载安装包文件...");
                return;
            }
            // The progress dialog, like the update dialog, needs an activity window, so it is
            // attached to the current top activity.
            progressBar = new ProgressDialog(MyApplication.getMyapplication().getTopActivity());
            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressBar.setTitle("正在下载");
            progressBar.setMessage("请稍候...");
            progressBar.setProgress(0);
            // The progress dialog can be cancelled only when the update itself is optional.
            progressBar.setCancelable(info.isCancelable());
            progressBar.setCanceledOnTouchOutside(info.isCancelable());
            progressBar.show();
            initNotification();
            downloadProcess(listener);
        }
    }

    private void initNotification() {
        // Only the builder is prepared here; the notification is first posted with
        // NOTIFICATIONS_ID during the download loop and removed in endDownload.
        mNotificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        mBuilder =
                new NotificationCompat.Builder(FileDownloadHelper.getAppContext());
        mBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS).
                setOngoing(true).
                setPriority(NotificationCompat.PRIORITY_MIN).
                setContentTitle("正在下载").
                setContentText("请稍候...").
                setSmallIcon(R.mipmap.ic_launcher);
    }

    /**
     * Ends a download: the notification and progress dialog go, and the listener hears the outcome.
     */
    private void endDownload(LoadListener listener, boolean ok) {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATIONS_ID);
        }
        if (progressBar != null) {
            progressBar.dismiss();
        }
        // The listener shows dialogs: back to the main thread from OkHttp's.
        if (listener != null) {
            handler.post(() -> listener.onloadStatus(ok));
        }
    }

    private void downloadProcess(final LoadListener listener) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(info.getUrl()).build();
        final Call call = okHttpClient.newCall(request);
        // OkHttp runs both callbacks on one of its background threads, which is why endDownload
        // posts the listener call to the handler.
        call.enqueue(new okhttp3.Callback() {

            // A network failure reports false to the listener, so no update dialog follows.
            @Override
            public void onFailure(Call call, IOException e) {
                endDownload(listener, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    // OkHttp reports -1 for the length when the server does not send one; the
                    // value is narrowed to an int for the progress maximum.
                    Long totalSize = response.body().contentLength();
                    int contentLength = (int) totalSize.longValue();
                    NumberFormat nf = NumberFormat.getInstance();
                    // With no fraction digits the percentage is rounded to a whole number: 512000
                    // of 1024000 bytes formats as "50".
                    nf.setMaximumFractionDigits(0);
                    // progress dialog and notification only exist for a manual check
                    if (progressBar != null) {
                        progressBar.setMax(contentLength);
                    }
                    if (inputStream != null) {
                        outputStream = new FileOutputStream(mStoreApkPath);
                        int read;
                        byte[] buffer = new byte[1024];
                        int downLoadSize = 0;
                        // The progress dialog and the notification are updated after every chunk
                        // of up to 1024 bytes.
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                            downLoadSize += read;
                            if (progressBar != null) {
                                progressBar.setProgress(downLoadSize);
                            }
                            if (mBuilder != null && mNotificationManager != null) {
                                mBuilder.setContentText("下载中..." + nf.format((float) downLoadSize / contentLength * 100) + "%");
                                mBuilder.setProgress(contentLength, downLoadSize, false);
                                mNotificationManager.notify(NOTIFICATIONS_ID, mBuilder.build());
                            }
                        }
                    }
                    outputStream.flush();
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    // Success here means only that the stream was written; the handler's listener
                    // still checks the signature before any dialog is shown.
                    endDownload(listener, true);

                } catch (Exception e) {
                    // Any failure while reading or writing deletes the partial file, so the next
                    // check does not reuse it.
                    mStoreApkPath.delete();
                    endDownload(listener, false);
                } finally {
                    // Closing is repeated here so that the streams are also released on the
                    // exception path; a second close of the output stream has no further effect.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
