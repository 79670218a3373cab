/*
 * Shows a URL in a full-screen dialog fragment that holds a JS-bridge WebView, with the toolbar
 * title read from the URL's "title" query parameter. onCreate reads the URL from the arguments,
 * onViewCreated configures the WebView and registers two bridge handlers, and onStart loads the
 * URL once, guarded by the loaded flag. Page scripts can ask for the user session, which is handed
 * out only while the current page is on the same site as the starting URL. They can also ask the
 * app to open an order link through a jumper chosen by app type. Payment-app scheme links go to
 * external activities, and onDestroyView detaches and destroys the WebView.
 */
package cn.ys.zkfl.view.flagment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.midcpsjump.BaseJumper;
import cn.ys.zkfl.biz.midcpsjump.JumperFactory;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.domain.ext.UserStore;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class ActiveMiddleDialog extends FullScreenToolbarDialogFragment {
    private String TAG = "ActiveMiddleDialog";
    /**
     * Page to open, read from the "URL" argument in onCreate; the session handler also compares
     * the current page against it.
     */
    private String url;
    BridgeWebView mainWv;
    /**
     * Set after the first load in onStart, so returning to the started state does not reload the
     * page.
     */
    private boolean loaded = false;

    /**
     * Value of the URL's title query parameter, or null when it is absent or the URL cannot be
     * parsed; returned as the toolbar title.
     */
    private String title;

    /**
     * Stores the URL under the "URL" key that onCreate reads back; if the key is missing, onCreate
     * falls back to about:blank.
     */
    public static ActiveMiddleDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("URL", url);
        ActiveMiddleDialog fragment = new ActiveMiddleDialog();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception thrown while showing is swallowed, so a failed show leaves no dialog and
        // does not crash the caller.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.url = getArguments().getString("URL", "about:blank");

        try {
            Uri uri = Uri.parse(this.url);
            title = uri.getQueryParameter("title");
        } catch (Exception e) {
            // ignore
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.dialog_active_middle_page, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WebView is set up here once the view exists; onStart runs later and loads the page.
        initView();
    }


    @Override
    public String getToolbarTitle() {
        return title;
    }

    private void initView() {
        // JavaScript and DOM storage are enabled because the page talks to the app through the
        // bridge handlers registered below.
        mainWv.getSettings().setJavaScriptEnabled(true);
        mainWv.getSettings().setSupportZoom(true);
        mainWv.getSettings().setDomStorageEnabled(true);
        mainWv.getSettings().setAllowFileAccess(true);

        mainWv.getSettings().setUseWideViewPort(true);
        mainWv.getSettings().setLoadWithOverviewMode(true);

        mainWv.getSettings().setAppCacheEnabled(true);
        mainWv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mainWv.getSettings().setDatabaseEnabled(true);
        mainWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mainWv.getSettings().setGeolocationEnabled(true);

        // File URLs may not read other files or remote content, even though general file access is
        // on.
        mainWv.getSettings().setAllowFileAccessFromFileURLs(false);
        mainWv.getSettings().setAllowUniversalAccessFromFileURLs(false);

        mainWv.getSettings().setSupportZoom(true);
        mainWv.getSettings().setBuiltInZoomControls(true);
        mainWv.getSettings().setDisplayZoomControls(false);
        mainWv.requestFocusFromTouch();
        mainWv.getSettings().setUserAgentString("");

        // From Lollipop on, HTTPS pages may load HTTP resources and this WebView accepts
        // third-party cookies; older versions lack these APIs and skip both calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mainWv, true);
        }


        // Answers the page with JSON {ok, session}. The session is sent only when a user store
        // exists and CommonUtils.isSameSite reports the shown page on the same site as the
        // starting URL. Otherwise, or on an exception, ok is false and no session is sent, so the
        // page gets an answer on every path.
        mainWv.registerHandler("getUserSession", (data, function) -> {
            UserInfoStore userInfoStore = LoginInfoStore.getIntance().getUserInfoStore();

            JSONObject jsonObject = new JSONObject();

            try {
                if (userInfoStore != null && CommonUtils.isSameSite(mainWv.getUrl(), url)) {
                    jsonObject.put("ok", true);
                    jsonObject.put("session", userInfoStore.generateSessionPath());
                    function.onCallBack(jsonObject.toJSONString());
                } else {
                    jsonObject.put("ok", false);
                    function.onCallBack(jsonObject.toJSONString());
                }
            } catch (Exception e) {
                jsonObject.put("ok", false);
                function.onCallBack(jsonObject.toJSONString());
            }
        });

        // Without a logged-in user, shows a login toast and closes the dialog. Otherwise it parses
        // data as JSON and, when both apptype and url are non-empty, JumperFactory picks a jumper
        // for apptype that jumps to url from the host activity. Malformed JSON or a failing jump
        // is ignored silently.
        mainWv.registerHandler("nativeMakeOrder", (data, function) -> {
            if (UserStore.getUser() == null) {
                ToastUtil.showToast(R.string.text_need_login);
                ActiveMiddleDialog.this.dismissAllowingStateLoss();
            } else {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(data);

                    String apptype = jsonObject.getString("apptype");
                    // This local url shadows the field, so the link supplied by the page is used
                    // instead of the starting URL.
                    String url = jsonObject.getString("url");

                    if (!TextUtils.isEmpty(apptype) && !TextUtils.isEmpty(url)) {
                        BaseJumper baseJumper = JumperFactory.createJumper(apptype);
                        baseJumper.setUrl(url);
                        baseJumper.jump(getActivity());
                    }
                } catch (Exception e) {

                }
            }


        });


        // The bridge client is subclassed so payment links are intercepted before the bridge's own
        // URL handling.
        mainWv.setWebViewClient(new BridgeWebViewClient(mainWv) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If a payment link was launched, the WebView does not load it; every other URL
                // goes on to the bridge client.
                if (handleUrlRequest(url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A page with a certificate error is not loaded: the request is cancelled.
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

        mainWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Asks on each prompt. The third argument false means the choice is not retained,
                // and dismissing the dialog counts as a denial.
                new AlertDialog.Builder(mainWv.getContext())
                        .setTitle(R.string.text_request_permission)
                        .setMessage(getString(R.string.text_request_permission_content, AppUtils.getAppName()))
                        .setPositiveButton(R.string.text_request_permission_go, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(R.string.text_request_permission_cancel, (d, w) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(d -> callback.invoke(origin, false, false))
                        .show();

            }
        });
    }

    public boolean handleUrlRequest(String url) {
        boolean isWx = url.startsWith("weixin://wap/pay");
        boolean isAliJump = url.startsWith("alipays://platform");

        if (isWx || isAliJump) {
            try {
                Intent intent = Intent.parseUri(url,
                        Intent.URI_ANDROID_APP_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component leaves the choice of target to intent resolution, so the
                // parsed URI cannot name an explicit activity.
                intent.setComponent(null);
                getActivity().startActivity(intent);
                return true;
            } catch (Exception e) {
                if (isWx) {
                    ToastUtil.showToast(getString(R.string.text_not_install_wx));
                } else {
                    ToastUtil.showToast(getString(R.string.text_not_install_alipay));
                }
            }

        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loading here, not in initView, means the page starts only once the fragment is started.
        if (!loaded) {
            mainWv.loadUrl(url);
            loaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is removed from its parent before it is destroyed, and the views are then
        // unbound, so mainWv must not be used after this.
        if (mainWv != null) {
            ViewGroup viewGroup = (ViewGroup) mainWv.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mainWv);
            }
            mainWv.destroy();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
