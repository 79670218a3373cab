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
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

/**
 * 淘宝网页（购物车、优惠券、活动页等）：全屏对话框里的 web view，经百川（AliManger.openAliPrivateUrl）打开，
 * 与淘宝登录共用会话。页面里点到的淘宝/天猫商品详情转到 GoodDetailFragment（from 作为统计来源），
 * 非 http(s) 的跳转（唤起淘宝客户端等）不打开。hasTitle 为 true 时标题栏显示网页标题，否则显示“淘宝”。
 */
public class TbWvDialogFragment extends RxDialogFragment implements DialogInterface.OnKeyListener {

    private static final String KEY_FROM = "FROM";
    private static final String KEY_URL = "URL";
    private static final String KEY_HAS_TITLE = "HAS_TITLE";

    private String mFrom;
    private String mUrl;
    private boolean hasTitle;

    WebView wvTbPage;
    ProgressBar pbTbPage;
    ImageView ivTbBack;
    TextView tvTbTitle;
    TextView tvTbClose;

    /**
     * @param from     来源（如 main_ad_banner_top、myShoppingCar），页面里打开的商品以它为统计来源，可为空
     * @param url      淘宝页面地址
     * @param hasTitle 标题栏是否显示网页标题
     */
    public static TbWvDialogFragment newInstance(String from, String url, boolean hasTitle) {
        Bundle args = new Bundle();
        args.putString(KEY_FROM, from);
        args.putString(KEY_URL, url);
        args.putBoolean(KEY_HAS_TITLE, hasTitle);
        TbWvDialogFragment fragment = new TbWvDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.fullScreenDialog);
        if (getArguments() != null) {
            mFrom = getArguments().getString(KEY_FROM);
            mUrl = getArguments().getString(KEY_URL);
            hasTitle = getArguments().getBoolean(KEY_HAS_TITLE, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tb_webview, container, false);
        wvTbPage = (WebView) view.findViewById(R.id.wvTbPage);
        pbTbPage = (ProgressBar) view.findViewById(R.id.pbTbPage);
        ivTbBack = (ImageView) view.findViewById(R.id.ivTbBack);
        tvTbTitle = (TextView) view.findViewById(R.id.tvTbTitle);
        tvTbClose = (TextView) view.findViewById(R.id.tvTbClose);
        ivTbBack.setOnClickListener(v -> backPressed());
        tvTbClose.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setOnKeyListener(this);
        initWebView();
        if (!TextUtils.isEmpty(mUrl)) {
            AliManger.getIntance().openAliPrivateUrl(getActivity(), wvTbPage, new TbWebViewClient(), mUrl);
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
        WebSettings settings = wvTbPage.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvTbPage, true);
        }
    }

    private class TbWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return true;
            }
            if (CommonUtils.isTaobaoItemDetail(url)) {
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
            if (pbTbPage != null) {
                pbTbPage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pbTbPage != null) {
                pbTbPage.setVisibility(View.GONE);
            }
            String title = view.getTitle();
            if (hasTitle && tvTbTitle != null && !TextUtils.isEmpty(title) && !title.equals(url)) {
                tvTbTitle.setText(title);
            }
        }
    }

    private void backPressed() {
        if (wvTbPage != null && wvTbPage.canGoBack()) {
            //网页返回，不要关掉
            wvTbPage.goBack();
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
        if (wvTbPage != null) {
            ViewGroup parent = (ViewGroup) wvTbPage.getParent();
            if (parent != null) {
                parent.removeView(wvTbPage);
            }
            wvTbPage.destroy();
            wvTbPage = null;
        }
        super.onDestroyView();
    }
}
