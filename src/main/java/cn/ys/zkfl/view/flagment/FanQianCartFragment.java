/*
 * Shows the goods in the user's shopping cart with their rebate data, in a full-screen dialog,
 * along with totals for goods count, coupon savings and rebate. When the view is created it either
 * queries rebates for the id string given to newInstance or, without one, runs refreshData.
 * refreshData makes sure the user is logged in, spins the refresh icon and asks
 * SilentGetTbOrderFragment for the cart's goods ids, which are cached in AppCache and passed to
 * SearchPresenterV1. Results return through onGet, which fills the adapter, writes the three
 * totals and stops the spinner. Clicks arrive in onViewClicked from the generated binder, and view
 * fields are null outside the bind–unbind window.
 */
package cn.ys.zkfl.view.flagment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.domain.ext.AppCache;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.presenter.callback.IGoodList;
import cn.ys.zkfl.presenter.impl.SearchPresenterV1;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.adapter.LandscapeGoodAdapter;
import cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment;

import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.List;

public class FanQianCartFragment extends RxDialogFragment implements IGoodList{


    /**
     * A single popup is created on first use in showTip and reused by every tip click.
     */
    PopupWindow winPopup;

    /**
     * The id string passed to newInstance; null means the ids must be fetched from the cart
     * instead.
     */
    private String mIds;

    public FanQianCartFragment() {

    }

