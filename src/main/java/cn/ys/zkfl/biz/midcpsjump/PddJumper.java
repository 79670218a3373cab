/*
 * Handles a link result by choosing one route. If the link is present and the app checked by
 * package name is installed, it shows the skip dialog and then opens the link through JinbaoUtil.
 * Otherwise it opens a Wx mini program, or failing that a PDDDetailFragment built from the link.
 */
package cn.ys.zkfl.biz.midcpsjump;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.talnolor.wxLib.WxSupport;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.view.flagment.PDDDetailFragment;
import cn.ys.zkfl.view.flagment.SkipDialog;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.xunmeng.duoduojinbao.JinbaoUtil;

import rx.Subscriber;

public class PddJumper extends BaseJumper {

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
                if (jsonObject != null) {
                    // The link comes from mobile_url; mini program details are read only from a
                    // nested we_app_info object.
                    String cpsUrl = jsonObject.getString("mobile_url");//拼多多cps链接
                    // These empty defaults mean that without we_app_info the mini program branch
                    // is skipped.
                    String wxUserName = "";
                    String wxUrl = "";

                    boolean have_we_app_info = jsonObject.containsKey("we_app_info");
                    if (have_we_app_info) {
                        JSONObject wxsDdo = jsonObject.getJSONObject("we_app_info");
                        wxUserName = wxsDdo.getString("wxUserName");
                        wxUrl = wxsDdo.getString("wxUrl");//小程序跳转链接
                    }
                    if (activity != null && !activity.isFinishing()) {
                        // Order matters here: the installed-app route wins even when mini program
                        // details exist, and only this route shows the skip dialog.
                        if (!TextUtils.isEmpty(cpsUrl) && AppUtils.isAppInstalled("com.xunmeng.pinduoduo")) {
                            SkipDialog.newInstance(SkipDialog.TYPE_PDD)
                                    .setOnDismissListener(new DialogInterface() {
                                        @Override
                                        public void dismiss() {
                                            JinbaoUtil.openPdd(cpsUrl);
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    })
                                    .show(activity.getSupportFragmentManager(), "SkipDialog");
                        } else if (WxSupport.getInstance().getApi().isWXAppInstalled()
                                && !TextUtils.isEmpty(wxUserName)
                                && !TextUtils.isEmpty(wxUrl)) {
                            WxSupport.getInstance().openWeApp(wxUserName, wxUrl);
                        } else {
                            // Reached whenever the first two routes do not apply, including when
                            // cpsUrl is empty.
                            PDDDetailFragment.newInstanceOpenApp(cpsUrl)
                                    .show(activity.getSupportFragmentManager(), "PDDDetailFragment");
                        }
                    }
                } else {
                    ToastUtil.showToast(R.string.txt_request_failed);
                }
            }
        };
    }

}
