package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.click;
import static cn.ys.zkfl.TestMyApplication.shown;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment.TB_ORDER_URL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.domain.entity.RemoteTbPo;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The order tab's sync reads the Taobao order list in a hidden page, hands it to the server and shows it tracked. */
@RunWith(RobolectricTestRunner.class)
public class SilentGetTbOrderFragmentTest {

    /** What tb_orders.js reports (zkflCrawler.onResult) for a Taobao order list of one order. */
    private static final String ORDERS = "[{\"order_id\":\"3356712345678901\",\"shop_img\":\"https://img.example/s.jpg\","
            + "\"shop_name\":\"优品旗舰店\",\"status_id\":\"\",\"status_text\":\"卖家已发货\",\"actualFee\":\"59.90\","
            + "\"goods_count\":1,\"sub_orders\":[{\"title\":\"纯棉短袖T恤\",\"img\":\"https://img.example/s.jpg\",\"price\":\"\",\"quantity\":1}]}]";

    @Test
    public void syncWithoutWebLoginOffersItThenTheOrdersReachTheServerAndShowTracked() throws Exception {
        TestMyApplication.loggedIn();
        AlibcLogin.setLoginAccount("tb_nick"); // the Baichuan login the remote rows ask for
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        OrderListFragment page = OrderListFragmentTest.openOrderTab(activity);
        // Starts the hidden web view on TB_ORDER_URL, which opened() waits for.
        click(page.btnAsyncOrder);
        WebView web = opened();
        // No Taobao web login: Taobao sends the order list on to its login page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://login.m.taobao.com/login.htm?redirectURL=x");
        NoticeDialogFragment notice = shown(activity, "NoticeDialogFragment");
        click(notice.getView().findViewById(R.id.btnGotIt));
        AlimamaLoginDialogFragment login = shown(activity, "AlimamaLoginDialogFragment");
        WebView loginWeb = login.getView().findViewById(R.id.wvAlimamaLogin);
        // The login dialog loads the login page itself.
        assertTrue(shadowOf(loginWeb).getLastLoadedUrl().startsWith("https://login.m.taobao.com/"));
        // The user logs in; Taobao goes on to the order list, the dialog closes and the sync runs again.
        shadowOf(loginWeb).getWebViewClient().onPageFinished(loginWeb, TB_ORDER_URL);
        // The sync restarts the web view on the order list, and it must be waited for before
        // crawling.
        crawl(opened());
        waitFor(() -> StubServer.get().list("tbSyncedOrders").size() == 1);
        JSONArray synced = StubServer.get().list("tbSyncedOrders");
        assertEquals("10001", synced.getJSONObject(0).getString("userId"));
        assertEquals("3356712345678901", synced.getJSONObject(0).getString("orderId"));
        assertEquals("59.90", synced.getJSONObject(0).getString("actualFee"));
        // After a sync, the button is disabled and shows a countdown ending in 后可再次同步.
        waitFor(() -> !page.btnAsyncOrder.isEnabled() && page.btnAsyncOrder.getText().toString().endsWith("后可再次同步"));

        // The tab then shows the list as tracked orders: read again, with the server's tracking state.
        crawl(opened());
        waitFor(() -> page.orderAdapter.getItemCount() == 1 && page.orderAdapter.getItem(0) instanceof RemoteTbPo);
        RemoteTbPo row = (RemoteTbPo) page.orderAdapter.getItem(0);
        assertEquals("3356712345678901", row.getOrderId());
        assertEquals(-1, row.getOrderState()); // the server has no rebate order for it yet: 跟踪中
        // A holder of view type 2 is created and bound by hand, so the card's text is checked
        // without layout.
        RecyclerView.ViewHolder card = page.orderAdapter.createViewHolder(page.rcvMain, 2);
        page.orderAdapter.bindViewHolder(card, 0);
        assertEquals("跟踪中", ((TextView) card.itemView.findViewById(R.id.good_order_status)).getText().toString());
        assertEquals("订单号：3356712345678901", ((TextView) card.itemView.findViewById(R.id.tv_order_num_info)).getText().toString());
    }

    /** The hidden web view, once it has opened the Taobao order list. */
    private static WebView opened() throws InterruptedException {
        waitFor(() -> {
            // The field is read by reflection and stays null until the fragment has made its web
            // view.
            WebView web = ReflectionHelpers.getField(SilentGetTbOrderFragment.getInstance(), "webView");
            return web != null && TB_ORDER_URL.equals(shadowOf(web).getLastLoadedUrl());
        });
        return ReflectionHelpers.getField(SilentGetTbOrderFragment.getInstance(), "webView");
    }

    /** The order list loads; the page gets the server's reading script, which reports the orders. */
    private static void crawl(WebView web) throws Exception {
        // Finishing the order list page makes the fragment inject a loader script, so the last
        // evaluated JavaScript is that loader.
        shadowOf(web).getWebViewClient().onPageFinished(web, TB_ORDER_URL);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The text between s.src= (6 characters) and ;( is a quoted JavaScript string. Wrapped as
        // ["…"], it parses as a JSON array whose element is the unescaped URL. Both markers must
        // stay in the loader, or the slice is wrong.
        String src = new org.json.JSONArray("[" + js.substring(js.indexOf("s.src=") + 6, js.indexOf(";(")) + "]").getString(0);
        // Fetches the reading script from the URL the loader names.
        String script = new OkHttpClient().newCall(new Request.Builder().url(src).build()).execute().body().string();
        assertTrue(script.contains("window.zkflCrawler.onResult(task, JSON.stringify(orders))"));
        // No JavaScript runs here, so the bridge's onResult is called directly with task tb_orders
        // and the one-order list.
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("zkflCrawler"), "onResult",
                ClassParameter.from(String.class, "tb_orders"), ClassParameter.from(String.class, ORDERS));
    }
}
