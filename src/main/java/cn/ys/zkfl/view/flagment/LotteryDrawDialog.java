/*
 * Shows a full-screen dialog holding a JavaScript bridge web view, which loads the lottery page
 * and answers the page's calls. onViewCreated sets up the web view and registers five named
 * handlers before onStart loads URL, so the handlers are ready from the first load. The handlers
 * send the login session to the page, open login, report sign-in, open sharing, or go to the
 * user's home and close the dialog. mainWv is bound in onCreateView and cleared in onDestroyView.
 */
package cn.ys.zkfl.view.flagment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.ActiveTaskPresenter;
import cn.ys.zkfl.presenter.impl.LotteryDrawPresenter;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class LotteryDrawDialog extends FullScreenToolbarDialogFragment {


    /**
     * This page is loaded on every start, and its host is the only host that getUserSession will
     * send the session to.
     */
    public static final String URL = "https://www.app-host.example/static/pages/lottery.html";

    BridgeWebView mainWv;

    public static LotteryDrawDialog newInstance() {
        Bundle args = new Bundle();
        LotteryDrawDialog fragment = new LotteryDrawDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getToolbarTitle() {
        return "抽奖活动";
    }

    /**
     * Any exception from the base show is swallowed, so a failed show leaves the dialog hidden and
     * the caller is not told.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lottery_draw, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Runs from onViewCreated, after ButterKnife has bound mainWv; all settings and handlers are
     * in place before onStart calls loadUrl.
     */
    private void initView() {
        //启用支持javascript
        mainWv.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        mainWv.getSettings().setSupportZoom(true);
        mainWv.getSettings().setDomStorageEnabled(true);

        //允许访问文件
        mainWv.getSettings().setAllowFileAccess(true);

        mainWv.getSettings().setUseWideViewPort(true);
        mainWv.getSettings().setLoadWithOverviewMode(true);
        mainWv.getSettings().setAppCacheEnabled(true);
        mainWv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mainWv.getSettings().setDatabaseEnabled(true);
        mainWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mainWv.getSettings().setGeolocationEnabled(true);

        mainWv.getSettings().setAllowFileAccessFromFileURLs(false);
        mainWv.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mainWv.getSettings().setSupportZoom(true);
        mainWv.getSettings().setBuiltInZoomControls(true);
        mainWv.getSettings().setDisplayZoomControls(false);
        mainWv.requestFocusFromTouch();

        mainWv.getSettings().setUserAgentString("");

        mainWv.setWebChromeClient(new WebChromeClient());

        // Mixed content mode and third-party cookie control exist only from API 21, hence the
        // version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mainWv, true);
        }


        // The request data is ignored. The session is sent only when a user is stored and the page
        // now shown has the same host as URL; for example, a page on another host gets
        // {"ok":false}. An exception, such as one from generateSessionPath, also gives ok false,
        // so every path replies.
        mainWv.registerHandler("getUserSession", (data, function) -> {
            UserInfoStore store = LoginInfoStore.getIntance().getUserInfoStore();
            JSONObject object = new JSONObject();
            try {
                if (store != null && mainWv.getUrl() != null && Uri.parse(URL).getHost().equals(Uri.parse(mainWv.getUrl()).getHost())) {
                    object.put("ok", true);
                    object.put("session", store.generateSessionPath());
                    function.onCallBack(object.toJSONString());
                } else {
                    object.put("ok", false);
                    function.onCallBack(object.toJSONString());
                }
            } catch (Exception e) {
                object.put("ok", false);
                function.onCallBack(object.toJSONString());
            }
        });

        // Opens login with biz AutoFinish and never calls back. When the login screen closes,
        // onStart runs again and reloads URL, so the page can ask for the session again.
        mainWv.registerHandler("goToLogin", (data, function) -> {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("biz", "AutoFinish");
            startActivity(intent);
        });

        mainWv.registerHandler("goSignIn", (data, function) -> {
            // Sign-in is reported first, and the lottery action is reported only if that succeeds.
            // The page gets ok true only when both flags are true; for example, reported true with
            // result false gives {"ok":false}.
            ActiveTaskPresenter.reportActive(2, null, null, (ok, message) -> {
                if (!ok) {
                    function.onCallBack("{\"ok\":false}");
                } else {
                    LotteryDrawPresenter.reportLotteryDrawBiz(1, (reported, result) -> {
                        function.onCallBack("{\"ok\":" + (reported && result) + "}");
                    });
                }
            });
        });

        mainWv.registerHandler("goShareApp", (data, function) -> {
            InviteDialog.newInstance().show(getFragmentManager());
        });

        // Goes to the home screen only when the host is MainActivity; the dialog is dismissed in
        // every case, allowing state loss.
        mainWv.registerHandler("goToOrder", (data, function) -> {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).toMyHome();
            }
            dismissAllowingStateLoss();
        });


        // 设置WebViewClient类
        mainWv.setWebViewClient(new BridgeWebViewClient(mainWv) {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The page is loaded here rather than in initView, so it is fetched again each time the
        // dialog starts again.
        mainWv.loadUrl(URL);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mainWv; the web view must not be used after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalStatisticInfo.getIntance().onPageTrack(121);
    }
}
