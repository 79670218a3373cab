package cn.ys.zkfl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.xunmeng.duoduojinbao.JinbaoUtil;

import butterknife.internal.DebouncingOnClickListener;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.ClipboardSearchHelper;
import cn.ys.zkfl.ext.InitAppThread;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.ext.clickShake.LimitQueue;
import cn.ys.zkfl.ext.clickShake.OneClick;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.service.DataGetterService;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.stub.UserRoutes;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.SkipDialog;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;
import cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment;
import cn.ys.zkfl.view.flagment.usercenter.JiachengOrderSelectionFragment;
import cn.ys.zkfl.view.flagment.usercenter.UserCenterFragment;

/**
 * The application Robolectric uses in every test (it picks Test&lt;Application&gt; in the app's
 * package by itself), created anew for each test: it starts the stand-in of the app's servers,
 * so every request the app makes goes to that local server, and starts each test as a new process
 * would. Robolectric keeps statics between tests while the activities of earlier tests are never
 * destroyed, so the server's state and the app-wide statics (bus subscribers, the cached login,
 * the user, clipboard-check counter, open detail pages, the click filters' records) start fresh.
 * Its static steps take the app through its start the way the tests share.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        StubServer.get().reseed();
        ReflectionHelpers.setStaticField(RxBus.class, "instance", null);
        ReflectionHelpers.setStaticField(LoginInfoStore.class, "instance", null);
        ReflectionHelpers.setStaticField(UserStore.class, "user", null);
        ReflectionHelpers.setStaticField(ClipboardSearchHelper.class, "onBoardActivityCount", 0);
        ReflectionHelpers.setStaticField(GoodDetailFragment.class, "fragHistory", null);
        // The hidden Taobao page of an earlier test may still hold a request that never finished.
        ReflectionHelpers.setStaticField(SilentGetTbOrderFragment.class, "instance", null);
        ReflectionHelpers.setStaticField(JiachengOrderSelectionFragment.class, "allData", null);
        ReflectionHelpers.setStaticField(UserAwardPresenter.class, "mCardCount", -1);
        UserAwardPresenter.unRegisterAllCardCountObserver();
        // The trade stand-ins: no Taobao login, nothing opened yet.
        AlibcLogin.setLoginAccount(null);
        AlibcTrade.clearOpened();
        JinbaoUtil.clearOpenedUrls();
        // ButterKnife's debounce waits for a re-enable task that the earlier test's looper dropped;
        // AntiShake keys clicks by view id, with times of a clock that each test starts anew.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(AntiShake.class, "queue", new LimitQueue<OneClick>(20));
        // Fresco's SoLoader needs the native library dir a device always has and Robolectric leaves empty.
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        super.onCreate();
    }

    /**
     * The start-up the app runs once the user has agreed on the splash, run to its end, with the
     * data service it starts (which Robolectric only records) run until the rebate rates are in.
     */
    public static MyApplication agreed() throws InterruptedException {
        MyApplication app = getMyapplication();
        app.handAfterAgree();
        InitAppThread start = ReflectionHelpers.getField(app, "initAppThread");
        waitFor(start::isFinished);
        Intent service = startedService(DataGetterService.class);
        if (service != null) {
            Robolectric.buildService(DataGetterService.class, service).create();
        }
        waitFor(() -> !FanManager.isFanliEmpty());
        return app;
    }

    /** Logs in as the seeded user 10001, whom the app's data service then loads. */
    public static void logIn() throws InterruptedException {
        LoginInfoStore.getIntance().writeUserInfo(new UserInfoStore("sess-10001", "10001", "tok-10001"));
        Robolectric.buildService(DataGetterService.class).create();
        waitFor(() -> UserStore.getUser() != null);
    }

    /** Agreed and logged in as user 10001. */
    public static MyApplication loggedIn() throws InterruptedException {
        MyApplication app = agreed();
        logIn();
        return app;
    }

    /**
     * Logs a new phone in as the login page does, through the app's presenter: the SMS code the
     * server sends for phone_login, then the login by that code. Returns the presenter once the app
     * holds that phone's user, whose authorisation is not confirmed yet.
     */
    public static LocalLoginPresent logInNewPhoneUnauthorised(String phone) throws InterruptedException {
        LocalLoginPresent present = new LocalLoginPresent();
        present.getVerifiCode(phone, "phone_login", null);
        waitFor(() -> UserRoutes.smsCode(phone, "phone_login") != null);
        present.loginByCode(phone, UserRoutes.smsCode(phone, "phone_login"), null);
        waitFor(() -> UserStore.getUser() != null && phone.equals(UserStore.getUser().getMobilePhone()));
        return present;
    }

    /** A new phone logged in and its authorisation confirmed; returns once the server has the authorised user. */
    public static void logInNewPhone(String phone) throws InterruptedException {
        logInNewPhoneUnauthorised(phone).confirmAuthorization(null);
        waitFor(() -> phone.equals(UserStore.getUser().getMobilePhone()) && UserStore.getUser().isFqbbShouquan());
    }

    /** MainActivity as the splash starts it, for user 10001 or for no user. */
    public static MainActivity startMain(boolean loggedIn) throws InterruptedException {
        if (loggedIn) {
            loggedIn();
        } else {
            agreed();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** SkipDialog shows, runs its animation (drawn frame by frame) and goes. */
    public static void skipDialogShownThenGone(FragmentManager fm) throws InterruptedException {
        waitFor(() -> fm.findFragmentByTag("SkipDialog") instanceof SkipDialog);
        SkipDialog skip = (SkipDialog) fm.findFragmentByTag("SkipDialog");
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40 && skip.isAdded(); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            if (skip.getDialog() != null) {
                skip.getDialog().getWindow().getDecorView().draw(canvas);
            }
        }
        assertFalse(skip.isAdded());
    }

    /**
     * Runs the main looper until cond holds, for at most 5 s, its clock going on with real time
     * (for the screens' delayed posts and animations), and asserts it then.
     */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(cond.getAsBoolean());
    }

    /** A tap the app takes as one (past AntiShake's and ButterKnife's repeat filters). */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the view of that id inside the fragment's view. */
    public static void click(Fragment fragment, int id) {
        click(fragment.getView().findViewById(id));
    }

    /** A tap on the view of that id in the activity. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * A tap on a view whose clicks pass RxJava's throttleFirst(1 s), which keeps real time: a second
     * of it passes after the earlier taps first.
     */
    public static void clickPastThrottleFirst(View view) throws InterruptedException {
        Thread.sleep(1100);
        click(view);
    }

    /** Lays the list out on a 480×1600 screen, so its rows have views to tap. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** The text of the TextView of that id inside view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** MainActivity's user center tab, opened by its button. */
    public static UserCenterFragment openUserCenter(FragmentActivity main) {
        main.findViewById(R.id.rb_user_center).performClick();
        ShadowLooper.idleMainLooper();
        return (UserCenterFragment) main.getSupportFragmentManager().findFragmentByTag("main_page_uc");
    }

    /** The page of that type (UC_LoginFragment, UC_LogoutFragment) the user center shows, once it is visible. */
    public static <T extends Fragment> T userCenterPage(UserCenterFragment uc, Class<T> page) throws InterruptedException {
        waitFor(() -> uc.getChildFragmentManager().getFragments().stream().anyMatch(f -> page.isInstance(f) && f.isVisible()));
        return page.cast(uc.getChildFragmentManager().getFragments().stream()
                .filter(f -> page.isInstance(f) && f.isVisible()).findFirst().get());
    }

    /** The latest start of service, skipping the other services started before it; null if none. */
    public static Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent i; (i = shadowOf(getMyapplication()).getNextStartedService()) != null; ) {
            if (service.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /** What the app answered the page's last bridge call, as the bridge hands it to the page. */
    public static JSONObject bridgeAnswer(WebView web) {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String message = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        return JSON.parseObject(JSON.parseObject(message).getString("responseData"));
    }

    /** The fragment of that tag the activity shows, once it has its view. */
    public static <T extends Fragment> T shown(FragmentActivity activity, String tag) throws InterruptedException {
        return shown(activity.getSupportFragmentManager(), tag);
    }

    /** The fragment of that tag shown inside parent, once it has its view. */
    public static <T extends Fragment> T shown(Fragment parent, String tag) throws InterruptedException {
        return shown(parent.getChildFragmentManager(), tag);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentManager fm, String tag) throws InterruptedException {
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return (T) fm.findFragmentByTag(tag);
    }
}
