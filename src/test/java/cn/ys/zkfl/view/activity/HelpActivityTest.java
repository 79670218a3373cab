package cn.ys.zkfl.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.stub.StubServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The help screen loads the page its caller names: the URL it was given, the help-center page
 * a flag names (as the detail's tutorial link sends it), or the help center (ClickRule's
 * localHelpCenter).
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** Starts HelpActivity with intent; returns the title of the page its WebView loaded. */
    private static String shownPage(Intent intent) throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // Robolectric's WebView only records the URL. It is fetched here to see which page it
        // names.
        String url = shadowOf((WebView) help.findViewById(R.id.wvHelp)).getLastLoadedUrl();
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // Adding 7 skips the seven characters of "<title>". A page without a title tag throws
        // here.
        return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
    }

    @Test
    public void theHelpScreenShowsThePageItWasAskedFor() throws Exception {
        String rules = StubServer.get().url() + "/mfwq/help.html?page=orderRuleDesc";
        Intent byUrl = new Intent().putExtra("URL", rules);
        assertEquals("订单规则", shownPage(byUrl));

        // No URL is given, so the flag alone selects the page.
        Intent byFlag = new Intent().putExtra("noviceGuide", true);
        assertEquals("新手指南", shownPage(byFlag));

        MainActivity main = TestMyApplication.startMain(false);
        ClickRule.doClickSettingAction(main, 1, "localHelpCenter", "", 0, 0);
        Intent fromRule = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), fromRule.getComponent().getClassName());
        assertEquals("帮助中心", shownPage(fromRule));
    }
}
