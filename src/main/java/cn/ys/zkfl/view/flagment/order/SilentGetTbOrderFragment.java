package cn.ys.zkfl.view.flagment.order;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.view.flagment.silent.Task;
import cn.ys.zkfl.view.flagment.silent.TaskQueue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.github.lzyzsd.jsbridge.BridgeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 静默抓取淘宝数据: a headless fragment that owns one hidden web view. It opens the user's Taobao
 * pages (order list, cart, an item's page) with the cookies of the Taobao web login, adds the
 * app server's reading script for that page, and hands back what the script reports through the
 * "zkflCrawler" javascript interface. Requests wait in a priority queue and run one at a time;
 * when a page finishes, every waiting request for the same page gets the same answer. A page
 * that lands on the Taobao login counts as "not logged in"; a page that reports nothing within
 * TIMEOUT_MS gives no data. syncOrders also hands the orders it read to the server for tracking.
 */
public class SilentGetTbOrderFragment extends Fragment {

    /**
     * 淘宝订单列表 (same page as the appeal screen opens)
     */
    public static final String TB_ORDER_URL = AppealOrderDialogFragment.TB_ORDER_URL;
    /**
     * 淘宝购物车
     */
    public static final String TB_CART_URL = "https://main.m.taobao.com/cart/index.html";

    /**
     * The m of syncOrders' failure when the Taobao web login is missing; OrderListFragment then
     * offers the web login.
     */
    public static final String MSG_NO_LOGIN = "nologin";

    private static final String TASK_ORDERS = "tb_orders";
    private static final String TASK_CART = "tb_cart";
    private static final String TASK_GOOD_IMAGES = "tb_item_pics";

    /**
     * Name of the javascript interface the reading scripts report to:
     * zkflCrawler.onResult(window.__zkflTask, json).
     */
    private static final String JS_INTERFACE = "zkflCrawler";

    /**
     * A page that reports nothing within this time ends its request without data.
     */
    private static final long TIMEOUT_MS = 20 * 1000;

    private static volatile SilentGetTbOrderFragment instance;

    public static SilentGetTbOrderFragment getInstance() {
        if (instance == null) {
            synchronized (SilentGetTbOrderFragment.class) {
                if (instance == null) {
                    instance = new SilentGetTbOrderFragment();
                }
            }
        }
        return instance;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TaskQueue taskQueue = new TaskQueue();

    /**
     * The request whose page is open, null when idle. Only touched on the main thread.
     */
    private CrawlTask current;
    private WebView webView;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (current != null) {
                finish(current, null, false);
            }
        }
    };

    public SilentGetTbOrderFragment() {
    }

    /************************************ 对外方法 ************************************/

    /**
     * 同步订单: reads the Taobao order list and hands it to the server. The callback gets
     * (true, server message) once the server took the orders, (false, "nologin") when the Taobao
     * web login is missing, or (false, reason) otherwise.
     */
    public void syncOrders(final ReportOrderCb cb) {
        enqueue(TASK_ORDERS, TB_ORDER_URL, Task.PRIORITY_HIGH, (json, noLogin) -> {
            if (noLogin) {
                report(cb, false, MSG_NO_LOGIN);
                return;
            }
            String orders = validArray(json);
            if (TextUtils.isEmpty(orders)) {
                report(cb, false, "未读取到淘宝订单");
                return;
            }
            ServiceManager.createService(FqbbLocalHttpService.class)
                    .syncTbOrders(orders)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        if (resp.isSeqlOne()) {
                            // The order page shows this time as the last sync.
                            SPUtils.putLong("last_sync_order_time", new Date().getTime());
                            report(cb, true, resp.getM());
                        } else {
                            report(cb, false, resp.getM());
                        }
                    }, throwable -> report(cb, false, "网络错误,请重试"));
        });
    }

    /**
     * 远程订单: the orders on the user's Taobao order list as a JSON array (order_id, shop_img,
     * shop_name, status_id, status_text, actualFee, goods_count, sub_orders[title, img, price,
     * quantity]), or "" when they could not be read.
     */
    public void getRemoteTbOrders(JsCrawlerCb cb) {
        enqueue(TASK_ORDERS, TB_ORDER_URL, Task.PRIORITY_MID,
                (json, noLogin) -> answer(cb, noLogin ? "" : validArray(json)));
    }

    /**
     * 购物车商品: the ids of the goods in the user's Taobao cart as a JSON array, or "".
     */
    public void fetchCartGoodIdsByPriority(JsCrawlerCb cb, int priority) {
        enqueue(TASK_CART, TB_CART_URL, priority,
                (json, noLogin) -> answer(cb, noLogin ? "" : validArray(json)));
    }

    /**
     * 商品图文: the pictures of a Taobao item page as a JSON object, "preview" (urls of the head
     * pictures) and "desc" (the description pictures, each i, w, h), or "".
     */
    public void fetchTbGoodImages(String itemUrl, JsCrawlerCb cb, int priority) {
        if (TextUtils.isEmpty(itemUrl)) {
            answer(cb, "");
            return;
        }
        // The name carries the url, so only requests for the same item share one answer.
        enqueue(TASK_GOOD_IMAGES + ":" + itemUrl, itemUrl, priority,
                (json, noLogin) -> answer(cb, noLogin ? "" : validObject(json)));
    }

    /************************************ 队列 ************************************/

    private void enqueue(String name, String url, int priority, CrawlCallback callback) {
        CrawlTask task = new CrawlTask(name, url, scriptOf(name));
        task.setPriority(priority);
        task.setCallback(callback);
        mainHandler.post(() -> {
            taskQueue.offer(task);
            runNext();
        });
    }

    /**
     * Opens the page of the next request, if idle. Main thread only.
     */
    private void runNext() {
        if (current != null) {
            return;
        }
        Task next = taskQueue.poll();
        if (next == null) {
            return;
        }
        current = (CrawlTask) next;
        mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
        try {
            current.run();
        } catch (Exception e) {
            finish(current, null, false);
        }
    }

    /**
     * Answers the request and every waiting request with the same name, then goes on with the
     * queue. Main thread only.
     */
    private void finish(CrawlTask task, String json, boolean noLogin) {
        if (task != current) {
            return;
        }
        mainHandler.removeCallbacks(timeoutRunnable);
        current = null;
        List<Object> callbacks = new ArrayList<>();
        callbacks.add(task.callback);
        try {
            List<Object> same = taskQueue.findCallbackListByName(task.name);
            if (same != null) {
                callbacks.addAll(same);
            }
        } catch (Exception e) {
        }
        if (webView != null) {
            // Leaves the finished page so its scripts stop running.
            webView.loadUrl("about:blank");
        }
        for (Object callback : callbacks) {
            try {
                ((CrawlCallback) callback).onCrawled(json, noLogin);
            } catch (Exception e) {
            }
        }
        runNext();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private WebView ensureWebView() {
        if (webView == null) {
            webView = new WebView(Utils.getApp());
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            CookieManager.getInstance().setAcceptCookie(true);
            webView.addJavascriptInterface(new CrawlerBridge(), JS_INTERFACE);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    onPageDone(url);
                }
            });
        }
        return webView;
    }

    /**
     * A page of the current request has loaded: the Taobao login means the web login is
     * missing, any other page gets the reading script.
     */
    private void onPageDone(String url) {
        CrawlTask task = current;
        if (task == null || url == null || url.startsWith("about:")) {
            return;
        }
        if (isLoginPage(url)) {
            finish(task, null, true);
            return;
        }
        webView.evaluateJavascript("window.__zkflTask=" + JSON.toJSONString(task.name) + ";", null);
        BridgeUtil.webViewLoadJs(webView, task.script);
    }

    private static boolean isLoginPage(String url) {
        return url.contains("login.m.taobao.com") || url.contains("login.taobao.com")
                || url.contains("havanalogin.taobao.com");
    }

    /**
     * The reading script of a request, from the app server: tb_orders.js, tb_cart.js or
     * tb_item_pics.js.
     */
    private static String scriptOf(String name) {
        String base = name.startsWith(TASK_GOOD_IMAGES) ? TASK_GOOD_IMAGES : name;
        return Constants.ENDPOINT_FQBB_LOCAL + "/static/mobile/crawler/" + base + ".js";
    }

    /************************************ 结果 ************************************/

    private void report(ReportOrderCb cb, boolean success, String msg) {
        if (cb != null) {
            cb.onReport(success, msg);
        }
    }

    private void answer(JsCrawlerCb cb, String json) {
        if (cb != null) {
            cb.onEnd(json == null ? "" : json);
        }
    }

    /**
     * The text when it is a JSON array, else "".
     */
    private static String validArray(String json) {
        try {
            return JSON.parse(json) instanceof JSONArray ? json : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The text when it is a JSON object, else "".
     */
    private static String validObject(String json) {
        try {
            return JSON.parse(json) instanceof JSONObject ? json : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Called by the reading scripts, on the web view's javascript thread.
     */
    private class CrawlerBridge {
        @JavascriptInterface
        public void onResult(final String taskName, final String json) {
            mainHandler.post(() -> {
                if (current != null && current.name.equals(taskName)) {
                    finish(current, json, false);
                }
            });
        }
    }

    /**
     * One request: the page to open and its reading script; the callback is a CrawlCallback.
     */
    private class CrawlTask extends Task {
        final String url;
        final String script;

        CrawlTask(String name, String url, String script) {
            super(name);
            this.url = url;
            this.script = script;
        }

        /**
         * Opens the page; the script is added once it has loaded (onPageDone).
         */
        @Override
        public void run() {
            ensureWebView().loadUrl(url);
        }
    }

    private interface CrawlCallback {
        /**
         * @param json    what the page's script reported, null when nothing came
         * @param noLogin the page landed on the Taobao login
         */
        void onCrawled(String json, boolean noLogin);
    }

    /**
     * 抓取结果: json is "" when nothing could be read.
     */
    public interface JsCrawlerCb {
        void onEnd(String json);
    }

    /**
     * 同步订单结果
     */
    public interface ReportOrderCb {
        void onReport(boolean success, String exmsg);
    }
}
