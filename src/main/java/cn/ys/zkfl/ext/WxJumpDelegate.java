/*
 * Deferred handling of launch intents that come from WeChat: it reads a WxJumpPo from the intent,
 * logs the user in on the server and opens the requested page. onCreate and onNewIntent do not act
 * directly; they queue a task in readyCallBack, and onResume hands the queued runnables out,
 * posting each one to the main looper with a 200 ms delay. The task does nothing unless the intent
 * has the expected action, a WxJumpPo extra, and a non-empty openid and unionid. It then removes
 * the extra, calls wxGzhJump tied to the activity's lifecycle, and on success sends
 * LoginStatusEvent and passes the button fields to ClickRule.doClickSettingAction. Request errors
 * are ignored.
 */
package cn.ys.zkfl.ext;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.busevent.LoginStatusEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.WxJumpPo;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.view.activity.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WxJumpDelegate {
  public static final String KEY_WX_EXTRA = "WX_EXTRA";

  private BaseActivity activity;
  private Handler handler;

  public WxJumpDelegate(BaseActivity activity) {
    this.activity = activity;
    // The handler is bound to the main looper, so queued tasks run on the UI thread no matter
    // which thread calls onResume.
    this.handler = new Handler(Looper.getMainLooper());
  }

  /**
   * Field initializers run before the constructor body, so this exists by the time onCreate or
   * onNewIntent queue into it.
   */
  private ReadyCallBack readyCallBack = new ReadyCallBack();

  public void onCreate() {
    if (activity != null && activity.getIntent() != null) {
      handIntent(activity.getIntent());
    }
  }

  public void onNewIntent() {
    if (activity != null && activity.getIntent() != null) {
      handIntent(activity.getIntent());
    }
  }

  public void onResume() {
    if (readyCallBack != null) {
      // onReady receives the collected runnables as a list; each one is posted separately, and
      // each waits 200 ms.
      readyCallBack.onReady(list -> {
        for (Runnable run : list) {
          // 延迟200ms执行
          handler.postDelayed(run, 200);
        }
      });
    }
  }

  private void handIntent(final Intent intentF) {
    // The intent is only inspected when the task runs, after onResume, not when it is queued.
    readyCallBack.add(() -> {
      Intent intent = intentF;
      if (!"cn.ys.zkfl.mainActivity.fromWx".equals(intent.getAction())) {
        return;
      }
      WxJumpPo jumpPo = intent.getParcelableExtra(KEY_WX_EXTRA);
      if (jumpPo == null) {
        return;
      }
      String gzh_openid = jumpPo.getWxOpenid();
      String gzh_unionid = jumpPo.getWxUnionid();
      if (TextUtils.isEmpty(gzh_openid) || TextUtils.isEmpty(gzh_unionid)) {
        return;
      }
      // Removing the extra before the request means a later task over the same intent finds no
      // WxJumpPo and stops at the null check.
      intent.removeExtra(KEY_WX_EXTRA);
      ServiceManager.createService(FqbbLocalHttpService.class)
          .wxGzhJump(gzh_openid, gzh_unionid)
          .compose(activity.bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(resp -> {
            if (resp.isSeqlOne()) {
              RxBus.getInstance().send(new LoginStatusEvent());
              // 登陆成功,跳转客户端不同页面
              ClickRule.doClickSettingAction(activity, jumpPo.getButtonAction(),
                  jumpPo.getButtonId(), jumpPo.getButtonUrl(), jumpPo.getNecessarylogin(),
                  jumpPo.getNecessaryVersionAndroid());
            }
          }, throwable -> {
          });
    });
  }
}
