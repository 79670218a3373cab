/*
 * Holds the pid, adzone id and taoke app key that the goods-detail, URL and cart openers pass to
 * the Baichuan SDK as AlibcTaokeParams, and runs the SDK login, logout and authorization flows
 * that set them. Each value is read from an in-memory field, then from SPUtils preferences, then
 * from a constant. The bind methods write both field and preferences, so ids from fetchADZoneInfo
 * or an authorization flow apply to later page opens. The authorization flows are RxJava chains:
 * login runs on the main thread, blocking Retrofit calls run on the io scheduler, and a numeric
 * biz code stored in the result object picks the dialog or callback that follows.
 */
package cn.ys.zkfl.ext;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.aspect.JumpTbBizAspect;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.impl.TaobaoInterPresenter;
import cn.ys.zkfl.view.activity.BaseActivity;
import cn.ys.zkfl.view.flagment.AliMemSqDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;

import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.LoginServiceImpl;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton reached through getIntance; the bound ids live in instance fields backed
 * by preferences, while the trade callback and the extra-params map are static and shared by every
 * open call.
 */
public class AliManger {
    private final static String TAG = "AliManger";
    /**
     * Preference keys that the bind methods write and the getters read when the matching field is
     * still empty, so bound values survive a process restart.
     */
    private final String KEY_PID = "SP_KEY_PID";
    private final String KEY_ADZONE_ID = "SP_KEY_ADZONE_ID";
    private final String KEY_TK_APP_KEY = "SP_KEY_TK_APP_KEY";
    /**
     * Constant fallbacks, returned only when both the field and its preference entry are null or
     * empty.
     */
    private final String def_pid = "YOUR_PID";
    private final String def_adzoneId = "YOUR_ADZONE_ID";
    private final String def_taokeAppkey = "YOUR_TAOKE_APP_KEY";

    /**
     * Null until a bind call in this process sets them; until then the getters read preferences
     * instead.
     */
    private String pid;
    private String adzoneId;
    private String taokeAppkey;
    /**
     * Assigned only in init(); the login success handler in showAliLogin reads its session, so
     * init() must have run before any login through showAliLogin succeeds.
     */
    private LoginService loginService;


    /**
     * Returns the holder-created instance; the JVM loads the nested holder class on first use, so
     * creation is lazy and happens once even under concurrent first calls.
     */
    public static AliManger getIntance() {
        return AliMangerHolder.INTANCE;
    }

    public AliManger() {

    }

    private static class AliMangerHolder {
        private static AliManger INTANCE = new AliManger();
    }


    /**
     * Creates the login service whose session showAliLogin reads after a successful login; call it
     * before any login flow.
     */
    public void init() {
        loginService = new LoginServiceImpl();
    }

    /**
     * A null or empty pid is ignored and the previous value stays; otherwise field and preference
     * are both updated, e.g. bindPid("abc") makes getPid return "abc" now and after a restart.
     */
    public void bindPid(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        this.pid = pid;
        SPUtils.putString(KEY_PID, this.pid);
    }

    /**
     * Same rule as bindPid: an empty key leaves both the field and the stored preference
     * unchanged.
     */
    public void bindTaokeAppKey(String taokeAppKey) {
        if (TextUtils.isEmpty(taokeAppKey)) {
            return;
        }
        this.taokeAppkey = taokeAppKey;
        SPUtils.putString(KEY_TK_APP_KEY, this.taokeAppkey);
    }

    /**
     * Only ids of 1 or more are kept, stored as decimal text: bindADZoneId(0) or bindADZoneId(-5)
     * change nothing, while bindADZoneId(12345) stores "12345" in the field and in preferences.
     */
    public void bindADZoneId(long adzoneId) {
        if (adzoneId < 1) {
            return;
        }
        this.adzoneId = String.valueOf(adzoneId);
        SPUtils.putString(KEY_ADZONE_ID, this.adzoneId);
    }

    /**
     * Resolves the pid in three steps: the field if non-empty, else the preference value if
     * non-empty, else def_pid; a fresh process with nothing stored therefore returns def_pid.
     */
    public String getPid() {
        // The join point pairs the static part built in initJoinPoints with this instance as both
        // this and target; the finally block hands it to the aspect whichever branch returns.
        JoinPoint joinPoint = Factory.makeJP(getPidJoinPoint, this, this);
        try {
            if (!TextUtils.isEmpty(pid)) {
                return pid;
            } else {
                String spPid = SPUtils.getString(KEY_PID);
                if (!TextUtils.isEmpty(spPid)) {
                    return spPid;
                } else {
                    return def_pid;
                }

            }
        } finally {
            // the jump aspect is notified after every pid lookup
            JumpTbBizAspect.aspectOf().doPidGet(joinPoint);
        }
    }

    /**
     * Same field, preference, constant order as getPid, but without notifying JumpTbBizAspect.
     */
    public String getADZoneId() {
        if (!TextUtils.isEmpty(adzoneId)) {
            return adzoneId;
        } else {
            String spAdzoneId = SPUtils.getString(KEY_ADZONE_ID);
            if (!TextUtils.isEmpty(spAdzoneId)) {
                return spAdzoneId;
            } else {
                return def_adzoneId;
            }
        }
    }

    /**
     * Same three-step lookup for the taoke app key; the openers put the result into extraParams
     * under "taokeAppkey".
     */
    public String getTKAppKey() {
        if (!TextUtils.isEmpty(taokeAppkey)) {
            return taokeAppkey;
        } else {
            String spTkAppKey = SPUtils.getString(KEY_TK_APP_KEY);
            if (!TextUtils.isEmpty(spTkAppKey)) {
                return spTkAppKey;
            } else {
                return def_taokeAppkey;
            }
        }
    }


