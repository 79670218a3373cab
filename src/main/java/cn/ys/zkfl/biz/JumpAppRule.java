package cn.ys.zkfl.biz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;

/**
 * 打开第三方 App 的跳转规则: innerjump 用 deep link（如 vipshop://、snssdk1128://、imeituan://）拉起已安装的
 * App，jump 处理服务端配置的任意链接，网页链接在应用内网页打开，其它 scheme 交给对应的 App。
 */
public class JumpAppRule {

    private JumpAppRule() {
    }

    /**
     * 用 deep link 打开对应的 App。没有能处理该链接的 App、链接为空或 activity 已不可用时返回 false，
     * 调用方据此走小程序或网页等兜底流程。
     */
    public static boolean innerjump(FragmentActivity activity, String url) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        // NEW_TASK makes the other App open in its own task, not on top of this activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no App matches, this returns false without throwing, so the caller can fall back.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * 打开一个配置的链接: http/https 在应用内网页打开；其它 scheme 拉起对应 App，没有可用的 App 时提示失败。
     */
    public static void jump(FragmentActivity activity, String url) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        String link = url.trim();
        String scheme = Uri.parse(link).getScheme();
        // The scheme is compared ignoring case, so "HTTPS" links also open in the in-app page. A
        // link without a scheme has a null scheme and takes the App branch.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            WebPageDialogFragment.newInstance(link)
                    .show(activity.getSupportFragmentManager(), "WebPageDialogFragment");
        } else if (!innerjump(activity, link)) {
            ToastUtil.showToast(R.string.text_jump_third_app_fail);
        }
    }
}
