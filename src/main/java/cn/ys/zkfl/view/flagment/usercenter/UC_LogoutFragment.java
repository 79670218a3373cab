/*
 * Shows the user center for a visitor who is not logged in: a login prompt with the app name,
 * icon-font buttons and an ad banner. Most entries (orders, invite, favourites, footprints and
 * others) open the login screen, while help, settings and the withdraw dialog open without login.
 * Banner clicks go to linkADBanner, which either hands the banner's button settings to ClickRule
 * or, for older banner data, chooses a dialog or page from the advOpType code. Views are bound by
 * the ViewBinder before onViewCreated, and the banner reloads each time the page is opened.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.ext.BannerAnaDelegate;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.view.activity.ConfigActivity;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.BaseFragment;
import cn.ys.zkfl.view.flagment.InviteDialog;
import cn.ys.zkfl.view.flagment.LotteryDrawDialog;
import cn.ys.zkfl.view.flagment.PDDDetailFragment;
import cn.ys.zkfl.view.flagment.TbWvDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;
import cn.ys.zkfl.view.flagment.tixian.TixianMainDialogFragment;
import cn.ys.zkfl.view.view.mBanner.MBanner;

import com.blankj.utilcode.util.AppUtils;
import com.jd.jdsdk.JdSupport;

public class UC_LogoutFragment extends BaseFragment {
    
    BannerAnaDelegate bannerAnaDelegate;
    /**
     * These view fields are filled by UC_LogoutFragment$$ViewBinder and set to null again on
     * unbind.
     */
    TextView tvQuestion;
    TextView tvSet;
    TextView tvNextSign;
    MBanner adBanner;
    
    
    TextView tvName;
    TextView tvSubName;
    
    
    public UC_LogoutFragment() {
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The app name fills a placeholder in both format strings, so the prompt text follows the
        // installed app's label.
        tvName.setText(getString(R.string.txt_click_to_login, AppUtils.getAppName()));
        tvSubName.setText(getString(R.string.txt_all_use_to_save_money,AppUtils.getAppName()));
        
        
        // The typeface is loaded from the app assets, so a context is needed; when it is missing
        // the three views keep their default font.
        if (getContext() != null) {
            Typeface mTypeFace = Typeface.createFromAsset(getContext().getAssets(),
                "iconfront/iconfont_kit.ttf");
            tvSet.setTypeface(mTypeFace);
            tvQuestion.setTypeface(mTypeFace);
            tvNextSign.setTypeface(mTypeFace);
        }
        // The banner callback is set here, but its content loads only in onPageOpen.
        initAdBanner();
    }
    
    
    private void initAdBanner() {
        // The banner passes its current item as an untyped pager value, which is cast to
        // BannerADData; type 2 marks the click as coming from the middle of the user center.
        adBanner.setFunCallBack((pager, position) -> {
            linkADBanner(position, (BannerADData) pager, 2);
        });
    }
    
    public void onClick(View v) {
        // When AntiShake.check returns true for this id the click is treated as a repeat and
        // ignored.
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvQues:
                // Records page 12 in the local statistics before the help page opens.
                LocalStatisticInfo.getIntance().onClickPage(12);//点击图标，记录一次打开新手指南
                startActivity(new Intent(mactivity, HelpActivity.class)); //  新手指南
                break;
            case R.id.tvSet:
                startActivity(new Intent(getActivity(), ConfigActivity.class)); //  个人信息 或者设置页面
                break;
            // All eight entries need an account, so for a logged-out visitor each one only leads
            // to go2Login.
            case R.id.rEnterAccount://跳转到登录页面
            case R.id.tvBind://跳转到登录页面
            case R.id.uc_my_order://跳转到登录页面
            case R.id.uc_invite://跳转到登录页面
            case R.id.uc_fav://跳转到登录页面
            case R.id.uc_foot://跳转到登录页面
            case R.id.uc_my_qdzq://跳转到登录页面
            case R.id.ivTaskCenterHolder://跳转到登录页面
                go2Login();
                break;
            case R.id.uc_user_guide:
                startActivity(new Intent(getActivity(), HelpActivity.class)); //  新手指南
                break;
            
            // The withdraw dialog opens without a login check, unlike the entries above.
            case R.id.tvExchange:
                TixianMainDialogFragment.newInstance().show(getFragmentManager(), "TixianMainDialogFragment");
                break;
           
            default:
                break;
        }
    }
    
    private void go2Login() {
        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
        // The "biz" extra is set to "MainToUc" here, while the banner login paths in linkADBanner
        // send "AutoFinish" instead.
        intent.putExtra("biz", "MainToUc");
        startActivity(intent);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_uc_logout_v2;
    }
    
    @Override
    protected void initData() {
    
    
    }
    
    @Override
    protected String getPageName() {
        // An empty page name is returned for this page.
        return "";
    }
    
    
    /**
     * The fragment takes no arguments, so newInstance is the same as calling the constructor.
     */
    public static UC_LogoutFragment newInstance() {
        UC_LogoutFragment fragment = new UC_LogoutFragment();
        return fragment;
    }
    
    
    
    @Override
    public void onPageClose() {
        super.onPageClose();
    }
    
    @Override
    public void onPageOpen() {
        super.onPageOpen();
        // The null check covers an open event that arrives before the binder has set adBanner.
        if (adBanner != null) {
            adBanner.load();
        }
    }
    
   
    
    /****** 处理广告内容点击事件 *************/
    private void linkADBanner(int position, final BannerADData targetListBean, int type) {//type 为广告位置 1：顶部，其他：个人中心中部
        // A null banner item does nothing.
        if (targetListBean == null) {
            return;
        }
        final String itemId = targetListBean.getLinkUrl();
        // Banners that use the new config give every decision to ClickRule: the action, the button
        // id, the link and the login and Android version requirements.
        if (targetListBean.isNewConfigUsed()) {
            
            ClickRule.doClickSettingAction(getActivity(), targetListBean.getButtonAction(), targetListBean.getButtonId(), itemId, targetListBean.getNecessaryLogin(), targetListBean.getNecessaryVersionAndroid());
            
            
        } else {
            // Only the older advOpType path needs a link; an empty one ends the click here.
            if (TextUtils.isEmpty(itemId)) {
                return;
            }
            if (targetListBean.getAdvOpType() == 2) {
                
                // For the banner in this page type is 2, so the dialog is tagged
                // "uc_ad_banner_mid"; only type 1 would give "main_ad_banner_top".
                TbWvDialogFragment.newInstance(type == 1 ? "main_ad_banner_top" : "uc_ad_banner_mid", targetListBean.getLinkUrl(), false).show(getChildFragmentManager(), "TbWvDialogFragment");
            } else if (targetListBean.getAdvOpType() == 1) {
                String web_url = targetListBean.getLinkUrl();
                // A link that CommonUtils sees as a PDD item detail opens GoodDetailFragment with
                // source code 30; any other link opens PDDDetailFragment for the raw URL.
                if (CommonUtils.isPddItemDetail(web_url)) {
                    GoodDetailFragment.newInstance(web_url, "uc_ad_banner_mid", 30).show(getFragmentManager(), "GoodDetailFragment");
                } else {
                    PDDDetailFragment.newUrlInstance(web_url).show(getFragmentManager(), "PDDDetailFragment");
                }
            } else if (targetListBean.getAdvOpType() == 4) {//adv_op_type: 0:打开网页; 1:打开商品详情页; 2:打开h5活动页面; 4:打开京东商品; 5:好友邀请; 6:抽奖;
                // Like type 5, a logged-out user is sent to log in first.
                if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
                    JdSupport.getInstance().showJdNativePage(targetListBean.getLinkUrl(), LoginInfoStore.getIntance().getUserInfoStore().getUserId());
                } else {
                    // A visitor without a stored user info goes to login with "AutoFinish" instead
                    // of to the JD page.
                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("biz", "AutoFinish");
                    startActivity(intent);
                }
            } else if (targetListBean.getAdvOpType() == 0) {
                // Type 0 opens the link in a web page dialog held by this fragment's child
                // fragment manager.
                WebPageDialogFragment.newInstance(targetListBean.getLinkUrl()).
                    show(getChildFragmentManager(), "WebPageDialogFragment");
            } else if (targetListBean.getAdvOpType() == 5) {
                if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
                    InviteDialog.newInstance().show(getFragmentManager(), "InviteDialog");
                } else {// 从邀请账号去登录
                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("biz", "AutoFinish");
                    startActivity(intent);
                }
            } else if (targetListBean.getAdvOpType() == 6) {
                // The lottery opens without a login check; advOpType values not handled above,
                // such as 3, do nothing.
                LotteryDrawDialog.newInstance().show(getFragmentManager(), "LotteryDrawDialog");
            }
        }
    }
    

}