    /**
     * Reflects only the SDK's own login state, not the web login that isAliWebLogin checks.
     */
    public boolean isAliLogin() {
        return AlibcLogin.getInstance().isLogin();
    }

    /**
     * A null callback returns before any check is started.
     */
    public void isAliWebLogin(AliWebLoginCallBack mAliWebLoginCallBack) {
        if (mAliWebLoginCallBack == null) {
            return;
        }

        // The three presenter outcomes collapse to a boolean: logged in gives true, while not
        // logged in and a check error both give false. The class's simple name goes along as the
        // last argument.
        TaobaoInterPresenter.judgeAlimamaLogin(new TaobaoInterPresenter.LoginCallback() {
            @Override
            public void hasLoginCallback() {
                if (mAliWebLoginCallBack != null) {
                    mAliWebLoginCallBack.onLoginResult(true);
                }
            }

            @Override
            public void nologinCallback() {
                if (mAliWebLoginCallBack != null) {
                    mAliWebLoginCallBack.onLoginResult(false);
                }

            }

            @Override
            public void judgeErrorCallback() {
                if (mAliWebLoginCallBack != null) {
                    mAliWebLoginCallBack.onLoginResult(false);
                }
            }
        }, AliManger.class.getSimpleName());

    }


    /**
     * The server cancel runs first; only when it reports success does the SDK logout run,
     * otherwise the callback gets false at once and the SDK session stays as it was.
     */
    public void logout(AliLoginOutCallBack mAliLoginOutCallBack) {
        cancelTbPrivateUser((Boolean aBoolean) -> {
            if (aBoolean) {
                aliLogout(mAliLoginOutCallBack);
            } else {
                mAliLoginOutCallBack.onLogout(false);
            }
        });
    }

