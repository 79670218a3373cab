/*
 * Handles a generic link result after the skip dialog is dismissed. It tries the deep link inside
 * the app, then a Wx mini program, then an in-app web page, and shows toasts where steps fail.
 */
package cn.ys.zkfl.biz.midcpsjump;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.talnolor.wxLib.WxSupport;
import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.JumpAppRule;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.view.flagment.SkipDialog;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;

import com.alibaba.fastjson.JSONObject;

import rx.Subscriber;

public class CommonJumper extends BaseJumper {

    @Override
    protected Subscriber<JSONObject> subscriberLink(FragmentActivity activity) {
        return new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any error from the chain, whether from the login check, the url check or the
                // request, ends here as one generic toast.
                ToastUtil.showToast(R.string.txt_request_failed);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject != null) {
                    String deepLinkUrl = jsonObject.getString("deepLinkUrl");
                    // The key here is lowercase cpsurl; it is preferred over url for the web page
                    // fallback.
                    String cpsUrl = jsonObject.getString("cpsurl");
                    String url = jsonObject.getString("url");
                    String wxUserName = jsonObject.getString("wxUserName");
                    String wxUrl = jsonObject.getString("wxUrl");//小程序跳转链接
                    // Nothing is shown if the activity is null or finishing by the time the result
                    // arrives on the main thread.
                    if (activity != null && !activity.isFinishing()) {
                        SkipDialog.newInstance(SkipDialog.TYPE_COMMON)
                                .setOnDismissListener(new DialogInterface() {
                                    @Override
                                    public void dismiss() {
                                        // A successful innerjump ends here; otherwise, including
                                        // when deepLinkUrl is empty, the failure toast below is
                                        // shown before the fallbacks are tried.
                                        if (!TextUtils.isEmpty(deepLinkUrl)
                                                && JumpAppRule.innerjump(activity, deepLinkUrl)) return;
                                        ToastUtil.showToast(R.string.text_jump_third_app_fail);
                                        //优先打开小程序
                                        if (WxSupport.getInstance().getApi().isWXAppInstalled()
                                                && !TextUtils.isEmpty(wxUrl)
                                                && !TextUtils.isEmpty(wxUserName)) {
                                            WxSupport.getInstance().openWeApp(wxUserName, wxUrl);
                                            return;
                                        }
                                        // For example, an empty cpsurl with url set gives url, and
                                        // both set gives cpsurl; both empty leads to the failure
                                        // toast.
                                        String url_ = TextUtils.isEmpty(cpsUrl) ? url : cpsUrl;
                                        if (!TextUtils.isEmpty(url_)) {
                                            WebPageDialogFragment.newInstance(url_)
                                                    .show(activity.getSupportFragmentManager(), "WebPageDialogFragment");
                                        } else {
                                            ToastUtil.showToast(R.string.text_jump_third_fail);
                                        }
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                })
                                .show(activity.getSupportFragmentManager(), "SkipDialog");
                    }
                } else {
                    ToastUtil.showToast(R.string.txt_request_failed);
                }
            }
        };
    }

}
