/*
 * Process-wide holder of the logged-in user's message WebSocket. initSocket lazily builds, once
 * each, an OkHttp client, a WsManager whose URL ends with the user's id, and a listener attached
 * to it. It does nothing while no user is cached. connect starts the socket only after initSocket
 * has created the manager, and start and stop launch and halt WSocketService. stop also drops the
 * manager so a later user gets a fresh URL.
 */
package cn.ys.zkfl.socketkit;

import android.content.Intent;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.wsmanager.WsManager;
import cn.ys.zkfl.service.WSocketService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class UserMsgManager {
    private OkHttpClient msgSocketClient;
    private WsManager msgWSManager;
    private IMessageListener msgListener;


    /**
     * 在整个app期间保证只有一个单例
     */
    private static class ClassHolder {
        /**
         * The JVM initializes this holder class on the first getInstance call, which gives lazy,
         * thread-safe creation without locking.
         */
        private final static UserMsgManager instance = new UserMsgManager();
    }

    public UserMsgManager initSocket() {
        if (UserStore.getUser() == null) {
            return this;
        }
        if (msgSocketClient == null) {
            // pingInterval is set twice, and the builder keeps the later 30 s value.
            msgSocketClient = new OkHttpClient().newBuilder()
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .pingInterval(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .pingInterval(30, TimeUnit.SECONDS)
                    .build();
        }
        if (msgWSManager == null) {
            msgWSManager = new WsManager.Builder(MyApplication.getContext())
                    .wsUrl((Constants.ENDPOINT_OVERRIDE != null ? Constants.ENDPOINT_OVERRIDE.replaceFirst("^http", "ws") : "ws://push.example:9050")
                            + "/ws/" + UserStore.getUser().getUserId())
                    .needReconnect(true)
                    .client(msgSocketClient)
                    .build();
        }
        if (msgListener == null) {
            msgListener = new IMessageListener();
        }
        // Re-attached on every call, even when the manager and listener already existed.
        msgWSManager.setWsStatusListener(msgListener);
        return this;
    }

    public void connect() {
        if (msgWSManager != null) {
            msgWSManager.startConnect();
        }
    }

    public void start() {
        MyApplication.getContext().startService(new Intent(MyApplication.getContext(), WSocketService.class));
    }

    public void stop() {
        if (msgWSManager != null) {
            msgWSManager.stopConnect();
            msgWSManager = null;//地址带着用户id, 下一个登录的用户重新创建
        }
        MyApplication.getContext().stopService(new Intent(MyApplication.getContext(), WSocketService.class));
    }

    public static UserMsgManager getInstance() {
        return UserMsgManager.ClassHolder.instance;
    }
}
