package cn.ys.zkfl.ext;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.MD5;
import cn.ys.zkfl.commonlib.utils.PageSession;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 本地统计：app 启动/安装/升级、页面访问与停留时长、点击和广告事件，带上设备标识上报到 app 服务端。
 * init 在用户同意隐私协议后才调用；在那之前产生的事件先留在内存里，init 之后一并上报。
 */
public class LocalStatisticInfo {

    private static final String TAG = "LocalStatisticInfo";

    /** app 事件类型: 启动、安装、升级 */
    private static final int APK_ACTIVE = 1;
    private static final int APK_INSTALL = 2;
    private static final int APK_UPDATE = 3;

    /**
     * Computed once per process by getUniquePsuedoID and then reused.
     */
    private static String uniquePsuedoID;

    /** init 过后事件直接上报 */
    private boolean inited;

    /** init 之前的事件，init 时按顺序发出 */
    private final List<Func0<Observable<HttpResp>>> pending = new ArrayList<>();

    private static class LocalStatisticInfoHolder {
        private static final LocalStatisticInfo INTANCE = new LocalStatisticInfo();
    }

    public static LocalStatisticInfo getIntance() {
        return LocalStatisticInfoHolder.INTANCE;
    }

    /**
     * 设备标识：系统构建信息拼成的串和 ANDROID_ID（取不到时用序列号）生成的 UUID，
     * 同一台设备上每次启动都相同。
     */
    public static synchronized String getUniquePsuedoID() {
        if (uniquePsuedoID == null) {
            // Built only from build fields, so it is the same on every start of the same system
            // build.
            String devInfo = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                    + Build.MODEL + Build.PRODUCT;
            String serial = null;
            try {
                // A failure here is only logged, and the serial is used instead.
                serial = Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                Log.w(TAG, "ANDROID_ID unavailable: " + e.getMessage());
            }
            if (TextUtils.isEmpty(serial)) {
                serial = Build.SERIAL;
            }
            // String.valueOf turns a null serial into "null", so even a missing serial gives a
            // stable id.
            uniquePsuedoID = new UUID(devInfo.hashCode(), String.valueOf(serial).hashCode()).toString();
        }
        return uniquePsuedoID;
    }

    /**
     * 同意隐私协议后由 InitAppThread 调用：从此事件直接上报，并发出之前积下的事件。
     */
    public void init(Context context) {
        List<Func0<Observable<HttpResp>>> events;
        // The flag is set and the queue drained under one lock, so a report racing with init is
        // either in this copy or sent directly, never lost or sent twice.
        synchronized (this) {
            inited = true;
            events = new ArrayList<>(pending);
            pending.clear();
        }
        // Sent outside the lock so reporters are not blocked while requests are built.
        for (Func0<Observable<HttpResp>> event : events) {
            send(event);
        }
    }

    /** app 启动，appFlags 为本机已装 app 的标志（"1": 装有拼多多） */
    public void onApkActive(String appFlags) {
        // The lambda defers the request: a queued event calls deviceId and the service only at
        // init, while its arguments are fixed at report time.
        report(() -> service().statApk(deviceId(), installId(), APK_ACTIVE, appFlags,
                Build.BRAND, Build.MODEL, Build.VERSION.RELEASE));
    }

    /** 首次安装后第一次打开 */
    public void onApkInstall() {
        report(() -> service().statApk(deviceId(), installId(), APK_INSTALL, null,
                Build.BRAND, Build.MODEL, Build.VERSION.RELEASE));
    }

    /** 首次安装或升级，originVersionName 为之前的版本名 */
    public void onApkUpdate(String originVersionName) {
        report(() -> service().statApk(deviceId(), installId(), APK_UPDATE, originVersionName,
                Build.BRAND, Build.MODEL, Build.VERSION.RELEASE));
    }

    public void onClickPage(int pageId) {
        onClickPage(pageId, null, null);
    }

    public void onClickPage(int pageId, String extra) {
        onClickPage(pageId, null, extra);
    }

    /**
     * 点击，pageId 为页面/位置编号，src 为来源编号（LocalStatisticConstants.SRC_*），extra 为附加信息。
     */
    public void onClickPage(int pageId, Integer src, String extra) {
        report(() -> service().statClick(deviceId(), pageId, src, extra));
    }

    /** 进入页面：记下进入时间，离开时由 onPageEnd 上报停留时长 */
    public void onPageStart(PageSession pageSession) {
        if (pageSession != null) {
            pageSession.setStartTime(System.currentTimeMillis());
        }
    }

    /** 离开页面：上报这次访问的进入时间和停留时长（毫秒） */
    public void onPageEnd(PageSession pageSession) {
        if (pageSession == null) {
            return;
        }
        int pageId = pageSession.getPageId();
        long startTime = pageSession.getStartTime();
        // Clamped to 0 when the wall clock moved back between start and end.
        long duration = Math.max(0, System.currentTimeMillis() - startTime);
        report(() -> service().statPage(deviceId(), pageId, startTime, duration));
    }

    /** 页面访问一次（PageTrack 编号） */
    public void onPageTrack(int pageId) {
        // Sends no start time or duration, only the visit.
        report(() -> service().statPage(deviceId(), pageId, null, null));
    }

    /**
     * 广告事件，type 0 展示、1 点击，adPositionId 广告位，supplier 供应商（csj、gdt、self），result 结果。
     */
    public void logAd(int type, String adPositionId, String supplier, String result) {
        report(() -> service().statAd(deviceId(), type, adPositionId, supplier, result));
    }

    /**
     * Checked under the lock, sent outside it.
     */
    private void report(Func0<Observable<HttpResp>> event) {
        synchronized (this) {
            if (!inited) {
                pending.add(event);
                return;
            }
        }
        send(event);
    }

    /** 发出去就不管了，失败只记日志 */
    private void send(Func0<Observable<HttpResp>> event) {
        // The catch covers exceptions thrown while building the request in event.call, which the
        // Rx error handler never sees.
        try {
            event.call()
                    .subscribeOn(Schedulers.io())
                    .subscribe(httpResp -> {
                    }, throwable -> Log.w(TAG, "report failed: " + throwable.getMessage()));
        } catch (Exception e) {
            Log.w(TAG, "report failed: " + e.getMessage());
        }
    }

    private static FqbbLocalHttpService service() {
        return ServiceManager.createService(FqbbLocalHttpService.class);
    }

    /** 上报用的设备标识，与广告配置请求一样取 MD5 */
    private static String deviceId() {
        return MD5.MD5Encode(getUniquePsuedoID());
    }

    private static String installId() {
        try {
            // If the installation id cannot be read, the event is still sent, without it.
            return Installation.getIntance().id();
        } catch (Exception e) {
            return null;
        }
    }
}
