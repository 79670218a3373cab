/*
 * Foreground service that, when created, fires one-time remote fetches for skip info, share config
 * and ad zone info, and starts a polling loop that ticks every 5 seconds. Each tick asks for the
 * rebate rate while FanManager reports it empty. It also refetches the user profile while a stored
 * login exists but no user is cached. When a tick finds neither needed, or after tick 60, the loop
 * unsubscribes itself and the service stops. onDestroy releases the presenter and the loop
 * subscription.
 */
package cn.ys.zkfl.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.ext.SkipInfoManger;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.presenter.impl.MainPresenter;
import cn.ys.zkfl.presenter.impl.SharePresenter;
import cn.ys.zkfl.socketkit.UserMsgManager;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 此服务定时获取返现比例，以供全局使用
 */
public class DataGetterService extends Service {


    private CompositeSubscription mSubscriptions;
    private MainPresenter mainPresenter;
    /**
     * The same subscription that is added to mSubscriptions; the tick callback reads it to end its
     * own loop.
     */
    private Subscription schudle;
    private LocalLoginPresent loginPresent;

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground();
        mSubscriptions = new CompositeSubscription();
        mainPresenter = new MainPresenter(null);
        loginPresent = new LocalLoginPresent();
        // interval emits 0, 1, 2… every 5 s starting at once, on RxJava's computation scheduler.
        // The map makes ticks 1-based, so tick n arrives 5·(n−1) seconds after start.
        Subscription subscription = schudle = Observable.interval(0, 5, TimeUnit.SECONDS)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return aLong + 1;
                    }
                }).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // True while the rate store is still empty; the fetch then repeats on
                        // every tick until the store fills.
                        boolean fanliRateLoaded = FanManager.isFanliEmpty();
                        if (fanliRateLoaded) {
                            mainPresenter.fetchFxRate();
                        }
                        // A saved login with no in-memory user means the profile must be reloaded;
                        // a failed reload leaves the user null, so the next tick retries.
                        boolean needRefetchUserInfo = UserStore.getUser() == null && LoginInfoStore.getIntance().getUserInfoStore() != null;
                        if (needRefetchUserInfo) {
                            fetchUserInfo();
                        }
                        // The cap triggers at tick 61, 300 s after start, even if data is still
                        // missing. The null check covers a first tick that runs on the computation
                        // thread before schudle is assigned.
                        if ((!fanliRateLoaded && !needRefetchUserInfo) || aLong > 60) {
                            if (schudle != null) {
                                schudle.unsubscribe();
                            }
                            stopSelf();
                        }
                    }
                });
        mSubscriptions.add(subscription);
        SkipInfoManger.getIntance().fetchDataFromRemote();
        SharePresenter.getShareConfigFromRemote();
        AliManger.getIntance().fetchADZoneInfo();

    }

    private void startForeground() {

        // Below API 26 the id stays empty, and NotificationCompat ignores channel ids on those
        // versions.
        String channel_id = "";

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String chlID = "zkfl.data.getter";
            String chlNM = "DataGetterService";
            channel_id = createNotificationChannel(chlID, chlNM);
        }
        // startForeground rejects notification id 0, so 1 is used.
        startForeground(1, new NotificationCompat.Builder(this, channel_id)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)//这里设置自己app的图标
                .setPriority(Notification.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE).build());

    }

    @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId, String channelName) {
        // IMPORTANCE_NONE keeps this channel's notification hidden from the user.
        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(getColor(R.color.main_yellow));
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelId;
    }

    private void fetchUserInfo() {
        // On success the user is cached and the socket service started; parse errors and fetch
        // errors are swallowed, leaving retries to the polling loop.
        loginPresent.getUserInfo(new LocalLoginPresent.UserInfoCallBack() {
            @Override
            public void onUserInfoGetSucc(JSONObject userInfoObj) {
                try {
                    UserStore.setUser(userInfoObj.toJavaObject(UserInfo.class));
                    UserMsgManager.getInstance().start();
                } catch (Exception e) {
                }
            }

            @Override
            public void onUserInfoGetError() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainPresenter != null) {
            mainPresenter.onDestroy();
        }
        // In RxJava 1, removing a subscription from a CompositeSubscription also unsubscribes it,
        // which stops the loop if it is still running.
        mSubscriptions.remove(schudle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }
}
