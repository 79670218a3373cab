package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.ext.AliManger;

import java.net.URLDecoder;

public class AliMemSqDialogFragment extends FullScreenToolbarDialogFragment {
    private String currentUrl;
    private static final String KEY_CURRENT_URL = "CURRENT_URL";
    private DialogInterface.OnCancelListener onCancelListener;
    AliMemSqCallBack aliMemSqCallBack;

    WebView mainWv;

    /**
     * The URL is stored in the arguments so onCreate can read it back, but the callback lives only
     * in a field, which is why each use of it checks for null first.
     */
    public static AliMemSqDialogFragment newInstance(String url, AliMemSqCallBack memSqCallBack) {
        Bundle args = new Bundle();
        AliMemSqDialogFragment fragment = new AliMemSqDialogFragment();
        args.putString(KEY_CURRENT_URL, url);
        fragment.aliMemSqCallBack = memSqCallBack;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception thrown by the base show is swallowed, so a failed show leaves no dialog
        // and raises no error.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // An empty default makes onStart skip loading when no URL was given.
            this.currentUrl = this.getArguments().getString(KEY_CURRENT_URL, "");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ali_member_sq, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView, because initView reads mainWv, which the bind call filled.
        initView();
    }


    private void initView() {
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

        // Scripts on file URLs may not reach other origins, even though file access itself is
        // allowed above.
        mainWv.getSettings().setAllowFileAccessFromFileURLs(false);
        mainWv.getSettings().setAllowUniversalAccessFromFileURLs(false);

        mainWv.getSettings().setSupportZoom(true);
        mainWv.getSettings().setBuiltInZoomControls(true);
        mainWv.getSettings().setDisplayZoomControls(false);
        mainWv.requestFocusFromTouch();
        mainWv.getSettings().setUserAgentString("");

        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mainWv, false);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every start, so the URL is handed over again each time the dialog comes
        // back to the foreground.
        if (!TextUtils.isEmpty(currentUrl)) {
            AliManger.getIntance().openAliPrivateUrl(getActivity(), mainWv, new MyWebViewClient(), currentUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mainWv != null) {
            // The web view is detached from its parent before destroy() so that a destroyed view
            // is not left in the hierarchy.
            ViewGroup viewGroup = (ViewGroup) mainWv.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mainWv);
            }
            mainWv.destroy();
        }
        // After this, mainWv is null, which lazyClose checks before posting.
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


    @Override
    public String getToolbarTitle() {
        return "会员授权";
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("AliMemSqDialogFragment", "url load = " + url);

            if (url.startsWith("zkfl://ali.member.sq/succ.do")) {
                // a missing "info" parameter fails the decode and reports failure
                try {
                    Uri uri = Uri.parse(url);
                    String retinfo = URLDecoder.decode(uri.getQueryParameter("info"), "utf-8");


                    if (aliMemSqCallBack != null) {
                        aliMemSqCallBack.onGetSqPageInfo(true, retinfo);
                    }
                } catch (Exception e) {
                    if (aliMemSqCallBack != null) {
                        aliMemSqCallBack.onGetSqPageInfo(false, "");
                    }
                }

                lazyClose();
                // Returning true stops the web view from trying to load the custom scheme itself.
                return true;
            } else if (url.startsWith("zkfl://ali.member.sq/fail.do")) {
                if (aliMemSqCallBack != null) {
                    aliMemSqCallBack.onGetSqPageInfo(false, "");
                }

                lazyClose();
                return true;
            }

            // Any other address gets the default handling and loads normally.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.e("AliMemSqDialogFragment", "url intercept = " + request.getUrl().toString());
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load, and no override is offered.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("AliMemSqDialogFragment", "url start = " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("AliMemSqDialogFragment", "url finish = " + url);
            super.onPageFinished(view, url);
        }

    }

    /**
     * Waits 500 ms before dismissing and posts on mainWv. If the view was already unbound, nothing
     * is posted and the dialog stays open. dismissAllowingStateLoss avoids an exception if state
     * has already been saved.
     */
    private void lazyClose() {
        if (mainWv != null) {
            mainWv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            }, 500);
        }
    }


    /**
     * This runs for every dismissal, including the lazyClose after a success, so the cancel
     * listener does not mean the user cancelled.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public AliMemSqDialogFragment setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    /**
     * Receives true with the decoded info value on a success address. It receives false with an
     * empty string on a fail address or when decoding fails.
     */
    public interface AliMemSqCallBack {
        void onGetSqPageInfo(boolean sucess, String info);
    }
}
