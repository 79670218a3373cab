/*
 * Links the current user's WeChat account to the server and then points them to the official
 * account dialog. The public bindWx reads the stored user and acts on its wechat and wechatOpenid
 * values. If wechat is set but the openid is empty, it shows WxGzhShowDialog right away; if both
 * are set, it does nothing. If wechat is empty, it asks UMShareAPI for WeChat platform info, and
 * the returned fields go to the private bindWx, which posts them to the server. On success a
 * LoginStatusEvent and then a WxBindEvent go out on RxBus and the dialog is shown with an empty
 * message; on failure the dialog carries the server's message or a fixed network error text.
 */
package cn.ys.zkfl.ext;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.busevent.LoginStatusEvent;
import cn.ys.zkfl.busevent.WxBindEvent;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.view.flagment.dialog.WxGzhShowDialog;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** 微信绑定行为，可复用 */
public class WxBindDelegate {

  public static final String TAG = "WxBindDelegate";

  /**
   * Returns without doing anything when there is no activity or no logged-in user, so callers need
   * not check either one first.
   */
  public static void bindWx(final FragmentActivity activity) {
    UserInfo user = UserStore.getUser();
    if (activity == null || user == null) {
      return;
    }
    final String wechat = user.getWechat();
    final String wechatOpenid = user.getWechatOpenid();
    // Three outcomes: wechat set with an openid does nothing, wechat set without an openid shows
    // the dialog, and an empty wechat starts authorization.
    if (!TextUtils.isEmpty(wechat)) {
      // 已经绑定过wx，未关注公众号时提示关注
      if (!TextUtils.isEmpty(wechatOpenid)) {
        // ignore
      } else {
        WxGzhShowDialog dialog = WxGzhShowDialog.newInstance("");
        dialog.show(activity.getSupportFragmentManager(), "WxGzhShowDialog");
      }
    } else {
      // 弹窗提示授权
      UMShareAPI.get(activity)
          .getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
              ToastUtil.showToast(R.string.txt_wx_sqing);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
              // Only the key set is logged, never the values, so the openid and profile fields
              // stay out of the log.
              Log.d(TAG, "bindWx,onComplete,keys=" + (map == null ? null : map.keySet()));
              String openid = map.get("openid");
              String unionid = map.get("unionid");
              String gender = map.get("gender");
              String name = map.get("name");
              String iconurl = map.get("iconurl");
              String country = map.get("country");
              String province = map.get("province");
              String city = map.get("city");
              // The lambda captures the activity, which is used to show the dialog once the
              // request completes on the main thread.
              bindWx(openid, unionid, gender, name, iconurl, country, province, city,
                  (success, message) -> {
                    if (success) {
                      // WxBindEvent is sent only on success, after the private overload has
                      // already sent LoginStatusEvent.
                      RxBus.getInstance().send(new WxBindEvent());
                      WxGzhShowDialog dialog = WxGzhShowDialog.newInstance("");
                      dialog.show(activity.getSupportFragmentManager(), "WxGzhShowDialog");
                    } else {
                      // On failure the dialog gets the text passed by the overload: the server's
                      // message, or the fixed network text when the request itself failed.
                      WxGzhShowDialog dialog = WxGzhShowDialog.newInstance(message);
                      dialog.show(activity.getSupportFragmentManager(), "WxGzhShowDialog");
                    }
                  });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
              ToastUtil.showToast("网络错误,请重试");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
          });
    }
  }

  /**
   * Overload chosen by its parameter list; it passes the profile fields to wxBind unchanged and
   * reports to callBack as success plus an optional message.
   */
  private static void bindWx(String openid, String unionid, String gender, String name,
      String iconurl, String country, String province, String city,
      final DataCallBack<String> callBack) {
    ServiceManager.createService(FqbbLocalHttpService.class)
        .wxBind(openid, unionid, gender, name, iconurl, country, province, city)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(resp -> {
          // A success is signalled by resp.isSeqlOne(); on that path the message is null,
          // otherwise it is resp.getM().
          if (resp.isSeqlOne()) {
            RxBus.getInstance().send(new LoginStatusEvent());
            callBack.call(true, null);
          } else {
            callBack.call(false, resp.getM());
          }
        }, throwable -> {
          // Exceptions thrown by the callback on the error path are swallowed, so a failure inside
          // it does not reach RxJava's error handling.
          try {
            callBack.call(false, "网络错误,请重试");
          } catch (Exception ignored) {
          }
        });
  }
}
