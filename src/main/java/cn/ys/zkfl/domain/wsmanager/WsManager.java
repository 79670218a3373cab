package cn.ys.zkfl.domain.wsmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import cn.ys.zkfl.domain.wsmanager.listener.WsStatusListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * 一条 okhttp WebSocket 长连接的管理：连接、断开、发消息，记录连接状态；连接失败或被断开时
 * （不是主动断开的）按递增的间隔自动重连。连接的各种事件都在主线程转给 WsStatusListener。
 * 用 Builder 创建：new WsManager.Builder(context).wsUrl(url).client(client).needReconnect(true).build()。
 */
public class WsManager implements IWsManager {

    /** 已连接 */
    public static final int CONNECTED = 1;
    /** 连接中 */
    public static final int CONNECTING = 0;
    /** 等待重连 */
    public static final int RECONNECT = 2;
    /** 未连接 */
    public static final int DISCONNECTED = -1;

    /** 每次重连比上次多等的时间 */
    private static final long RECONNECT_INTERVAL = TimeUnit.SECONDS.toMillis(10);
    /** 重连最长的等待 */
    private static final long RECONNECT_MAX_TIME = TimeUnit.SECONDS.toMillis(120);

    /**
     * The WebSocket protocol's status code for a normal closure.
     */
    private static final int NORMAL_CLOSE_CODE = 1000;

    private final Context mContext;
    private final String wsUrl;
    private final boolean isNeedReconnect;
    private OkHttpClient mOkHttpClient;
    private WebSocket mWebSocket;
    private WsStatusListener wsStatusListener;

    private volatile int mCurrentStatus = DISCONNECTED;
    /** 主动断开后不再重连，直到再次 startConnect */
    private volatile boolean isManualClose = false;
    private int reconnectCount = 0;

