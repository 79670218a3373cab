/*
 * Handles the link result for a VIP-type jump. The Subscriber reads deepLinkUrl, url, wxUserName
 * and wxUrl from the JSON and shows a SkipDialog of TYPE_VIP. When that dialog dismisses it tries,
 * in turn, JumpAppRule.innerjump with the deep link, WxSupport.openWeApp, and a
 * WebPageDialogFragment showing url.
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

public class VipJumper extends BaseJumper {


    @Override
    protected Subscriber<JSONObject> subscriberLink(FragmentActivity activity) {
        return new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(R.string.txt_request_failed);
            }

            @Override
            public void onNext(JSONObject resultObj) {
                if (resultObj != null) {
                    // Unlike in TbJumper, the deep link and the web url are separate fields here,
                    // and url is used only as the last fallback.
                    String cpsUrl = resultObj.getString("deepLinkUrl");
                    String url = resultObj.getString("url");
                    String wxUserName = resultObj.getString("wxUserName");
                    String wxPath = resultObj.getString("wxUrl");
                    // With the activity gone or finishing the result is dropped silently, since
                    // the dialog needs its fragment manager.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    SkipDialog.newInstance(SkipDialog.TYPE_VIP)
                            .setOnDismissListener(new DialogInterface() {
                                @Override
                                public void dismiss() {
                                    // The jump ends here only when the deep link is non-empty and
                                    // innerjump reports success; every other case falls through to
                                    // the fallbacks below.
                                    if (!TextUtils.isEmpty(cpsUrl) && JumpAppRule.innerjump(activity, cpsUrl)) {
                                        return;
                                    } else {
                                        // This toast shows before every fallback, so it appears
                                        // even when openWeApp or the web page then opens.
                                        ToastUtil.showToast(R.string.text_jump_wph_app_fail);
                                        // The openWeApp route needs the API to report the app
                                        // installed and both names non-empty; otherwise the web
                                        // url is tried, and a second toast shows only when that
                                        // url is empty too.
                                        if (WxSupport.getInstance().getApi().isWXAppInstalled() && !TextUtils.isEmpty(wxUserName) && !TextUtils.isEmpty(wxPath)) {
                                            WxSupport.getInstance().openWeApp(wxUserName, wxPath);
                                        } else if (!TextUtils.isEmpty(url)) {
                                            WebPageDialogFragment.newInstance(url).show(activity.getSupportFragmentManager(), "WebPageDialogFragment");
                                        } else {
                                            ToastUtil.showToast(R.string.text_jump_wph_fail);
                                        }
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            })
                            .show(activity.getSupportFragmentManager(), "SkipDialog");
                } else {
                    // A null result is treated like a request error.
                    ToastUtil.showToast(R.string.txt_request_failed);
                }

            }

        };
    }


}
