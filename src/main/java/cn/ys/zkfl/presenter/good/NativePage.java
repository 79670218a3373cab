/*
 * Routes a DispatchGoods item to the buying flow that its getPlat value selects, with one private
 * link method for each case value. Each link method checks the item's identifiers, and all except
 * linkTb also check the login state; a failed check shows a toast and returns, except in linkTb,
 * which simply shows nothing. Each method then shows a SkipDialog whose dismiss callback makes the
 * actual jump. The jump tries a deep link or native app first, then falls back through openWeApp,
 * an in-app web page or a failure toast. linkDy, linkWph and linkSuning first fetch link data
 * asynchronously and build the dialog only when that call succeeds, while case 193 runs
 * AliManger's authorization check before linkTb.
 */
package cn.ys.zkfl.presenter.good;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.talnolor.wxLib.WxSupport;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.JumpAppRule;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.ext.GoodCollectDelegate;
import cn.ys.zkfl.presenter.impl.DouyinDataPresenter;
import cn.ys.zkfl.presenter.impl.SuningDataPresenter;
import cn.ys.zkfl.presenter.impl.WphDataPresenter;
import cn.ys.zkfl.view.flagment.PDDDetailFragment;
import cn.ys.zkfl.view.flagment.SkipDialog;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;

import com.blankj.utilcode.util.AppUtils;
import com.jd.jdsdk.JdSupport;
import com.xunmeng.duoduojinbao.JinbaoUtil;

/**
 * Has no fields, and every method is static.
 */
public class NativePage {


    /**
     * Does nothing when fragManager or activity is null. Unknown getPlat values are also ignored
     * without a message, so a null good is the only input here that produces a toast. delegate is
     * forwarded only on case 209.
     */
    public static void open(FragmentManager fragManager, FragmentActivity activity, DispatchGoods good, GoodCollectDelegate delegate) {
        if (good == null) {
            ToastUtil.showToast(R.string.txt_invalid_address);
            return;
        }
        if (fragManager != null && activity != null) {
            switch (good.getPlat()) {
                case 193:
                    // The jump for case 193 waits on AliManger's authorization check. linkTb runs
                    // only from onSqSucc, so a quit, an error or an account rebind never reaches
                    // the item page.
                    AliManger.getIntance().judgeAliMemberSqV1(fragManager, new AliManger.AliMemSqCallBack() {
                        @Override
                        public void onSqSucc() {
                            linkTb(fragManager, activity, good);
                        }

                        // Quitting the authorization leaves the user where they are, with no
                        // message.
                        @Override
                        public void onQuit() {

                        }

                        @Override
                        public void OnSqError(String code) {
                            // Shows the code reported by the check as the dialog message. The
                            // button dismisses with state loss allowed, so the dismissal does not
                            // fail after the host has saved its state.
                            NoticeDialogFragment.newInstance()
                                    .setTitle(R.string.text_web_sq_tip)
                                    .setMessage(code)
                                    .setButtonTxtClick(R.string.txt_got_it, DialogFragment::dismissAllowingStateLoss)
                                    .show(fragManager, "onSqError");


                        }

                        @Override
                        public void onUnbindSq(String old_tb_name, String new_tb_name) {
                            // The string arguments go in as the new name, then the old name, which
                            // is the reverse of the callback's parameter order.
                            String msg = MyApplication.getContext().getString(R.string.txt_change_bind_sq_tip, new_tb_name, old_tb_name);
                            NoticeDialogFragment.newInstance()
                                    .setTitle(R.string.text_web_sq_tip)
                                    .setMessage(msg)
                                    .setButtonTxtClick(R.string.txt_got_it, DialogFragment::dismissAllowingStateLoss)
                                    .show(fragManager, "unbind_tb_account_tip");
                        }
                    });
                    break;

                case 209:
                    linkPdd(fragManager, good, delegate);
                    break;
                case 37:
                    linkJd(fragManager, good);
                    break;
                case 444:
                    linkSuning(activity, fragManager, good);
                    break;
                case 919:
                    linkWph(activity, fragManager, good);
                    break;
                case 939:
                    linkDy(activity, fragManager, good);
                    break;

                case 957:
                    linkKaola(activity, fragManager, good);
                    break;

                // Any other platform value falls through with no feedback.
                default:

                    break;
            }

        }

    }


