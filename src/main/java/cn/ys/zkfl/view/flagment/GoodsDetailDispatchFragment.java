/*
 * A full-screen dialog fragment that shows one goods item's picture, price, coupon, two VIP rebate
 * rows and an estimated final price, built from either a DispatchGoods or a Taobao item id. When
 * arguments are present, and both factories set them, onCreate opens
 * GoodsDetailDispatchNewFragment with the goods and dismisses itself. The rest of the flow runs as
 * follows: onCreateView binds views and creates the presenters, onStart asks UserCenterPresenter
 * for the user, and the presenter calls back onUserInfoGetSucc or onUserInfoGetError. Those
 * callbacks set showTbFun, fetch goods by id through SearchPresenter when needed, and call
 * renderFanliInfo. A click on the detail area then reads showTbFun and fromWhere to choose between
 * the login screen and the Taobao item page.
 */
package cn.ys.zkfl.view.flagment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.ImageUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.presenter.impl.SearchPresenter;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.view.GoodDispatchView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 弃用
 * @see GoodsDetailDispatchNewFragment
 */

@Deprecated
public class GoodsDetailDispatchFragment extends RxDialogFragment implements GoodDispatchView {
    private static final String TAG = "GoodsDetailDispatchFrag";
    /**
     * Bundle keys read back in onCreate: GOOD_KEY holds a Serializable DispatchGoods and
     * TAOBAO_ITEM_ID_KEY holds the item id string.
     */
    public static final String GOOD_KEY = "good";
    public static final String TAOBAO_ITEM_ID_KEY = "taoBaoItemId";
    /**
     * These view fields are filled by the generated ViewBinder in onCreateView and nulled in
     * onDestroyView. They have no access modifier so that the binder in the same package can
     * assign them.
     */
    ImageView backImage;
    SimpleDraweeView goodImage;
    TextView goodTitle;
    TextView goodPrice;
    TextView goodSellerCount;
    TextView acquireCouponButton;
    ImageView commonVipImage;
    TextView commonVipText1;
    TextView commonVipText2;
    ImageView noCommonVipImage;
    TextView noCommonVipText1;
    TextView noCommonVipText2;
    TextView dsjText;
    View showTbDetailArea;
    TextView showTbDetailText;
    /**
     * The goods on display; the user-info callbacks replace it with the SearchPresenter result
     * when they fetch by item id.
     */
    private DispatchGoods mGood;
    private String goodItemId;//淘宝商品id
    private UserCenterPresenter userCenterPresenter;
    private SearchPresenter searchPresenter;

    private int showTbFun = 1;//1:显示登陆淘宝,2：显示查看商品详情
    /**
     * Origin codes chosen by the factories; fromWhere decides the "biz" extra sent to
     * UserLoginActivity. fromWhere is kept only in the instance, not in the arguments Bundle, so a
     * fragment the system recreates holds 0, and the login click then matches neither code.
     */
    public static final int FROM_MAIN = 100;
    public static final int FROM_SEARCH = 200;
    private int fromWhere;
    /**
     * Set true only by a successful user-info load, which stops onStart from requesting again. An
     * error sets it back to false, so the next onStart retries.
     */
    private boolean isLoadUserInfo = false;
    /**
     * Created with the fragment, so its posts run on the looper of the thread that built it; it is
     * used for the 1500 ms delayed dismiss.
     */
    private Handler mHandler = new Handler();

    public static GoodsDetailDispatchFragment newInstance(DispatchGoods good, int from) {
        Bundle args = new Bundle();
        args.putSerializable(GOOD_KEY, good);
        GoodsDetailDispatchFragment fragment = new GoodsDetailDispatchFragment();
        fragment.setArguments(args);
        fragment.fromWhere = from;
        return fragment;
    }

