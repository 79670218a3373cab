/*
 * Handles a link result by showing the skip dialog. On its dismissal, it opens the link as a
 * native page through JdSupport, passing the logged-in user's id.
 */
package cn.ys.zkfl.biz.midcpsjump;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.view.flagment.SkipDialog;

import com.alibaba.fastjson.JSONObject;
import com.jd.jdsdk.JdSupport;

import rx.Subscriber;

public class JdJumper extends BaseJumper {

    @Override
    protected Subscriber<JSONObject> subscriberLink(FragmentActivity activity) {
        return new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            // Errors are ignored here, so a failed login check, url check or request shows nothing
            // to the user.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // The link is read from the deepLinkUrl key; an empty value, like a null
                    // response, gives the request-failed toast instead of the dialog.
                    String cpsUrl = jsonObject.getString("deepLinkUrl");
                    if (!TextUtils.isEmpty(cpsUrl)) {
                        // If the activity is null or finishing, nothing is shown and no toast
                        // appears.
                        if (activity != null && !activity.isFinishing()) {
                            SkipDialog.newInstance(SkipDialog.TYPE_JD)
                                    .setOnDismissListener(new DialogInterface() {
                                        @Override
                                        public void dismiss() {
                                            // The user id is read when the dialog is dismissed,
                                            // not when the result arrived.
                                            JdSupport.getInstance().showJdNativePage(cpsUrl,
                                                    LoginInfoStore.getIntance().getUserInfoStore().getUserId());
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
                } else {
                    ToastUtil.showToast(R.string.txt_request_failed);
                }
            }
        };
    }

}
