/*
 * Runs app start-up initialisation on its own looper thread, in two stages around the user's
 * consent to the privacy policy. start launches the thread and blocks the caller until the
 * thread's InitHandler exists. handBeforeAgree then queues the steps allowed before consent, and
 * handAfterAgree queues the remaining setup followed by a quit message. Handling the quit message
 * runs the CallBack, marks the object finished and stops the looper, after which run resets the
 * state so that start can launch a new thread. Messages are handled in the order they were sent,
 * so each stage finishes before the next one starts.
 */
package cn.ys.zkfl.ext;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.talnolor.wxLib.WxSupport;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.AdRequirePresenter;
import cn.ys.zkfl.service.DataGetterService;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.raltatix.ad.TAdManager;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.jd.jdsdk.JdSupport;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.common.QueuedWork;
import com.xunmeng.duoduojinbao.JinbaoUtil;

import java.lang.ref.WeakReference;

public class InitAppThread implements Runnable{

    public static final String TAG = "InitAppThread";

    private static final int MSG_HAND_BEFORE_AGREE = 1;
    private static final int MSG_HAND_AFTER_AGREE = 2;
    private static final int MSG_QUIT = 3;

    /**
     * mReady, mRunning and mHandler are changed only under mReadyFence; mReady is true from the
     * moment the handler is created until the looper exits.
     */
    private boolean mReady;
    private Object mReadyFence = new Object();
    private InitHandler mHandler;
    /**
     * Set to true by the quit message, right after the callback has run.
     */
    private boolean finished;
    private boolean mRunning;
    private Context context;
    private CallBack callBack;
    /**
     * Main-thread handler, used by afterAgree to run the TAdManager setup on the main thread; its
     * pending posts are removed when the looper exits.
     */
    private Handler mainHandler;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public InitAppThread(Context context){
        this.context = context;
    }


    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void start(){
        Log.d(TAG, "start");
        synchronized (mReadyFence){
            // A second start while the thread is running only logs a warning and returns without
            // waiting.
            if(mRunning){
                Log.w(TAG, "InitAppThread thread already running");
                return;
            }
            mRunning = true;
            new Thread(this, TAG).start();
            mainHandler = new Handler(Looper.getMainLooper());
            // wait releases the fence so that run can take it, create the handler and notify; the
            // loop checks mReady again after spurious wakeups, and interrupts are ignored.
            while (!mReady){
                try {
                    mReadyFence.wait();
                }catch (InterruptedException ignore){

                }
            }
        }
    }


