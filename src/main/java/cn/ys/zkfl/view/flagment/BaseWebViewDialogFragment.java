package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

/**
 * 全屏对话框里的 web view（京东、淘宝网页共用）：返回键/返回按钮先网页后退，关闭按钮关掉对话框；
 * 页面里点到的商品详情（isItemDetail）转到 GoodDetailFragment（from 作为统计来源），非 http(s) 的跳转不打开；
 * 加载时显示进度条，hasTitle 时标题栏显示网页标题。子类给出布局、商品详情的判断和页面的打开方式。
 */
public abstract class BaseWebViewDialogFragment extends RxDialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Argument keys that subclasses use in their newInstance methods.
     */
    static final String KEY_URL = "URL";
    static final String KEY_FROM = "FROM";

    String mUrl;
    String mFrom;
    /**
     * Subclasses may set this to false to keep a fixed title instead of the page title.
     */
    boolean hasTitle = true;

    WebView wvPage;
    ProgressBar pbPage;
    TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the full-screen theme lets the layout fill the screen with no dialog
        // frame.
        setStyle(STYLE_NO_FRAME, R.style.fullScreenDialog);
        if (getArguments() != null) {
            mUrl = getArguments().getString(KEY_URL);
            mFrom = getArguments().getString(KEY_FROM);
        }
    }

    /** 取出布局里的网页、进度条、标题，并接上返回、关闭按钮 */
    View bindViews(View view, int wvId, int pbId, int backId, int titleId, int closeId) {
        wvPage = (WebView) view.findViewById(wvId);
        pbPage = (ProgressBar) view.findViewById(pbId);
        tvTitle = (TextView) view.findViewById(titleId);
        view.findViewById(backId).setOnClickListener(v -> backPressed());
        view.findViewById(closeId).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back key goes to the dialog, not the activity, so it is caught here.
        getDialog().setOnKeyListener(this);
        WebSettings settings = wvPage.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets https pages load http content such as images.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Runs after the shared settings, so a subclass can change them. Subclasses also set their
        // WebViewClient here.
        initWebView(settings);
        // With no URL the web view stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            loadPage(mUrl);
        }
    }

    /** 子类补充的设置 */
    abstract void initWebView(WebSettings settings);

    /** 打开页面 */
    abstract void loadPage(String url);

    /** 是否本应用详情页能显示的商品详情地址 */
    abstract boolean isItemDetail(String url);

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return true;
            }
            // Checked before the scheme test so http item links open the native detail page and
            // never load here.
            if (isItemDetail(url)) {
                // 商品详情走本应用的详情页（显示返利）
                GoodDetailFragment.newInstance(url, TextUtils.isEmpty(mFrom) ? null : mFrom)
                        .show(getFragmentManager(), "GoodDetailFragment");
                return true;
            }
            return !(url.startsWith("http://") || url.startsWith("https://"));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (pbPage != null) {
                pbPage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pbPage != null) {
                pbPage.setVisibility(View.GONE);
            }
            String title = view.getTitle();
            // The title is skipped when it equals the URL, which is what the web view reports
            // while a page has no title of its own.
            if (hasTitle && tvTitle != null && !TextUtils.isEmpty(title) && !title.equals(url)) {
                tvTitle.setText(title);
            }
        }
    }

    private void backPressed() {
        if (wvPage != null && wvPage.canGoBack()) {
            //网页返回，不要关掉
            wvPage.goBack();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            backPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Detached and destroyed with the view so the WebView releases its resources. The field is
        // then null for late callbacks.
        if (wvPage != null) {
            ViewGroup parent = (ViewGroup) wvPage.getParent();
            if (parent != null) {
                parent.removeView(wvPage);
            }
            wvPage.destroy();
            wvPage = null;
        }
        super.onDestroyView();
    }
}
