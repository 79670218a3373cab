/*
 * Hosts the user-center tab as a container that shows one of two child fragments in
 * R.id.main_area: a logged-in view or a logged-out view, picked by whether UserStore holds a user.
 * initData builds the presenter and both children, onViewCreated adds the first child, and later
 * changes go through switchContent, which hides the old child and adds or shows the new one. User
 * info requested from the presenter comes back in onUserInfoGetSucc, which stores it, may open an
 * authorization dialog, switches to the logged-in child and posts the last-month amount on RxBus.
 * onStart, onHiddenChanged and the public refresh methods ask for user info again and refresh the
 * logged-in child's other data.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.RefreshArrivalMoenyEvent;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.flagment.AuthorizeLoginFragment;
import cn.ys.zkfl.view.flagment.BaseFragment;
import cn.ys.zkfl.view.view.UserCenterView;

import com.alibaba.fastjson.JSONObject;

public class UserCenterFragment extends BaseFragment implements UserCenterView,IUserCenterFun{

    /**
     * Both children are built once in initData and reused on every switch, so their state lasts
     * across login changes.
     */
    UC_LoginFragment loginFragment;
    UC_LogoutFragment logoutFragment;
    /**
     * Tracks which child is shown; switchContent and the refresh methods read it to decide what to
     * hide or refresh.
     */
    BaseFragment mCurrentFragment;
    FragmentManager fragmentManager;

    private UserCenterPresenter userCenterPresenter;
    /**
     * Set in initData and cleared on the first onStart, so the first start does not fetch user
     * info again.
     */
    private boolean isFirstLoad;

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_uc;
    }

    @Override
    protected void initData() {
        userCenterPresenter = new UserCenterPresenter(this);
        fragmentManager = getChildFragmentManager();
        // The logged-in child gets the shared presenter and a back-reference to this container.
        loginFragment = UC_LoginFragment.newInstance(userCenterPresenter).bindUserCenterFun(this);
        logoutFragment = UC_LogoutFragment.newInstance();
        isFirstLoad = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only later starts refetch; the early return leaves the flag false. If the presenter is
        // null, control falls through and just clears the flag.
        if (!isFirstLoad){
            if (userCenterPresenter != null) {
                userCenterPresenter.getUserInfo(); //刷新用户信息
                if (mCurrentFragment!=null && mCurrentFragment instanceof UC_LoginFragment){
                    ((UC_LoginFragment)mCurrentFragment).refreshNonUserInfo();
                }
                return;
            }
        }
        isFirstLoad = false;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Adds the child matching the current login state; commitAllowingStateLoss keeps the commit
     * from throwing after state has been saved.
     */
    public void initContentFragment(){
        if(UserStore.getUser() == null){
            mCurrentFragment = logoutFragment;
        }else {
            mCurrentFragment = loginFragment;
        }
        fragmentManager.beginTransaction()
                .add(R.id.main_area,mCurrentFragment)
                .show(mCurrentFragment)
                .commitAllowingStateLoss();
    }

    public void updateContentFragment(){
        // With no child set yet the chosen one is added, otherwise replace swaps out whatever sits
        // in main_area.
        boolean shouldAdd = mCurrentFragment == null;
        if(UserStore.getUser() == null){
            mCurrentFragment = logoutFragment;
        }else {
            mCurrentFragment = loginFragment;
        }
        if(shouldAdd) {
            fragmentManager.beginTransaction()
                    .add(R.id.main_area, mCurrentFragment)
                    .show(mCurrentFragment)
                    .commitAllowingStateLoss();
        }else{
            fragmentManager.beginTransaction()
                    .replace(R.id.main_area,mCurrentFragment)
                    .show(mCurrentFragment)
                    .commitAllowingStateLoss();
        }
    }

    public void switchContent(Fragment from,Fragment to){
        // Class names are compared, so asking for the kind already shown runs no transaction,
        // though the logged-in refresh below still runs.
        if (!mCurrentFragment.getClass().getName().equals(to.getClass().getName())){
            mCurrentFragment = (BaseFragment) to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()){
                transaction.hide(from)
                        .add(R.id.main_area,to).commitAllowingStateLoss();
            }else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }


            // Runs the commit at once so a newly added child is attached before updateUserUI is
            // called on it.
            fragmentManager.executePendingTransactions();
        }
        // Whenever the logged-in child ends up current, even with no switch, its user UI and other
        // data are refreshed.
        if (mCurrentFragment.getClass().getName().equals(loginFragment.getClass().getName())){
            ((UC_LoginFragment)mCurrentFragment).updateUserUI();
            ((UC_LoginFragment)mCurrentFragment).refreshNonUserInfo();
        }

    }

    @Override
    public void onUserInfoGetSucc(JSONObject result) {
        if (Constants.DEBUG){
            Log.e("xxx",result.toJSONString());
        }
        try {
            // Any exception in this block is caught and ignored, so a failure skips every later
            // step, e.g. after a failed parse UserStore is left unchanged.
            final UserInfo userInfo = result.toJavaObject(UserInfo.class);
            UserStore.setUser(userInfo);
            // When isFqbbShouquan() is false a dialog is shown, but the switch below still runs.
            if (UserStore.getUser() != null && (!UserStore.getUser().isFqbbShouquan())) {
                AuthorizeLoginFragment dialog = AuthorizeLoginFragment.newInstance();
                dialog.addDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // On dismiss, if the user was cleared meanwhile, the container falls back
                        // to the logged-out child; detached fragments are left alone.
                        if (isDetached())
                            return;
                        if (UserStore.getUser() == null) {
                            updateContentFragment();
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "AuthorizeLoginFragment");
            }
            switchContent(mCurrentFragment,loginFragment);


            // Only a non-null amount is posted on the bus.
            if (userInfo.getLastMonthTbPointYuan()!=null){
                RxBus.getInstance().send(new RefreshArrivalMoenyEvent(userInfo.getLastMonthTbPointYuan()));
            }


        }catch (Exception e){
        }
    }

    @Override
    public void onUserInfoGetError() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onLogoutFail() {
        ToastUtil.showToast(R.string.tip_failed_logout);
    }

    @Override
    public void onAlimamaLoginSuccess(JSONObject result) {

    }

    @Override
    public void onAlimamaLoginFail() {

    }

    @Override
    public void onAlimamaLoginError() {

    }

    @Override
    public void onPageOpen() {
        super.onPageOpen();
        LocalStatisticInfo.getIntance().onPageTrack(60);
        // Forwards the page-open event to the shown child after tracking it.
        if (mCurrentFragment!=null){
            mCurrentFragment.onPageOpen();
        }
    }

    public void openUnusedAwardList() {
        if (mCurrentFragment!=null && mCurrentFragment instanceof UC_LoginFragment){
            ((UC_LoginFragment)mCurrentFragment).openUnusedAwardCardList();
        }
    }

    public void refreshUserInfo() {
        if (userCenterPresenter != null) {
            userCenterPresenter.getUserInfo(); //刷新用户信息
        }
    }


    public void updateLoginStatus() {
        try {
            // Returns until isInit is set; any exception during switching is swallowed.
            if (!isInit) return;

            if (UserStore.getUser() == null){
                switchContent(mCurrentFragment,logoutFragment);
            }else {
                switchContent(mCurrentFragment,loginFragment);
            }
        }catch (Exception e){}
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Becoming visible asks for a refresh with bizFrom 1.
            refreshUcInfoForwardly(1);
        }
    }

    /**
     * Throttled by FrequencyBizAspect: bizFrom 2 always runs, bizFrom 1 runs at most
     * once every 20 seconds, any other value is skipped.
     */
    @Override
    public void refreshUcInfoForwardly(int bizFrom) {
        // Refetches user info and, when logged in, the child's other data.
        if (userCenterPresenter != null) {
            userCenterPresenter.getUserInfo(); //刷新用户信息
        }
        if (mCurrentFragment!=null && mCurrentFragment instanceof  UC_LoginFragment){
            ((UC_LoginFragment)mCurrentFragment).refreshNonUserInfo();
        }
    }
}
