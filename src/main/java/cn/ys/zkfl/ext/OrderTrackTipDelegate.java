package cn.ys.zkfl.ext;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.view.flagment.dialog.OrderListTrackDialogFragment;

/**
 * 订单跟踪提示: when the order page switches to a platform (193 淘宝, 209 拼多多, 37 京东) it shows
 * how orders of that platform are tracked, until the user ticks "不再提示" for that platform. A
 * user without WeChat bound is also offered to copy the official account name and open WeChat.
 */
public class OrderTrackTipDelegate {

    /**
     * SP key prefix of the per-platform "no more tip" flag, e.g. order_track_no_tip_193.
     */
    private static final String SP_NO_TIP = "order_track_no_tip_";

    private static final String TAG_DIALOG = "OrderListTrackDialogFragment";

    private final FragmentActivity activity;

    public OrderTrackTipDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * @param platform 193 淘宝, 209 拼多多, 37 京东
     */
    public void showOrderTrackTip(int platform) {
        // Nothing is shown on a finishing activity, where a dialog cannot be attached.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The flag is per platform, so ticking it on one tab leaves the others still showing their
        // tip.
        if (SPUtils.getBoolean(SP_NO_TIP + platform, false)) {
            return;
        }
        // One tip at a time: a quick switch between tabs does not stack dialogs.
        if (activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
            return;
        }
        UserInfo user = UserStore.getUser();
        // Bound means a non-empty wechat field; no user counts as unbound.
        boolean isBindWx = user != null && !TextUtils.isEmpty(user.getWechat());
        OrderListTrackDialogFragment.newInstance(platform, isBindWx)
                .setAction(new OrderListTrackDialogFragment.Action() {
                    @Override
                    public void onCopyWxSearch(OrderListTrackDialogFragment dialog) {
                        copyAndOpenWechat();
                    }

                    @Override
                    public void onNoTipChecked(int platForm, boolean isCheck) {
                        // Stored under the platform the dialog reports; unticking writes false, so
                        // the tip comes back.
                        SPUtils.putBoolean(SP_NO_TIP + platForm, isCheck);
                    }
                })
                .show(activity.getSupportFragmentManager(), TAG_DIALOG);
    }

    /**
     * 复制公众号名称并打开微信
     */
    private void copyAndOpenWechat() {
        // Copied first, so the text is on the clipboard even when WeChat cannot be opened.
        CommonUtils.copyText(activity, activity.getString(R.string.text_gzh_share));
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Needed to start another app's launcher activity in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing app is caught; the copied text stays.
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
