package cn.ys.zkfl.socketkit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainMsgCountUpdateEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.wsmanager.listener.WsStatusListener;
import cn.ys.zkfl.view.activity.MainActivity;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Response;

public class IMessageListener extends WsStatusListener {

    private NotificationManager manager;
    private NotificationChannel channel;
    private int notiId = 0;
    private final String TAG = "MsgS";

    @Override
    public void onOpen(Response response) {
        super.onOpen(response);
    }

    @Override
    public void onFailure(Throwable t, Response response) {
        super.onFailure(t, response);
    }

    @Override
    public void onClosing(int code, String reason) {
        super.onClosing(code, reason);
    }

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        try {
            JSONObject jsonObject = JSONObject.parseObject(message);
            UserMessage userMessage = jsonObject.toJavaObject(UserMessage.class);
            sendNotification(userMessage);
            RxBus.getInstance().send(new MainMsgCountUpdateEvent());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onReconnect() {
        super.onReconnect();
    }

    @Override
    public void onClosed(int code, String reason) {
        super.onClosed(code, reason);
    }

    private void sendNotification(UserMessage message) {
        initChannel();
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(MyApplication.getContext(), channel.getId());
        } else {
            builder = new NotificationCompat.Builder(MyApplication.getContext(), null);
        }
        Intent intent = new Intent(MyApplication.getContext(), MainActivity.class);
        intent.putExtra("UserMsg", message);

        builder.setAutoCancel(true)
                // 设置通知被点击一次是否自动取消
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setTicker(message.getTitle())
                .setContentTitle(message.getTitle())
                .setContentText(message.getMessage())
                .setContentIntent(
                        PendingIntent.getActivity(MyApplication.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        if (manager == null) {
            manager = (NotificationManager)
                    MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        manager.notify(notiId++, builder.build());
    }

    private void initChannel() {
        if (channel == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channel = new NotificationChannel("Channel_1", "MessageChannel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true); //是否在久按桌面图标时显示此渠道的通知

            if (manager == null) {
                manager = (NotificationManager)
                        MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            manager.createNotificationChannel(channel);
        }
    }
}
