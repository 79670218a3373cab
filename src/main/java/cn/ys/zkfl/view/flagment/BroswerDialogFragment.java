/*
 * Shows a web page inside a full-screen dialog. The factory stores the URL and title in the
 * arguments bundle. onCreateView inflates the layout, binds the web view, reads the arguments
 * back, then configures the web view and starts loading the URL. The bound field is cleared again
 * in onDestroyView.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class BroswerDialogFragment extends RxDialogFragment {

    private String mTitle;
    private String mUrl;

    BridgeWebView mWvBroswer;

    /**
     * Values go into the arguments bundle rather than fields, so they survive the framework
     * recreating the fragment.
     */
    public static BroswerDialogFragment newInstance(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        BroswerDialogFragment fragment = new BroswerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it is called here rather
        // than in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_broswer, container, false);
        ButterKnife.bind(this, root);
        // initData must run before bindViews because bindViews loads mUrl. In the other order the
        // web view would be asked to load a null URL.
        initData();
        bindViews();
        return root;
    }

    private void initData() {
        // Relies on the fragment having been built through newInstance. Without arguments
        // getArguments() returns null and this line throws.
        mUrl = getArguments().getString("url");
        mTitle = getArguments().getString("title");
    }

    private void bindViews() {
        mWvBroswer.getSettings().setJavaScriptEnabled(true);
        mWvBroswer.getSettings().setSupportZoom(true);
        mWvBroswer.getSettings().setDomStorageEnabled(true);
        mWvBroswer.getSettings().setAllowFileAccess(true);
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // so it fits the screen.
        mWvBroswer.getSettings().setUseWideViewPort(true);
        mWvBroswer.getSettings().setLoadWithOverviewMode(true);
        //设置支持缩放
        mWvBroswer.getSettings().setSupportZoom(true);
        //设置出现缩放工具
        mWvBroswer.getSettings().setBuiltInZoomControls(true);
        //隐藏WebView缩放按钮
        mWvBroswer.getSettings().setDisplayZoomControls(false);
        // 获取触摸焦点
        mWvBroswer.requestFocusFromTouch();
        mWvBroswer.setWebChromeClient(new WebChromeClient());
        mWvBroswer.loadUrl(mUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mWvBroswer, so the fragment no longer references the destroyed web view.
        ButterKnife.unbind(this);
    }
}
