package cn.ys.zkfl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.ys.zkfl.socketkit.UserMsgManager;

/**
 * 承载消息推送长连接的后台服务：UserMsgManager.start() 启动它，每次启动都按当前登录用户建立连接
 * （未登录时不连，已连上时不重复连）；UserMsgManager.stop() 先断开连接再停止它。
 */
public class WSocketService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command. Repeated starts rely on initSocket and connect to skip when
        // logged out or already connected.
        UserMsgManager.getInstance().initSocket().connect();
        // START_STICKY makes the system recreate the service after killing it, calling this again
        // with a null intent, which is never read.
        return START_STICKY;
    }
}