    /**
     * Requires a non-empty item URL rather than the out id, plus a logged-in UserStore user. It
     * then requests link data with DouyinDataPresenter.getDyCpsUrl and builds the dialog only
     * inside its callback, so nothing is shown until the request returns.
     */
    private static void linkDy(FragmentActivity activity, FragmentManager fragmentManager, DispatchGoods goods) {

        String real_outid = goods.getItemOutId();
        String itemUrl = goods.getItemUrl();
        if (TextUtils.isEmpty(itemUrl)) {
            ToastUtil.showToast(R.string.txt_invalid_address);
            return;
        }
        if (UserStore.getUser() == null) {
            ToastUtil.showToast(R.string.txt_not_log);
            return;


        }
        DouyinDataPresenter.getDyCpsUrl(itemUrl, (success, jsonObject, msg) -> {
            if (success) {
                // deepLinkUrl drives the jump made when the dialog is dismissed.
                String deepLinkUrl = jsonObject.getString("deepLinkUrl");
                String kouling = jsonObject.getString("kouling");
                SkipDialog skipDialog = SkipDialog.newInstance(SkipDialog.TYPE_DOUYIN);

                // An anonymous DialogInterface serves as the listener. The jump sits in dismiss(),
                // and cancel() is left empty.
                skipDialog.setOnDismissListener(new DialogInterface() {
                    @Override
                    public void dismiss() {
                        // An empty deep link short-circuits before innerjump is called. Either an
                        // empty link or innerjump returning false gives the failure toast, and
                        // this path has no further fallback.
                        if (TextUtils.isEmpty(deepLinkUrl) || !JumpAppRule.innerjump(activity,deepLinkUrl)) {
                            ToastUtil.showToast(R.string.text_jump_douyin_app_fail);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });

                skipDialog.show(fragmentManager, "SkipDialog");

            } else {
                // On failure, a message containing the fixed phrase checked here gets an
                // explanatory notice dialog. Any other failure, including an empty message, gets
                // only a toast.
                if (!TextUtils.isEmpty(msg) && msg.contains("不支持返利APP购买")) {
                    NoticeDialogFragment.newInstance().setTitle(R.string.text_web_sq_tip).setMessage(R.string.text_good_not_support_buy)
                            .setButtonTxtClick(R.string.txt_got_it, DialogFragment::dismissAllowingStateLoss)
                            .show(fragmentManager, "dyBuyError");
                } else
                    ToastUtil.showToast(R.string.text_jump_douyin_app_fail);
            }

        });

    }


    /**
     * Works entirely from fields already on the DispatchGoods, with no network request. The out id
     * must be non-empty and a user must be logged in.
     */
    private static void linkKaola(FragmentActivity activity, FragmentManager fragmentManager, DispatchGoods goods) {

        String real_outid = goods.getItemOutId();
        String itemurl = goods.getItemUrl();
        String deepLinkUrl = goods.getDeepLinkUrl();
        String cpsUrl = goods.getCpsUrl();
        if (TextUtils.isEmpty(real_outid)) {
            ToastUtil.showToast(R.string.txt_invalid_address);
            return;
        }
        if (UserStore.getUser() == null) {
            ToastUtil.showToast(R.string.txt_not_log);
            return;


        }
        SkipDialog skipDialog = SkipDialog.newInstance(SkipDialog.TYPE_KAOLA);

        skipDialog.setOnDismissListener(new DialogInterface() {
            @Override
            public void dismiss() {
                // On dismiss, the fallback order is innerjump with the deep link, then cpsUrl in a
                // WebPageDialogFragment, then a second failure toast. The first toast appears
                // whenever the deep link fails, even when the web page follows.
                if (TextUtils.isEmpty(deepLinkUrl) || !JumpAppRule.innerjump(activity,deepLinkUrl)) {
                    ToastUtil.showToast(R.string.text_jump_kaola_app_fail);
                    if (!TextUtils.isEmpty(cpsUrl)) {
                        WebPageDialogFragment.newInstance(cpsUrl).show(fragmentManager, "WebPageDialogFragment");
                    } else
                        ToastUtil.showToast(R.string.text_jump_kaola_fail);
                }

            }

            @Override
            public void cancel() {

            }
        });

        skipDialog.show(fragmentManager, "SkipDialog");
    }


    /**
     * Validates the out id and login, then asks WphDataPresenter.getWphCpsUrl for links keyed by
     * that id. A failed request only shows a toast.
     */
    private static void linkWph(FragmentActivity activity, FragmentManager fragmentManager, DispatchGoods goods) {
        String real_outid = goods.getItemOutId();

        if (TextUtils.isEmpty(real_outid)) {
            ToastUtil.showToast(R.string.txt_invalid_address);
            return;
        }
        if (UserStore.getUser() == null) {
            ToastUtil.showToast(R.string.txt_not_log);
            return;


        }
        WphDataPresenter.getWphCpsUrl(real_outid,(success, jsonObject) -> {
            if (success) {
                // The response keys differ from linkDy's: this response uses deeplinkUrl and
                // vipWxUrl.
                String deeplinkUrl = jsonObject.getString("deeplinkUrl");
                String url = jsonObject.getString("url");
                String wxUserName = jsonObject.getString("wxUserName");
                String wxUrl = jsonObject.getString("vipWxUrl");
                SkipDialog skipDialog = SkipDialog.newInstance(SkipDialog.TYPE_VIP);
                skipDialog.setOnDismissListener(new DialogInterface() {
                    @Override
                    public void dismiss() {
                        // Fallback chain: the deep link via innerjump; then openWeApp when
                        // WxSupport reports its app installed and both name and path are
                        // non-empty; then the url field in a WebPageDialogFragment; then a toast.
                        // The app-fail toast is shown before either fallback runs.
                        if (TextUtils.isEmpty(deeplinkUrl) || !JumpAppRule.innerjump(activity,deeplinkUrl)) {
                            ToastUtil.showToast(R.string.text_jump_wph_app_fail);
                            if (WxSupport.getInstance().getApi().isWXAppInstalled() && !TextUtils.isEmpty(wxUserName) && !TextUtils.isEmpty(wxUrl)) {
                                WxSupport.getInstance().openWeApp(wxUserName, wxUrl);
                            } else {
                                if (!TextUtils.isEmpty(url)) {
                                    WebPageDialogFragment.newInstance(url).show(fragmentManager, "WebPageDialogFragment");
                                } else
                                    ToastUtil.showToast(R.string.text_jump_wph_fail);
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                skipDialog.show(fragmentManager, "SkipDialog");
            } else
                ToastUtil.showToast(R.string.text_jump_wph_fail);


        });
    }

    /**
     * Needs both the out id and the supplier code. The coupon activity URL is passed through as it
     * is, possibly empty, to SuningDataPresenter.getSuningCpsUrl.
     */
    private static void linkSuning(FragmentActivity activity, FragmentManager fragmentManager, DispatchGoods goods) {
        String real_outid = goods.getItemOutId();
        String supplierCode = goods.getSupplierCode();
        String couponUrl = goods.getCouponActivityUrl();

        if (TextUtils.isEmpty(real_outid) || TextUtils.isEmpty(supplierCode)) {
            ToastUtil.showToast(R.string.txt_invalid_address);
            return;
        }

        if (UserStore.getUser() == null) {
            ToastUtil.showToast(R.string.txt_not_log);
            return;


        }

        SuningDataPresenter.getSuningCpsUrl(real_outid,supplierCode,couponUrl,(success, jsonObject) -> {
            if (success) {
                String url = jsonObject.getString("suningH5Url");
                String wxUserName = jsonObject.getString("wxUserName");
                String wxUrl = jsonObject.getString("suningWxUrl");
                SkipDialog skipDialog = SkipDialog.newInstance(SkipDialog.TYPE_SUNING);
                skipDialog.setOnDismissListener(new DialogInterface() {
                    @Override
                    public void dismiss() {
                        // No deep link is tried on this path. It tries openWeApp first, then the
                        // suningH5Url page, then a toast.
                        if (WxSupport.getInstance().getApi().isWXAppInstalled() && !TextUtils.isEmpty(wxUserName) && !TextUtils.isEmpty(wxUrl)) {
                            WxSupport.getInstance().openWeApp(wxUserName, wxUrl);
                        } else {
                            if (!TextUtils.isEmpty(url)) {
                                WebPageDialogFragment.newInstance(url).show(fragmentManager, "WebPageDialogFragment");
                            } else
                                ToastUtil.showToast(R.string.text_jump_suning_fail);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                skipDialog.show(fragmentManager, "SkipDialog");
            } else
                ToastUtil.showToast(R.string.text_jump_suning_fail);


        });
    }


    /**
     * Builds the dialog straight from the good's own fields, with no request. The not-logged-in
     * case is handled by if/else rather than an early return.
     */
    private static void linkPdd(FragmentManager fragmentManager, DispatchGoods goods, GoodCollectDelegate delegate) {

        String id = goods.getItemOutId();
        String itemurl = goods.getItemUrl();
        String wxName = goods.getWxName();
        String wxUrl = goods.getWxUrl();
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showToast(R.string.txt_invalid_address);
            return;
        }
        if (UserStore.getUser() == null) {
            ToastUtil.showToast(R.string.txt_not_log);
        } else {
            SkipDialog skipDialog = SkipDialog.newInstance(SkipDialog.TYPE_PDD);
            skipDialog.setOnDismissListener(new DialogInterface() {
                @Override
                public void dismiss() {

                    // The native route is taken only when itemurl contains cpsSign= and the
                    // package com.xunmeng.pinduoduo is installed, in which case JinbaoUtil.openPdd
                    // opens it. For example, an itemurl without cpsSign= goes straight to the
                    // fallbacks even if the app is present.
                    if (!TextUtils.isEmpty(itemurl) && itemurl.contains("cpsSign=") && AppUtils.isAppInstalled("com.xunmeng.pinduoduo")) {
                        JinbaoUtil.openPdd(itemurl);
                    } else {
                        // Falls back to openWeApp when the name, the path and the app are all
                        // available, and otherwise to a PDDDetailFragment built from the item id.
                        // This branch therefore always shows something.
                        if (!TextUtils.isEmpty(wxName) && !TextUtils.isEmpty(wxUrl) && WxSupport.getInstance().getApi().isWXAppInstalled())
                            WxSupport.getInstance().openWeApp(wxName, wxUrl);
                        else
                            PDDDetailFragment.newInstanceOpenAppById(id).show(fragmentManager, "PDDDetailFragment");
                    }
                }

                @Override
                public void cancel() {

                }
            });

            skipDialog.show(fragmentManager, "SkipDialog");

        }

    }


    /**
     * Prefers getMobileCouponURL over getItemUrl as the target passed to JdSupport. For example,
     * an empty coupon URL with item URL "u" gives ctid "u", and when both are empty the
     * invalid-address toast is shown.
     */
    private static void linkJd(FragmentManager fragmentManager, DispatchGoods goods) {
        String ctid;
        String mewUrl = goods.getMobileCouponURL();
        if (TextUtils.isEmpty(mewUrl))
            ctid = goods.getItemUrl();
        else
            ctid = goods.getMobileCouponURL();
        String wxUrl = goods.getWxUrl();
        String wxName = goods.getWxName();
        // Any positive getJingxi value selects the com.jd.jdlite package and showJxNativePage.
        // Zero or a negative value selects com.jingdong.app.mall and showJdNativePage.
        boolean isJingxi = goods.getJingxi() > 0;
        if (TextUtils.isEmpty(ctid)) {
            ToastUtil.showToast(R.string.txt_invalid_address);
            return;
        }

        // Login is checked here through LoginInfoStore rather than UserStore. Its user id is read
        // again inside dismiss(), so the store must still hold a user when the dialog closes.
        if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
            SkipDialog skipDialog = SkipDialog.newInstance(SkipDialog.TYPE_JD);
            skipDialog.setOnDismissListener(new DialogInterface() {
                @Override
                public void dismiss() {
                    if (isJingxi) { //京喜

                        // The return after a native launch skips the shared fallback below.
                        // Control reaches the openWeApp-or-toast branch only when the selected
                        // package is missing.
                        if (AppUtils.isAppInstalled("com.jd.jdlite")) {
                            JdSupport.getInstance().showJxNativePage(ctid, LoginInfoStore.getIntance().getUserInfoStore().getUserId());
                            return;
                        }

                    } else {
                        if (AppUtils.isAppInstalled("com.jingdong.app.mall")) {
                            JdSupport.getInstance().showJdNativePage(ctid, LoginInfoStore.getIntance().getUserInfoStore().getUserId());
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(wxName) && !TextUtils.isEmpty(wxUrl) && WxSupport.getInstance().getApi().isWXAppInstalled())
                        WxSupport.getInstance().openWeApp(wxName, wxUrl);
                    else
                        ToastUtil.showToast(R.string.text_jump_third_fail);


                }

                @Override
                public void cancel() {

                }
            });

            skipDialog.show(fragmentManager, "SkipDialog");
        } else
            ToastUtil.showToast(R.string.txt_not_log);

    }


    /**
     * Reached only from the authorization success callback in open. An empty out id shows nothing
     * at all, not even a toast.
     */
    private static void linkTb(FragmentManager fragmentManager, FragmentActivity activity, DispatchGoods goods) {
        String itemid = goods.getItemOutId();
        if (!TextUtils.isEmpty(itemid)) {
            SkipDialog skipDialog = SkipDialog.newInstance(SkipDialog.TYPE_TB);
            skipDialog.setOnDismissListener(new DialogInterface() {
                @Override
                public void dismiss() {
                    // The dialog can outlive the activity, so the jump is skipped once the
                    // activity is finishing or destroyed.
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        AliManger.getIntance().showGoodsDetailId(activity, itemid);
                    }
                }

                @Override
                public void cancel() {

                }
            });

            skipDialog.show(fragmentManager, "SkipDialog");
        }

    }
}
