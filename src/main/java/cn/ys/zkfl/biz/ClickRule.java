/*
 * Turns a configured click rule (type, target, target id, login requirement and version) into an
 * app action: switching a main tab, showing a dialog fragment, handing off to a jumper, opening JD
 * or Taobao pages, or opening a WeChat mini program. doClickSettingAction checks its gates in
 * order: live activity, app login, Ali login, then version. Only after all of them pass does it
 * dispatch on clickType and clickTarget. When no app user is stored, makeClickRule packs the rule
 * into a string that travels through UserLoginActivity, and onActivityResult unpacks it and calls
 * doClickSettingAction again with the same arguments. The two public methods share only
 * REQUEST_CODE and KEY_CLICK_RULE.
 */
package cn.ys.zkfl.biz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.talnolor.wxLib.WxSupport;
import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.midcpsjump.BaseJumper;
import cn.ys.zkfl.biz.midcpsjump.JumperFactory;
import cn.ys.zkfl.busevent.AppUpdateEvent;
import cn.ys.zkfl.busevent.ChangeMainTabEvent;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.ext.PddSqDelegate;
import cn.ys.zkfl.ext.WxBindDelegate;
import cn.ys.zkfl.presenter.impl.MainPresenter;
import cn.ys.zkfl.view.activity.BaseActivity;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.ActiveMiddleDialog;
import cn.ys.zkfl.view.flagment.ButieDialogFragment;
import cn.ys.zkfl.view.flagment.InviteDialog;
import cn.ys.zkfl.view.flagment.LotteryDrawDialog;
import cn.ys.zkfl.view.flagment.MainFlagment;
import cn.ys.zkfl.view.flagment.MeitJGoodDialogFragment;
import cn.ys.zkfl.view.flagment.PDDDetailFragment;
import cn.ys.zkfl.view.flagment.SkipDialog;
import cn.ys.zkfl.view.flagment.TbWvDialogFragment;
import cn.ys.zkfl.view.flagment.channel.ChannelDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.PddSqTipDialog;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;
import cn.ys.zkfl.view.flagment.douyin.DyRoomListFragment;
import cn.ys.zkfl.view.flagment.order.AppealOrderDialogFragment;
import cn.ys.zkfl.view.flagment.tixian.TixianMainDialogFragment;

import com.jd.jdsdk.JdSupport;

/**
 * All members are static, so callers use the class without an instance.
 */
public class ClickRule {

    /**
     * Request code given to startActivityForResult for the login screen; onActivityResult acts
     * only on results carrying this code.
     */
    private final static int REQUEST_CODE = 101;

    /**
     * Intent extra key used both to send the encoded rule to the login screen and to read it back
     * from the result data.
     */
    private final static String KEY_CLICK_RULE = "clickRule";

    /**
     * An empty target or id is written as a single space so that split("##") still yields five
     * parts. For example, (1, "localSign", "", 1, 10) encodes as "1##localSign## ##1##10".
     */
    private static String makeClickRule(int clickType, String clickTarget, String clickTargetId, int isLogin, int version) {
        return new StringBuilder().append(clickType).append("##")
                .append(TextUtils.isEmpty(clickTarget) ? " " : clickTarget).append("##")
                .append(TextUtils.isEmpty(clickTargetId) ? " " : clickTargetId).append("##")
                .append(isLogin).append("##")
                .append(version).toString();
    }

