package cn.ys.zkfl.view.flagment.dialog;

import static cn.ys.zkfl.TestMyApplication.bridgeAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;

/**
 * An activity page a configured rule opens (clickType 2, "common…"). Robolectric's WebView
 * runs no JavaScript, so the page's calls come in as the bridge's own protocol delivers them: the
 * message queue the page hands back through the WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageDialogFragmentTest {

    private MainActivity main;
    private WebView web;
    private WebViewClient client;

    private void openPage(boolean loggedIn) throws Exception {
        main = TestMyApplication.startMain(loggedIn);
        ClickRule.doClickSettingAction(main, 2, "commonActivity", StubServer.get().url() + "/mfwq/help.html", 0, 0);
        ShadowLooper.idleMainLooper();
        WebPageDialogFragment page = (WebPageDialogFragment) main.getSupportFragmentManager().findFragmentByTag("TbWvDialogFragment");
        web = page.myWebView;
        client = shadowOf(web).getWebViewClient();
    }

    /** The page's WebViewJavascriptBridge.callHandler(name, data), as its queue reaches the app. */
    private void callHandler(String name, String json) throws Exception {
        String queue = "[{\"handlerName\":\"" + name + "\",\"data\":" + json + ",\"callbackId\":\"cb_1\"}]";
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8")));
        ShadowLooper.idleMainLooper();
    }

    private Fragment detail() {
        return main.getSupportFragmentManager().findFragmentByTag("GoodDetailFragment");
    }

    @Test
    public void thePagesShowGoodsDetailCallOpensTheDetailOfThatGood() throws Exception {
        openPage(false);
        callHandler("nativeShowGoodsDetail", "{\"apptype\":\"tb\",\"itemid\":\"1001\"}");
        assertTrue(detail() instanceof GoodDetailFragment);
        assertEquals("1001", detail().getArguments().getString("ID"));
        assertEquals("tb", detail().getArguments().getString("JUMP_TYPE"));
    }

    @Test
    public void onlyThePagesOwnSiteGetsTheUserSession() throws Exception {
        openPage(true);
        callHandler("getUserSession", "null");
        assertTrue(bridgeAnswer(web).getBoolean("ok"));

        web.loadUrl("https://other-site.example/page.html"); // a link on the page, to another site
        callHandler("getUserSession", "null");
        assertFalse(bridgeAnswer(web).getBoolean("ok"));
        callHandler("getUserInfo", "null");
        assertFalse(bridgeAnswer(web).getBoolean("ok"));
    }

    @Test
    public void thePagesGoToLoginCallOpensTheLogin() throws Exception {
        openPage(false);
        callHandler("goToLogin", "{}");
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aProductLinkIsTakenOverByTheDetail() throws Exception {
        openPage(false);
        String item = "https://item.taobao.com/item.htm?id=1002";
        assertTrue(client.shouldOverrideUrlLoading(web, item));
        ShadowLooper.idleMainLooper();
        assertTrue(detail() instanceof GoodDetailFragment);
        assertEquals(item, detail().getArguments().getString("URL"));
    }
}
