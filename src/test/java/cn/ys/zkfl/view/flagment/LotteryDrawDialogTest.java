package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;

/** The lottery page that ClickRule opens reports the page's sign-in to the server. */
@RunWith(RobolectricTestRunner.class)
public class LotteryDrawDialogTest {

    @Before
    public void logIn() throws InterruptedException {
        TestMyApplication.loggedIn();
    }

    @Test
    public void thePagesSignInReachesTheServer() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // "localLotteryDraw" is the action that opens LotteryDrawDialog.
        ClickRule.doClickSettingAction(activity, 1, "localLotteryDraw", null, 0, 0);
        ShadowLooper.idleMainLooper();
        // The dialog is tagged with its class's simple name.
        LotteryDrawDialog dialog = (LotteryDrawDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(LotteryDrawDialog.class.getSimpleName());
        assertNotNull(dialog);
        WebView page = dialog.mainWv;

        // The page calls the bridge's goSignIn, as the jsbridge protocol hands it over.
        String queue = "[{\"handlerName\":\"goSignIn\",\"data\":null,\"callbackId\":\"cb_1\"}]";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        JSONArray lottery = StubServer.get().list("lotteryReports");
        // The wait also requires cb_1 in the last evaluated script, so the page has had its answer
        // before the asserts run.
        waitFor(() -> lottery.size() == 1 && String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("cb_1"));

        // The report carries biz 1 for the logged-in seed user 10001.
        assertEquals(1, lottery.getJSONObject(0).getIntValue("biz"));
        assertEquals(10001, lottery.getJSONObject(0).getIntValue("userId"));
        JSONArray reports = StubServer.get().list("activeReports");
        // Only the newest activity report is checked, so earlier reports from login do not matter.
        assertEquals(2, reports.getJSONObject(reports.size() - 1).getIntValue("taskType"));
        // The page hears that a draw was earned.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("{\\\"ok\\\":true}"));
    }
}