    public void handBeforeAgree(){
        synchronized (mReadyFence){
            // Before start, or after the looper has exited, the request is dropped silently; the
            // lock is released before sending, since sendMessage needs no fence.
            if(!mReady){
                return;
            }
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_HAND_BEFORE_AGREE));
    }

    public void handAfterAgree(){
        synchronized (mReadyFence){
            if(!mReady){
                return;
            }
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_HAND_AFTER_AGREE));
        // The quit message is queued behind the after-agree work, so the callback fires only after
        // afterAgree has returned.
        this.quit();
    }

    private void quit(){
        mHandler.sendMessage(mHandler.obtainMessage(MSG_QUIT));
    }

    @Override
    public void run() {
        // The looper must be prepared before InitHandler is built, because a Handler binds to the
        // looper of the current thread.
        Looper.prepare();
        synchronized (mReadyFence){
            mHandler = new InitHandler(this);
            mReady = true;
            mReadyFence.notify();
        }
        // Blocks here, handling messages, until MSG_QUIT calls quit on this looper.
        Looper.loop();
        // Drops anything still posted to the main thread, such as a TAdManager setup that has not
        // run yet.
        mainHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "InitAppThread exiting");
        synchronized (mReadyFence){
            mRunning = false;
            mReady = false;
            mHandler = null;
        }
    }


    private static class InitHandler extends Handler{
        /**
         * Held weakly so that a queued message does not keep the InitAppThread reachable; once the
         * target has been collected, messages are logged and dropped.
         */
        private WeakReference<InitAppThread> mThreadRef;

        public InitHandler(InitAppThread thread) {
            this.mThreadRef = new WeakReference<>(thread);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            InitAppThread thread = mThreadRef.get();
            if(thread == null){//线程对象已被回收
                Log.w(InitAppThread.TAG, "InitHandler.handleMessage: thread is null");
                return;
            }
            switch (what){
                case MSG_HAND_BEFORE_AGREE:
                    thread.beforeAgree();
                    break;
                case MSG_HAND_AFTER_AGREE:
                    thread.afterAgree();
                    break;
                case MSG_QUIT:
                    if(thread.callBack != null){
                        thread.callBack.onComplete();
                    }
                    thread.finished = true;
                    Looper.myLooper().quit();
                    break;
                default:
                    // This class sends only the three codes above; any other code throws and ends
                    // the init thread.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

    private void beforeAgree(){//同意隐私协议前的初始化
        ToastUtil.register(context);//toast工具
        LoginInfoStore.getIntance().init(context);//用户信息存取
        HttpClientManger.getIntance().initContext(context);//初始化okhttp
        FootGoodManger.getIntance().init(context);//初始化足迹管理器
        // Takes no context, unlike the other managers set up in this stage.
        JcCardTipManger.getIntance().init();
        FileDownloader.setup(context);//下载通知用的 context（SilentInstallService）
    }

    /**
     * Runs after consent, so device identifiers and analytics are only touched in this stage.
     * Utils.init casts the context to Application without checking, so the constructor must have
     * received the Application for this stage to work.
     */
    private void afterAgree(){
        configOaid(context);
        Utils.init((Application) context);
        Installation.getIntance().initContext(context);//初始化用户唯一标识
        LocalStatisticInfo.getIntance().init(context);//记录本地设备信息
        try {
            // The TAdManager setup is handed to the main thread, and the rest of this stage
            // carries on without waiting for it.
            mainHandler.post(() -> TAdManager.get().init(context));
            // From Android O a background app may not start a plain service, so the service is
            // started as a foreground service when the app is not in the foreground; an exception
            // from either start is swallowed so the remaining setup still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AppUtils.isAppForeground()) {
                context.startForegroundService(new Intent(context, DataGetterService.class));
            } else {
                context.startService(new Intent(context, DataGetterService.class));
            }
        }catch (Exception e){

        }
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setMemoryTrimmableRegistry(new MemoryTrimmableRegistry() {
                    @Override
                    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                        // Each trimmable is trimmed as if the app were backgrounded, at the moment
                        // it registers, and none is kept afterwards, so unregister has nothing to
                        // do.
                        trimmable.trim(MemoryTrimType.OnAppBackgrounded);
                    }

                    @Override
                    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                    }
                }).build();
        AdRequirePresenter.getIntance().initContext(context);
        //Fresco图片
        Fresco.initialize(context, config);
        //友盟
        configUmeng(context);
        //初始化渠道分享
        initShare();
        //淘宝
        initTaoBao();
        AliManger.getIntance().init();
        //京东
        initJD();
        //pdd
        initPdd();
        WxSupport.getInstance().initSdk(context);
    }

    private void configOaid(Context context){
        // Registration needs an Application; any other context skips it silently.
        if(context instanceof Application){
            DeviceIdentifier.register((Application) context);
        }
    }

    private void configUmeng(Context context){
        // SDK logging follows Constants.DEBUG, and the push secret is taken from the application
        // object.
        UMConfigure.setLogEnabled(Constants.DEBUG);
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, MyApplication.getMyapplication().getUmeng_push_secret());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initPdd(){
        // The init result is only written to the log.
        JinbaoUtil.init(context, b -> {
            Log.d(TAG, "PDD INIT RESULT=" + b);
        });
    }

    private void initTaoBao(){
        // Both callbacks are empty, so nothing in this class sees whether this asynchronous init
        // succeeded or failed.
        AlibcTradeSDK.asyncInit(MyApplication.getMyapplication(), new AlibcTradeInitCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }
    private static final String jd_app_key = "YOUR_JD_APP_KEY";
    private static final String jd_app_secret = "YOUR_JD_APP_SECRET";

    private void initJD(){
        // Passes the device's Android ID from DeviceUtils together with the key and secret.
        JdSupport.getInstance().initSdk(MyApplication.getMyapplication(),
                jd_app_key,jd_app_secret, DeviceUtils.getAndroidID());
    }

    private void initShare(){
        QueuedWork.isUseThreadPool = false;
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        PlatformConfig.setWXFileProvider("cn.ys.zkfl.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("cn.ys.zkfl.fileprovider");
    }


    /**
     * Called on the init thread, not the main thread, when the quit message is handled.
     */
    public interface CallBack{
        public void onComplete();
    }

}
