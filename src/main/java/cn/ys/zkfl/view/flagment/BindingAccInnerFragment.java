/*
 * Shows which Alipay, phone and WeChat accounts the current user has bound, and opens a bind or
 * change dialog when a row is tapped. refresh reads the user from UserStore, and the init methods
 * set each row's label, its account text and a bound flag. onClick then reads those flags to
 * choose a dialog. When an Alipay change dialog closes, the Alipay row is redrawn; when the phone
 * dialog closes, the enclosing AccountBindingFragment, if there is one, is dismissed.
 */
package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.WxBindDelegate;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.view.flagment.dialog.AliMemShowDialog;
import cn.ys.zkfl.view.flagment.usercenter.AccountBindingFragment;
import cn.ys.zkfl.view.flagment.usercenter.UpdatePhoneDialog;
import cn.ys.zkfl.view.flagment.zhifubao.BindZfbDialogFragment;
import cn.ys.zkfl.view.flagment.zhifubao.UpdateZfbDialogFragment;

/**
 * 非完整页面，嵌套使用
 */
public class BindingAccInnerFragment extends BaseInnerFragment implements
        DialogInterface.OnDismissListener {


    TextView tvBindTaobao;
    TextView tvTaobaoAcc;
    TextView tvZhifubao;
    TextView tvZhifubaoAcc;
    TextView tvBindWx;
    TextView tvWxAcc;
    TextView tvBindPhone;
    TextView tvPhoneAcc;


    /**
     * These flags are set by the init methods on each refresh; onClick reads isAlipayBind and
     * isPhoneBind to choose between binding and changing.
     */
    private boolean isTbBind;
    private boolean isAlipayBind;
    private boolean isWxBind;
    private boolean isPhoneBind;

    /**
     * Read from the "hasConner" argument in initData; when it is true, the root view gets the
     * white rectangle background.
     */
    private boolean hasConner;
    private UserInfo userInfo;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_binding_acc_inner;
    }


    @Override
    protected void initData() {
        if(getArguments()!=null) {
            hasConner = getArguments().getBoolean("hasConner", false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * refresh writes to the bound TextViews, so the binder must already have run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(hasConner){
            view.setBackground(getResources().getDrawable(R.drawable.bg_rect_white));
        }
        refresh();

    }

    /**
     * Returns without touching any row when UserStore has no user; otherwise all three rows are
     * redrawn from that same UserInfo.
     */
    public  void refresh(){
        userInfo = UserStore.getUser();
        if(userInfo==null)
            return;
         initZFB();
        initPHONE();
        initWX();
    }

    private void initTB() {
    }

    /**
     * An empty or null WeChat value hides the account text. A value such as abc is shown as （abc）,
     * in full-width brackets, beside the bound label.
     */
    private void initWX() {
        if(TextUtils.isEmpty(userInfo.getWechat())){
            isWxBind =false;
            tvBindWx.setText(R.string.txt_wx_bind);
            tvWxAcc.setVisibility(View.GONE);
        }else {
            isWxBind =true;
            tvBindWx.setText(R.string.txt_account_binding);
            tvWxAcc.setVisibility(View.VISIBLE);
            tvWxAcc.setText(String.format("（%s）",userInfo.getWechat()));
        }
    }

    private void initPHONE() {
        if(TextUtils.isEmpty(userInfo.getMobilePhone())){
            isPhoneBind =false;
            tvBindPhone.setText(R.string.txt_bing_phone);
            tvPhoneAcc.setVisibility(View.GONE);
        }else {
            isPhoneBind =true;
            tvBindPhone.setText(R.string.text_change_phone);
            tvPhoneAcc.setVisibility(View.VISIBLE);
            tvPhoneAcc.setText(String.format("（%s）",userInfo.getMobilePhone()));
        }
    }

    /**
     * The bound state comes from isAlipayUpdate, not from the account string, so a true flag shows
     * getYcAlipay in brackets even if that string is empty.
     */
    private void initZFB() {
        if(!userInfo.isAlipayUpdate()){
            isAlipayBind =false;
            tvZhifubao.setText(R.string.txt_zhufubao_bind);
            tvZhifubaoAcc.setVisibility(View.GONE);
        }else {
            isAlipayBind =true;
            tvZhifubao.setText(R.string.txt_account_binding);
            tvZhifubaoAcc.setVisibility(View.VISIBLE);
            tvZhifubaoAcc.setText(String.format("（%s）",userInfo.getYcAlipay()));
        }

    }

    public void onClick(View v) {
        // If AntiShake.check returns true for this view id, the click is dropped.
        if (AntiShake.check(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.tvBindTaobao://淘宝
                    AliMemShowDialog.newInstance().show(getChildFragmentManager(),"AliMemShowDialog");
                break;
            case R.id.tvZhifubao://支付宝
                if (!isAlipayBind) {
                    BindZfbDialogFragment.newInstance().show(getFragmentManager(),"BindZfbDialogFragment");
                }else {
                    // After 300 ms the dismiss listener rereads the user and redraws only the
                    // Alipay row. Detachment is checked again inside the delayed task, because the
                    // fragment may detach in between. tvBindTaobao is both the view the task is
                    // posted on and the sign that the views are still bound.
                    UpdateZfbDialogFragment.newInstance(UserStore.getUser().getYcAlipay()).addDismissListener(dialog->{
                        if(isDetached()){
                            return;
                        }
                        if(tvBindTaobao!=null){
                            tvBindTaobao.postDelayed(()->{
                                if(isDetached()){
                                    return;
                                }
                                if(tvBindTaobao!=null){
                                    userInfo = UserStore.getUser();
                                    initZFB();
                                }
                            },300);
                        }
                    }).show(getFragmentManager(),  "UpdateZfbDialogFragment");
                }
                break;
            case R.id.tvBindWx://微信
                WxBindDelegate.bindWx(getActivity());
                break;
            case R.id.tvPhone://电话
                // Passing this as the dismiss listener means that closing the phone dialog runs
                // onDismiss below.
                UpdatePhoneDialog.newInstance(isPhoneBind).setOnDismissListener(this).show(getFragmentManager(),"UpdatePhoneDialog");
                break;
        }
    }

    /**
     * The flag goes into the arguments bundle so that initData can read it back, including after
     * the framework recreates the fragment.
     */
    public static BindingAccInnerFragment newInstance(boolean hasConner) {
        Bundle args = new Bundle();
        args.putBoolean("hasConner",hasConner);
        BindingAccInnerFragment fragment = new BindingAccInnerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String getPageName() {
        return "BindingAccInnerFragment";
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Closes the parent only when this fragment is nested in an AccountBindingFragment; any
        // exception from that dismissal is discarded.
        try {
            if(getParentFragment() instanceof  AccountBindingFragment){
                ((AccountBindingFragment)getParentFragment()).dismissAllowingStateLoss();
            }
        }catch (Exception e){
        }

    }
}