    /**
     * On success the WebView session cookies are removed before true is reported, so WebView pages
     * stop sending the old session.
     */
    private void aliLogout(AliLoginOutCallBack mAliLoginOutCallBack) {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code, String userId, String userNick) {
                CookieManager.getInstance().removeSessionCookie();
                // CookieManager.flush exists from API 21; it writes the cookie removal to storage
                // right away instead of waiting for the periodic sync.
                if (Build.VERSION.SDK_INT >= 21) {
                    CookieManager.getInstance().flush();
                }
                if (mAliLoginOutCallBack != null) {
                    mAliLoginOutCallBack.onLogout(true);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (mAliLoginOutCallBack != null) {
                    mAliLoginOutCallBack.onLogout(false);
                }
            }
        });
    }


    /**
     * Runs the older member authorization flow and turns each outcome into UI: a toast on success,
     * a notice dialog on error or when the account is bound to another user, and nothing when the
     * user quits login.
     */
    public void requestAliSq(final FragmentManager fm) {
        judgeAliMemberSq(fm, new AliMemSqCallBack() {
            @Override
            public void onSqSucc() {
                ToastUtil.showToast(R.string.txt_tb_sq_succ);
            }

            @Override
            public void OnSqError(String error) {
                // Both dialogs use the tag "unbind_tb_account_tip"; the button dismisses with
                // state loss allowed, so it still closes after the activity has saved its state.
                NoticeDialogFragment
                        .newInstance()
                        .setTitle(R.string.text_web_sq_tip)
                        .setMessage(R.string.text_mem_sq_error_tip)
                        .setButtonTxtClick(R.string.txt_got_it, DialogFragment::dismissAllowingStateLoss)
                        .show(fm, "unbind_tb_account_tip");
            }

            @Override
            public void onUnbindSq(String bindUser, String localUser) {
                // The format string gets the local nick first and the bound user second, the
                // reverse of the callback's parameter order.
                String tip = MyApplication.getContext().getString(R.string.txt_change_bind_sq_tip, localUser, bindUser);
                NoticeDialogFragment
                        .newInstance()
                        .setTitle(R.string.text_web_sq_tip)
                        .setMessage(tip)
                        .setButtonTxtClick(R.string.text_i_know, DialogFragment::dismissAllowingStateLoss)
                        .show(fm, "unbind_tb_account_tip");
            }

            @Override
            public void onQuit() {

            }
        });
    }

    public interface AliWebLoginCallBack {
        void onLoginResult(boolean hasLogin);
    }

    public interface AliLoginOutCallBack {
        void onLogout(boolean success);
    }

    /**
     * On success the second argument is the session userid, on failure null; the lambdas in this
     * class name it nickName.
     */
    public interface AliLoginCallBack {
        void onLoginResult(boolean success, String mmpId);
    }

    /**
     * Outcome callback for the member authorization flows; onQuit follows a refused login, or in
     * the V1 flows an error whose message is "cancel".
     */
    public interface AliMemSqCallBack {

        void onSqSucc();

        void OnSqError(String error);

        void onUnbindSq(String bindUser, String localUser);

        void onQuit();

    }

    /**
     * Callback for judgeAliChannelSq; onComplete follows both onSqError and the normal end of the
     * stream, so it marks the end on either path.
     */
    public interface AliChannelSqCallBack {
        void onSqSucc();

        void onSqError(String error);

        /**
         * Receives the server's channel payload when the lookup succeeds, or the parsed object
         * when the dialog returns a non-empty one.
         */
        void onGetChannelInfo(JSONObject pindanInfo);

        void onComplete();

        void onQuit();
    }

    /**
     * Only a BaseActivity is accepted; a null or other activity reports false with a null id and
     * no login UI. The activity is used only for this check.
     */
    public void showLogin(Activity mActivity, AliLoginCallBack mAliLoginCallBack) {

        if (mActivity == null || !(mActivity instanceof BaseActivity)) {
            if (mAliLoginCallBack != null) {
                mAliLoginCallBack.onLoginResult(false, null);
            }
            return;
        }
        showAliLogin(mAliLoginCallBack);

    }

    /**
     * Opens the SDK login UI; on success the session userid is reported, and on failure the
     * callback always gets false and null, after any back-link intent.
     */
    public void showAliLogin(AliLoginCallBack aliLoginCallBack) {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code, String userId, String userNick) {
                // Reads from the LoginServiceImpl created in init, not from AlibcLogin.
                String userid = loginService.getSession().userid;
                if (aliLoginCallBack != null) {
                    aliLoginCallBack.onLoginResult(true, userid);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                try {
                    // Only this failure code starts a VIEW intent for the app's back-link URI from
                    // the application context; other codes just report failure.
                    if (code == 10005) {
                        Intent intent = new Intent("android.intent.action.VIEW");

                        intent.setData(Uri.parse("back://app.com/open?from=tbFail"));

                        intent.addCategory("android.intent.category.BROWSABLE");
                        // A null component leaves resolution to the data URI and the BROWSABLE
                        // category, so whichever activity registers that URI receives it.
                        intent.setComponent(null);
                        // Starting an activity from the application context rather than an
                        // Activity requires FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    // A missing handler or other start failure is only logged; the finally block
                    // still reports the failure.
                    Log.e(TAG, "onFail: " + e.getMessage());
                } finally {
                    if (aliLoginCallBack != null) {
                        aliLoginCallBack.onLoginResult(false, null);
                    }
                }

            }
        });
    }

    /**
     * Uses the application's current top activity, so the BaseActivity check in the two-argument
     * overload applies to whatever screen is in front.
     */
    public void showLogin(AliLoginCallBack aliLoginCallBack) {
        Activity mActivity = MyApplication.getMyapplication().getTopActivity();
        showLogin(mActivity, aliLoginCallBack);


    }


    /**
     * Returns the session's userid field; null, or any exception such as a missing session, yields
     * "" so callers always get a non-null string.
     */
    public String getNickName() {
        try {
            String nick = AlibcLogin.getInstance().getSession().userid;
            if(nick!=null) {
                return nick;
            }else {
                return "";
            }

        }catch (Exception e){
            return "";
        }


    }

    /**
     * Shared extra-params map handed to the SDK open calls; nothing in this class puts entries
     * into it.
     */
    private static final Map<String, String> exParams = new HashMap<>();

    /**
     * Opens the detail page for the given item id with the bound pid, adzone id and taoke app key;
     * the outcome arrives in the shared mAlibcTradeCallback.
     */
    public void showGoodsDetailId(Activity activity, String id) {
        // Each getter call below reads the field or preferences afresh, and getPid also notifies
        // the aspect, so ids bound a moment earlier are used.
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(getPid());
        alibcTaokeParams.setAdzoneid(getADZoneId());
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", getTKAppKey());

        if (Constants.DEBUG) {
            Log.e(TAG, "showGoodsDetail: " + alibcTaokeParams + " app key : " + getTKAppKey());
        }

        //商品、店铺的打开方式
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        // Native open with the "taobao" client type; the fail mode and back URL go to the SDK
        // unchanged.
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");

        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE);

        alibcShowParams.setBackUrl("back://app.com/open?from=tb");

        // No WebView of its own is passed; "detail" is the biz code and the new WebViewClient and
        // WebChromeClient are plain defaults.
        AlibcTrade.openByBizCode(activity,

                new AlibcDetailPage(id),
                null,
                new WebViewClient(),
                new WebChromeClient(), "detail",
                alibcShowParams,
                alibcTaokeParams, exParams,
                mAlibcTradeCallback
        );

        // Logged after openByBizCode returns; the outcome of the open is reported separately
        // through mAlibcTradeCallback.
        Log.e(TAG, "showGoodsDetail:show result:");
    }

    /**
     * Static callback shared by the open methods; success only logs the result as JSON, while
     * failure logs the code and message and then tries the back-link intent.
     */
    static AlibcTradeCallback mAlibcTradeCallback = new AlibcTradeCallback() {
        @Override
        public void onTradeSuccess(AlibcTradeResult result) {
            Log.e(TAG, "trade-info:" + JSONObject.toJSONString(result));

        }

        @Override
        public void onFailure(int code, String msg) {
            Log.e(TAG, "on-fail,i=" + code + ",s=" + msg);
            // Same back-link intent as the login failure path; NEW_TASK is needed because the
            // context is the application, and any start exception is dropped.
            try {
                Intent intent = new Intent("android.intent.action.VIEW");

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("back://app.com/open?from=tbFail"));

                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                MyApplication.getContext().startActivity(intent);
            } catch (Exception e) {

            }
        }
    };

    /**
     * Opens an arbitrary URL with the same taoke and show settings as showGoodsDetailId, under the
     * biz code "trade".
     */
    public void openTaobaoUrl(Activity activity, String url) {
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(getPid());
        alibcTaokeParams.setAdzoneid(getADZoneId());
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", getTKAppKey());


        if (Constants.DEBUG) {
            Log.e(TAG, "showGoodsDetail: " + alibcTaokeParams + " app key : " + getTKAppKey());
        }

        //商品、店铺的打开方式
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE);

        alibcShowParams.setBackUrl("back://app.com/open?from=tb");

        AlibcTrade.openByUrl(
                activity,
                "trade",
                url,
                null,
                new WebViewClient(),
                new WebChromeClient(),
                alibcShowParams,
                alibcTaokeParams,
                AliManger.exParams,
                mAlibcTradeCallback
        );

    }

    /**
     * Opens a URL inside the caller's WebView and client with default show params, an empty biz
     * code and null taoke and extra params, so no pid or adzone id is attached and getPid is not
     * called.
     */
    public void openAliPrivateUrl(Activity activity, WebView webView, WebViewClient client, String url) {

        AlibcShowParams alibcShowParams = new AlibcShowParams();

        AlibcTrade.openByUrl(
                activity,
                "",
                url,
                webView,
                client,
                new WebChromeClient(),
                alibcShowParams,
                null,
                null,
                mAlibcTradeCallback
        );

    }


    /**
     * Opens the cart page with the bound ids under the biz code "cart"; unlike the other two
     * openers it sets no client type.
     */
    public void openTbCart(Activity activity) {
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(getPid());
        alibcTaokeParams.setAdzoneid(getADZoneId());
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", getTKAppKey());


        if (Constants.DEBUG) {
            Log.e(TAG, "openTbCart: " + alibcTaokeParams + " app key : " + getTKAppKey());
        }

        //商品、店铺的打开方式
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE);

        alibcShowParams.setBackUrl("back://app.com/open?from=tb");

        AlibcTrade.openByBizCode(activity,
                new AlibcMyCartsPage(),
                null,
                new WebViewClient(),
                new WebChromeClient(), "cart",
                alibcShowParams,
                alibcTaokeParams, AliManger.exParams,
                mAlibcTradeCallback
        );

    }

    /**
     * Fetches the ids from the server with a fixed platform argument and binds them on the io
     * thread; errors are ignored, and because the bind methods skip empty or sub-1 values, missing
     * keys leave earlier values in place.
     */
    public void fetchADZoneInfo() {
        ServiceManager.createService(FqbbLocalHttpService.class)
                .getAdZoneInfo(0, "zkfl_android")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResp resp) {
                        // The response payload is treated as a Map and wrapped in a fastjson
                        // JSONObject to read the three keys.
                        JSONObject jsonObject = new JSONObject((Map) resp.getR());
                        AliManger.this.bindPid(jsonObject.getString("pid"));
                        AliManger.this.bindADZoneId(jsonObject.getLong("adzoneId"));
                        AliManger.this.bindTaokeAppKey(jsonObject.getString("appKey"));
                    }
                });

    }


    /**
     * Static description of getPid's execution, filled by the static block below and reused for
     * every getPid join point.
     */
    private static JoinPoint.StaticPart getPidJoinPoint = null;

    static {
        // This block sits after the field's "= null" initializer; static initializers run in text
        // order, so moving it above the field would let the null overwrite the built value.
        initJoinPoints();
    }

    /**
     * Builds the static part with a method signature naming getPid, its declaring class and its
     * String return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AliManger.java", AliManger.class);
        getPidJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "getPid",
                        "cn.ys.zkfl.ext.AliManger",
                        "",
                        "",
                        "",
                        "java.lang.String"),
                115);
    }

    /**
     * Results return on the main thread, where action gets true only when the response passes
     * isSeqlOne, and false for any other response or an error.
     */
    private void cancelTbPrivateUser(Action1<Boolean> action) {
        ServiceManager.createService(FqbbLocalHttpService.class)
                .cancelTbPrivateUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // The catch keeps an exception thrown by the caller's action from
                            // escaping the error handler.
                            action.call(false);
                        } catch (Exception ee) {

                        }

                    }

                    @Override
                    public void onNext(HttpResp httpResp) {
                        if (httpResp.isSeqlOne()) {
                            action.call(true);
                        } else {
                            action.call(false);
                        }
                    }
                });
    }

    /**
     * Checks authorization without UI: when not logged in it answers false at once, otherwise the
     * nick goes through the server mapping on io and the biz code decides the answer on the main
     * thread.
     */
    public void isAliMemSq(Action1<Boolean> result) {
        Observable.<String>unsafeCreate(subscriber -> {

            // This branch calls result directly and emits nothing, so the rest of the chain never
            // runs.
            if (!isAliLogin()) {
                result.call(false);
            } else {
                String nick = getNickName();
                // Emitting starts the map on the io scheduler, which makes the blocking server
                // call.
                subscriber.onNext(nick);
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(mapAliMemSqResultFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aliMemSqResult -> {
                    int bizCode = aliMemSqResult.getAliMemSqBiz();

                    switch (bizCode) {
                        // 142 is the only success: the returned pid, adzone id and app key are
                        // bound before true is reported, so later opens use them.
                        case 142:
                            JSONObject jsonObject = aliMemSqResult.getBizContent();
                            //注册成功后➕获取新的pid、appkey和adzonedid
                            bindPid(jsonObject.getString("pid"));
                            bindADZoneId(jsonObject.getLong("adzoneId"));
                            bindTaokeAppKey(jsonObject.getString("appKey"));

                            result.call(true);
                            break;
                        // 345, 278 and 451 all answer false.
                        case 345:
                            result.call(false);
                            break;
                        case 278:
                            result.call(false);
                            break;
                        case 451:

                            result.call(false);

                            break;
                    }
                }, e -> {
                    // An exception thrown by result itself is swallowed.
                    try {
                        result.call(false);
                    } catch (Exception ex) {
                        //do nothing
                    }
                });


    }


    /**
     * Older flow: log in if needed, look the nick up with getAdzoneInfoV2, let
     * createHandMemSqResultObservable bind ids or show the dialog, then report the final code
     * through the callback.
     */
    @Deprecated
    public void judgeAliMemberSq(FragmentManager fm, AliMemSqCallBack mAliMemSqCallBack) {
        Observable.<String>unsafeCreate(subscriber -> {
            if (!isAliLogin()) {
                // If login is refused the callback hears onQuit and the stream completes without
                // an emission, so no server call is made.
                showAliLogin((b, nickName) -> {
                    if (b) {
                        subscriber.onNext(nickName);
                    } else {
                        if (mAliMemSqCallBack != null) {
                            mAliMemSqCallBack.onQuit();
                        }
                        subscriber.onCompleted();
                    }
                });
            } else {
                String nick = getNickName();
                subscriber.onNext(nick);
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(mapAliMemSqResultFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(aliMemSqResult -> {
                    // Runs on the main thread because the 345 branch of the handler shows a dialog
                    // on fm.
                    return createHandMemSqResultObservable(aliMemSqResult, fm);
                })
                .subscribe(aliMemSqResult -> {
                    // 142 and 345 reach here only after ids were bound or the dialog succeeded, so
                    // both count as success.
                    int bizCode = aliMemSqResult.getAliMemSqBiz();
                    switch (bizCode) {
                        case 142:
                        case 345:
                            if (mAliMemSqCallBack != null) {
                                mAliMemSqCallBack.onSqSucc();
                            }
                            break;
                        // For 451 the SDK session is logged out first; on success the callback
                        // gets the bound user from the payload and the local nick, otherwise an
                        // error with a fixed message. A null callback skips both.
                        case 451:
                            if (mAliMemSqCallBack != null) {
                                aliLogout((boolean success) -> {
                                    if (success) {
                                        String bindUser = aliMemSqResult.getBizContent().getString("bind_user");
                                        mAliMemSqCallBack.onUnbindSq(bindUser, aliMemSqResult.getTbNickName());
                                    } else {
                                        mAliMemSqCallBack.OnSqError("unbind_sq_ali_logout_fail");
                                    }
                                });
                            }
                            break;
                    }

                }, e -> {
                    // Errors include a 278 result carrying the server's message and a refused
                    // dialog.
                    if (mAliMemSqCallBack != null) {
                        mAliMemSqCallBack.OnSqError(e.getMessage());
                    }
                });


    }

    private Func1<String, AliMemSqResult> mapAliMemSqResultFunc() {
        return nick -> {
            AliMemSqResult aliMemSqResult = new AliMemSqResult();
            aliMemSqResult.setTbNickName(nick);
            try {
                Call<HttpRespExt<JSONObject>> call = ServiceManager.createService(FqbbLocalHttpService.class)
                        .getAdzoneInfoV2(nick);

                // execute() blocks the calling thread until the response arrives; the chains run
                // this on Schedulers.io.
                Response<HttpRespExt<JSONObject>> resp = call.execute();
                if (resp.isSuccessful()) {
                    HttpRespExt<JSONObject> httpResp = resp.body();
                    if (httpResp.isSeqlOne()) {
                        aliMemSqResult.setAliMemSqBiz(142);
                        aliMemSqResult.setBizContent(httpResp.getR());
                    } else {
                        String m = httpResp.getM();
                        if ("tbnick_has_been_bind".equals(m)) {
                            aliMemSqResult.setBizContent(httpResp.getR());
                            aliMemSqResult.setAliMemSqBiz(451);
                        } else if (!TextUtils.isEmpty(m) && m.startsWith("https://")) {
                            aliMemSqResult.setAliMemSqBiz(345);
                            aliMemSqResult.setMessage(m);
                        } else {
                            aliMemSqResult.setAliMemSqBiz(278);
                            aliMemSqResult.setMessage(m);
                        }
                    }
                } else {

                    aliMemSqResult.bindNetWorkError();
                }
            } catch (Exception e) {
                aliMemSqResult.bindNetWorkError();
            }

            return aliMemSqResult;

        };
    }

    /**
     * Turns a result into at most one emission and no onCompleted. 142 binds the returned ids if
     * present and emits. 345 shows the dialog and emits or fails once the user finishes. 278 fails
     * with the server message, as does a network-error result, which is 278 too. 451 emits
     * unchanged. Any other code emits nothing.
     */
    private Observable<AliMemSqResult> createHandMemSqResultObservable(AliMemSqResult aliMemSqResult, FragmentManager fm) {
        return Observable.unsafeCreate(subscriber -> {
            int bizCode = aliMemSqResult.getAliMemSqBiz();
            String errorMsg = aliMemSqResult.getMessage();
            switch (bizCode) {
                case 142:
                    JSONObject jsonObject = aliMemSqResult.getBizContent();
                    // The null and empty check lets 142 still emit when the server sent no
                    // payload, keeping the ids already bound.
                    if (jsonObject != null && !jsonObject.isEmpty()) {
                        //注册成功后➕获取新的pid、appkey和adzonedid
                        bindPid(jsonObject.getString("pid"));
                        bindADZoneId(jsonObject.getLong("adzoneId"));
                        bindTaokeAppKey(jsonObject.getString("appKey"));
                    }

                    subscriber.onNext(aliMemSqResult);
                    break;
                case 345:
                    // The dialog gets the result's message; a success reports a JSON string whose
                    // ids are bound before the result is emitted, and a refusal errors with a
                    // fixed message.
                    AliMemSqDialogFragment mAliMemSqDialogFragment = AliMemSqDialogFragment.newInstance(aliMemSqResult.getMessage(), (aBoolean, bizContent) -> {
                        if (aBoolean) {
                            //注册成功后➕获取新的pid、appkey和adzonedid
                            JSONObject jsonObject1 = JSONObject.parseObject(bizContent);
                            bindPid(jsonObject1.getString("pid"));
                            bindADZoneId(jsonObject1.getLong("adzoneId"));
                            bindTaokeAppKey(jsonObject1.getString("appKey"));

                            subscriber.onNext(aliMemSqResult);
                        } else {
                            subscriber.onError(new RuntimeException("授权失败"));
                        }
                    });
                    // The subscriber stays open until the dialog's callback fires.
                    mAliMemSqDialogFragment.show(fm);
                    break;
                case 278:
                    subscriber.onError(new RuntimeException(errorMsg));
                    break;
                case 451:
                    //当前登录用户已绑定其他app用户
                    subscriber.onNext(aliMemSqResult);
                    break;
            }
        });
    }


    /**
     * Channel flow: log in if needed, fetch the channel info for channelId on io, pass the result
     * through the channel handler on the main thread, then dispatch the final code to the
     * callback.
     */
    public void judgeAliChannelSq(FragmentManager fm, int channelId, AliChannelSqCallBack mAliChannelSqCallBack) {
        Observable.unsafeCreate(subscriber -> {
            if (!isAliLogin()) {
                // onCompleted runs after either login result, so a refused login reaches the
                // callback as onQuit followed by onComplete.
                showAliLogin((b, nickName) -> {
                    if (b) {
                        subscriber.onNext(nickName);
                    } else {
                        if (mAliChannelSqCallBack != null) {
                            mAliChannelSqCallBack.onQuit();
                        }
                    }
                    subscriber.onCompleted();
                });
            } else {
                String nick = getNickName();
                subscriber.onNext(nick);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(nick -> {
                    // The nick is not sent; the lookup uses only channelId.
                    AliChannelSqResult aliChannelSqResult = new AliChannelSqResult();
                    try {
                        Call<HttpRespExt<JSONObject>> call = ServiceManager.createService(FqbbLocalHttpService.class)
                                .getPindanInfo(channelId);

                        Response<HttpRespExt<JSONObject>> resp = call.execute();
                        if (resp.isSuccessful()) {
                            HttpRespExt<JSONObject> httpResp = resp.body();
                            if (httpResp.isSeqlOne()) {
                                aliChannelSqResult.setAliChannelSqBiz(AliChannelSqResult.biz_code_947);
                                aliChannelSqResult.setBizContent(httpResp.getR());
                            } else {
                                String m = httpResp.getM();
                                if (!TextUtils.isEmpty(m) && m.startsWith("https://")) {
                                    aliChannelSqResult.setAliChannelSqBiz(AliChannelSqResult.biz_code_809);
                                    aliChannelSqResult.setMessage(m);
                                } else {
                                    aliChannelSqResult.setAliChannelSqBiz(AliChannelSqResult.biz_code_317);
                                    aliChannelSqResult.setMessage(m);
                                }
                            }
                        } else {

                            aliChannelSqResult.bindNetWorkError();
                        }
                    } catch (Exception e) {
                        aliChannelSqResult.bindNetWorkError();
                    }

                    return aliChannelSqResult;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> {
                    // flatMap lets the 809 dialog hold the stream open until the user answers or
                    // cancels.
                    return createHandChannelSqResultObservable(result, fm);
                })
                .subscribe(result -> {
                    int bizCode = result.getAliChannelSqBiz();
                    switch (bizCode) {
                        // 809 arrives here when the dialog succeeded without a usable payload;
                        // with a payload the handler turns it into 947.
                        case AliChannelSqResult.biz_code_809:
                        case AliChannelSqResult.biz_code_129:
                            if (mAliChannelSqCallBack != null) {
                                mAliChannelSqCallBack.onSqSucc();
                            }
                            break;
                        // 727 is set only by the dialog's cancel listener.
                        case AliChannelSqResult.biz_code_727:
                            if (mAliChannelSqCallBack != null) {
                                mAliChannelSqCallBack.onQuit();
                            }
                            break;
                        case AliChannelSqResult.biz_code_947:
                            if (mAliChannelSqCallBack != null) {
                                mAliChannelSqCallBack.onGetChannelInfo(result.getBizContent());
                            }
                            break;
                    }

                }, e -> {
                    // onComplete follows onSqError so callers see the end on the error path too.
                    if (mAliChannelSqCallBack != null) {
                        mAliChannelSqCallBack.onSqError(e.getMessage());
                        mAliChannelSqCallBack.onComplete();
                    }
                }, () -> {
                    if (mAliChannelSqCallBack != null) {

                        mAliChannelSqCallBack.onComplete();
                    }
                });

    }


    /**
     * Channel version of the handler. 947 emits; 317 fails with the message; 809 waits on the
     * dialog; every other code completes without emitting. A network-error result is 317, so it
     * fails with its message.
     */
    private Observable<AliChannelSqResult> createHandChannelSqResultObservable(AliChannelSqResult aliChannelSqResult, FragmentManager fm) {
        return Observable.unsafeCreate(subscriber -> {
            int bizCode = aliChannelSqResult.getAliChannelSqBiz();
            String errorMsg = aliChannelSqResult.getMessage();
            switch (bizCode) {
                case AliChannelSqResult.biz_code_947:
                    subscriber.onNext(aliChannelSqResult);
                    break;
                case AliChannelSqResult.biz_code_317:
                    subscriber.onError(new RuntimeException(errorMsg));
                    break;
                // The dialog either reports a result or is cancelled; each path emits and
                // completes on its own.
                case AliChannelSqResult.biz_code_809:
                    AliMemSqDialogFragment mAliMemSqDialogFragment = AliMemSqDialogFragment
                            .newInstance(aliChannelSqResult.getMessage(), (aBoolean, bizContent) -> {
                                if (aBoolean) {
                                    //拿到新的参数

                                    JSONObject jsonObject = JSONObject.parseObject(bizContent);
                                    // A null or empty parse keeps code 809, so the caller reports
                                    // onSqSucc instead of channel info.
                                    if (jsonObject != null && !jsonObject.isEmpty()) {
                                        aliChannelSqResult.setAliChannelSqBiz(AliChannelSqResult.biz_code_947);
                                        aliChannelSqResult.setBizContent(jsonObject);
                                    }
                                    subscriber.onNext(aliChannelSqResult);
                                } else {
                                    subscriber.onError(new RuntimeException("授权失败"));

                                }
                                subscriber.onCompleted();
                            });
                    // Cancelling turns the result into 727, which the subscriber reports as
                    // onQuit.
                    mAliMemSqDialogFragment.setOnCancelListener(dialog -> {
                        aliChannelSqResult.setAliChannelSqBiz(AliChannelSqResult.biz_code_727);
                        subscriber.onNext(aliChannelSqResult);
                        subscriber.onCompleted();
                    });

                    mAliMemSqDialogFragment.show(fm);

                    // Returning skips the onCompleted below; completing now would end the flatMap
                    // before the dialog answers.
                    return;
            }
            // 947 and every code without a case complete here.
            subscriber.onCompleted();
        });

    }


    /**
     * Starts from the server state rather than the login: createAdzoneInfoObservable fetches it on
     * io, 345 then needs a login to get a nick, mapAliMemSqResultFuncV1 fetches the authorization
     * URL for that nick, and the shared handler binds ids or shows the dialog before the callback.
     */
    public void judgeAliMemberSqV1(FragmentManager fm, AliMemSqCallBack mAliMemSqCallBack) {
        createAdzoneInfoObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(mAliMemSqResult -> Observable.unsafeCreate(subscriber -> {
                    // Only 345 needs the nick, so other codes pass through without touching login.
                    if (345 == mAliMemSqResult.getAliMemSqBiz()) {
                        if (isAliLogin()) {
                            String nickName = getNickName();
                            mAliMemSqResult.setTbNickName(nickName);
                            subscriber.onNext(mAliMemSqResult);
                        } else {
                            //请求淘宝登录
                            showAliLogin((aBoolean, nickName) -> {
                                if (aBoolean) {
                                    mAliMemSqResult.setTbNickName(nickName);
                                } else {
                                    // A refused login becomes 278 with the message "cancel": the
                                    // URL fetch is skipped, the handler fails with that message,
                                    // and the error handler then calls onQuit instead of
                                    // OnSqError.
                                    mAliMemSqResult.setAliMemSqBiz(278);
                                    mAliMemSqResult.setMessage("cancel");
                                }
                                subscriber.onNext(mAliMemSqResult);
                            });

                        }
                    } else {
                        subscriber.onNext(mAliMemSqResult);
                    }

                }))
                .observeOn(Schedulers.io())
                .map(mapAliMemSqResultFuncV1())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(aliMemSqResult -> {
                    return createHandMemSqResultObservable(aliMemSqResult, fm);
                })
                .subscribe(aliMemSqResult -> {
                    int bizCode = aliMemSqResult.getAliMemSqBiz();
                    switch (bizCode) {
                        case 142:
                        case 345:
                            if (mAliMemSqCallBack != null) {
                                mAliMemSqCallBack.onSqSucc();
                            }
                            break;
                        case 451:
                            if (mAliMemSqCallBack != null) {
                                // The payload can be null here; the nick then goes into an error
                                // message instead of onUnbindSq.
                                JSONObject bizContent = aliMemSqResult.getBizContent();
                                if (bizContent != null) {
                                    mAliMemSqCallBack.onUnbindSq(bizContent.getString("bind_user"), aliMemSqResult.getTbNickName());
                                } else {
                                    mAliMemSqCallBack.OnSqError(aliMemSqResult.getTbNickName() + "已绑定当前登录用户");
                                }
                            }
                            break;
                    }

                }, e -> {
                    if (mAliMemSqCallBack != null) {
                        // Only the "cancel" message set on a refused login means the user quit;
                        // any other message is an error.
                        if ("cancel".equals(e.getMessage())) {
                            mAliMemSqCallBack.onQuit();
                        } else {
                            mAliMemSqCallBack.OnSqError(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Forces a fresh login: an existing SDK session is logged out first, then login is shown and
     * the new nick goes through the V1 mapping as a 345 request.
     */
    public void addAliMemberSqV1(final FragmentManager fm, final AliMemSqCallBack mAliMemSqCallBack) {
        Observable.unsafeCreate(subscriber -> {
            if (isAliLogin()) {
                // A failed logout errors with "ali logout error" and the login is never shown.
                aliLogout(aBoolean -> {
                    if (aBoolean) {
                        subscriber.onNext(true);
                    } else {
                        subscriber.onError(new RuntimeException("ali logout error"));
                    }

                });
            } else {
                subscriber.onNext(true);
            }
        }).flatMap(o -> Observable.unsafeCreate(subscriber -> {
            showAliLogin((aBoolean, nickName) -> {
                if (aBoolean) {
                    subscriber.onNext(nickName);
                } else {
                    // The "cancel" message makes the error handler call onQuit.
                    subscriber.onError(new RuntimeException("cancel"));
                }
            });
        }))
                .observeOn(Schedulers.io())
                .map(mapAliMemSqResultFuncV1())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(aliMemSqResult -> {
                    return createHandMemSqResultObservable(aliMemSqResult, fm);
                })
                .subscribe(aliMemSqResult -> {
                    int bizCode = aliMemSqResult.getAliMemSqBiz();
                    switch (bizCode) {
                        case 142:
                        case 345:
                            if (mAliMemSqCallBack != null) {
                                mAliMemSqCallBack.onSqSucc();
                            }
                            break;
                        case 451:
                            if (mAliMemSqCallBack != null) {
                                JSONObject bizContent = aliMemSqResult.getBizContent();
                                if (bizContent != null) {
                                    mAliMemSqCallBack.onUnbindSq(bizContent.getString("bind_user"), aliMemSqResult.getTbNickName());
                                } else {
                                    mAliMemSqCallBack.OnSqError(aliMemSqResult.getTbNickName() + "已绑定当前登录用户");
                                }
                            }
                            break;
                    }

                }, e -> {
                    if (mAliMemSqCallBack != null) {
                        if ("cancel".equals(e.getMessage())) {
                            mAliMemSqCallBack.onQuit();
                        } else {
                            mAliMemSqCallBack.OnSqError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Accepts a nick String, wrapped as a new 345 result, or an existing result; anything else
     * becomes a network-error result. Only 345 results make the blocking getTbMemberSqUrl call, so
     * 142 and 278 pass through unchanged.
     */
    private <T> Func1<T, AliMemSqResult> mapAliMemSqResultFuncV1() {
        return in -> {
            AliMemSqResult aliMemSqResult = null;
            if (in instanceof String) {
                aliMemSqResult = new AliMemSqResult();
                aliMemSqResult.setAliMemSqBiz(345);
                aliMemSqResult.setTbNickName((String) in);
            } else if (in instanceof AliMemSqResult) {
                aliMemSqResult = (AliMemSqResult) in;
            }

            if (aliMemSqResult == null) {
                aliMemSqResult = new AliMemSqResult();

                aliMemSqResult.bindNetWorkError();
            }
            if (345 == aliMemSqResult.getAliMemSqBiz()) {
                String tbNickName = aliMemSqResult.getTbNickName();
                try {
                    Call<HttpRespExt<JSONObject>> call = ServiceManager.createService(FqbbLocalHttpService.class)
                            .getTbMemberSqUrl(tbNickName);

                    Response<HttpRespExt<JSONObject>> resp = call.execute();
                    if (resp.isSuccessful()) {
                        HttpRespExt<JSONObject> httpResp = resp.body();
                        // Success keeps 345 and stores the returned url as the message, which the
                        // handler passes to the dialog.
                        if (httpResp.isSeqlOne()) {
                            String url = httpResp.getR().getString("url");
                            aliMemSqResult.setMessage(url);
                        } else {
                            String m = httpResp.getM();
                            // "has_bind_otheruser" becomes 451 and "has_bind" becomes 142, both
                            // carrying the payload; any other message becomes 278 with that
                            // message.
                            if ("has_bind_otheruser".equals(m)) {
                                aliMemSqResult.setBizContent(httpResp.getR());
                                aliMemSqResult.setAliMemSqBiz(451);
                            } else if ("has_bind".equals(m)) {
                                aliMemSqResult.setBizContent(httpResp.getR());
                                aliMemSqResult.setAliMemSqBiz(142);
                            } else {
                                aliMemSqResult.setAliMemSqBiz(278);
                                aliMemSqResult.setMessage(m);
                            }
                        }
                    } else {

                        aliMemSqResult.bindNetWorkError();
                    }
                } catch (Exception e) {
                    aliMemSqResult.bindNetWorkError();
                }
            }
            return aliMemSqResult;
        };
    }


    /**
     * Emits one result and calls neither onCompleted nor onError; the blocking call runs on the
     * subscribing thread, which judgeAliMemberSqV1 sets to io.
     */
    private Observable<AliMemSqResult> createAdzoneInfoObservable() {
        return Observable.unsafeCreate(subscriber -> {

            AliMemSqResult aliMemSqResult = new AliMemSqResult();
            try {
                Call<HttpRespExt<JSONObject>> call = ServiceManager.createService(FqbbLocalHttpService.class)
                        .getAdzoneInfoV10();

                Response<HttpRespExt<JSONObject>> resp = call.execute();
                if (resp.isSuccessful()) {
                    HttpRespExt<JSONObject> httpResp = resp.body();
                    if (httpResp.isSeqlOne()) {
                        aliMemSqResult.setAliMemSqBiz(142);
                        aliMemSqResult.setBizContent(httpResp.getR());
                    } else {
                        String m = httpResp.getM();
                        // Only the message "to_shouquan" asks for authorization; any other failure
                        // message becomes 278 and ends as an error carrying that message.
                        if ("to_shouquan".equals(m)) {
                            aliMemSqResult.setAliMemSqBiz(345);
                        } else {
                            aliMemSqResult.setAliMemSqBiz(278);
                            aliMemSqResult.setMessage(m);
                        }
                    }
                } else {

                    aliMemSqResult.bindNetWorkError();
                }
            } catch (Exception e) {
                aliMemSqResult.bindNetWorkError();
            } finally {
                // Emitting in finally hands the chain a result even when the call throws.
                subscriber.onNext(aliMemSqResult);
            }
        });
    }


}
