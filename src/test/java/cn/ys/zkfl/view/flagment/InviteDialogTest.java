package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.bridgeAnswer;
import static cn.ys.zkfl.TestMyApplication.click;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.List;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.presenter.impl.SharePresenter;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A good's share opens the invite page, whose share sheet shares to WeChat and copies the link. */
@RunWith(RobolectricTestRunner.class)
public class InviteDialogTest {

    private static final String LINK = "https://item.taobao.com/item.htm?id=1001";

    @Before
    public void agreeAndLogIn() throws Exception {
        MyApplication app = TestMyApplication.loggedIn(); // the data service loads the share config
        waitFor(() -> SharePresenter.getShareConfig().getId() == 1);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ShareAction.clearShared();
    }

    @Test
    public void aGoodsShareGoesToWeChatWithTheConfiguredTitleAndCopiesTheLink() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RxBus.getInstance().send(new MainToGoodInfoEvent(LINK));
        Fragment[] detail = new Fragment[1];
        waitFor(() -> (detail[0] = main.getSupportFragmentManager().findFragmentByTag("GoodDetailFragment")) != null
                && detail[0].getView() != null);
        click(detail[0].getView().findViewById(R.id.ibtnShare));
        InviteDialog invite = (InviteDialog) main.getSupportFragmentManager().findFragmentByTag("InviteDialog");
        assertEquals("https://www.rebate-site.example/static/pages/invite.html", shadowOf(invite.mainWv).getLastLoadedUrl());

        // the page asks for the session and gets the user's code with it
        page(invite.mainWv, "getUserSession", null, "cb_1");
        JSONObject session = bridgeAnswer(invite.mainWv);
        assertEquals(true, session.getBoolean("ok"));
        String code = new OkHttpClient().newCall(new Request.Builder()
                .url(StubServer.get().url() + "/user/getBindCode.htm?" + session.getString("session")).build())
                .execute().body().string();
        assertEquals("ZK10001", JSON.parseObject(code).getString("r"));

        // the page's share button: WeChat gets the link with the server's share title and text
        page(invite.mainWv, "openShare", LINK, null);
        tapShare(main, "微信");
        List<ShareAction.Shared> shared = ShareAction.getShared();
        assertEquals(1, shared.size());
        assertEquals(SHARE_MEDIA.WEIXIN, shared.get(0).platform);
        assertEquals(LINK, shared.get(0).link);
        JSONObject config = StubServer.get().config("share");
        assertEquals(config.getString("title"), shared.get(0).title);
        assertEquals(config.getString("description"), shared.get(0).description);

        page(invite.mainWv, "openShare", LINK, null);
        tapShare(main, "复制链接");
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The invite page calls a native handler, through the bridge's own message queue. */
    private static void page(WebView wv, String handler, String data, String callbackId) throws Exception {
        JSONObject message = new JSONObject();
        message.put("handlerName", handler);
        message.put("data", data);
        message.put("callbackId", callbackId);
        JSONArray queue = new JSONArray();
        queue.add(message);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toJSONString(), "UTF-8"));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the share sheet's item with this title, once the sheet has gone after the last tap. */
    private static void tapShare(MainActivity main, String title) throws Exception {
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("UmengShareDialogFragment");
        RecyclerView list = sheet.getView().findViewById(R.id.rview_share);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.tv_share);
            if (title.contentEquals(item.getText())) {
                click(item);
            }
        }
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS); // the sheet closes
        assertTrue(!sheet.isAdded());
    }
}
