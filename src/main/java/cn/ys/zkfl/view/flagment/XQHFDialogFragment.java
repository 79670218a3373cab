/*
 * Shows the URL passed to newInstance in a full-screen dialog that holds a JS-bridge web view. The
 * arguments live in the fragment's bundle, and onCreateView binds the view, reads them back, then
 * configures the view and loads the page. Page start and end are reported to a local statistics
 * store and to the Umeng analytics agent as the dialog resumes and pauses.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.PageSession;
import cn.ys.zkfl.ext.LocalStatisticInfo;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public class XQHFDialogFragment extends RxDialogFragment {


    BridgeWebView mWvBroswer;

    private String mUrl;
    private String mTitle;

    private PageSession pageSession;

    /**
     * The values go into the arguments bundle rather than into fields, so initData can read them
     * again after the fragment is re-created.
     */
    public static XQHFDialogFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        XQHFDialogFragment fragment = new XQHFDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        // One session object is reused for every resume and pause of this fragment instance.
        pageSession = new PageSession(17);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_broswer, container, false);
        ButterKnife.bind(this, view);
        // initData must run before bindViews, because bindViews loads mUrl.
        initData();
        bindViews();
        return view;
    }

    private void initData() {
        mUrl = getArguments().getString("url");
        mTitle = getArguments().getString("title");
    }


    private void bindViews() {
        mWvBroswer.getSettings().setJavaScriptEnabled(true);
        mWvBroswer.getSettings().setSupportZoom(true);
        mWvBroswer.getSettings().setDomStorageEnabled(true);
        // 允许访问文件
        mWvBroswer.getSettings().setAllowFileAccess(true);
        // 设置是否使用WebView推荐使用的窗口。
        mWvBroswer.getSettings().setUseWideViewPort(true);
        // 设置是否开启WebView加载页面的模式。
        mWvBroswer.getSettings().setLoadWithOverviewMode(true);
        // 设置可以支持缩放
        mWvBroswer.getSettings().setSupportZoom(true);
        // 设置内置的缩放控件。
        mWvBroswer.getSettings().setBuiltInZoomControls(true);
        // 隐藏缩放控件
        mWvBroswer.getSettings().setDisplayZoomControls(false);
        // Gives the web view touch focus so taps and typed input reach the page.
        mWvBroswer.requestFocusFromTouch();
        mWvBroswer.setWebChromeClient(new WebChromeClient());
        mWvBroswer.loadUrl(mUrl);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The start and end calls are paired across onResume and onPause, so each visible period
        // is counted once by both trackers.
        LocalStatisticInfo.getIntance().onPageStart(pageSession);
        MobclickAgent.onPageStart("recommend_week");
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalStatisticInfo.getIntance().onPageEnd(pageSession);
        MobclickAgent.onPageEnd("recommend_week");
    }

}
