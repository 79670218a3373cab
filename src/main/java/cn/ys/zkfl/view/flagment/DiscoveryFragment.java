/*
 * Hosts a web page in a BridgeWebView and lets the page's script call into the app. bindViews runs
 * after ButterKnife has filled the fields. It configures the WebView and registers three
 * JavaScript handlers that answer with JSON strings through the bridge callback. onStart loads the
 * page. Links the page opens go through handleUrlRequest, which shows PDD, Taobao and JD shopping
 * links in the app's own dialogs and other web links in a page dialog. The page title is copied
 * into tvTitle.
 */
package cn.ys.zkfl.view.flagment;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class DiscoveryFragment extends BaseFragment {

  TextView tvTitle;
  BridgeWebView wvMain;

  public static DiscoveryFragment newInstance() {
    Bundle args = new Bundle();
    DiscoveryFragment fragment = new DiscoveryFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getRootLayoutId() {
    return 0;
  }

  @Override protected String getPageName() {
    return null;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.frag_discovery, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override protected void initData() {
  }

  @Override public void onStart() {
    super.onStart();
    if (wvMain != null) {
      // The builder adds no query parameters, so the base URL loads unchanged, and because this
      // runs on every start, returning to the fragment reloads the page.
      String baseUrl = "https://www.discount.example/static/pages/new_found.html";
      Uri.Builder oUri = Uri.parse(baseUrl).buildUpon();

      Uri uri = oUri.build();
      wvMain.loadUrl(uri.toString());
    }
  }

  private void bindViews() {

    wvMain.getSettings().setJavaScriptEnabled(true);
    wvMain.getSettings().setSupportZoom(true);
    wvMain.getSettings().setDomStorageEnabled(true);
    wvMain.getSettings().setAllowFileAccess(false);
    wvMain.getSettings().setUseWideViewPort(true);
    wvMain.getSettings().setLoadWithOverviewMode(true);
    wvMain.getSettings().setAppCacheEnabled(true);
    wvMain.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    wvMain.getSettings().setDatabaseEnabled(true);
    wvMain.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    wvMain.getSettings().setGeolocationEnabled(false);
    wvMain.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
    wvMain.getSettings().setAllowFileAccessFromFileURLs(false);
    wvMain.getSettings().setAllowUniversalAccessFromFileURLs(false);
    wvMain.getSettings().setBuiltInZoomControls(true);
    wvMain.getSettings().setDisplayZoomControls(false);
    wvMain.setWebChromeClient(new WebChromeClient());
    // setMixedContentMode exists only from API 21, and compatibility mode lets an https page load
    // some http content.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      wvMain.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    wvMain.registerHandler("getUserSession", (data, function) -> {

      UserInfoStore oUserInfoStore = LoginInfoStore.getIntance().getUserInfoStore();
      JSONObject result = new JSONObject();
      String pageUrl = wvMain.getUrl();
      Uri pageUri = pageUrl == null ? null : Uri.parse(pageUrl);
      // A null URL counts as a foreign page, so a WebView with nothing loaded never receives the
      // session.
      if (pageUri == null || !"https".equals(pageUri.getScheme())
          || !"www.discount.example".equals(pageUri.getHost())) {
        result.put("ok", false);
        function.onCallBack(result.toJSONString());
        return;
      }
      try {
        if (oUserInfoStore != null) {
          result.put("ok", true);
          result.put("session", oUserInfoStore.generateSessionPath());
          function.onCallBack(result.toJSONString());
        } else {
          result.put("ok", false);
          function.onCallBack(result.toJSONString());
        }
      } catch (Exception ex) {
        result.put("ok", false);
        function.onCallBack(result.toJSONString());
      }
    });
    // The rate object is built before the user check, so a logged-out reply still carries it, as
    // {"ok":false,"rate":{...}}. Only the exception path leaves it out.
    wvMain.registerHandler("getUserInfo", (data, function) -> {
      UserInfo oUserInfo = UserStore.getUser();
      JSONObject result = new JSONObject();
      JSONObject oRate = new JSONObject();
      oRate.put("r", String.valueOf(FanManager.getFanRate(193)));
      oRate.put("j", String.valueOf(FanManager.getFanRate(37)));
      oRate.put("p", String.valueOf(FanManager.getFanRate(209)));
      try {
        if (oUserInfo != null) {
          result.put("ok", true);
          result.put("data", oUserInfo);
          result.put("rate", oRate);
          function.onCallBack(result.toJSONString());
        } else {
          result.put("ok", false);
          result.put("rate", oRate);
          function.onCallBack(result.toJSONString());
        }
      } catch (Exception ex) {
        result.put("ok", false);
        function.onCallBack(result.toJSONString());
      }
    });

    // Copies the raw message text from the page. An empty or null message is answered with ok
    // false and the clipboard is left as it is.
    wvMain.registerHandler("nativeCopy", (data, function) -> {
      try {
        if (!TextUtils.isEmpty(data)) {
          // 复制到粘帖板
          CommonUtils.copyText(getContext(), data);
          function.onCallBack("{\"ok\":true}");
        } else {
          function.onCallBack("{\"ok\":false}");
        }
      } catch (Exception ex) {
        function.onCallBack("{\"ok\":false}");
      }
    });
    wvMain.setWebChromeClient(new WebChromeClient() {
      @Override public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
          tvTitle.setText(title);
        }
      }
    });
    wvMain.setWebViewClient(new BridgeWebViewClient(wvMain) {

      // Any certificate error cancels the load instead of going on.
      @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
        handler.cancel();
      }

      // Returning true means a dialog took the link and the WebView stays on its current page.
      // Otherwise BridgeWebViewClient handles the URL.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handleUrlRequest(url)) return true;

        return super.shouldOverrideUrlLoading(view, url);
      }
    });
  }

  /**
   * Returns true when it has opened a dialog for the url, and false so the WebView loads the url
   * itself. Only http and https links are considered. A JD link that is not an item detail page is
   * the only web case that falls through to false.
   */
  public boolean handleUrlRequest(String url) {
    if (url == null) return false;
    if (url.startsWith("http://") || url.startsWith("https://")) {

      String spm = null;
      Integer spmType = null;
      // If zhekoutjk1 is not a number, Integer.valueOf throws and the error is swallowed. spmType
      // then stays null while spm may already be set, so zhekoutjk1=abc&zhekoutjk2=x passes spm
      // "x" with a null type.
      if (url.contains("zhekoutjk1=")) {
        try {
          spm = (String) CommonUtils.getParamsMapByUrlStr(url).get("zhekoutjk2");
          spmType =
              Integer.valueOf((String) CommonUtils.getParamsMapByUrlStr(url).get("zhekoutjk1"));
        } catch (Exception ex) {
        }
      }
      if (CommonUtils.isPddPlat(url)) {
        if (CommonUtils.isPddItemDetail(url)) {
          GoodDetailFragment.newInstance(url, spm, spmType).show(getFragmentManager(), "GoodDetailFragment");
          return true;
        } else {
          PDDDetailFragment oDlg = PDDDetailFragment.newUrlInstance(url);
          oDlg.show(getFragmentManager(), "PDDDetailFragment");
          return true;
        }
      } else if (CommonUtils.isTaobaoPlat(url)) {
        if (CommonUtils.isTaobaoItemDetail(url)) {
          GoodDetailFragment.newInstance(url, spm, spmType).show(getFragmentManager(), "GoodDetailFragment");
          return true;
        } else {
          // The Taobao page dialog goes on the child fragment manager, while the other dialogs
          // here use getFragmentManager.
          TbWvDialogFragment oTbWvDialogFragment = TbWvDialogFragment.newInstance("", url, false);
          oTbWvDialogFragment.show(getChildFragmentManager(), "TbWvDialogFragment");
          return true;
        }
      } else if (CommonUtils.isJdPlat(url)) {
        if (CommonUtils.isJdItemDetail(url)) {
          GoodDetailFragment.newInstance(url, spm, spmType).show(getFragmentManager(), "GoodDetailFragment");
          return true;
        }
      } else {
        // Any other http or https link opens in a separate web page dialog instead of inside this
        // WebView.
        WebPageDialogFragment oWebPageDialogFragment =
            WebPageDialogFragment.newInstance(url);
        oWebPageDialogFragment.show(getFragmentManager(), "WebPageDialogFragment");
        return true;
      }
    }
    return false;
  }

  @Override public void onPageOpen() {
    super.onPageOpen();
    LocalStatisticInfo.getIntance().onPageTrack(40);
  }
}
