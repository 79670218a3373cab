/*
 * Sends the user into a QQ group. joinQQGroup fetches a group key from the HTTP service on an IO
 * thread and, back on the main thread, hands it to toJoinQQGroup. That method appends the key to a
 * QQ deep link and launches it. If no app takes the link, it falls back to a customer-service
 * dialog built from the key. An empty key and a network error each end in a toast instead.
 */
package cn.ys.zkfl.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.view.flagment.ContactCustServicesDialog;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactService {
    private static final String TAG = "ContactService";

    /**
     * 加入QQ群
     */
    public static void joinQQGroup(final Context ctx) {
        ServiceManager.createService(FqbbHttpService.class)
                .loadGroupKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("网络超时，请重新试试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // fastjson returns null for a missing "qqkey" field, and toJoinQQGroup
                        // treats that like an empty key.
                        String qqKey = jsonObject.getString("qqkey");
                        ContactService.toJoinQQGroup(ctx, qqKey);
                    }
                });
    }

    public static void toJoinQQGroup(Context context, String qqKey) {
        if (!TextUtils.isEmpty(qqKey)) {
            Intent intent = new Intent();
            // The key is appended unencoded as the final "k" value of the already percent-encoded
            // inner URL.
            intent.setData(Uri.parse(
                    "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqKey));
            try {
                // startActivity throws ActivityNotFoundException when nothing handles the
                // mqqopensdkapi scheme, for example when QQ is absent, which triggers the
                // fallback.
                context.startActivity(intent);
            } catch (Exception e) {
                showManualCopyDialog(context, qqKey);
            }
        } else {
            ToastUtil.showToast("QQ群已满或者不存在，请联系客服");
        }
    }

    private static void showManualCopyDialog(Context context, String qqKey) {
        // The dialog needs a support FragmentManager, so any other kind of context gets no
        // fallback at all.
        if (context != null && (context instanceof RxAppCompatActivity)) {
            RxAppCompatActivity activity = (RxAppCompatActivity) context;
            // isDestroyed only exists from API 17. Showing a fragment on a destroyed or finishing
            // activity would fail, hence both early returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
            if (activity.isFinishing()) {
                return;
            }
            ContactCustServicesDialog.newInstance(qqKey)
                    .show(activity.getSupportFragmentManager(), "ContactCustServices");
        }
    }
}
