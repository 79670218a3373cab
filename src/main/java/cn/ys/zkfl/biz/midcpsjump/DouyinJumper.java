/*
 * Handles a link result that has only a deep link. Once the skip dialog is dismissed, it tries
 * that link inside the app and shows a failure toast when the link is empty or the jump fails;
 * there is no web or mini program fallback.
 */
package cn.ys.zkfl.biz.midcpsjump;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.JumpAppRule;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.view.flagment.SkipDialog;

import com.alibaba.fastjson.JSONObject;

import rx.Subscriber;

public class DouyinJumper extends BaseJumper {

    @Override
    protected Subscriber<JSONObject> subscriberLink(FragmentActivity activity) {
        return new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Login, url and request failures all reach this same request-failed toast.
                ToastUtil.showToast(R.string.txt_request_failed);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                String deepLinkUrl = jsonObject.getString("deepLinkUrl");
                // The dialog is skipped if the activity is null or finishing when the result
                // reaches the main thread.
                if (activity != null && !activity.isFinishing()) {
                    SkipDialog.newInstance(SkipDialog.TYPE_DOUYIN)
                            .setOnDismissListener(new DialogInterface() {
                                @Override
                                public void dismiss() {
                                    // A successful innerjump returns before the toast.
                                    if (!TextUtils.isEmpty(deepLinkUrl)
                                            && JumpAppRule.innerjump(activity, deepLinkUrl)) return;
                                    ToastUtil.showToast(R.string.text_jump_douyin_app_fail);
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
