/*
 * Logs a user in through WeChat: the Umeng SDK authorizes the user and returns their profile, the
 * profile is posted to the server, and the returned session is stored. goWxLogin starts the SDK
 * request, and onComplete passes the profile fields to wxLogin. On success wxLogin writes
 * sessionId, userId and token through LoginInfoStore and reports (true, "ok"); otherwise it
 * reports the server's message or a fixed network text. SDK errors and cancellation report through
 * the same callback. Requests are gathered in mSubscriptions, and release frees the SDK handle and
 * cancels them.
 */
package cn.ys.zkfl.ext;

import android.app.Activity;
import android.util.Log;

import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 微信登陆代理
 */

public class WxLoginDelegate {

  /**
   * The message tells the outcomes apart: "ok" on success, the server text on rejection, a fixed
   * network text, "SDK异常错误" on SDK error, or "cancel".
   */
  public interface WxLoginCallBack {
    void onWxLoginResult(boolean success, String message);
  }

  private Activity mActivity;
  private UMShareAPI umShareAPI;
  private WxLoginCallBack wxLoginCallBack;
  public static final String TAG = "WxLoginDelegate";
  /**
   * Once a CompositeSubscription is unsubscribed, anything added later is unsubscribed at once, so
   * login requests made after release never report back.
   */
  private CompositeSubscription mSubscriptions = new CompositeSubscription();

  public WxLoginDelegate(Activity activity) {
    this.mActivity = activity;
    umShareAPI = UMShareAPI.get(activity);
  }

  /**
   * Returns this so the callback can be chained onto the constructor; the server result paths call
   * it without a null check, so it has to be set before goWxLogin.
   */
  public WxLoginDelegate bindWxLoginCallBack(WxLoginCallBack wxLoginCallBack) {
    this.wxLoginCallBack = wxLoginCallBack;
    return this;
  }

  public void goWxLogin() {
    // UMShareAPI.get is called only in the constructor; with a null activity nothing starts and no
    // callback fires.
    if (mActivity == null || umShareAPI == null) {
      return;
    }

    umShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

      @Override
      public void onStart(SHARE_MEDIA platform) {
        ToastUtil.showToast(R.string.txt_wx_sqing);
      }

      @Override
      public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {

        Log.d(TAG, "wxLogin,onComplete,keys=" + (map == null ? null : map.keySet()));
        // Each profile field is read by its key and passed unchanged, so a key missing from the
        // map reaches the server as null.
        String openid = map.get("openid");
        String unionid = map.get("unionid");
        String gender = map.get("gender");
        String name = map.get("name");
        String iconurl = map.get("iconurl");
        String country = map.get("country");
        String province = map.get("province");
        String city = map.get("city");
        wxLogin(openid, unionid, gender, name, iconurl, country, province, city);
      }

      @Override
      public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        if (wxLoginCallBack != null) {
          wxLoginCallBack.onWxLoginResult(false, "SDK异常错误");
        }
      }

      @Override
      public void onCancel(SHARE_MEDIA platform, int action) {

        if (wxLoginCallBack != null) {
          wxLoginCallBack.onWxLoginResult(false, "cancel");
        }
      }
    });
  }

  private void wxLogin(String openid, String unionid, String gender, String name, String iconurl,
      String country, String province, String city) {
    mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
        .wxLogin(openid, unionid, gender, name, iconurl, country, province, city)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(resp -> {
          if (resp.isSeqlOne()) {
            // 保存服务端返回的会话
            JSONObject session = resp.getRJson();
            LoginInfoStore.getIntance().writeUserInfo(new UserInfoStore(session.getString("sessionId"),
                session.getString("userId"), session.getString("token")));
            wxLoginCallBack.onWxLoginResult(true, "ok");
          } else {
            // 登陆失败
            wxLoginCallBack.onWxLoginResult(false, resp.getM());
          }
        }, throwable -> {
          // The try block also covers a callback that is null or throws, so the error path never
          // rethrows.
          try {
            wxLoginCallBack.onWxLoginResult(false, "网络错误,请重试");
          } catch (Exception ignored) {
          }
        }));
  }

  public void release() {
    if (umShareAPI != null) {
      umShareAPI.release();
    }
    // When no request was ever added, the composite is left active and can still track later
    // requests.
    if (mSubscriptions.hasSubscriptions()) {
      mSubscriptions.unsubscribe();
    }
  }
}
