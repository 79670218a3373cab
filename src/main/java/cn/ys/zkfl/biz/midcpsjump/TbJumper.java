/*
 * Supplies three BaseJumper hooks for a TB-type jump. observerSq asks
 * AliManger.judgeAliMemberSqV1, from the current top activity, for a yes or no result.
 * observerUrlAndCheck yields the inherited url with an adzoneId parameter added, but only when
 * given true, the value observerSq emits on success. subscriberLink handles the JSON link result
 * by showing a SkipDialog whose dismissal opens the link. The first two build Observables with
 * unsafeCreate that each emit one value or one error, and subscriberLink works with the activity
 * passed to it rather than looking one up.
 */
package cn.ys.zkfl.biz.midcpsjump;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.talnolor.wxLib.WxSupport;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.view.flagment.SkipDialog;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;

import rx.Observable;
import rx.Subscriber;

public class TbJumper extends BaseJumper {
    @Override
    protected Observable<Boolean> observerSq() {
        return Observable.unsafeCreate((subscriber) -> {
            // The top activity is cast to FragmentActivity because its support fragment manager is
            // needed both for the AliManger check and for the notice dialog; a top activity of
            // another type would throw ClassCastException here.
            FragmentActivity activity = (FragmentActivity) MyApplication.getMyapplication().getTopActivity();
            // With no usable activity there is nothing to host dialogs, so the result is false at
            // once and AliManger is never asked.
            if (activity == null || activity.isFinishing()) {
                subscriber.onNext(false);
                return;
            }
            // Each of the four callbacks emits exactly one Boolean, and only onSqSucc yields true.
            AliManger.getIntance().judgeAliMemberSqV1(activity.getSupportFragmentManager(), new AliManger.AliMemSqCallBack() {
                @Override
                public void onSqSucc() {
                    subscriber.onNext(true);
                }

                @Override
                public void OnSqError(String msg) {
                    subscriber.onNext(false);
                }

                @Override
                public void onUnbindSq(String boundAccountName, String accountName) {
                    // accountName is passed as the first format argument and boundAccountName as
                    // the second, so their places in txt_change_bind_sq_tip follow that order.
                    String message = MyApplication.getContext().getString(R.string.txt_change_bind_sq_tip, accountName, boundAccountName);
                    NoticeDialogFragment.newInstance()
                            .setTitle(R.string.text_web_sq_tip)
                            .setMessage(message)
                            .setButtonTxtClick(R.string.text_i_know, DialogFragment::dismissAllowingStateLoss)
                            .show(activity.getSupportFragmentManager(), "unbind_tb_account_tip");
                    // The notice dialog only informs; the result is false whatever the user does
                    // with it.
                    subscriber.onNext(false);
                }

                @Override
                public void onQuit() {
                    subscriber.onNext(false);
                }
            });
        });
    }


    @Override
    protected Observable<String> observerUrlAndCheck(boolean sqed) {
        return Observable.unsafeCreate(subscriber -> {
            // Both conditions are needed: a false flag, or a null or empty url, produces an error
            // instead of a value, so nothing downstream sees a URL.
            if (sqed && !TextUtils.isEmpty(url)) {
                String adZoneId = AliManger.getIntance().getADZoneId();
                // The separator depends on whether a query string already exists: "a/b" becomes
                // "a/b?adzoneId=Z", and "a/b?x=1" becomes "a/b?x=1&adzoneId=Z".
                if (url.contains("?")) {
                    // The inherited url field itself is reassigned, so the appended form stays in
                    // the field after this emission.
                    url = url + "&adzoneId=" + adZoneId;
                } else {
                    url = url + "?adzoneId=" + adZoneId;
                }
                subscriber.onNext(url);
            } else {
                subscriber.onError(new RuntimeException("no sq or url is empty"));
            }
        });
    }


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
                    // "url" is preferred, and "cpsurl" is read only when "url" is absent or empty.
                    String url = resultObj.getString("url");
                    if (TextUtils.isEmpty(url)) {
                        url = resultObj.getString("cpsurl");
                    }
                    String wxUserName = resultObj.getString("wxUserName");
                    String wxPath = resultObj.getString("wxUrl");
                    // The dialog needs a live activity's fragment manager; if the activity has
                    // gone, the result is dropped without a toast.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // url is reassigned above, so it is not effectively final and cannot be
                    // captured by the anonymous listener; this copy can.
                    String finalCpsUrl = url;
                    // Nothing opens until the dialog dismisses, and cancel() does nothing, so only
                    // the dismiss path reaches the jump logic.
                    SkipDialog.newInstance(SkipDialog.TYPE_TB)
                            .setOnDismissListener(new android.content.DialogInterface() {
                                @Override
                                public void dismiss() {
                                    // Fallback order: the app with package com.taobao.taobao when
                                    // a link exists; then WxSupport.openWeApp when its API reports
                                    // the app installed and both wxUserName and wxUrl are
                                    // non-empty; otherwise a failure toast.
                                    if (!TextUtils.isEmpty(finalCpsUrl) && AppUtils.isAppInstalled("com.taobao.taobao")) {
                                        AliManger.getIntance().openTaobaoUrl(activity, finalCpsUrl);
                                    } else  if (WxSupport.getInstance().getApi().isWXAppInstalled() && !TextUtils.isEmpty(wxPath) && !TextUtils.isEmpty(wxUserName)) {
                                        WxSupport.getInstance().openWeApp(wxUserName, wxPath);
                                    } else {
                                        ToastUtil.showToast(R.string.txt_request_failed);
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            }).show(activity.getSupportFragmentManager(), "SkipDialog");


                } else {
                    // A null result counts as a failed request and shows the same toast as
                    // onError.
                    ToastUtil.showToast(R.string.txt_request_failed);
                }
            }
        };
    }

}
