/*
 * Shows the signed-in user-center screen: avatar, nickname, balances, a highlighted savings line,
 * an ad banner, a bound-account child area and two switchable tabs for tasks and awards. Views are
 * bound in onCreateView and cleared in onDestroyView. In between, onViewCreated sets up
 * pull-to-refresh, the account child fragment and the banner callback. onResume and updateUserUI
 * read the stored user and redraw the header through initViews. Bound clicks all go to onClick,
 * which opens dialogs or activities by view id. Tab changes go to onTabChanged, which swaps child
 * fragments inside lContainer through switchContent.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.BannerAnaDelegate;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.presenter.impl.InvitePresenter;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.service.ContactService;
import cn.ys.zkfl.view.Layout.SpannableBuilder;
import cn.ys.zkfl.view.activity.ConfigActivity;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.BaseFragment;
import cn.ys.zkfl.view.flagment.BindingAccInnerFragment;
import cn.ys.zkfl.view.flagment.ButieDialogFragment;
import cn.ys.zkfl.view.flagment.FootGoodDialogFragment;
import cn.ys.zkfl.view.flagment.GoodCollectDialogFragment;
import cn.ys.zkfl.view.flagment.InviteDialog;
import cn.ys.zkfl.view.flagment.LotteryDrawDialog;
import cn.ys.zkfl.view.flagment.PDDDetailFragment;
import cn.ys.zkfl.view.flagment.TaskCenterFragment;
import cn.ys.zkfl.view.flagment.TbWvDialogFragment;
import cn.ys.zkfl.view.flagment.TixianFlagment;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;
import cn.ys.zkfl.view.flagment.order.AppealOrderDialogFragment;
import cn.ys.zkfl.view.flagment.tixian.TixianMainDialogFragment;
import cn.ys.zkfl.view.flagment.zhifubao.BindZfbDialogFragment;
import cn.ys.zkfl.view.view.MemberLevelView;
import cn.ys.zkfl.view.view.MemberRightView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.view.mBanner.MBanner;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jd.jdsdk.JdSupport;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

public class UC_LoginFragment extends BaseFragment implements
        DialogInterface.OnDismissListener {
    /**
     * These view fields are filled by the view binder in onCreateView and set back to null in
     * onDestroyView. Code that can run after the view is gone, such as posted runnables, must
     * check them for null.
     */
    ImageView ivPhoto;
    TextView  tvMemberLevel;
    TextView  tvName;
    TextView  tvSubName;
    TextView  tvMoney2Account;
    TextView  tvBalance;
    TextView  tvCashBack4OldVersion;

    MemberRightView vMemberRight;
    MemberLevelView vMemberLevel;
    View            vLineMemberLevel;
    RadioButton     rbtnMyAwards;
    TextView        ucMyOrder;
    TextView        ucFav;
    TextView        ucFoot;
    TextView        tvQuestion;
    TextView        tvSet;
    TextView        tvNextSign;
    TextView        ucUg;
    SimpleRefreshLayout simpleRefreshLayout;
    MBanner             adBanner;
    TextView toInviteView;
    TextView tvCopyBindCode;


    /**
     * Built on the first showTip call and reused for every later tip, only changing its text and
     * size.
     */
    PopupWindow              winPopup;
    /**
     * Set either by the presenter constructor or lazily in onResume. Logout in onClick is skipped
     * while it is null.
     */
    UserCenterPresenter ucPresenter;
    BannerAnaDelegate    bannerAnaDelegate;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_uc_loggedin;
    }

    /**
     * Adds TaskCenterFragment to lContainer as the first visible tab; switchContent later hides
     * and shows it. commitAllowingStateLoss lets the add proceed even after state has been saved,
     * at the cost of not restoring it from that state.
     */
    @Override
    protected void initData() {
        taskCenterFragment = TaskCenterFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.lContainer, taskCenterFragment).commitAllowingStateLoss();
    }

    @Override
    protected String getPageName() {
        return "";
    }

    /**
     * An empty constructor, which the platform uses to recreate a fragment. A fragment built this
     * way has no presenter until onResume creates one.
     */
    public UC_LoginFragment()
    {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Redraws the header from the stored user on every resume. With no stored user it returns
     * early, so the view keeps its old contents and no presenter is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfo info = UserStore.getUser();
        if (info == null) {
            return;
        }
        if (ucPresenter == null) {
            ucPresenter = new UserCenterPresenter();
        }
        initViews(info);
    }

    /**
     * Handles a banner tap. Data using the new config is passed entirely to ClickRule. Otherwise
     * an empty link stops here, and advOpType chooses the screen: 2 web view dialog, 1 goods
     * detail, 4 JD native page, 0 web page dialog, 5 invite or login, 6 lottery. Any other type
     * does nothing. color only chooses the first argument for type 2: 1 gives main_ad_banner_top,
     * and any other value, such as the 2 from this screen's banner, gives uc_ad_banner_mid.
     */
    private void linkADBanner(int click, BannerADData data, int color) {
        if (data == null) {
            return;
        }
        String linkUrl = data.getLinkUrl();
        if (data.isNewConfigUsed()) {
            ClickRule.doClickSettingAction(getActivity(), data.getButtonAction(), data.getButtonId(), linkUrl, data
                    .getNecessaryLogin(), data.getNecessaryVersionAndroid());
            return;
        }
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }

        if(data.getAdvOpType()== 2) {
            TbWvDialogFragment.newInstance(color==1?"main_ad_banner_top":"uc_ad_banner_mid",
                    data.getLinkUrl(), false)
                    .show(getChildFragmentManager(), "TbWvDialogFragment");
        }else if(data.getAdvOpType() == 1){
            String detail_canshu = data.getLinkUrl();
            // A link that CommonUtils.isPddItemDetail accepts opens GoodDetailFragment with the
            // mid-banner tag and 30. Any other link opens as a URL in PDDDetailFragment.
            if (CommonUtils.isPddItemDetail(detail_canshu)) {
                GoodDetailFragment.newInstance(detail_canshu,
                        "uc_ad_banner_mid", 30)
                        .show(getFragmentManager(),
                                "GoodDetailFragment");
            } else {
                PDDDetailFragment.newUrlInstance(detail_canshu)
                        .show(getFragmentManager(),
                                "PDDDetailFragment");
            }

        }else if(data.getAdvOpType() == 4){
             // This reads the user id only when getUserInfoStore() is set, like type 5 below.
             if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
                 JdSupport.getInstance().showJdNativePage(data.getLinkUrl(),
                                LoginInfoStore.getIntance().getUserInfoStore().getUserId());
             }
        }else if(data.getAdvOpType() == 0){
            //显示dialog，内部加载web
             WebPageDialogFragment.newInstance(data.getLinkUrl())
                     .show(getChildFragmentManager(), "WebPageDialogFragment");
        }else if(data.getAdvOpType() == 5){
            //添加师傅
            if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
                // A signed-in user sees the invite dialog. Otherwise the login activity starts
                // with biz set to AutoFinish.
                InviteDialog.newInstance().show(getFragmentManager(),"InviteDialog");
            }else{
                //去登录
                Intent intent = new Intent(getActivity(),UserLoginActivity.class);
                intent.putExtra("biz","AutoFinish");
                startActivity(intent);
            }
        }else if(data.getAdvOpType() == 6){
            //抽奖
           LotteryDrawDialog.newInstance().show(getFragmentManager(),"LotteryDrawDialog");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-up is turned off, so only pull-down triggers onRefresh and onLoadMore stays empty.
        simpleRefreshLayout.setHeaderView(new SimpleRefreshHeader(getContext()));
        simpleRefreshLayout.setPullUpEnable(false);

        // The child fragment is created only once per instance, and added only when it is not
        // already added.
        if (bindingAccInnerFragment == null) {
            bindingAccInnerFragment = BindingAccInnerFragment.newInstance(true);
        }

        // The add runs only when the fragment is not already in the child manager, so repeated
        // view creation on one instance does not stack a second copy in fragment_container.
        if (!bindingAccInnerFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, bindingAccInnerFragment,
                    "UC_LoginFragment_BindingAccInnerFragment").commitAllowingStateLoss();
        }

        // onRefresh reloads the banner, asks the host to refresh, and closes the spinner after 500
        // ms whether or not the host's data has arrived. The null checks matter because the
        // delayed runnable can run after onDestroyView has cleared simpleRefreshLayout.
        simpleRefreshLayout.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
            @Override public void onRefresh() {
                if (adBanner != null) {
                    adBanner.load();
                }
                refreshForwardly();
                if (simpleRefreshLayout != null) {
                    simpleRefreshLayout.postDelayed(new Runnable() {
                        @Override public void run() {
                            if (simpleRefreshLayout != null) {
                                simpleRefreshLayout.onRefreshComplete();
                            }
                        }
                    }, 500);
                }
            }

            @Override public void onLoadMore() {
            }
        });
        // Banner taps pass color 2, so a type-2 ad opens with the uc_ad_banner_mid tag.
        adBanner.setFunCallBack((data, click) -> {
            linkADBanner(click, (BannerADData) data, 2);
        });
    }

    /**
     * The host interface does the refresh; with no IUserCenterFun bound, a pull-to-refresh only
     * reloads the banner.
     */
    private void refreshForwardly() {
        if (mUserCenterFun != null) {
            mUserCenterFun.refreshUcInfoForwardly(2);
        }
    }

    /**
     * Asks the presenter to reload the user; this does nothing while no presenter exists.
     */
    private void refreshUserInfo() {
        if (ucPresenter != null) {
            ucPresenter.getUserInfo();
        }
    }

    public void refreshNonUserInfo() {
        refreshBindInfo();
    }

    /**
     * Skipped when the account child has not been created yet or is detached, so calls before
     * onViewCreated do nothing.
     */
    private void refreshBindInfo() {
        if (bindingAccInnerFragment != null && !bindingAccInnerFragment.isDetached()) {
            bindingAccInnerFragment.refresh();
        }
    }

    /**
     * Fills the header from userInfo. An empty nickname leaves the previous name on screen, and an
     * empty photo URL loads the bundled default image, which is not circle-cropped.
     */
    private void initViews(UserInfo userInfo) {
        String userName = userInfo.getUserNick();
        if (!TextUtils.isEmpty(userName)) {
            tvName.setText(userName);
        }

        String photoUrl = userInfo.getPhoto();
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(this)
                    .load(photoUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivPhoto);
        } else {
            Glide.with(this)
                    .load(R.mipmap.user_photo)
                    .into(ivPhoto);
        }

        // Levels 100 and 200 share the junior label, 300 is senior and 400 is super. Any other
        // level leaves the label's earlier text. The label is hidden right after in every case.
        int vipLevel = userInfo.getUserVipLevel();
        switch (vipLevel) {
        case 100:
        case 200:
            tvMemberLevel.setText(R.string.txt_member_junior);
            break;
        case 300:
            tvMemberLevel.setText(R.string.txt_member_senior);
            break;
        case 400:
            tvMemberLevel.setText(R.string.txt_member_super);
            break;
        default:
            break;
        }


        tvMemberLevel.setVisibility(View.GONE);

        tvMoney2Account.setText(userInfo.getOrderFreezePointYuan());

        tvBalance.setText(userInfo.getValidPointYuan());

        initSpannableTxt(userInfo);

        // Reads the label's current text and sets it back with size and color styling. Repeated
        // calls keep the same words and only reapply the style.
        String txtCashBack = tvCashBack4OldVersion.getText().toString();
        int color = R.color.detailPercent;
        tvCashBack4OldVersion.setText(
                SpannableBuilder.create(getContext()).append(txtCashBack, R.dimen.text_size_16, color)
                        .build());
        // The font is loaded from assets on every call, and skipped when the fragment is detached
        // and has no context.
        if (getContext() != null) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfront/iconfont_kit.ttf");
            tvSet.setTypeface(typeface);
            tvQuestion.setTypeface(typeface);
            tvNextSign.setTypeface(typeface);
        }
    }

    /**
     * Shows textId in a dark popup under anchorView. The text is measured with no size limit and
     * the window takes exactly the measured size, so longer text gives a wider tip.
     */
    private void showTip(int textId, View anchorView) {
        if (winPopup == null) {
            TextView txt = new TextView(getContext());
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txt.setTextColor(getResources().getColor(R.color.white));
            txt.setBackgroundResource(R.drawable.bg_rect_dark);
            int leftRightPadding = 20;
            txt.setPadding(leftRightPadding, 7, leftRightPadding, 7);

            winPopup = new PopupWindow(getContext());
            winPopup.setContentView(txt);
            winPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            winPopup.setOutsideTouchable(true);
        }
        TextView txt = (TextView) winPopup.getContentView();
        txt.setText(textId);
        txt.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        winPopup.setWidth(txt.getMeasuredWidth());
        winPopup.setHeight(txt.getMeasuredHeight());
        winPopup.showAsDropDown(anchorView);
    }

    /**
     * Builds the savings line and highlights its number. For example, in "abc 12.50 def" the first
     * digit is at 4 and the last at 8, giving "abc ", "12.50" and " def". The dot is included
     * because everything between the first and last digit is kept. The middle part is bold red in
     * a larger size; both ends use the normal size and color.
     */
    private void initSpannableTxt(UserInfo userInfo) {
        try {
            String txtMoney = String.format(getString(R.string.txt_saved_money_number), AppUtils
                    .getAppName(), userInfo.getValidAllPointYuan());
            char c;
            int color;
            // highlight the span from the first digit to the last digit
            int iBegin = 0, iEnd = 0;
            for (int i = 0, len = txtMoney.length(); i < len; i++) {
                c = txtMoney.charAt(i);
                if (iBegin == 0) {
                    if ('0' <= c && c <= '9') {
                        iBegin = i;
                        iEnd = i;
                    }
                } else {
                    if ('0' <= c && c <= '9') {
                        iEnd = i;
                    }
                }
            }

            color = R.color.main_black;
            tvSubName.setText(SpannableBuilder.create(getContext())
                    .append(txtMoney.substring(0, iBegin), R.dimen.text_size_13, color)
                    .append(txtMoney.substring(iBegin, iEnd + 1), R.dimen.text_size_15, R.color
                            .main_red, Typeface.BOLD)
                    .append(txtMoney.substring(iEnd + 1, txtMoney.length()), R.dimen.text_size_13, color).build());
        } catch (Exception e) {
        }

    }

    /**
     * Lets the host redraw the header after the user changes, without waiting for the next resume;
     * it does nothing when no user is stored.
     */
    public void updateUserUI() {
        UserInfo info = UserStore.getUser();
        if (info == null) return;
        initViews(info);
    }

    /**
     * Maps each right's string resource to its icon resource. LinkedHashMap keeps insertion order,
     * so callers see the rights in the order shown. Levels 100 and 200 get four entries, 300 and
     * 400 get three, and any other level gets an empty map.
     */
    public Map<Integer, Integer> getRights(int vipLevel) {
        Map<Integer, Integer> list = new LinkedHashMap<>();
        switch (vipLevel) {
        case 100:
        case 200:
            list.put(R.string.txt_shopping_pay_back, R.mipmap.ur_rmb);
            list.put(R.string.txt_inner_coupon, R.mipmap.ur_coupon);
            list.put(R.string.txt_cash_gift, R.mipmap.ur_rmb_en);
            list.put(R.string.txt_high_pay_back_senior, R.mipmap.ur_dollar_dis);
            break;
        case 300:
            list.put(R.string.txt_high_pay_back, R.mipmap.ur_dollar_en);
            list.put(R.string.txt_inner_coupon, R.mipmap.ur_coupon);
            list.put(R.string.txt_cash_gift, R.mipmap.ur_rmb_en);
            break;
        case 400:
            list.put(R.string.txt_super_pay_back, R.mipmap.ur_dollar_en);
            list.put(R.string.txt_inner_coupon, R.mipmap.ur_coupon);
            list.put(R.string.txt_cash_gift, R.mipmap.ur_rmb_en);
            break;
        default:
            break;
        }

        return list;
    }

    public static UC_LoginFragment newInstance(UserCenterPresenter userCenterPresenter) {
        return new UC_LoginFragment(userCenterPresenter);
    }

    /**
     * Stores the given presenter so onResume does not create another one.
     */
    public UC_LoginFragment(UserCenterPresenter userCenterPresenter) {
        this.ucPresenter = userCenterPresenter;
    }

    /**
     * Runs after both the binder's debounce and AntiShake for the view id. Some cases return
     * instead of break, but nothing follows the switch, so both simply end the call.
     */
    public void onClick(View v) {
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
        case R.id.uc_find_order:
            //订单申诉
            AppealOrderDialogFragment.newInstance().show(
                   getFragmentManager());
            break;
        // rEnterAccount falls through to tvBind. Both open the same dialog, but tvBind uses the
        // parent fragment manager and rEnterAccount the child one. Dismissing it calls onDismiss
        // here, which refreshes the account child.
        case R.id.rEnterAccount:
            // 换绑微信
        case R.id.tvBind:
            AccountBindingFragment.newInstance().setOnDismissListener(this)
                    .show(v.getId() == R.id.tvBind ? getFragmentManager() : getChildFragmentManager(), "AccountBindingFragment");
            break;
        case R.id.tvLogout:
            if (ucPresenter != null) {
                ucPresenter.logout();
            }
            break;
        case R.id.tv_contact_service:
            ContactService.joinQQGroup(getActivity());
            return;
        case R.id.tvCashBack4OldVersion:
            MobclickAgent.onEvent(MyApplication.getContext(),"user_tiXian_btn");
            TixianFlagment.newInstance().show(getFragmentManager(),"TixianFlagment");
            break;
        case R.id.tv_goto_invite:
            InvitePresenter.setInviteAreadyShow();
            return;
        // Withdrawal needs a stored user and login info, in that order. If Alipay is not updated,
        // the bind dialog opens first, and the withdrawal dialog opens only when binding reports
        // success; otherwise it opens at once.
        case R.id.tvExchange:
            UserInfo userInfo = UserStore.getUser();
            if (userInfo == null) return;

            if(LoginInfoStore.getIntance().getUserInfoStore()==null){
                ToastUtil.showToast(R.string.tip_pls_login);
                return;
            }
            if (!userInfo.isAlipayUpdate()) {
                BindZfbDialogFragment.newInstance()
                        .addFragmentCallback(new BindZfbDialogFragment.DialogCallback() {
                            @Override
                            public void onEnd(boolean issuccess) {
                                if (issuccess) {
                                    TixianMainDialogFragment.newInstance()
                                            .show(getFragmentManager(), "TixianDialogFragment");
                                }
                            }
                        })
                        .show(getChildFragmentManager(), "BindZfbDialogFragment");

            } else {

                TixianMainDialogFragment.newInstance()
                        .show(getFragmentManager(), "TixianDialogFragment");
            }
            break;
        case R.id.uc_user_guide:
            startActivity(new Intent(getActivity(),HelpActivity.class));

            break;
        case R.id.uc_my_order:
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).clickMyOrder();
            }
            break;
        case R.id.uc_fav:
            GoodCollectDialogFragment.newInstance().show(getFragmentManager(),"GoodCollectDialogFragment");
            break;
        case R.id.uc_foot:
            FootGoodDialogFragment.newInstance().show(getFragmentManager(),"FootGoodDialogFragment");
            break;
        case R.id.tvSet:
            Intent intent = new Intent(getActivity(), ConfigActivity.class);
            startActivity(intent);
            break;
        case R.id.tvQues:
            LocalStatisticInfo.getIntance().onClickPage(12);
            Intent intent2 = new Intent(mactivity, HelpActivity.class);
            startActivity(intent2);
            break;
            case R.id.uc_invite:
                InviteDialog.newInstance().show(getFragmentManager(),"InviteDialog");
                return;
            case R.id.uc_hongbao:
                //点击我的红包
                ButieDialogFragment.newInstance().show(getFragmentManager());
                break;
            default:
            return;
        }
    }

    /**
     * Uncheck events are ignored. Switching tabs fires one uncheck and one check, and only the
     * check should swap fragments. The awards fragment is created on its first selection.
     */
    public void onTabChanged(RadioButton rb, boolean check) {
        if (!check) {
            return;
        }
        switch (rb.getId()) {
        case R.id.rbtnMyAwards:
            if (myAwardsFragment == null) {
                myAwardsFragment = MyAwardsFragment.newInstance();
            }
            switchContent(taskCenterFragment, myAwardsFragment);
            break;
        case R.id.rbtnTaskCenter:
            switchContent(myAwardsFragment, taskCenterFragment);
            break;
        }
    }

    /**
     * The account child is created once in onViewCreated and the task tab in initData; the awards
     * tab is null until it is first selected.
     */
    BindingAccInnerFragment bindingAccInnerFragment;
    TaskCenterFragment      taskCenterFragment;
    MyAwardsFragment myAwardsFragment;

    /**
     * Hides from and either adds to into lContainer the first time, or just shows it after that.
     * Fragments are kept rather than replaced, so each tab keeps its state.
     */
    public void switchContent(Fragment from, Fragment to) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from)
                    .add(R.id.lContainer, to)
                    .commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到容器中
        } else {
            transaction.hide(from)
                    .show(to)
                    .commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
        }
        // Runs the commit at once, so isAdded reflects this switch by the time the next switch
        // checks it.
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Clearing the bound fields here is why the refresh callbacks check them for null. Card-count
     * observers are removed at the same time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        UserAwardPresenter.unRegisterAllCardCountObserver();
    }

    /**
     * Each page open reloads the banner, skipped while the view is unbound.
     */
    @Override public void onPageOpen() {
        super.onPageOpen();
        if (adBanner != null) {
            adBanner.load();
        }
    }

    @Override public void onPageClose() {
        super.onPageClose();
    }

    /**
     * setChecked calls onTabChanged synchronously, which creates myAwardsFragment if needed and
     * commits the switch. Only then does checkTabAt(1) select its second tab. If the tab was
     * already checked, no callback fires, but the fragment already exists from that earlier check.
     */
    public void openUnusedAwardCardList() {
        rbtnMyAwards.setChecked(true);
        myAwardsFragment.checkTabAt(1);
    }



    /**
     * Any dialog that registered this fragment as its dismiss listener, such as the account
     * binding one, causes the bound-account child to refresh.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        refreshBindInfo();
    }

    public void refreshAwardLlist(){

    }

    IUserCenterFun mUserCenterFun;
    /**
     * Returns this so the host can chain it after newInstance; the stored interface is used by
     * pull-to-refresh.
     */
    public UC_LoginFragment bindUserCenterFun(IUserCenterFun ucFun) {
        mUserCenterFun = ucFun;
        return this;
    }


}
