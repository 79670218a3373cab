package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;

/** The discovery tab's page, its bridge call for the user's session, and a good's link in it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    @Test
    public void theDiscoveryPageGetsTheSessionThroughTheBridgeAndOpensGoodLinks() throws Exception {
        MainActivity activity = TestMyApplication.startMain(true);
        activity.findViewById(R.id.rbDiscovery).performClick();
        DiscoveryFragment discovery = shown(activity, "main_page_discovery");
        WebView web = discovery.getView().findViewById(R.id.wvMain);
        assertEquals("https://www.discount.example/static/pages/new_found.html", shadowOf(web).getLastLoadedUrl());

        // The page's callHandler("getUserSession"): the bridge's iframe signals a message, the
        // page hands over its queue, the answer comes back to the page's callback.
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_fetchQueue"));
        String queue = "[{\"handlerName\":\"getUserSession\",\"data\":null,\"callbackId\":\"cb_1\"}]";
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        // The answer is posted to the main looper, so it appears only after idling.
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(answer, answer.contains("cb_1"));
        // The session string is built from the logged-in seed user 10001.
        assertTrue(answer, answer.contains("sessionid=sess-10001&userid=10001&token=tok-10001"));

        // A Taobao good's link in the page opens the good's detail.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://item.taobao.com/item.htm?id=1001"));
        GoodDetailFragment detail = shown(activity, "GoodDetailFragment");
        assertTrue(detail.isAdded());

        // Any other Taobao page opens in its own dialog, not in the discovery page as well.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=1"));
    }
}
