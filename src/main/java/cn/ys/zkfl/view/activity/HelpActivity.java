package cn.ys.zkfl.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.Constants;

/**
 * 帮助中心（新手指南、规则说明、教程视频）：一个网页页面。
 * Intent 带非空的 "URL" 时直接打开该网址（规则页、任务说明等）；否则打开帮助中心，
 * 带值为 true 的布尔 extra 时（noviceGuide、orderRuleDesc、tbVideo，或商品详情页 getHelpUrl() 的值等）
 * 打开帮助中心里以该 extra 名为 page 的那一页，都不带时打开帮助中心首页。
 * 以 FLAG_ACTIVITY_REORDER_TO_FRONT 再次打开时在 onNewIntent 里换成新的页面。
 */
public class HelpActivity extends BaseActivity {

    /** 直接打开的网址 */
    public static final String EXTRA_URL = "URL";

    /** 帮助中心页面，参数 page 选其中一页 */
    private static final String HELP_CENTER_URL = Constants.ENDPOINT_FQBB_LOCAL + "/mfwq/help.html";

    WebView wvHelp;
    ProgressBar pbHelp;
    TextView tvHelpTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        wvHelp = (WebView) findViewById(R.id.wvHelp);
        pbHelp = (ProgressBar) findViewById(R.id.pbHelp);
        tvHelpTitle = (TextView) findViewById(R.id.tvHelpTitle);
        findViewById(R.id.ivHelpBack).setOnClickListener(v -> onBackPressed());
        initWebView();
        wvHelp.loadUrl(getPageUrl(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls then see the new intent.
        setIntent(intent);
        // The WebView is null once onDestroy has run.
        if (wvHelp != null) {
            wvHelp.loadUrl(getPageUrl(intent));
        }
    }

    /**
     * 要打开的网址：非空的 "URL"，否则帮助中心（第一个值为 true 的布尔 extra 作为 page）
     */
    static String getPageUrl(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // With several true extras, which one wins depends on the Bundle's key order, not the
            // order the extras were put.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only true booleans count; false values and extras of other types are skipped.
                // For example noviceGuide=true gives the help centre URL with ?page=noviceGuide.
                if (value instanceof Boolean && (Boolean) value) {
                    return Uri.parse(HELP_CENTER_URL).buildUpon()
                            .appendQueryParameter("page", key).build().toString();
                }
            }
        }
        return HELP_CENTER_URL;
    }

    private void initWebView() {
        WebSettings settings = wvHelp.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        wvHelp.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页链接在本页打开，其他协议（唤起别的 app）不处理
                return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbHelp.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbHelp.setVisibility(View.GONE);
                String title = view.getTitle();
                // 没有标题或标题就是网址时保留原来的标题
                if (!TextUtils.isEmpty(title) && !title.equals(url)) {
                    tvHelpTitle.setText(title);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 网页能后退时先后退
        if (wvHelp != null && wvHelp.canGoBack()) {
            wvHelp.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (wvHelp != null) {
            // The WebView is detached before destroy(). Setting the field to null makes
            // onBackPressed and onNewIntent skip it.
            ViewGroup parent = (ViewGroup) wvHelp.getParent();
            if (parent != null) {
                parent.removeView(wvHelp);
            }
            wvHelp.destroy();
            wvHelp = null;
        }
        super.onDestroy();
    }
}