    private final Handler wsMainHandler = new Handler(Looper.getMainLooper());

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // onReconnect fires before every try, including ones that find no network.
            if (wsStatusListener != null) {
                wsStatusListener.onReconnect();
            }
            // When offline, the next try is scheduled with a longer wait instead. buildConnect
            // would only mark DISCONNECTED and end the retry chain.
            if (!isNetworkConnected()) {
                tryReconnect();
                return;
            }
            buildConnect();
        }
    };

    private final WebSocketListener mWebSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            if (!isCurrent(webSocket)) {
                return;
            }
            // Set on the okhttp thread before the post, so sendMessage works as soon as the socket
            // is open.
            setCurrentStatus(CONNECTED);
            runOnMain(() -> {
                // A successful open resets the backoff, so the next drop retries without delay.
                reconnectCount = 0;
                // Drops any retry still queued from before this open.
                wsMainHandler.removeCallbacks(reconnectRunnable);
                if (wsStatusListener != null) {
                    wsStatusListener.onOpen(response);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            runOnMain(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            runOnMain(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onMessage(bytes);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            // 对方要关闭：回一个关闭帧完成握手，随后 onClosed
            webSocket.close(NORMAL_CLOSE_CODE, null);
            runOnMain(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onClosing(code, reason);
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            if (!isCurrent(webSocket)) {
                return;
            }
            setCurrentStatus(DISCONNECTED);
            runOnMain(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onClosed(code, reason);
                }
                tryReconnect();
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            if (!isCurrent(webSocket)) {
                return;
            }
            setCurrentStatus(DISCONNECTED);
            runOnMain(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onFailure(t, response);
                }
                tryReconnect();
            });
        }
    };

    /**
     * wsUrl is not checked here; a null url throws from Request.Builder when buildConnect runs.
     */
    private WsManager(Builder builder) {
        mContext = builder.mContext;
        wsUrl = builder.wsUrl;
        isNeedReconnect = builder.needReconnect;
        mOkHttpClient = builder.mOkHttpClient;
    }

    /**
     * 只处理当前这条连接的事件；主动断开或重连换下的旧连接的事件不再理会。
     */
    private synchronized boolean isCurrent(WebSocket webSocket) {
        return webSocket == mWebSocket;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    @Override
    public WebSocket getWebSocket() {
        return mWebSocket;
    }

    @Override
    public synchronized boolean isWsConnected() {
        return mCurrentStatus == CONNECTED;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.mCurrentStatus = currentStatus;
    }

    /**
     * 已连接或正在连接时什么也不做。
     */
    @Override
    public void startConnect() {
        // Cleared first so that failures of this new connection trigger reconnects again.
        isManualClose = false;
        buildConnect();
    }

    /**
     * 主动断开，取消等待中的重连。
     */
    @Override
    public void stopConnect() {
        isManualClose = true;
        wsMainHandler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
        WebSocket webSocket;
        synchronized (this) {
            if (mCurrentStatus == DISCONNECTED && mWebSocket == null) {
                return;
            }
            webSocket = mWebSocket;
            // mWebSocket is cleared before close, so this socket's later onClosed or onFailure
            // fails isCurrent. The listener then hears no onClosed and nothing reconnects.
            mWebSocket = null;
            mCurrentStatus = DISCONNECTED;
        }
        // close returns false for a socket already closing or failed, and cancel then drops it at
        // once.
        if (webSocket != null && !webSocket.close(NORMAL_CLOSE_CODE, "normal close")) {
            // 已在关闭或已失败的连接直接丢弃
            webSocket.cancel();
        }
    }

    @Override
    public boolean sendMessage(String msg) {
        WebSocket webSocket = mWebSocket;
        // Returns false when there is no socket, the status is not CONNECTED, or okhttp refuses
        // the message because the socket is closing or its outgoing queue is full.
        return webSocket != null && isWsConnected() && webSocket.send(msg);
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        WebSocket webSocket = mWebSocket;
        return webSocket != null && isWsConnected() && webSocket.send(byteString);
    }

    private void buildConnect() {
        // Being offline here ends the attempt without scheduling a retry.
        if (!isNetworkConnected()) {
            setCurrentStatus(DISCONNECTED);
            return;
        }
        synchronized (this) {
            // Only CONNECTED or CONNECTING stop a new attempt; RECONNECT and DISCONNECTED both
            // start one.
            if (mCurrentStatus == CONNECTED || mCurrentStatus == CONNECTING) {
                return;
            }
            mCurrentStatus = CONNECTING;
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
            }
            Request request = new Request.Builder().url(wsUrl).build();
            // Assigned inside the lock that isCurrent also takes, so an onOpen arriving on the
            // okhttp thread waits until mWebSocket holds this socket.
            mWebSocket = mOkHttpClient.newWebSocket(request, mWebSocketListener);
        }
    }

    /**
     * 在主线程调用：需要重连且不是主动断开时，隔一段时间再连，等待时间每次加长，最长 RECONNECT_MAX_TIME。
     */
    private void tryReconnect() {
        if (!isNeedReconnect || isManualClose) {
            return;
        }
        if (!isNetworkConnected()) {
            setCurrentStatus(DISCONNECTED);
        } else {
            setCurrentStatus(RECONNECT);
        }
        // The wait grows by 10 s per try and stops at 120 s. For counts 0, 1, 2 … 12 it is 0 s, 10
        // s, 20 s … 120 s, so the first retry runs at once and every try from the thirteenth on
        // waits 120 s.
        long delay = Math.min(reconnectCount * RECONNECT_INTERVAL, RECONNECT_MAX_TIME);
        wsMainHandler.removeCallbacks(reconnectRunnable);
        wsMainHandler.postDelayed(reconnectRunnable, delay);
        reconnectCount++;
    }

    private boolean isNetworkConnected() {
        // With no Context or no ConnectivityManager, the network counts as up.
        if (mContext == null) {
            return true;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return true;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            wsMainHandler.post(runnable);
        }
    }

    public static final class Builder {

        private final Context mContext;
        private String wsUrl;
        private boolean needReconnect = true;
        private OkHttpClient mOkHttpClient;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.mOkHttpClient = client;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