    /**
     * isLogin 1 requires a stored app user, 2 requires an Ali login, and any other value requires
     * neither. Nothing happens when the activity is null or finishing. Most branches act at once;
     * the pdd_homePage and skip-dialog paths act later through callbacks.
     */
    public static void doClickSettingAction(FragmentActivity activity, int clickType, String clickTarget, String clickTargetId, int isLogin, int version) {
        if (activity != null && !activity.isFinishing()) {
            // With no app user, the rule rides along in the login intent and this call stops. It
            // runs again from onActivityResult after login returns RESULT_OK. Because the replay
            // keeps isLogin 1, it passes this check only if a user is now stored.
            if (1 == isLogin && LoginInfoStore.getIntance().getUserInfoStore() == null) {
                Intent intent = new Intent(activity, UserLoginActivity.class);
                intent.putExtra("biz", "AutoFinish");
                intent.putExtra(KEY_CLICK_RULE, makeClickRule(clickType, clickTarget, clickTargetId, isLogin, version));
                activity.startActivityForResult(intent, REQUEST_CODE);
                return;
            } else if (2 == isLogin
                    && !AliManger.getIntance().isAliLogin()) {
                // The login callback ignores its result, so nothing here repeats the click after
                // an Ali login completes.
                AliManger.getIntance().showAliLogin((isSuc, info) -> {
                });
                return;
            }
            // 规则要求的版本高于当前版本，提示更新
            if (54 < version) {
                // For example, version 55 shows the notice and stops, while 54 or lower falls
                // through to the dispatch. The login gates run first, so a user may be sent to log
                // in and only then see this notice.
                NoticeDialogFragment.newInstance().setMessage(R.string.text_need_update_last)
                        .setButtonTxtClick(R.string.text_i_know, dialog -> {
                            // Only a MainActivity host posts the update event; in any other
                            // activity the button just closes the notice.
                            if (activity instanceof MainActivity) {
                                RxBus.getInstance().send(new AppUpdateEvent());
                            }
                            dialog.dismissAllowingStateLoss();
                        })
                        .show(activity.getSupportFragmentManager(), NoticeDialogFragment.class.getSimpleName());
                return;
            }
            // A clickType with no matching case does nothing.
            switch (clickType) {
                case 1: //APP功能操作
                {
                    // Targets are matched by exact string; a type-1 target that matches no branch
                    // does nothing.
                    if ("localHelpCenter".equals(clickTarget)) {
                        activity.startActivity(new Intent(activity, HelpActivity.class));
                    } else if ("localSearch".equals(clickTarget)) {
                        // An empty id and "0" both select taobao. An id outside 0 to 5 writes no
                        // type, but the search event is still sent, so search opens with whatever
                        // type was stored before.
                        if (TextUtils.isEmpty(clickTargetId)) {
                            LoginInfoStore.getIntance().writeSearchType("taobao");
                        } else if ("0".equals(clickTargetId)) {
                            LoginInfoStore.getIntance().writeSearchType("taobao");
                        } else if ("1".equals(clickTargetId)) {
                            LoginInfoStore.getIntance().writeSearchType("jd");
                        } else if ("2".equals(clickTargetId)) {
                            LoginInfoStore.getIntance().writeSearchType("pdd");
                        } else if ("3".equals(clickTargetId)) {
                            LoginInfoStore.getIntance().writeSearchType("wph");
                        } else if ("4".equals(clickTargetId)) {
                            LoginInfoStore.getIntance().writeSearchType("suning");
                        } else if ("5".equals(clickTargetId)) {
                            LoginInfoStore.getIntance().writeSearchType("douyin");
                        }
                        RxBus.getInstance().send(new MainFlagment.SearchTextClickEvent());
                    } else if ("localSign".equals(clickTarget)) {        //个人中心
                        // These tab-switching targets act only when the host is MainActivity;
                        // elsewhere they do nothing.
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).toUserCen();
                        }
                    } else if ("localFinds".equals(clickTarget)) {        // 每日发现----------------------------------------
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).toFind();
                        }
                    } else if ("localOrders".equals(clickTarget)) {        // 我的订单----------------------------------------
                        if (activity instanceof MainActivity) {
                            // The biz code stays -1 when the id is missing or not all digits; "2"
                            // gives 2 and "a2" gives -1. A digit string too long for int still
                            // makes parseInt throw NumberFormatException.
                            int bizCode = -1;
                            if (!TextUtils.isEmpty(clickTargetId) && TextUtils.isDigitsOnly(clickTargetId)) {
                                bizCode = Integer.parseInt(clickTargetId);
                            }
                            RxBus.getInstance().send(new ChangeMainTabEvent(ChangeMainTabEvent.TAB_ORDER).setBizCode(bizCode));
                        }
                    } else if ("localRanks".equals(clickTarget)) {
                        if (activity instanceof MainActivity) {
                            // Parsed the same way as the orders branch, but with a default of 0
                            // instead of -1.
                            int bizCode = 0;
                            if (!TextUtils.isEmpty(clickTargetId) && TextUtils.isDigitsOnly(clickTargetId)) {
                                bizCode = Integer.parseInt(clickTargetId);
                            }
                            RxBus.getInstance().send(new ChangeMainTabEvent(ChangeMainTabEvent.TAB_RANKING).setBizCode(bizCode));
                        }
                    } else if ("localPeosonalCenter".equals(clickTarget)) {        // 个人中心----------------------------------------
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).toUserCen();
                        }
                    } else if ("pdd_homePage".equals(clickTarget)) {        //拼多多--首页-------------------------------------
                        // Only a successful query does anything. A non-empty info string means a
                        // tip dialog is shown in place of the page, while empty info goes on to
                        // fetch the page url. These callbacks may run after the activity is gone,
                        // so each checks the activity before showing a dialog.
                        PddSqDelegate.getIntance().getPddSqInfo((isSuc, info) -> {
                            if (isSuc && !activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
                                if (!TextUtils.isEmpty(info)) {
                                    PddSqTipDialog.newInstance(2, info).show(activity.getSupportFragmentManager(), "PddSqTipDialog");
                                } else {
                                    //走正常流程，打开拼多多
                                    MainPresenter.getStaticPddUrl(url -> {
                                        if (null != activity && !activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved() && !TextUtils.isEmpty(url)) {
                                            PDDDetailFragment.newUrlInstance(url).show(activity.getSupportFragmentManager(), "PDDDetailFragment");
                                        }
                                    });
                                }
                            }
                        });
                    } else if ("localInvite".equals(clickTarget)) {        // 邀请好友------------------------------------------
                        InviteDialog.newInstance().show(activity.getSupportFragmentManager(),
                                InviteDialog.class.getSimpleName());
                    } else if ("localLotteryDraw".equals(clickTarget)) {        // 抽奖------------------------------------------
                        LotteryDrawDialog.newInstance().show(activity.getSupportFragmentManager(),
                                LotteryDrawDialog.class.getSimpleName());
                    } else if ("localOrderAppeal".equals(clickTarget)) {        // 订单申诉------------------------------------------
                        AppealOrderDialogFragment.newInstance().show(activity.getSupportFragmentManager());
                    } else if ("localOpenUrl".equals(clickTarget)) {        // 打开链接----------------------------------------------
                        // The target id is passed on unchecked and may be empty.
                        JumpAppRule.jump(activity, clickTargetId);
                    } else if ("localMeiTuan".equals(clickTarget)) { //美团
                        MeitJGoodDialogFragment.newInstance("waimai").show(activity.getSupportFragmentManager(), "MeitJGoodDialogFragment");
                    } else if ("localMeiTuanFresh".equals(clickTarget)) { //美团生鲜频道
                        MeitJGoodDialogFragment.newInstance("shengxian").show(activity.getSupportFragmentManager(), "MeitJGoodDialogFragment");
                    } else if ("localTbRelationActivity".equals(clickTarget)) { //指定淘宝活动
                        ActiveMiddleDialog.newInstance(clickTargetId).show(activity.getSupportFragmentManager(), "ActiveMiddleDialog");
                    } else if ("localPddActivity".equals(clickTarget)) { //拼多多活动
                        // The activity branches differ only in the key given to JumperFactory. In
                        // each one the target id becomes the jumper's url, and jump runs against
                        // this activity.
                        BaseJumper jumper = JumperFactory.createJumper("pdd");
                        jumper.setUrl(clickTargetId);
                        jumper.jump(activity);
                    } else if ("localTbActivity".equals(clickTarget)) { //淘宝活动   
                        BaseJumper jumper = JumperFactory.createJumper("tb");
                        jumper.setUrl(clickTargetId);
                        jumper.jump(activity);
                    } else if ("localMeiTuanActivity".equals(clickTarget)) { //美团
                        BaseJumper jumper = JumperFactory.createJumper("mt");
                        jumper.setUrl(clickTargetId);
                        jumper.jump(activity);
                    } else if ("localVipActivity".equals(clickTarget)) { //唯品会
                        BaseJumper jumper = JumperFactory.createJumper("vip");
                        jumper.setUrl(clickTargetId);
                        jumper.jump(activity);
                    } else if ("localJDActivity".equals(clickTarget)) { //京东
                        BaseJumper jumper = JumperFactory.createJumper("jd");
                        jumper.setUrl(clickTargetId);
                        jumper.jump(activity);
                    } else if ("localDouyinActivity".equals(clickTarget)) { //抖音
                        BaseJumper jumper = JumperFactory.createJumper("dy");
                        jumper.setUrl(clickTargetId);
                        jumper.jump(activity);
                    }  else if ("localMovieUrlActivity".equals(clickTarget)) {  //打开一个网页
                        BaseJumper jumper = JumperFactory.createJumper("localurl");
                        jumper.setUrl(clickTargetId);
                        jumper.jump(activity);
                    } else if ("localButtonAction".equals(clickTarget)) {
                        BaseJumper jumper = JumperFactory.createJumper("localButton");
                        jumper.setUrl(clickTargetId);
                        jumper.jump(activity);
                    } else if ("localKaoLaActivity".equals(clickTarget)) { //考拉海购
                        BaseJumper jumper = JumperFactory.createJumper("kaola");
                        jumper.setUrl(clickTargetId);
                        jumper.jump(activity);
                    } else if ("localCommonActivity".equals(clickTarget)) { //通用活动
                        BaseJumper jumper = JumperFactory.createJumper("common");
                        jumper.setUrl(clickTargetId);
                        jumper.jump(activity);
                    }  else if ("goodsCategory_TAOBAO".equals(clickTarget)) {        //淘宝商品分类----------------------------------------
                        // Each goodsCategory target passes its own fixed number to
                        // ChannelDialogFragment as it stands.
                        ChannelDialogFragment.newInstance(193).show(activity.getSupportFragmentManager(), "ChannelDialogFragment");
                    } else if ("goodsCategory_JD".equals(clickTarget)) {        //京东商品分类----------------------------------------
                        ChannelDialogFragment.newInstance(37).show(activity.getSupportFragmentManager(), "ChannelDialogFragment");
                    } else if ("goodsCategory_PDD".equals(clickTarget)) {        //拼多多商品分类----------------------------------------
                        ChannelDialogFragment.newInstance(209).show(activity.getSupportFragmentManager(), "ChannelDialogFragment");
                    } else if ("goodsCategory_VIP".equals(clickTarget)) {        //唯品会商品分类----------------------------------------
                        ChannelDialogFragment.newInstance(919).show(activity.getSupportFragmentManager(), "ChannelDialogFragment");
                    } else if ("goodsCategory_DOUYIN".equals(clickTarget)) {        //抖音商品分类----------------------------------------
                        ChannelDialogFragment.newInstance(939).show(activity.getSupportFragmentManager(), "ChannelDialogFragment");
                    } else if ("localAppTiXian".equals(clickTarget)) {        //提现----------------------------------------
                        TixianMainDialogFragment.newInstance().show(activity.getSupportFragmentManager());
                    } else if ("userBindWechat".equals(clickTarget)) { //绑定微信
                        WxBindDelegate.bindWx(activity);
                    } else if ("localHongBaoBuTie".equals(clickTarget)) {        //领取红包补贴----------------------------------------
                        ButieDialogFragment.newInstance().show(activity.getSupportFragmentManager());
                    } else if ("localPasteboardSearch".equals(clickTarget)) {        //粘贴板搜索----------------------------------------
                        // The clipboard targets act only when the host is a BaseActivity, and they
                        // pass the target id on as the text to check.
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).checkClipboardString(clickTargetId, null);
                        }
                    } else if ("localPasteboardToDetail".equals(clickTarget)) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).checkClipboardToDetail(clickTargetId);
                        }
                    } else if ("localDouyinRooms".equals(clickTarget)) {
                        DyRoomListFragment.newInstance().show(activity.getSupportFragmentManager(), "DyRoomListFragment");
                    }
                }
                break;
                case 2: //活动页面跳转
                {
                    // A null target ends the action. An empty target matches none of the prefixes
                    // below and also does nothing.
                    if (clickTarget == null) {
                        return;
                    }
                    // Prefixes are tested in the order common, tb, pdd, so a target such as "tbx"
                    // goes to the Taobao web view, and an unmatched prefix does nothing. Each page
                    // receives clickTargetId.
                    if (clickTarget.startsWith("common")) {
                        //做普通网页处理
                        WebPageDialogFragment.newInstance(clickTargetId).show(activity.getSupportFragmentManager(), TbWvDialogFragment.class.getSimpleName());
                    } else if (clickTarget.startsWith("tb")) {
                        TbWvDialogFragment.newInstance(clickTarget, clickTargetId, false).show(activity.getSupportFragmentManager(), TbWvDialogFragment.class.getSimpleName());
                    } else if (clickTarget.startsWith("pdd")) {
                        PDDDetailFragment.newUrlInstance(clickTargetId).show(activity.getSupportFragmentManager(), PDDDetailFragment.class.getSimpleName());
                    }
                }
                break;
                case 3: //站外活动
                {
                    // This type handles only jd_homePage; any other target does nothing.
                    if ("jd_homePage".equals(clickTarget)) {            //京东--APP首页----------------------------------------
                        // The JD page opens only when the skip dialog is dismissed; cancel does
                        // nothing. Without a logged-in user the JD page is not opened.
                        SkipDialog.newInstance(SkipDialog.TYPE_JD)
                                .setOnDismissListener(new DialogInterface() {
                                    @Override
                                    public void dismiss() {
                                        if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
                                            JdSupport.getInstance().showJdMainNativePage(LoginInfoStore.getIntance().getUserInfoStore().getUserId());
                                        }
                                    }
                                    @Override
                                    public void cancel() {
                                    }
                                }).show(activity.getSupportFragmentManager(), SkipDialog.class.getSimpleName());
                    }
                }
                break;
                case 4: {
                    if (clickTarget == null) {
                        return;
                    }
                    // Uses the same prefix rule as type 2, checking tb and then jd and otherwise
                    // doing nothing. Each page opens only from the skip dialog's dismiss callback,
                    // and cancel does nothing.
                    if (clickTarget.startsWith("tb")) {
                        SkipDialog.newInstance(SkipDialog.TYPE_TB).setOnDismissListener(new DialogInterface() {
                            @Override
                            public void dismiss() {
                                // clickTargetId goes straight to the Taobao opener as the url.
                                AliManger.getIntance().openTaobaoUrl(activity, clickTargetId);
                            }

                            @Override
                            public void cancel() {
                            }
                        }).show(activity.getSupportFragmentManager(), SkipDialog.class.getSimpleName());
                    } else if (clickTarget.startsWith("jd")) {
                        SkipDialog.newInstance(SkipDialog.TYPE_JD).setOnDismissListener(new DialogInterface() {
                            @Override
                            public void dismiss() {
                                // Like the JD home page path above, nothing opens without a
                                // logged-in user.
                                if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
                                    JdSupport.getInstance().showJdNativePage(clickTargetId,
                                            LoginInfoStore.getIntance().getUserInfoStore().getUserId());
                                }
                            }

                            @Override
                            public void cancel() {
                            }
                        }).show(activity.getSupportFragmentManager(), SkipDialog.class.getSimpleName());
                    }
                }
                break;
                case 5: {//微信小程序
                    // Both target and target id must be non-empty, and they are passed to
                    // openWeApp in that order.
                    if (TextUtils.isEmpty(clickTarget) || TextUtils.isEmpty(clickTargetId)) return;
                    // If WeChat is not installed, the action ends here and shows no message.
                    if (WxSupport.getInstance().getApi().isWXAppInstalled()) {
                        WxSupport.getInstance().openWeApp(clickTarget, clickTargetId);
                    }
                }
                break;
            }
        }
    }

    /**
     * Must be called from the hosting activity's own onActivityResult. It acts only on this
     * class's request code, RESULT_OK and non-null data, and otherwise returns without effect.
     */
    public static void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE == requestCode
                && Activity.RESULT_OK == resultCode
                && data != null) {
            String clickRule = data.getStringExtra(KEY_CLICK_RULE);
            if (TextUtils.isEmpty(clickRule)) {
                return;
            }
            // A target or id that itself contains "##" splits into more than five parts and is
            // dropped by the length check. For example, "1##localSign## ##1##10" gives exactly
            // five parts.
            String[] srcStrs = clickRule.split("##");
            if (5 != srcStrs.length) {
                return;
            }
            // Fields are read back in the order makeClickRule wrote them. A non-numeric type,
            // login flag or version makes parseInt throw NumberFormatException, which is not
            // caught here.
            int clickType = Integer.parseInt(srcStrs[0]);
            // An empty target or id comes back as the single space written by makeClickRule, not
            // as an empty string, so later TextUtils.isEmpty checks treat it as present. For
            // example, localSearch with an empty id replays with " ", which matches no id and
            // writes no search type.
            String clickTarget = srcStrs[1];
            String clickTargetId = srcStrs[2];
            int isLogin = Integer.parseInt(srcStrs[3]);
            int version = Integer.parseInt(srcStrs[4]);
            // The replay passes through every gate again, including the version notice.
            doClickSettingAction(activity, clickType, clickTarget, clickTargetId, isLogin, version);
        }
    }
}
