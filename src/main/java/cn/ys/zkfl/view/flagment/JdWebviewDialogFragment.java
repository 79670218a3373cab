package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;

/**
 * 京东网页（如京东首页 m.jd.com）：全屏对话框里的 web view。页面里点到的京东商品详情转到
 * GoodDetailFragment（from 作为统计来源），非 http(s) 的跳转（唤起京东客户端等）不打开；标题栏显示网页标题。
 */
public class JdWebviewDialogFragment extends BaseWebViewDialogFragment {

    /**
     * @param url  京东页面地址
     * @param from 来源（如 main），页面里打开的商品以它为统计来源，可为空
     */
    public static JdWebviewDialogFragment newInstance(String url, String from) {
        // from may be null. The base class treats an empty value as null when it opens an item.
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_FROM, from);
        JdWebviewDialogFragment fragment = new JdWebviewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids are in bindViews order: web view, progress bar, back, title, close.
        return bindViews(inflater.inflate(R.layout.dialog_jd_webview, container, false),
                R.id.wvJdPage, R.id.pbJdPage, R.id.ivJdBack, R.id.tvJdTitle, R.id.tvJdClose);
    }

    @Override
    void initWebView(WebSettings settings) {
        // PageClient supplies item-detail routing, the progress bar and the title. No other
        // settings are changed.
        wvPage.setWebViewClient(new PageClient());
    }

    @Override
    void loadPage(String url) {
        wvPage.loadUrl(url);
    }

    @Override
    boolean isItemDetail(String url) {
        return CommonUtils.isJdItemDetail(url);
    }
}
