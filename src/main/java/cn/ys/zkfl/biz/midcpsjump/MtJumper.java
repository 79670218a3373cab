/*
 * Handles a link result after the skip dialog is dismissed. It tries a deep link inside the app,
 * then a Wx mini program, then an in-app web page of the url key, and shows toasts when steps
 * fail.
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

public class MtJumper extends BaseJumper {

    @Override
    protected Subscriber<JSONObject> subscriberLink(FragmentActivity activity) {
        return new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Every failure in the chain, from login check to request, ends in this one toast.
                ToastUtil.showToast(R.string.txt_request_failed);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject != null) {
                    String deepLinkUrl = jsonObject.getString("deepLinkUrl");
                    // fall back to the cps url when no deep link is given
                    String cpsurl = TextUtils.isEmpty(deepLinkUrl) ? jsonObject.getString("cpsurl") : deepLinkUrl;
                    // Only this key feeds the web page fallback; cpsurl is used for the in-app
                    // jump alone.
                    String url = jsonObject.getString("url");//跳转链接
                    String wxUserName = jsonObject.getString("wxUserName");
                    String wxUrl = jsonObject.getString("wxUrl");//小程序跳转链接
                    // Nothing is shown if the activity is null or finishing when the result
                    // arrives.
                    if (activity != null && !activity.isFinishing()) {
                        SkipDialog.newInstance(SkipDialog.TYPE_MT)
                                .setOnDismissListener(new DialogInterface() {
                                    @Override
                                    public void dismiss() {
                                        // A successful innerjump returns; when it fails or the
                                        // link is empty, the app-failure toast is shown and the
                                        // fallbacks run.
                                        if (!TextUtils.isEmpty(cpsurl)
                                                && JumpAppRule.innerjump(activity, cpsurl)) return;
                                        ToastUtil.showToast(R.string.text_jump_mt_app_fail);
                                        //优先打开小程序
                                        if (WxSupport.getInstance().getApi().isWXAppInstalled()
                                                && !TextUtils.isEmpty(wxUrl)
                                                && !TextUtils.isEmpty(wxUserName)) {
                                            WxSupport.getInstance().openWeApp(wxUserName, wxUrl);
                                            return;
                                        }
                                        // With an empty url no page opens, and a failure toast is
                                        // shown instead.
                                        if (!TextUtils.isEmpty(url)) {
                                            WebPageDialogFragment.newInstance(url)
                                                    .show(activity.getSupportFragmentManager(), "WebPageDialogFragment");
                                        } else {
                                            ToastUtil.showToast(R.string.text_jump_wph_fail);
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
