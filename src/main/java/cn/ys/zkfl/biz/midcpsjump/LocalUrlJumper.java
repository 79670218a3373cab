/*
 * Opens the url field of the link result as an in-app web page, with a request-failed toast when
 * the result or its url is empty.
 */
package cn.ys.zkfl.biz.midcpsjump;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;

import com.alibaba.fastjson.JSONObject;

import rx.Subscriber;

public class LocalUrlJumper extends BaseJumper {

    @Override
    protected Subscriber<JSONObject> subscriberLink(FragmentActivity activity) {
        return new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            // Errors from the chain are ignored, so a failed login check, url check or request
            // shows nothing.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject != null) {
                    String url = jsonObject.getString("url");//跳转链接
                    if (!TextUtils.isEmpty(url)) {
                        // A null or finishing activity skips the page silently, without a toast.
                        if (activity != null && !activity.isFinishing()) {
                            WebPageDialogFragment.newInstance(url)
                                    .show(activity.getSupportFragmentManager(), "WebPageDialogFragment");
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
