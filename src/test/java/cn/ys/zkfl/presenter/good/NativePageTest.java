package cn.ys.zkfl.presenter.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentManager;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.xunmeng.duoduojinbao.JinbaoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.AliMemSqDialogFragment;

/**
 * The detail's buy button takes the good to its platform through SkipDialog; a Taobao buy
 * without an authorised account asks for the authorisation first.
 */
@RunWith(RobolectricTestRunner.class)
public class NativePageTest {

    /**
     * Kept in a field so each test can inspect the activity buyFromDetail started.
     */
    private MainActivity main;

    /** Opens the detail of url as a list item does and taps its buy button once it has loaded. */
    private void buyFromDetail(boolean loggedIn, String url) throws Exception {
        main = TestMyApplication.startMain(loggedIn);
        RxBus.getInstance().send(new MainToGoodInfoEvent(url));
        FragmentManager fm = main.getSupportFragmentManager();
        // Waits for the rebate text as well, so the tap comes after the good has loaded.
        TestMyApplication.waitFor(() -> fm.findFragmentByTag("GoodDetailFragment") != null
                && fm.findFragmentByTag("GoodDetailFragment").getView() != null
                && ((android.widget.TextView) fm.findFragmentByTag("GoodDetailFragment").getView()
                .findViewById(R.id.tvCommonReturn)).length() > 0);
        // Through click(), so the repeat filters take it as a tap.
        TestMyApplication.click(fm.findFragmentByTag("GoodDetailFragment").getView().findViewById(R.id.btnBuy));
    }

    @Test
    public void buyingATaobaoGoodOpensItInTaobaoWithTheUsersAdzone() throws Exception {
        buyFromDetail(true, "https://item.taobao.com/item.htm?id=1001");
        TestMyApplication.skipDialogShownThenGone(main.getSupportFragmentManager());
        // Exactly one: TestMyApplication clears these records for each test.
        assertEquals(1, AlibcTrade.getOpened().size());
        assertEquals("1001", AlibcTrade.getOpened().get(0).target);
        // The pid is the adzone of user 10001 as the server seeds it.
        assertEquals("mm_100_200_301", AlibcTrade.getOpened().get(0).pid);
    }

    @Test
    public void buyingAPddGoodOpensThePddAppWithTheCpsLink() throws Exception {
        PackageInfo pdd = new PackageInfo();
        pdd.packageName = "com.xunmeng.pinduoduo";
        // Makes the PDD app appear installed to the package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pdd);
        buyFromDetail(true, "https://mobile.yangkeduo.com/goods.html?goods_id=3001");
        TestMyApplication.skipDialogShownThenGone(main.getSupportFragmentManager());
        assertEquals(1, JinbaoUtil.getOpenedUrls().size());
        // The link carries the user, 10001, and the good, 3001.
        assertTrue(JinbaoUtil.getOpenedUrls().get(0).contains("cpsSign=CC_10001_3001"));
    }

    @Test
    public void withoutAUserBuyingAsksForLogin() throws Exception {
        buyFromDetail(false, "https://item.taobao.com/item.htm?id=1001");
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("AutoFinish", login.getStringExtra("biz"));
    }

    @Test
    public void aTaobaoBuyWithoutAnAuthorisedAccountAsksForTheAuthorisation() throws Exception {
        StubServer.get().list("tbMembers").clear(); // user 10001 has no authorised Taobao account
        AlibcLogin.setLoginAccount("tb_new_nick"); // the Taobao login the app asks for succeeds
        buyFromDetail(true, "https://item.taobao.com/item.htm?id=1001");
        FragmentManager fm = main.getSupportFragmentManager();
        TestMyApplication.waitFor(() -> fm.getFragments().stream()
                .anyMatch(f -> f instanceof AliMemSqDialogFragment));
        // No SkipDialog: the good is not opened while the authorisation is missing.
        assertNull(fm.findFragmentByTag("SkipDialog"));
        // The authorisation page of the account just logged in opens in the dialog, not the good.
        assertEquals(1, AlibcTrade.getOpened().size());
        // Opened in a web view in the dialog, with the uid of the app user and the nick of the
        // Taobao login.
        assertTrue(AlibcTrade.getOpened().get(0).inWebView);
        assertTrue(AlibcTrade.getOpened().get(0).target.contains("/tb/authorize.htm?uid=10001&nick=tb_new_nick"));
    }
}
