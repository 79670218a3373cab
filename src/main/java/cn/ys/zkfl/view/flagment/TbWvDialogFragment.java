package cn.ys.zkfl.view.flagment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.ext.AliManger;

/**
 * 淘宝网页（购物车、优惠券、活动页等）：全屏对话框里的 web view，经百川（AliManger.openAliPrivateUrl）打开，
 * 与淘宝登录共用会话。页面里点到的淘宝/天猫商品详情转到 GoodDetailFragment（from 作为统计来源），
 * 非 http(s) 的跳转（唤起淘宝客户端等）不打开。hasTitle 为 true 时标题栏显示网页标题，否则显示“淘宝”。
 */
public class TbWvDialogFragment extends BaseWebViewDialogFragment {

    private static final String KEY_HAS_TITLE = "HAS_TITLE";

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
        hasTitle = getArguments() != null && getArguments().getBoolean(KEY_HAS_TITLE, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(R.layout.dialog_tb_webview, container, false),
                R.id.wvTbPage, R.id.pbTbPage, R.id.ivTbBack, R.id.tvTbTitle, R.id.tvTbClose);
    }

    @Override
    void initWebView(WebSettings settings) {
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvPage, true);
        }
    }

    @Override
    void loadPage(String url) {
        AliManger.getIntance().openAliPrivateUrl(getActivity(), wvPage, new PageClient(), url);
    }

    @Override
    boolean isItemDetail(String url) {
        return CommonUtils.isTaobaoItemDetail(url);
    }
}