    /**
     * Swallows any exception from DialogFragment.show, such as the IllegalStateException thrown
     * when a transaction is committed after state is saved. A late call then shows nothing instead
     * of crashing.
     */
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    /**
     * GOOD_KEY is absent here, so mGood reads back as null and the goods data has to come from
     * SearchPresenter through goodItemId.
     */
    public static GoodsDetailDispatchFragment newInstance(String itemId) {
        Bundle args = new Bundle();
        args.putString(TAOBAO_ITEM_ID_KEY, itemId);
        GoodsDetailDispatchFragment fragment = new GoodsDetailDispatchFragment();
        fragment.setArguments(args);
        fragment.fromWhere = FROM_MAIN;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The style must be set before the dialog is created, which happens after onCreate, so
        // this call belongs here.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);//设置全屏弹出窗口

        // For instances made by either factory this branch runs: it shows
        // GoodsDetailDispatchNewFragment with mGood, which is null for the item-id factory, and
        // closes this dialog. dismissAllowingStateLoss does not throw if state has already been
        // saved.
        if (getArguments() != null) {
            mGood = (DispatchGoods) getArguments().getSerializable(GOOD_KEY);
            goodItemId = getArguments().getString(TAOBAO_ITEM_ID_KEY, "");
            GoodsDetailDispatchNewFragment mGoodDetailDispatch = GoodsDetailDispatchNewFragment.newInstance(mGood);
            mGoodDetailDispatch.show(getFragmentManager(), "GoodsDetailMiddlePage");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before bindViews, because bindViews subscribes to backImage and
        // showTbDetailArea. initData creates the presenters that onStart needs.
        View view = inflater.inflate(R.layout.fragment_goods_detail_dispatch, container, false);
        ButterKnife.bind(this, view);
        initData();
        bindViews();
        return view;
    }


    private void initData() {
        // The presenter gets this fragment as its GoodDispatchView and reports through
        // onUserInfoGetSucc or onUserInfoGetError.
        userCenterPresenter = new UserCenterPresenter(this);
        searchPresenter = new SearchPresenter();
    }

    private void bindViews() {
        // throttleFirst keeps only the first click in each 1000 ms window.
        // bindUntilEvent(DESTROY_VIEW) ends the subscription when the view is torn down, before
        // ButterKnife nulls the fields.
        RxView.clicks(backImage)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismissAllowingStateLoss();
                    }
                });
        RxView.clicks(showTbDetailArea)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // showTbFun is 1 after a failed user load, so the user is sent to login,
                        // tagged by origin. It is 2 after a successful load, so the Taobao item
                        // page opens through AliManger.
                        if (1 == showTbFun) {
                            if (FROM_MAIN == fromWhere) {
                                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                                intent.putExtra("biz", "mainGoodInfo");
                                startActivity(intent);
                            } else if (FROM_SEARCH == fromWhere) {
                                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                                intent.putExtra("biz", "SearchGoodInfo");
                                startActivity(intent);
                            }
                        } else if (2 == showTbFun) {
                            // With mGood null the click does nothing; with an empty item id the
                            // dialog closes without opening any page.
                            if (mGood != null) {
                                if (!TextUtils.isEmpty(mGood.getItemOutId())) {
                                    AliManger.getIntance().showGoodsDetailId(getActivity(), mGood.getItemOutId());
                                }
                                dismissAllowingStateLoss();
                            }
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start until a load succeeds, so returning from the login screen
        // requests user info again and can switch showTbFun to 2.
        if (userCenterPresenter != null && !isLoadUserInfo) {
            userCenterPresenter.getGdUserInfo();
        }
    }


    /**
     * Builds a dialog 80% of the screen wide on a transparent background; on a 1080 px wide
     * screen, getIntHundred receives 864.0f. show runs before the size, background and content
     * view are applied, and the caller gets back a dialog that is already visible.
     */
    private AlertDialog showDispatchGoodsAnimation() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.goods_detail_dispatch, null);
        int screenWidth = MyApplication.getDisplayMetrics().widthPixels;
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (CommonUtils.getIntHundred(screenWidth * 0.8F));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true); //点击dialog外部可取消
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // By the time the fields are nulled, the click subscriptions have already ended at
        // DESTROY_VIEW.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are released only here, so they outlive view recreation within the same
        // fragment instance.
        if (userCenterPresenter != null) userCenterPresenter.onDestroy();
        if (searchPresenter != null) searchPresenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * The mGood parameter shadows the field and may differ from it. Nothing renders when the
     * parameter is null, and user must be non-null because its VIP level is read.
     */
    private void renderFanliInfo(final UserInfo user, DispatchGoods mGood) {


        if (mGood != null) {
            //渲染商品的基本信息
            goodImage.setImageURI(Uri.parse(ImageUtils.compressImage(mGood.getImageUrl(), getActivity())));
            goodTitle.setText(mGood.getTitle());
            goodPrice.setText("淘宝价 " + mGood.getOriginalPriceYuan());
            // The sold count is hidden, not blanked, when the goods has no sold count string.
            if(!TextUtils.isEmpty(mGood.getSoldCountStr())){
                goodSellerCount.setText("销量：" + mGood.getSoldCountStr());
                goodSellerCount.setVisibility(View.VISIBLE);
            }else{
                goodSellerCount.setVisibility(View.GONE);
            }

            // The no-coupon style is used only when the mobile coupon URL is empty and the coupon
            // value is 0; either one alone selects the coupon text. The button stays non-clickable
            // in both branches, and only its background and text change.
            if(TextUtils.isEmpty(mGood.getMobileCouponURL()) && mGood.getCoupon() == 0){
                if (acquireCouponButton != null) {
                    acquireCouponButton.setClickable(false);
                    acquireCouponButton.setBackgroundResource(R.drawable.no_coupon_border);
                    acquireCouponButton.setText("该商品暂无优惠券");
                }
            }else {
                if (acquireCouponButton != null) {
                    acquireCouponButton.setClickable(false);
                    acquireCouponButton.setBackgroundResource(R.drawable.acquire_coupon_border);
                    acquireCouponButton.setText(mGood.getCoupon()/ 100 + "元内部优惠券");
                }
            }

            // vipType decides the share of rateWl and tjJhf in each row. The first row always uses
            // 0.6. The second uses 0.7 for levels 100, 200 and 300, and 0.8 for level 400. Any
            // other level leaves both rows as the layout had them and keeps vipExtra at 0.
            int vipType = user.getUserVipLevel();
            float rateWl = mGood.getRateWl();
            float tjJhf = mGood.getTjJhf();
            //VIP额外抵扣
            float vipExtra = 0.00f;

            // For example, with rateWl 10 and tjJhf 5, level 100 passes 6 and 3 to
            // parseOriginMoney for the first row and 7 and 3.5 for the second, and vipExtra
            // becomes 3.5.
            if (100 == vipType) {

                //渲染VIP图片和说明
                commonVipImage.setImageResource(R.mipmap.diamond_dark);
                commonVipText1.setTextColor(getResources().getColor(R.color.gray));
                commonVipText2.setTextColor(getResources().getColor(R.color.gray));
                commonVipText1.setText("普通会员");
                commonVipText2.setText("返"+ CommonUtils.parseOriginMoney(rateWl * 0.6f) + "%,约" + CommonUtils.parseOriginMoney(0.6f * tjJhf) + "元");

                //渲染升级VIP的图片和说明
                noCommonVipImage.setImageResource(R.mipmap.try_image);
                noCommonVipText1.setTextColor(getResources().getColor(R.color.black));
                noCommonVipText2.setTextColor(getResources().getColor(R.color.module_55));
                noCommonVipText1.setText(Html.fromHtml("高级会员专享<font color='#ea8010'>15%↑</font>"));
                noCommonVipText2.setText("返" + CommonUtils.parseOriginMoney(rateWl * 0.7f) + "%,约" + CommonUtils.parseOriginMoney(0.7f * tjJhf) + "元");
                vipExtra = 0.7f * tjJhf;
            } else if (200 == vipType) {

                //渲染VIP图片和说明
                commonVipImage.setImageResource(R.mipmap.yellow_money);
                commonVipText1.setTextColor(getResources().getColor(R.color.black));
                commonVipText2.setTextColor(getResources().getColor(R.color.module_55));
                commonVipText1.setText("该商品返利");
                commonVipText2.setText("返" + CommonUtils.parseOriginMoney(rateWl * 0.6f) + "%,约" + CommonUtils.parseOriginMoney(0.6f * tjJhf) + "元");
                // Level 200 subtracts the 0.6 share shown in its own first row, while levels 100,
                // 300 and 400 subtract the share shown in the second row.
                vipExtra = 0.6f * tjJhf;

                //渲染升级VIP的图片和说明
                noCommonVipImage.setImageResource(R.mipmap.good_dispatch_tip);
                noCommonVipText1.setTextColor(getResources().getColor(R.color.gray));
                noCommonVipText2.setTextColor(getResources().getColor(R.color.gray));
                noCommonVipText1.setText(Html.fromHtml("高级会员专享15%↑"));
                noCommonVipText2.setText("返" + CommonUtils.parseOriginMoney(rateWl * 0.7f) + "%,约" + CommonUtils.parseOriginMoney(0.7f * tjJhf) + "元");
            } else if (300 == vipType) {

                //渲染VIP图片和说明
                commonVipImage.setImageResource(R.mipmap.diamond_dark);
                commonVipText1.setTextColor(getResources().getColor(R.color.gray));
                commonVipText2.setTextColor(getResources().getColor(R.color.gray));
                commonVipText1.setText("普通会员");
                commonVipText2.setText("返" + CommonUtils.parseOriginMoney(rateWl * 0.6f) + "%,约" + CommonUtils.parseOriginMoney(0.6f * tjJhf) + "元");

                //渲染升级VIP的图片和说明
                noCommonVipImage.setImageResource(R.mipmap.diamond_light);
                noCommonVipText1.setTextColor(getResources().getColor(R.color.black));
                noCommonVipText2.setTextColor(getResources().getColor(R.color.module_55));
                noCommonVipText1.setText(Html.fromHtml("高级会员专享<font color='#ea8010'>15%↑</font>"));
                noCommonVipText2.setText("返" + CommonUtils.parseOriginMoney(rateWl * 0.7f) + "%,约" + CommonUtils.parseOriginMoney(0.7f * tjJhf) + "元");
                vipExtra = 0.7f * tjJhf;
            } else if (400 == vipType) {

                //渲染VIP图片和说明
                commonVipImage.setImageResource(R.mipmap.diamond_dark);
                commonVipText1.setTextColor(getResources().getColor(R.color.gray));
                commonVipText2.setTextColor(getResources().getColor(R.color.gray));
                commonVipText1.setText("普通会员");
                commonVipText2.setText("返" + CommonUtils.parseOriginMoney(rateWl * 0.6f) + "%,约" + CommonUtils.parseOriginMoney(0.6f * tjJhf) + "元");

                //渲染升级VIP的图片和说明
                noCommonVipImage.setImageResource(R.mipmap.diamond_light);
                noCommonVipText1.setTextColor(getResources().getColor(R.color.black));
                noCommonVipText2.setTextColor(getResources().getColor(R.color.module_55));
                noCommonVipText1.setText(Html.fromHtml("高级会员专享<font color='#ea8010'>30%↑</font>"));
                noCommonVipText2.setText("返" + CommonUtils.parseOriginMoney(rateWl * 0.8f) + "%,约" + CommonUtils.parseOriginMoney(0.8f * tjJhf) + "元");
                vipExtra = 0.8f * tjJhf;
            }
            // For example, an origin price of 30, a coupon of 500 (5 after the division) and a
            // vipExtra of 3.5 give 21.5 before parseOriginMoney formats it.
            float finalPrice = mGood.getOriginPrice() - (mGood.getCoupon() / 100) - vipExtra;
            if (dsjText != null) {
                dsjText.setText(CommonUtils.parseOriginMoney(finalPrice) + "元");
            }
        }
    }


    @Override
    public void onUserInfoGetError() {
        // A failed load resets the button to the login text and treats the user as level 300 so
        // the rebate figures still render.
        isLoadUserInfo = false;
        showTbFun = 1;
        if (showTbDetailText != null) {
            showTbDetailText.setText(R.string.show_tb_string_1);
        }

        final UserInfo userInfo = new UserInfo();
        userInfo.setUserVipLevel(300);
        // Goods are fetched by id when an id was given, even if mGood exists. With no id and no
        // goods, a toast shows and the dialog closes. With no id but existing goods, those goods
        // render directly.
        if (!TextUtils.isEmpty(goodItemId) || mGood == null) {
            if (!TextUtils.isEmpty(goodItemId) && searchPresenter != null) {
                searchPresenter.getDiscountInfoForGd(goodItemId, new SearchPresenter.GdFanliInfoCallback() {
                    @Override
                    public void onGetGdFanliInfo(boolean isSuccess, DispatchGoods goods) {
                        if (isSuccess) {
                            // Storing the fetched goods lets the detail click open their item page
                            // later.
                            mGood = goods;
                            renderFanliInfo(userInfo, goods);
                        } else {
                            ToastUtil.showToast("该商品暂无返利");
                            // The 1500 ms delay keeps the dialog open while the toast is shown
                            // before it closes.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissAllowingStateLoss();
                                }
                            }, 1500);
                        }
                    }
                });
            } else {
                ToastUtil.showToast("该商品暂无返利");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                }, 1500);
            }
        } else if (mGood != null) {
            renderFanliInfo(userInfo, mGood);
        }
    }

    @Override
    public void onUserInfoGetSucc(JSONObject userInfoJson) {
        // This mirrors onUserInfoGetError but uses the real user and sets showTbFun to 2;
        // isLoadUserInfo stops onStart from asking again.
        isLoadUserInfo = true;
        showTbFun = 2;
        if (showTbDetailText != null) {
            showTbDetailText.setText(R.string.show_tb_string_2);
        }
        // fastjson maps the JSON fields onto UserInfo, and the rebate rows fill only if its VIP
        // level is 100, 200, 300 or 400.
        final UserInfo userInfo = userInfoJson.toJavaObject(UserInfo.class);
        if (!TextUtils.isEmpty(goodItemId) || mGood == null) {
            if (!TextUtils.isEmpty(goodItemId) && searchPresenter != null) {
                searchPresenter.getDiscountInfoForGd(goodItemId, new SearchPresenter.GdFanliInfoCallback() {
                    @Override
                    public void onGetGdFanliInfo(boolean isSuccess, DispatchGoods goods) {
                        if (isSuccess) {
                            mGood = goods;
                            renderFanliInfo(userInfo, goods);
                        } else {
                            ToastUtil.showToast("该商品暂无返利");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissAllowingStateLoss();
                                }
                            }, 1500);
                        }
                    }
                });
            } else {
                ToastUtil.showToast("该商品暂无返利");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                }, 1500);
            }
        } else if (mGood != null) {
            renderFanliInfo(userInfo, mGood);
        }
    }
}