    /**
     * The "IDS" key is only written for a non-null argument, so onCreate's containsKey check
     * leaves mIds null and the fragment falls back to refreshData.
     */
    public static FanQianCartFragment newInstance(String cartGITsJsonArr) {
        Bundle args = new Bundle();
        if (cartGITsJsonArr != null) {
            args.putString("IDS", cartGITsJsonArr);
        }
        FanQianCartFragment fragment = new FanQianCartFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the theme makes the dialog full screen.
        setStyle(0, R.style.fullScreenDialog);
        searchPresenter = new SearchPresenterV1();
        if (getArguments() != null && getArguments().containsKey("IDS")) {
            this.mIds = getArguments().getString("IDS");
        }

        mAdapter = new LandscapeGoodAdapter();
        // An item click only posts an event on RxBus with the goods and a link-source tag; this
        // fragment does not open any page itself.
        mAdapter.setItemListener((type, data) -> RxBus.getInstance().send(new
                MainToGoodInfoEvent(new DispatchGoods(data)).addLinkFrom("good_link_from_fanqian_cart")));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_fanqian_cart, container, false);
        ButterKnife.bind(this, view);
        // The request starts before onViewCreated sets the adapter. mAdapter already exists from
        // onCreate, so an early onGet still has somewhere to write its data.
        if (this.mIds != null) {
            searchPresenter.fetchFanliByGoodIds(mIds, this);
        } else {
            refreshData();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setAdapter(mAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which the guards in onGet and in the animator
        // listener rely on.
        ButterKnife.unbind(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the infinitely repeating rotation. Because onDestroyView runs first, ivRefresh is
        // usually already null here and clearAnimation is skipped.
        if (animatorRefresh != null) {
            animatorRefresh.cancel();
            if (ivRefresh != null) {
                ivRefresh.clearAnimation();
            }

        }
        // Drops this fragment's reference to the callback; fetchShoppingCartGoodIds would build a
        // new one if it ran again.
        fetchGoodIdsInCart = null;
    }

    /* 收到购物车商品ID后缓存并查询返利 */
    SilentGetTbOrderFragment.JsCrawlerCb fetchGoodIdsInCart = null;
    /**
     * The callback is built once and reused, and each call sends a new request with it.
     */
    private void fetchShoppingCartGoodIds() {

        if (fetchGoodIdsInCart == null) {

            fetchGoodIdsInCart = goodIdsInCartJsonArr -> {
                // The ids are cached before the query, so the cache holds the latest cart even if
                // the rebate query then fails.
                AppCache.GOODIDS_IN_TAOBAO_CART = goodIdsInCartJsonArr;
                searchPresenter.fetchFanliByGoodIds(goodIdsInCartJsonArr, this);
            };

        }

        SilentGetTbOrderFragment.getInstance().fetchCartGoodIdsByPriority(fetchGoodIdsInCart, 16);
    }


    SearchPresenterV1 searchPresenter;
    LandscapeGoodAdapter mAdapter;
    ImageView ivBack;
    ImageView ivRefresh;
    TextView tvGoodTxt;
    TextView tvCouponSaveTxt;
    TextView tvFanAfterBuyTxt;
    TextView tvGoodCount;
    TextView tvCouponSave;
    TextView tvFanAfterBuy;
    RecyclerView rvGoods;
    TextView tvHowUseCart;
    TextView tvLinkOldCart;
    View vline;
    TextView tvTitle;

    public void onViewClicked(View view) {
        if (AntiShake.check(view)) {//判断是否多次点击
            return;
        }

        // Ids with no case here, including the three value views, do nothing.
        switch (view.getId()) {
            case R.id.ivBack:

                // Dismissing while allowing state loss keeps a tap after the state has been saved
                // from throwing.
                dismissAllowingStateLoss();

                break;
            case R.id.ivRefresh:

                refreshData();

                break;
            case R.id.tvCouponSaveTxt:
                showTip(R.string.hint_total_coupon, view);
                break;
            case R.id.tvFanAfterBuyTxt:

                showTip(R.string.hint_total_fanli_amount, view);

                break;

            case R.id.tvHowUseCart:
                linkToHelpCenter();
                break;
            case R.id.tvLinkOldCart:
                linkToOldCart();
                break;
            case R.id.tvGoodTxt:
                showTip(R.string.hint_fanli_good_count, view);
                break;
        }
    }



    /**
     * With no login, the spinner and the fetch run only if the login callback reports success; a
     * failed or cancelled login leaves the list and the icon unchanged.
     */
    private void refreshData() {

        if (!AliManger.getIntance().isAliLogin()) {

            AliManger.getIntance().showLogin(new AliManger.AliLoginCallBack() {
                @Override
                public void onLoginResult(boolean isLogin, String msg) {
                    if (isLogin) {

                        startRefreshingAnimation();
                        fetchShoppingCartGoodIds();
                    }
                }
            });

            return;
        }

        startRefreshingAnimation();
        fetchShoppingCartGoodIds();
    }


    private void linkToHelpCenter() {
        Intent intent = new Intent(getContext(), HelpActivity.class);
        // REORDER_TO_FRONT brings an existing HelpActivity forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("howToUseShoppingCart", true);
        startActivity(intent);
    }

    private void linkToOldCart() {

        // The analytics event is logged before the login check, so it counts taps even when login
        // is then declined.
        MobclickAgent.onEvent(MyApplication.getContext(), "home_taobaogouwuche_btn");

        if (AliManger.getIntance().isAliLogin()) {
            // Opens the cart web page in a dialog. The else branch opens the same dialog, but only
            // after a successful login.
            TbWvDialogFragment fragment = TbWvDialogFragment.newInstance
                    ("myShoppingCar", "https://h5.m.taobao.com/mlapp/cart.html", false);
            fragment.show(getFragmentManager(), "TbWvDialogFragment");
        } else {
            AliManger.getIntance().showLogin(new AliManger.AliLoginCallBack() {
                @Override
                public void onLoginResult(boolean isLogin, String msg) {
                    if (isLogin) {
                        TbWvDialogFragment fragment = TbWvDialogFragment.newInstance
                                ("myShoppingCar", "https://h5.m.taobao.com/mlapp/cart.html", false);
                        fragment.show(getFragmentManager(), "TbWvDialogFragment");
                    }
                }
            });
        }

    }

    @Override
    public void onGet(boolean ok, List<GoodBasicInfo> list, String tip) {
        if (rvGoods == null) {
            return; // 视图已解绑
        }
        if (ok) {

            // A toast appears only if the adapter already held items, meaning this is a refresh;
            // the first load starts at 0 items and shows none.
            if (mAdapter.getItemCount() > 0) {
                ToastUtil.showToast(R.string.toast_get_new_for_u);
            }
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
            // Assumes list is non-null whenever ok is true; the three updates all iterate over it.
            int goodCounts = list.size();
            updateFanliGoodCount(goodCounts);
            updateTotalCoupon(list);
            updateTotalFanli(list);
        } else {
            ToastUtil.showToast(tip);
        }

        // The spinner stops once a result arrives, whether it succeeded or not.
        if (animatorRefresh != null) {
            animatorRefresh.cancel();
        }
    }


    /**
     * Because the popup is shared, each call sets new text and then resizes. measure(0, 0) passes
     * unspecified specs, so the text takes its natural size, and the window is set to exactly
     * that. The padding values are raw pixels.
     */
    private void showTip(int resTxt, View anchorView) {

        if (winPopup == null) {

            TextView tvTip = new TextView(getContext());
            tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            tvTip.setTextColor(getResources().getColor(R.color.white));
            tvTip.setBackgroundResource(R.drawable.bg_rect_dark);
            tvTip.setPadding(20, 7, 20, 7);
            winPopup = new PopupWindow(getContext());
            winPopup.setContentView(tvTip);
            // Setting a background together with outside touchability lets a tap outside the popup
            // dismiss it.
            winPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            winPopup.setOutsideTouchable(true);
        }

        TextView tvTip = (TextView) winPopup.getContentView();
        tvTip.setText(resTxt);
        tvTip.measure(0, 0);
        winPopup.setWidth(tvTip.getMeasuredWidth());
        winPopup.setHeight(tvTip.getMeasuredHeight());
        winPopup.showAsDropDown(anchorView);

    }


    private void updateTotalFanli(List<GoodBasicInfo> list) {

        // Starts at zero, so an empty list shows a zero total.
        BigDecimal fanliTotal = BigDecimal.ZERO;

        for (GoodBasicInfo g : list) {
            // For a floating value, going through String.valueOf hands BigDecimal the printed
            // decimal. Values of 0.1 and 0.2 then sum to exactly 0.3 rather than a long binary
            // expansion.
            fanliTotal = fanliTotal.add(new BigDecimal(String.valueOf(g
                    .getFinalFanliValue())));
        }
        // toPlainString keeps the total out of exponent notation.
        tvFanAfterBuy.setText(String.format("\uffe5%s", fanliTotal.toPlainString()));
    }

    private void updateTotalCoupon(List<GoodBasicInfo> list) {

        BigDecimal couponTotal = BigDecimal.ZERO;

        for (GoodBasicInfo g : list) {

            // getFormatCoupon must return a numeric string; a null or non-numeric one makes the
            // BigDecimal constructor throw and aborts the update.
            couponTotal = couponTotal.add(new BigDecimal(g.getFormatCoupon()));
        }

        // The sum keeps the largest scale among its terms, so coupons of "5" and "3.50" show 8.50.
        tvCouponSave.setText(String.format("\uffe5%s", couponTotal));
    }


    /**
     * Created on the first refresh and reused afterwards; it is cancelled in onGet when a result
     * arrives and in onDestroy.
     */
    ValueAnimator animatorRefresh;

    /* 刷新图标旋转动画 */
    public void startRefreshingAnimation() {
        if (ivRefresh == null) {
            // 未 bind
            return;
        }
        if (animatorRefresh == null) {
            // The start and end values are fixed when the animator is built. Starting at rotation
            // 0, the icon turns 0 to 359 degrees once per second, linearly, forever, until
            // cancelled.
            animatorRefresh = ValueAnimator.ofFloat(ivRefresh.getRotation(), ivRefresh.getRotation() + 359f);
            animatorRefresh.setDuration(1000);
            animatorRefresh.setInterpolator(new LinearInterpolator());
            animatorRefresh.setRepeatCount(ValueAnimator.INFINITE);//-1 INFINITE
            animatorRefresh.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animator can still tick after unbind, when ivRefresh is null.
                    if (ivRefresh != null) {
                        ivRefresh.setRotation((float) animation.getAnimatedValue());
                    }
                }
            });
        }
        // Calling start on an animator that is already running restarts it from its fixed start
        // value.
        animatorRefresh.start();
    }


    private void updateFanliGoodCount(int fanliGoodCounts) {
        // The count shown is simply the size of the returned list.
        tvGoodCount.setText(String.valueOf(fanliGoodCounts));
    }


}
