/*
 * Handles a link whose request url must carry session parameters: the url check step appends them
 * before the request. After the skip dialog, the subscriber tries a deep link inside the app and
 * falls back to an in-app web page of the cps url.
 */
package cn.ys.zkfl.biz.midcpsjump;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.JumpAppRule;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.view.flagment.SkipDialog;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;

import com.alibaba.fastjson.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class KaolaJumper extends BaseJumper {


    @Override
    protected Observable<String> observerUrlAndCheck(boolean sq) {
        return Observable.unsafeCreate(subscriber -> {
            if (sq && !TextUtils.isEmpty(url)) {
                UserInfoStore u = LoginInfoStore.getIntance().getUserInfoStore();
                String param = u == null ? "" : u.generateSessionPath();
                // Picks the separator by whether a query already exists: item?id=1 becomes
                // item?id=1&param, and item becomes item?param.
                if (url.contains("?")) {
                    // This rewrites the url field itself, so the field keeps the extended url
                    // after the call.
                    url += "&" + param;
                } else {
                    url += "?" + param;
                }
                subscriber.onNext(url);
            } else
                subscriber.onError(new RuntimeException("no sq or url is empty"));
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
            public void onNext(JSONObject jsonObject) {
                String deepLinkUrl = jsonObject.getString("deepLinkUrl");
                // This response uses the camel-case key cpsUrl, unlike the lowercase key read by
                // other jumpers.
                String cpsUrl = jsonObject.getString("cpsUrl");
                if (activity != null && !activity.isFinishing()) {
                    SkipDialog.newInstance(SkipDialog.TYPE_KAOLA)
                            .setOnDismissListener(new DialogInterface() {
                                @Override
                                public void dismiss() {
                                    // A successful innerjump returns; otherwise the app-failure
                                    // toast shows and the cps url, if present, opens as a web
                                    // page.
                                    if (!TextUtils.isEmpty(deepLinkUrl)
                                            && JumpAppRule.innerjump(activity, deepLinkUrl)) return;
                                    ToastUtil.showToast(R.string.text_jump_kaola_app_fail);
                                    if (!TextUtils.isEmpty(cpsUrl)) {
                                        WebPageDialogFragment.newInstance(cpsUrl)
                                                .show(activity.getSupportFragmentManager(), "WebPageDialogFragment");
                                    } else {
                                        ToastUtil.showToast(R.string.text_jump_kaola_fail);
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            })
                            .show(activity.getSupportFragmentManager(), "SkipDialog");
                }
            }
        };
    }

}
