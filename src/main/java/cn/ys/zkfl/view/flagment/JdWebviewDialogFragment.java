package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

/**
 * 京东网页（如京东首页 m.jd.com）：全屏对话框里的 web view。页面里点到的京东商品详情转到
 * GoodDetailFragment（from 作为统计来源），非 http(s) 的跳转（唤起京东客户端等）不打开；标题栏显示网页标题。
 */
public class JdWebviewDialogFragment extends RxDialogFragment implements DialogInterface.OnKeyListener {

    private static final String KEY_URL = "URL";
    private static final String KEY_FROM = "FROM";

    private String mUrl;
    private String mFrom;

    WebView wvJdPage;
    ProgressBar pbJdPage;
    ImageView ivJdBack;
    TextView tvJdTitle;
    TextView tvJdClose;

    /**
     * @param url  京东页面地址
     * @param from 来源（如 main），页面里打开的商品以它为统计来源，可为空
     */
    public static JdWebviewDialogFragment newInstance(String url, String from) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_FROM, from);
        JdWebviewDialogFragment fragment = new JdWebviewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.fullScreenDialog);
        if (getArguments() != null) {
            mUrl = getArguments().getString(KEY_URL);
            mFrom = getArguments().getString(KEY_FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_jd_webview, container, false);
        wvJdPage = (WebView) view.findViewById(R.id.wvJdPage);
        pbJdPage = (ProgressBar) view.findViewById(R.id.pbJdPage);
        ivJdBack = (ImageView) view.findViewById(R.id.ivJdBack);
        tvJdTitle = (TextView) view.findViewById(R.id.tvJdTitle);
        tvJdClose = (TextView) view.findViewById(R.id.tvJdClose);
        ivJdBack.setOnClickListener(v -> backPressed());
        tvJdClose.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setOnKeyListener(this);
        initWebView();
        if (!TextUtils.isEmpty(mUrl)) {
            wvJdPage.loadUrl(mUrl);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    private void initWebView() {
        WebSettings settings = wvJdPage.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvJdPage.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return true;
                }
                if (CommonUtils.isJdItemDetail(url)) {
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
                if (pbJdPage != null) {
                    pbJdPage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pbJdPage != null) {
                    pbJdPage.setVisibility(View.GONE);
                }
                String title = view.getTitle();
                if (tvJdTitle != null && !TextUtils.isEmpty(title) && !title.equals(url)) {
                    tvJdTitle.setText(title);
                }
            }
        });
    }

    private void backPressed() {
        if (wvJdPage != null && wvJdPage.canGoBack()) {
            //网页返回，不要关掉
            wvJdPage.goBack();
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
        if (wvJdPage != null) {
            ViewGroup parent = (ViewGroup) wvJdPage.getParent();
            if (parent != null) {
                parent.removeView(wvJdPage);
            }
            wvJdPage.destroy();
            wvJdPage = null;
        }
        super.onDestroyView();
    }
}
