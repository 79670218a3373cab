/*
 * Shows one product's detail as a full-screen dialog. It builds an IGoodDetailPresenter from its
 * arguments (a DispatchGoods, a url, or a platform plus an item id), asks that presenter for
 * rebate info, and then fills a RecyclerView with a header, description pictures and similar
 * goods. Results come back through callbacks: the IGoodDetailView methods for the presenter,
 * GoodCollectDelegate for collect state, and onActivityResult for logins. Each callback checks
 * that the bound views still exist before touching them. The goods list is the shared state: its
 * first record drives the title area, buy button, rebate amounts and image request, while later
 * records only refresh the adapter. The static fragHistory queue limits how many of these dialogs
 * stay open at once.
 */
package cn.ys.zkfl.view.flagment.good;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.aspect.TrackBizAspect;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ScreenUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.AwardCardInfo;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.AppCache;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.ext.GoodCollectDelegate;
import cn.ys.zkfl.ext.JcCardTipManger;
import cn.ys.zkfl.ext.SpecialGoodType;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.presenter.good.GoodDetailPresenterFactory;
import cn.ys.zkfl.presenter.good.IGoodDetailPresenter;
import cn.ys.zkfl.presenter.good.IGoodDetailView;
import cn.ys.zkfl.presenter.good.NativePage;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.Layout.LineTopTip.LineTopTipView;
import cn.ys.zkfl.view.Layout.jcCardTip.JcCardTipView;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.adapter.GoodDetailPicAdapter;
import cn.ys.zkfl.view.adapter.SimilarGoodAdapter;
import cn.ys.zkfl.view.flagment.AuthorizeLoginFragment;
import cn.ys.zkfl.view.flagment.FanQianCartFragment;
import cn.ys.zkfl.view.flagment.FootGoodDialogFragment;
import cn.ys.zkfl.view.flagment.GoodCollectDialogFragment;
import cn.ys.zkfl.view.flagment.InviteDialog;
import cn.ys.zkfl.view.flagment.LotteryDrawDialog;
import cn.ys.zkfl.view.flagment.PDDDetailFragment;
import cn.ys.zkfl.view.flagment.TbWvDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;
import cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment;
import cn.ys.zkfl.view.view.GoodDispatchView;
import cn.ys.zkfl.view.view.GoodHeaderView;
import cn.ys.zkfl.view.view.MemberLevelView;
import cn.ys.zkfl.view.viewmodel.CollectDataViewModel;
import cn.ys.zkfl.view.viewmodel.JcTipViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.jdsdk.JdSupport;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements three callback interfaces so the presenter, the dispatch helpers and the collect
 * delegate can all report back to this one dialog.
 */
public class GoodDetailFragment extends RxDialogFragment implements IGoodDetailView, GoodDispatchView, GoodCollectDelegate.IGoodCollect {
    /**
     * Tag under which openGoodCollect registers the collect list dialog, and under which it looks
     * for an earlier one to replace.
     */
    public static final String GOOD_COLLECT_TAG = "GoodCollectDialogFragment";
    /**
     * Request codes for UserLoginActivity. onActivityResult uses them to decide which action a
     * login interrupted, and resumes that action only on RESULT_OK.
     */
    private static final int REQ_CODE = 1;
    private static final int REQ_CODE_COLLECT = 979;
    private static final int REQ_CODE_SHOW_COLLECT = 149;
    private static final int REQ_CODE_SHOW_GOOD_SHARE = 629;
    //商品详情浏览统计用的AspectJ连接点
    private static final JoinPoint.StaticPart GD_FANLI_INFO_PART;

    static {
        // Describes onGetGdFanliInfo once as a method-execution join point. Each call to
        // onGetGdFanliInfo then only has to attach its runtime arguments before handing the join
        // point to TrackBizAspect.
        Factory factory = new Factory("GoodDetailFragment.java", GoodDetailFragment.class);
        GD_FANLI_INFO_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onGetGdFanliInfo", "cn.ys.zkfl.view.flagment.good.GoodDetailFragment",
                        "boolean:cn.ys.zkfl.domain.entity.DispatchGoods", "isOk:dispatchGoods", "", "void"), 1238);
    }

    /**
     * Static, and shared by every instance. onCreate appends each new dialog and dismisses the
     * head once more than three are queued; onDestroy removes the dialog again.
     */
    static Queue<GoodDetailFragment> fragHistory;
    private GoodDetailPicAdapter picDetailAdapter;
    TextView tvTitle;
    ImageButton ibtnBack;
    ImageButton ibtnShare;
    ConstraintLayout cTop;
    View vTop;
    TextView tvHistory;
    TextView tvCollectShow;
    Button btnBuy;
    Button btyShare;
    RecyclerView rvImageTxt;
    LinearLayout lTranslucentPart;
    TextView tvReturnMoneyTxt;
    TextView tvCommonReturn;
    View vDashLine;
    TextView tvSuperMemRightTxt;
    TextView tvSuperReturn;
    MemberLevelView mrvMember;
    View vLine;
    LinearLayout lExplain;
    TextView tvClose;
    RelativeLayout rMoreDetail;
    RelativeLayout rMoreDetailPar;
    JcCardTipView jcCardTipView;
    LineTopTipView lineTopTipView;
    /**
     * The MOBKEY argument. It goes to the statistics calls and the adapter, and
     * SpecialGoodType.getTypeByFrom maps it to the TYPE_0YG choices in onViewCreated.
     */
    private String from;
    private IGoodDetailPresenter presenter;
    /**
     * LOCALKEY argument, only passed on to click and buy statistics.
     */
    private Integer localKey;
    /**
     * Used after login to fetch user info and, for junior users, the upgrade tasks.
     */
    private UserCenterPresenter ucPresenter;
    /**
     * Scroll distance over which the title bar fades in. It is computed lazily on the first usable
     * scroll event; 0 means not yet computed.
     */
    private int titToTop;
    JcTipViewModel jcTipViewModel;
    /**
     * Rebate records for the shown good. Index 0 is the primary record used by the layout, buying
     * and the image request. The list stays null until a presenter provides it.
     */
    private List<DispatchGoods> goods;
    /**
     * Open height of the rebate panel rMoreDetail, used as the end value when it animates open. It
     * is 0 until measured, and initJuniorUser adds the member view's height once that view
     * appears.
     */
    private int fanliDetailHei = 0;
    /**
     * CTKEY argument, the cross-page statistics source sent with click and buy statistics.
     */
    private String ctKey;
    /**
     * -1 while the collect state is unknown, 0 when the good is not collected, and otherwise the
     * collect record id used for deletion. Collect taps do nothing while it is -1.
     */
    private long collectId;
    GoodCollectDelegate goodCollectDelegate;
    CollectDataViewModel collectDataViewModel;
    /**
     * The URL argument. When set, it takes priority for the good id and supplier code, and it is
     * the source for rebate info when no record is known.
     */
    private String mUrl;
    GoodHeaderView goodHeaderView;

    public static GoodDetailFragment newInstance(DispatchGoods goods) {
        return newInstance(goods, null);
    }

    /**
     * Arguments are only put when non-null, so onCreate's containsKey checks tell which way the
     * dialog was opened. MOBKEY is stored as a Serializable here but read back with getString,
     * which works because the stored value is a String.
     */
    public static GoodDetailFragment newInstance(DispatchGoods goods, String mobKey) {
        Bundle args = new Bundle();
        GoodDetailFragment fragment = new GoodDetailFragment();
        if (goods != null) {
            args.putSerializable("GOOD", goods);
        }
        if (mobKey != null) {
            args.putSerializable("MOBKEY", mobKey);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param goods
     * @param mobKey
     * @param ctKey  统计用的，新的统计点击source跨页面需传
     * @return
     */
    public static GoodDetailFragment newInstance(DispatchGoods goods, String mobKey, String ctKey) {
        Bundle args = new Bundle();
        GoodDetailFragment fragment = new GoodDetailFragment();
        if (goods != null) {
            args.putSerializable("GOOD", goods);
        }
        if (mobKey != null) {
            args.putSerializable("MOBKEY", mobKey);
        }
        if (ctKey != null) {
            args.putString("CTKEY", ctKey);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static GoodDetailFragment newInstance(String url) {
        return newInstance(url, null);
    }

    public static GoodDetailFragment newInstance(String url, String mobKey) {
        return newInstance(url, mobKey, null);
    }

    /**
     * Url-based openings start with no record. onCreate builds the presenter from the url, and
     * loadFanliInfo then requests rebate info by url.
     */
    public static GoodDetailFragment newInstance(String url, String mobKey, Integer localKey) {
        Bundle args = new Bundle();
        GoodDetailFragment fragment = new GoodDetailFragment();
        if (url != null) {
            args.putString("URL", url);
        }
        if (mobKey != null) {
            args.putString("MOBKEY", mobKey);
        }
        if (localKey != null) {
            args.putInt("LOCALKEY", localKey);
        }
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Opens by platform and item id only. onCreate creates the presenter from JUMP_TYPE and seeds
     * goods with a placeholder record that carries just this id.
     */
    public static GoodDetailFragment newInstanceForId(String platform, String outId) {
        Bundle args = new Bundle();
        //宝贝id
        args.putString("ID", outId);
        //业务对应的平台
        args.putString("JUMP_TYPE", platform);

        GoodDetailFragment fragment = new GoodDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both view models are scoped to the hosting activity, so other fragments in that activity
        // share them. A "biz_collect_update" value posted there makes this dialog recheck whether
        // its good is collected.
        collectDataViewModel = ViewModelProviders.of(getActivity()).get(CollectDataViewModel.class);
        collectDataViewModel.getShareLiveData().observe(this, s -> {
            if ("biz_collect_update".equals(s)) {
                if (goodCollectDelegate != null) {
                    goodCollectDelegate.checkGoodIsCollect(getGoodId());
                }
            }
        });
        // Read by the award card callback set up in onViewCreated, and cleared in onDestroyView.
        jcTipViewModel = ViewModelProviders.of(getActivity()).get(JcTipViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists. Its results arrive through onGetGoodIsCollect,
        // onAddGoodCollectResult and onDelGoodCollectResult.
        goodCollectDelegate = new GoodCollectDelegate(this);
        collectId = -1;
        setStyle(DialogFragment.STYLE_NORMAL, R.style.expandedFullScreenDialog);
        // Example with A, B and C open: creating D queues it, the size becomes 4, and peek
        // dismisses A without removing it. A leaves the queue in its own onDestroy.
        if (null == fragHistory) {
            fragHistory = new LinkedBlockingQueue<>();
        }
        fragHistory.offer(this);//入队
        if (fragHistory.size() > 3) {
            fragHistory.peek().dismissAllowingStateLoss();//关闭最早的
        }

        if (getArguments() != null) {
            // A GOOD argument picks the presenter from the item url first, and from the jump type
            // if no url-based presenter exists. The passed record then becomes goods[0]. If
            // itemUrl is null, no presenter is made here, and unless a later block makes one, the
            // check below closes the dialog.
            if (getArguments().containsKey("GOOD")) {
                DispatchGoods good = (DispatchGoods) getArguments().getSerializable("GOOD");
                if (good != null && good.getItemUrl() != null) {
                    presenter = GoodDetailPresenterFactory.createDetailPresenterByUrl(good.getItemUrl(), this);
                    if (presenter == null) {
                        String jumpType = good.getJumpType();
                        if (!TextUtils.isEmpty(jumpType)) {
                            presenter = GoodDetailPresenterFactory.createDetailPresenterByJumpType(jumpType, this);
                        }
                    }
                    if (presenter != null) {
                        goods = presenter.getGoodList();
                        goods.add(good);
                    } else {
                        ToastUtil.showToast(R.string.txt_page_error);
                        dismissAllowingStateLoss();
                        return;
                    }
                }
            }
            // These blocks are not exclusive. When several keys are present, a later block
            // replaces the presenter an earlier one chose.
            if (getArguments().containsKey("URL")) {
                mUrl = getArguments().getString("URL");
                if (mUrl != null) {
                    presenter = GoodDetailPresenterFactory.createDetailPresenterByUrl(mUrl, this);
                }
            }
            if (getArguments().containsKey("ID")) {
                String goodId = getArguments().getString("ID");
                String jumpType = getArguments().getString("JUMP_TYPE");
                presenter = GoodDetailPresenterFactory.createDetailPresenterByJumpType(jumpType, GoodDetailFragment.this);
                if (presenter == null) {
                    ToastUtil.showToast(R.string.txt_page_error);
                    dismissAllowingStateLoss();
                    return;
                }
                goods = presenter.getGoodList();
                // Placeholder holding only the item id. It lets loadFanliInfo request the full
                // details by id before anything else is known.
                DispatchGoods dispatchGoods = new DispatchGoods();
                dispatchGoods.setItemOutId(goodId);
                dispatchGoods.setIdOnly(true);
                goods.add(dispatchGoods);

            }
            // MOBKEY is read with getString whichever newInstance stored it.
            from = getArguments().getString("MOBKEY", null);
            Integer localKey = null;
            if (getArguments().containsKey("LOCALKEY")) {
                localKey = getArguments().getInt("LOCALKEY", -1);
                this.localKey = localKey;
            }
            String ctKey = null;
            if (getArguments().containsKey("CTKEY")) {
                ctKey = getArguments().getString("CTKEY");
                this.ctKey = ctKey;
            }

            //统计点击
            if (presenter != null) {
                // Click statistics go out once per dialog creation, with whichever of MOBKEY,
                // LOCALKEY and CTKEY was given; the missing ones are null.
                presenter.sendStatistic(from, localKey, ctKey);
            }

        }
        // No presenter means neither the url nor the jump type matched, or no argument was given
        // at all, so the dialog closes right away.
        if (presenter == null) {
            ToastUtil.showToast(R.string.txt_page_error);
            dismissAllowingStateLoss();
            return;
        }
        //检查是否需要登录
        if (presenter.requestLogin() && UserStore.getUser() == null) {
            go2Login(getContext());
            ToastUtil.showToast(R.string.txt_login_request);
        }
        ucPresenter = new UserCenterPresenter(this);
        // Rebate loading waits until the presenter signals it is ready; loadFanliInfo then runs
        // via this callback.
        presenter.readyForFan(() -> loadFanliInfo());
    }

    /**
     * Opens the coupon url in TbWvDialogFragment. When AliManger reports no login, it first shows
     * that login, and a failed login opens nothing. A null or empty url does nothing.
     */
    private void linkCoupon(String namelessUrl) {
        if (namelessUrl == null || namelessUrl.isEmpty()) {
            return;
        }
        if (AliManger.getIntance().isAliLogin()) {
            TbWvDialogFragment.newInstance("", namelessUrl, false)
                    .show(getChildFragmentManager(), "TbWvDialogFragment");
        } else {
            AliManger.getIntance().showLogin(new AliManger.AliLoginCallBack() {
                @Override
                public void onLoginResult(boolean success, String message) {
                    if (success) {
                        TbWvDialogFragment.newInstance("", namelessUrl, false)
                                .show(getChildFragmentManager(), "TbWvDialogFragment");
                    }
                }
            });
        }
    }

    //通过id或url获取商品信息和返利信息
    private void loadFanliInfo() {
        // Prefers the first record's item id and supplier code over the url. When records exist
        // but the first id is empty, nothing is requested and the url is not tried.
        if (goods != null && goods.size() > 0) {
            String goodId = goods.get(0).getItemOutId();
            String supplierId = goods.get(0).getSupplierCode();
            if (goodId != null && !goodId.isEmpty() && presenter != null) {
                presenter.getFanliDetailInfoById(goodId, supplierId);
            }
        } else if (mUrl != null) {
            //通过url 获取 返利信息
            if (presenter != null) {
                presenter.getFanliDetailInfoByUrl(mUrl);
            }
        }
    }

    //处理商品返利信息
    public void handleFanliInfo(boolean isOk, DispatchGoods good) {
        // A null rvImageTxt means ButterKnife.unbind has already run, so results that arrive after
        // the view is gone are dropped.
        if (rvImageTxt == null || isDetached()) {
            return;
        }
        if (presenter == null) {
            return;
        }
        if (isOk && good != null) {
            if (goods == null) {
                goods = presenter.getGoodList();
            }
            // Some presenters ask for a full reset, in which case the incoming record replaces
            // everything and becomes goods[0].
            if (presenter.isToClearAllDispatchGoods()) {
                goods.clear();
            }
            // A record equal to one already held is ignored, so a repeated callback does not
            // render again.
            if (goods.contains(good)) {
                return;
            }

            //优惠券相同的记录，把旧数据替换下来
            for (int i = goods.size() - 1; i > -1; i--) {
                DispatchGoods temp = goods.get(i);
                if (good.getCoupon() == temp.getCoupon()) {
                    goods.set(i, good);
                    break;
                }
            }
            // No coupon matched, so the record is appended instead.
            if (!goods.contains(good)) {
                goods.add(good);
            }
            // The first record triggers the full page setup. Later records only refresh the rebate
            // rows in the adapter, and goods[0] stays the source of the layout.
            if (goods.size() == 1) {
                init();
            } else {
                //只刷新返利信息
                if (picDetailAdapter != null) {
                    picDetailAdapter.setGoodCommonInfo(goods, from);
                }
            }
        } else {
            // A failure while a required login is still missing stays silent, because a successful
            // login reloads rebate info through onUserInfoGetSucc.
            if (presenter.requestLogin() && UserStore.getUser() == null) {
                return;
            }
            // With no record at all and a url-based opening, the good is treated as unavailable
            // and the dialog closes. Every other failure keeps the dialog open and shows a network
            // warning.
            if ((goods == null || goods.size() == 0) && mUrl != null && getFragmentManager() != null) {
                ToastUtil.showToast(R.string.tip_empty_good);
                dismissAllowingStateLoss();
            } else {
                ToastUtil.showToast(R.string.tip_network_instability);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_good_detail, container, false);
        // Fills every view field and click binding through GoodDetailFragment$$ViewBinder.
        ButterKnife.bind(this, view);
        // Sets the enter and exit animation of this dialog's window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header view is handed to the adapter. Its listeners route the question mark to the
        // tip panel, the coupon tap to buy, and the tutorial link to the help page.
        goodHeaderView = new GoodHeaderView(getActivity());
        picDetailAdapter = new GoodDetailPicAdapter(goodHeaderView);
        goodHeaderView.setQuestionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTipPanel();
            }
        });
        goodHeaderView.setCouponClickListener(new GoodHeaderView.CouponClickListener() {
            @Override
            public void onClicked(String namelessUrl) {
                buy();
            }
        });
        goodHeaderView.setShopTutorialClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkToHelpCenter();
            }
        });
        // A similar good opens another GoodDetailFragment in the same fragment manager. That
        // dialog joins fragHistory and may close the oldest detail dialog.
        picDetailAdapter.getHeaderView().addSimilarGoodClickListener(new SimilarGoodAdapter.SimilarGoodListener() {
            @Override
            public void onItemClicked(int postion, GoodBasicInfo good) {
                if (getFragmentManager() != null) {
                    DispatchGoods dispatchGoods = new DispatchGoods(good);
                    GoodDetailFragment.newInstance(dispatchGoods, "good_link_from_guess_favourite")
                            .show(getFragmentManager(), "ChildGoodDetailFragment");
                }
            }
        });
        // Collect taps are ignored until checkGoodIsCollect has answered, which moves collectId
        // off -1. Without a login, the tap resumes in onActivityResult under REQ_CODE_COLLECT.
        goodHeaderView.setmCollectClickListener(() -> {
            if (collectId == -1) {
                return;
            }
            if (goodCollectDelegate == null) {
                return;
            }
            if (LoginInfoStore.getIntance().getUserInfoStore() == null) {
                go2LoginForResult(getContext(), REQ_CODE_COLLECT);
            } else {
                if (collectId == 0) {
                    goodCollectDelegate.addGoodCollect(getGoodId());
                } else {
                    goodCollectDelegate.deleteGoodCollect(collectId);
                }
            }
        });
        // Banner taps go to linkADBanner with source 2, which selects the "uc_ad_banner_mid"
        // position for web banners.
        goodHeaderView.setBannerClickListener((data, position) -> {
            linkADBanner(position, data, 2);
        });

        // init returns at once if no record is known yet; handleFanliInfo calls it again when the
        // first record arrives.
        init();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cTop.getLayoutParams();
        // Pushes the top bar below the status bar, because the dialog is full screen.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(getContext());
        if (goodCollectDelegate != null) {
            goodCollectDelegate.checkGoodIsCollect(getGoodId());
        }
        // Dialogs whose source maps to TYPE_0YG skip the award card lookup entirely.
        if (SpecialGoodType.TYPE_0YG != SpecialGoodType.getTypeByFrom(from)) {
            //判断加入金卡奖励
            JcCardTipManger.getIntance().getAwardCardInfo(true, new DataCallBack<AwardCardInfo>() {
                @Override
                public void call(boolean isOk, AwardCardInfo data) {
                    // The callback may arrive after the view is unbound, hence the jcCardTipView
                    // check. The award info is also published on the activity-wide view model for
                    // other fragments.
                    if (isOk && jcCardTipView != null) {
                        //通知同一界面其他fragment，更新jc卡信息
                        jcTipViewModel.setAwardCardInfo(data);
                        jcTipViewModel.getShareLiveData().setValue(data);
                        //jcCardTipView更新布局
                        jcCardTipView.renderView(data);
                        //按钮变色
                        if (btyShare != null) {
                            // Both bottom buttons switch to the gold background with dark text
                            // once an award card applies.
                            Drawable bg = getResources().getDrawable(R.drawable.bg_round_rect_buy_gold);

                            btyShare.setBackground(bg);
                            btyShare.setTextColor(getResources().getColor(R.color.main_black));
                        }
                        if (btnBuy != null) {
                            Drawable bg = getResources().getDrawable(R.drawable.bg_round_rect_buy_gold);

                            btnBuy.setBackground(bg);
                            btnBuy.setTextColor(getResources().getColor(R.color.main_black));
                        }
                    }
                }
            });
        }

        // The tip strip starts in one of two modes, chosen by whether the source maps to TYPE_0YG.
        if (SpecialGoodType.TYPE_0YG != SpecialGoodType.getTypeByFrom(from)) {
            lineTopTipView.onStart(2);
        } else {
            lineTopTipView.onStart(3);

        }
    }

    @Override
    public void linkTaobaoCoupon(String namelessUrl) {
        linkCoupon(namelessUrl);
    }

    /**
     * Sets up the page from goods[0]: title, buy button state, list, image request, scroll fade,
     * panel height and member rebate texts. It can run twice, once from onViewCreated and once
     * from the first rebate result, and returns while goods is empty.
     */
    private void init() {
        if (goods == null || goods.size() == 0) {
            return;
        }
        DispatchGoods good = goods.get(0);
        tvTitle.setText(R.string.tit_product_detail);
        if (presenter != null) {
            // For platform 939, a good whose max rebate rate is not positive cannot be bought
            // here; the button is disabled and shows the no-rebate text.
            if (939 == presenter.getPlatForm() && good.getMaxFanRate() <= 0) {
                btnBuy.setEnabled(false);
                btnBuy.setText(R.string.text_btn_buy_no_fanli);
            } else {
                btnBuy.setEnabled(true);
                btnBuy.setText(presenter.getSubmitButtonTxt());
            }
        }
        // Exceptions thrown while laying out children are caught and ignored, so a layout error
        // inside the adapter does not end the dialog.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {

                }
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvImageTxt.setLayoutManager(linearLayoutManager);
        // The adapter receives the records before it is attached. The picture list is then
        // requested for goods[0]'s item id.
        picDetailAdapter.setGoodCommonInfo(goods, from);
        rvImageTxt.setAdapter(picDetailAdapter);
        fetchGoodImageTxt(good.getItemOutId());
        // Returning false from onFling lets the RecyclerView perform its normal fling.
        rvImageTxt.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return false;
            }
        });
        listenOnScroll();
        // Posting defers the measurement until after layout, when rMoreDetail has a real height.
        // The null check covers a view unbound in the meantime.
        rMoreDetail.post(new Runnable() {
            @Override
            public void run() {
                if (rMoreDetail != null) {
                    fanliDetailHei = rMoreDetail.getMeasuredHeight();
                }
            }
        });
        try {
            // Errors while building the member texts are ignored so the rest of the page still
            // shows.
            initUserLevelInfo();
        } catch (Exception e) {
        }
    }

    /**
     * Fades the title bar in as the header scrolls up. At the halfway point it swaps the back and
     * share buttons from white on a translucent circle to black on transparent.
     */
    private void listenOnScroll() {
        rvImageTxt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int[] location = new int[2];
                picDetailAdapter.getHeaderView().getLocationInWindow(location);
                // Scroll events that report the header at window y 0 are skipped.
                if (location[1] == 0) {
                    return;
                }
                // Example: titToTop is screen width minus top bar height minus status bar height,
                // so 1080 - 150 - 60 = 870 px.
                if (titToTop == 0) {
                    titToTop = getResources().getDisplayMetrics().widthPixels - cTop.getHeight() - ScreenUtils.getStatusBarHeight(getContext());
                }
                // Example: progress is the header's distance from the window top divided by
                // titToTop, so with 870, a y of -435 gives 0.5.
                float progress = Math.abs((location[1] * 1.0f)) / titToTop;
                tvTitle.setAlpha(progress);
                vTop.setAlpha(progress);
                // Below 0.5 the light icons fade out, so progress 0.25 gives alpha 0.5. From 0.5
                // the dark icons fade in, so 0.75 gives alpha 0.5. Both sets are invisible right
                // at the switch.
                if (progress < 0.5) {
                    ibtnBack.setImageResource(R.mipmap.back_white);
                    ibtnBack.setBackgroundResource(R.drawable.shape_circle_translucence);
                    ibtnBack.setAlpha(1 - progress * 2);
                    ibtnShare.setImageResource(R.mipmap.share_white);
                    ibtnShare.setBackgroundResource(R.drawable.shape_circle_translucence);
                    ibtnShare.setAlpha(1 - progress * 2);
                } else {
                    ibtnBack.setImageResource(R.mipmap.back_black);
                    ibtnBack.setBackgroundResource(R.color.transparent);
                    ibtnBack.setAlpha((progress - 0.5f) * 2);
                    ibtnShare.setImageResource(R.mipmap.share_black);
                    ibtnShare.setBackgroundResource(R.color.transparent);
                    ibtnShare.setAlpha((progress - 0.5f) * 2);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the tip views and clears the shared award info so other fragments stop using
        // it. Unbinding comes last and nulls every view field the later callbacks check.
        super.onDestroyView();
        if (jcCardTipView != null) {
            jcCardTipView.recycle();
        }
        if (jcTipViewModel != null) {
            jcTipViewModel.setAwardCardInfo(null);
            jcTipViewModel.getShareLiveData().setValue(null);
        }
        if (lineTopTipView != null) {
            lineTopTipView.recycle();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters and the header view live until onDestroy, because they were created in
        // onCreate and onViewCreated respectively.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (ucPresenter != null) {
            ucPresenter.onDestroy();
        }
        if (picDetailAdapter != null) {
            if (goodHeaderView != null) {
                goodHeaderView.recycle();
            }
        }
        // Leaving the history queue keeps a later opening from dismissing this destroyed dialog.
        if (fragHistory != null) {
            fragHistory.remove(this);
        }
    }

    /**
     * Buying needs a stored user. Otherwise login opens with REQ_CODE, and after success only user
     * and rebate info reload; the buy tap itself is not repeated.
     */
    private void buy() {
        if (UserStore.getUser() == null) {
            go2Login(getContext());
            return;
        }

        //购买按钮统计
        if (presenter != null) {
            presenter.sendBuyStatistic(from, localKey, ctKey);
        }

        linkBuy();
    }

    /**
     * Uses goods[0] only. For a zero-buy good, a notice first shows the price after the coupon,
     * floored to two decimals by Arith.floor, and NativePage opens when the user confirms. Other
     * goods open NativePage directly.
     */
    private void linkBuy() {
        if (goods == null || goods.size() == 0) {
            return;
        }
        DispatchGoods dispatchGoods = goods.get(0);
        //0元购
        if (dispatchGoods.getZeroBuy() > 0) {
            float price = Arith.sub(dispatchGoods.getOriginPrice(), dispatchGoods.getCoupon() / 100f);
            NoticeDialogFragment.newInstance()
                    .setTitle(R.string.txt_0yg_good_title)
                    .setMessage(getString(R.string.txt_0yg_good_message, Float.toString(Arith.floor(price, 2))))
                    .setButtonTxtClick(R.string.text_i_know, v -> {
                        NativePage.open(getFragmentManager(), getActivity(), dispatchGoods, goodCollectDelegate);
                        // The notice dismisses itself after NativePage has been opened.
                        v.dismissAllowingStateLoss();
                    })
                    .show(getFragmentManager(), "NoticeDialogFragment");
        } else {
            //其他商品照常
            NativePage.open(getFragmentManager(), getActivity(), dispatchGoods, goodCollectDelegate);
        }
    }

    //跳转至登录
    private void go2Login(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("biz", "AutoFinish");
        startActivityForResult(intent, REQ_CODE);
    }

    /**
     * Same as go2Login but with a caller-chosen request code, so onActivityResult can resume the
     * action that needed the login.
     */
    private void go2LoginForResult(Context context, int req) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("biz", "AutoFinish");
        startActivityForResult(intent, req);
    }

    @Override
    public void onUserInfoGetError() {
        ToastUtil.showToast("服务器错误！");
    }

    @Override
    public void onUserInfoGetSucc(JSONObject obj) {
        // If the user is not isFqbbShouquan, AuthorizeLoginFragment opens. When it closes while
        // this dialog still has its views and no user is stored, the detail closes too.
        UserInfo userInfo = obj.toJavaObject(UserInfo.class);
        if (userInfo != null && !userInfo.isFqbbShouquan()) {
            AuthorizeLoginFragment.newInstance()
                    .addDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!isDetached() && rvImageTxt != null) {
                                if (UserStore.getUser() == null) {
                                    dismissAllowingStateLoss();
                                }
                            }
                        }
                    })
                    .show(getChildFragmentManager(), "AuthorizeLoginFragment");
        }
        // The user is stored and rebate info reloaded whether or not the authorization dialog
        // opened.
        UserStore.setUser(userInfo);
        loadFanliInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQ_CODE comes from the login required to view or buy: success fetches user info, and
        // anything else closes the dialog. The other codes resume the collect list, sharing or the
        // collect toggle, and only on RESULT_OK.
        if (REQ_CODE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (ucPresenter != null) {
                    ucPresenter.getGdUserInfo();
                }
            } else {
                dismissAllowingStateLoss();
            }
        } else if (REQ_CODE_SHOW_COLLECT == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                openGoodCollect();
            }
        } else if (REQ_CODE_SHOW_GOOD_SHARE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                go2GoodShare();
            }
        } else if (REQ_CODE_COLLECT == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Same guards and add-or-delete choice as the header's collect listener.
                if (collectId == -1) {
                    return;
                }
                if (goodCollectDelegate == null) {
                    return;
                }
                if (collectId == 0) {
                    goodCollectDelegate.addGoodCollect(getGoodId());
                } else {
                    goodCollectDelegate.deleteGoodCollect(collectId);
                }
            }
        }
    }

    /**
     * 跳转至小白教程
     */
    private void linkToHelpCenter() {
        // No presenter or an empty help url opens nothing.
        if (presenter == null) {
            return;
        }
        String url = presenter.getHelpUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getContext(), HelpActivity.class);
        // REORDER_TO_FRONT brings an existing HelpActivity forward instead of stacking another
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(url, true);
        startActivity(intent);
    }

    /**
     * 按用户等级初始化返利信息
     */
    private void initUserLevelInfo() {
        UserStore.getUser();
        // Levels 100, 200, 300 and 400 select the fresh, junior, senior and super member layouts.
        // Any other value leaves the texts from the layout file.
        int userLevel = UserStore.getLastLoginUserLevel();
        switch (userLevel) {
            case 100:
                initFreshUser();
                break;
            case 200:
                initJuniorUser();
                break;
            case 300:
                initSeniorUser();
                break;
            case 400:
                initSuperMember();
                break;
        }
    }

    /**
     * 超级会员初始本页面
     */
    private void initSuperMember() {
        // Assumes goods is non-empty, which init ensures before calling here.
        DispatchGoods dispatchGoods = goods.get(0);
        vLine.setVisibility(View.GONE);
        mrvMember.setVisibility(View.GONE);
        Drawable drawable;
        drawable = getResources().getDrawable(R.mipmap.star_yellow);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        //普通返利
        float money = (dispatchGoods.getOriginPrice() - (dispatchGoods.getCoupon() / 100)) * dispatchGoods.getMaxFanRate();
        // Example: money is the price after the coupon times the max rebate rate. Origin 50,
        // coupon 1000 and rate 0.2 give (50 - 10) * 0.2 = 8. The common line shows 8 times the
        // level-400 base rate, and the super line below shows 8 times the level-400 summed rate.
        String commonTxt = String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(FanManager.getBaseRateByLevel(dispatchGoods.getPlat(), 400) * money));
        tvCommonReturn.setText(commonTxt);
        // The common line is greyed out while the super line is coloured and bold.
        tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));
        tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));
        Drawable diamDark = getResources().getDrawable(R.mipmap.diamond_dark);
        diamDark.setBounds(0, 0, diamDark.getIntrinsicWidth(), diamDark.getIntrinsicHeight());
        tvReturnMoneyTxt.setCompoundDrawables(diamDark, null, null, null);
        //超级返利
        tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
        tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);
        tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
        String superright = String.format(getString(R.string.txt_super_member_right_only), "");
        tvSuperMemRightTxt.setText(superright);
        String superTxt = String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(money * (FanManager.getSumFanRateByLevel(dispatchGoods.getPlat(), 400))));

        tvSuperReturn.setText(superTxt);
        Drawable diamLight = getResources().getDrawable(R.mipmap.diamond_light);
        diamLight.setBounds(0, 0, diamLight.getIntrinsicWidth(), diamLight.getIntrinsicHeight());
        tvSuperMemRightTxt.setCompoundDrawables(diamLight, null, null, null);

    }

    /**
     * 高级会员初始本页面
     */
    private void initSeniorUser() {
        // Same layout as initSuperMember, but with level-300 rates and the senior member text.
        DispatchGoods dispatchGoods = goods.get(0);
        vLine.setVisibility(View.GONE);
        mrvMember.setVisibility(View.GONE);
        Drawable drawable;
        drawable = getResources().getDrawable(R.mipmap.diamond);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        //普通返利
        float money = (dispatchGoods.getOriginPrice() - (dispatchGoods.getCoupon() / 100)) * dispatchGoods.getMaxFanRate();
        String commonTxt = String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(FanManager.getBaseRateByLevel(dispatchGoods.getPlat(), 300) * money));
        tvCommonReturn.setText(commonTxt);
        tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));
        tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));
        Drawable diamDark = getResources().getDrawable(R.mipmap.diamond_dark);
        diamDark.setBounds(0, 0, diamDark.getIntrinsicWidth(), diamDark.getIntrinsicHeight());
        tvReturnMoneyTxt.setCompoundDrawables(diamDark, null, null, null);
        //超级返利
        tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
        tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);
        tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
        String superright = String.format(getString(R.string.txt_senior_member_right_only), "");
        tvSuperMemRightTxt.setText(superright);
        String superTxt = String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(money * (FanManager.getSumFanRateByLevel(dispatchGoods.getPlat(), 300))));

        tvSuperReturn.setText(superTxt);
        Drawable diamLight = getResources().getDrawable(R.mipmap.diamond_light);
        diamLight.setBounds(0, 0, diamLight.getIntrinsicWidth(), diamLight.getIntrinsicHeight());
        tvSuperMemRightTxt.setCompoundDrawables(diamLight, null, null, null);
    }

    /**
     * 初级会员初始化本页面
     */
    private void initJuniorUser() {
        // Junior users see the level-200 summed rate on the common line and the level-300 summed
        // rate on the highlighted line.
        if (ucPresenter == null || goods == null || goods.size() == 0) {
            return;
        }
        DispatchGoods dispatchGoods = goods.get(0);
        // The upgrade prompt arrives asynchronously; the vLine check drops it once the view is
        // unbound. Only the valid-order text is passed to mrvMember, although the shopping-days
        // text is also formatted.
        ucPresenter.getJuniorTasks(new UserCenterPresenter.IJuniorCallback() {
            @Override
            public void onGet(int type, int num) {
                if (vLine == null) {
                    return;
                }
                vLine.setVisibility(View.VISIBLE);
                mrvMember.setVisibility(View.VISIBLE);
                String prePart = String.format(getString(R.string.txt_total_shopping_days), type);

                String sufPart = String.format(getString(R.string.txt_total_valid_order), num);
                String[] cons = new String[]{
                        sufPart
                };
                mrvMember.bind(getString(R.string.txt_how_to_upgrade), R.mipmap.turn_up, cons, false);

                // The first time the member view appears, its unconstrained height is added to
                // fanliDetailHei so the rebate panel opens tall enough to include it.
                if (mrvMember.getMeasuredHeight() == 0) {
                    mrvMember.measure(0, 0);
                    fanliDetailHei += mrvMember.getMeasuredHeight() + mrvMember.getPaddingTop();
                }
            }
        });
        Drawable drawable = getResources().getDrawable(R.mipmap.question);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        float money = (dispatchGoods.getOriginPrice() - (dispatchGoods.getCoupon() / 100)) * dispatchGoods.getMaxFanRate();
        String superRightTxt = String.format(getString(R.string.txt_senior_member_right_only), "");
        tvSuperMemRightTxt.setText(superRightTxt);

        String superTxt = String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(money * FanManager.getSumFanRateByLevel(dispatchGoods.getPlat(), 300)));
        tvSuperReturn.setText(superTxt);

        // Labels the common line with the junior member text and makes it bold instead of grey.
        tvReturnMoneyTxt.setText(R.string.txt_junior_member);
        String commonTxt = String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(money * FanManager.getSumFanRateByLevel(dispatchGoods.getPlat(), 200)));
        tvCommonReturn.setText(commonTxt);
        tvCommonReturn.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 新用户初始化本页面
     */
    private void initFreshUser() {
        // Level-100 rates: the base rate on the grey common line and the summed rate on the
        // highlighted line.
        DispatchGoods dispatchGoods = goods.get(0);
        Drawable drawable;
        float money;
        drawable = getResources().getDrawable(R.mipmap.star_yellow);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        money = (dispatchGoods.getOriginPrice() - (dispatchGoods.getCoupon() / 100)) * dispatchGoods.getMaxFanRate();
        String superRightTxt = String.format(getString(R.string.txt_new_user_right_only), "");
        tvSuperMemRightTxt.setText(superRightTxt);

        String superTxt = String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(money * FanManager.getSumFanRateByLevel(dispatchGoods.getPlat(), 100)));
        tvSuperReturn.setText(superTxt);

        String commonTxt = String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(money * FanManager.getBaseRateByLevel(dispatchGoods.getPlat(), 100)));
        tvCommonReturn.setText(commonTxt);

        tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));

        tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));

        tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
        tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);

        tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
        Drawable yellowMoney = getResources().getDrawable(R.mipmap.yellow_money);
        yellowMoney.setBounds(0, 0, yellowMoney.getIntrinsicWidth(), yellowMoney.getIntrinsicHeight());
        tvSuperMemRightTxt.setCompoundDrawables(yellowMoney, null, null, null);
    }

    public void onViewClicked(View v) {
        // AntiShake.check returns true for a click it wants dropped, which adds to the binder's
        // debouncing.
        if (AntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ibtnBack:
                dismissAllowingStateLoss();
                break;
            case R.id.ibtnShare:
                clickShare();
                break;
            case R.id.tvHistory:
                FootGoodDialogFragment.newInstance()
                        .show(getChildFragmentManager(), "FootGoodDialogFragment");
                break;
            case R.id.tvCollectShow:
                // The collect list needs a login; without one, it resumes after login via
                // REQ_CODE_SHOW_COLLECT.
                if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
                    openGoodCollect();
                } else {
                    go2LoginForResult(getContext(), REQ_CODE_SHOW_COLLECT);
                }
                break;
            case R.id.btnBuy:
                buy();
                break;
            case R.id.btnShare:
                clickShare();
                break;
            // Tapping the translucent backdrop or the close text both fold the rebate panel.
            case R.id.lTranslucentPart:
            case R.id.tvClose:
                closeTipPanel();
                break;
        }
    }

    /**
     * Both share buttons need a login; without one, the share resumes after login via
     * REQ_CODE_SHOW_GOOD_SHARE.
     */
    private void clickShare() {
        if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
            go2GoodShare();
        } else {
            go2LoginForResult(getContext(), REQ_CODE_SHOW_GOOD_SHARE);
        }
    }

    private void go2GoodShare() {
        InviteDialog.newInstance()
                .show(getFragmentManager(), "InviteDialog");
    }

    //打开商品收藏页
    private void openGoodCollect() {
        try {
            // An existing collect dialog under GOOD_COLLECT_TAG is swapped for a fresh one in a
            // single transaction, so the tag keeps pointing at one dialog. commitAllowingStateLoss
            // lets this run even after state was saved.
            Fragment fragment = getFragmentManager().findFragmentByTag(GOOD_COLLECT_TAG);
            GoodCollectDialogFragment goodCollectDialogFragment;
            if (null == fragment) {
                goodCollectDialogFragment = GoodCollectDialogFragment.newInstance();
                goodCollectDialogFragment.show(getFragmentManager(), GOOD_COLLECT_TAG);
            } else {
                goodCollectDialogFragment = GoodCollectDialogFragment.newInstance();
                getFragmentManager().beginTransaction()
                        .remove(fragment)
                        .add(goodCollectDialogFragment, GOOD_COLLECT_TAG)
                        .show(goodCollectDialogFragment)
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses the same AliManger login gate as linkCoupon, then opens the cart for the good ids held
     * in AppCache.
     */
    private void linkToFanQCart() {
        if (AliManger.getIntance().isAliLogin()) {
            FanQianCartFragment.newInstance(AppCache.GOODIDS_IN_TAOBAO_CART)
                    .show(getChildFragmentManager(), "FanQianCartFragment");
        } else {
            AliManger.getIntance().showLogin(new AliManger.AliLoginCallBack() {
                @Override
                public void onLoginResult(boolean success, String message) {
                    if (success) {
                        FanQianCartFragment.newInstance(AppCache.GOODIDS_IN_TAOBAO_CART)
                                .show(getChildFragmentManager(), "FanQianCartFragment");
                    }
                }
            });
        }
    }

    /**
     * Folds the rebate panel. rMoreDetail's height animates from its current value to 0 while
     * rMoreDetailPar fades out over the same duration.
     */
    private void resetTipPanel(long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(rMoreDetail.getHeight(), 0);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the new height and requests layout so the change shows.
                rMoreDetail.getLayoutParams().height = (int) animation.getAnimatedValue();
                rMoreDetail.requestLayout();
            }
        });
        valueAnimator.start();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(duration);
        // fillAfter keeps the faded state until the end callback hides the parent and clears the
        // animation, so the next openTipPanel starts from a plain view.
        alphaAnimation.setFillAfter(true);
        rMoreDetailPar.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rMoreDetailPar.setVisibility(View.GONE);
                rMoreDetailPar.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void openTipPanel() {
        // Measures unconstrained only if neither init's post nor the junior member callback has
        // set the height yet.
        if (fanliDetailHei == 0) {
            rMoreDetail.measure(0, 0);
            fanliDetailHei = rMoreDetail.getMeasuredHeight();
        }
        // Grows rMoreDetail from 0 to the stored height over 300 ms. The parent is made visible
        // first so its fade-in can be seen.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, fanliDetailHei);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rMoreDetail.getLayoutParams().height = (int) animation.getAnimatedValue();
                rMoreDetail.requestLayout();
            }
        });
        valueAnimator.start();
        rMoreDetailPar.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        rMoreDetailPar.startAnimation(alphaAnimation);
    }

    private void closeTipPanel() {
        resetTipPanel(300);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    /**
     * Fallback image source: the shared SilentGetTbOrderFragment crawls the item page and reports
     * JSON through a weakly held callback.
     */
    private void fetchGoodImageTxtFromJs(String itemUrl) {
        SilentGetTbOrderFragment.JsCrawlerCb jsCb = new MyPicJsCrawlerCb(this);
        SilentGetTbOrderFragment.getInstance().fetchTbGoodImages(itemUrl, jsCb, 16);
    }

    private void handJsPicData(String json) {
        // Returns if the fragment or its view is already gone when the crawl ends.
        if (isDetached() || picDetailAdapter == null || rvImageTxt == null) {
            return;
        }
        // Empty or unparsable JSON puts the no-data text in the footer, the adapter's last
        // position.
        if (json == null || json.isEmpty()) {
            picDetailAdapter.setFooterTxt(getString(R.string.txt_no_data));
            picDetailAdapter.notifyItemChanged(picDetailAdapter.getItemCount() - 1);
            return;
        }
        try {
            JSONObject js = JSONObject.parseObject(json);
            handlePicData(js);
        } catch (Exception e) {
            picDetailAdapter.setFooterTxt(getString(R.string.txt_no_data));
            picDetailAdapter.notifyItemChanged(picDetailAdapter.getItemCount() - 1);
        }

    }

    //拉取商品图片等信息
    private void fetchGoodImageTxt(String goodId) {
        if (presenter != null) {
            presenter.fetchGoodsDetailPicsList(goodId);
        }
    }

    //获取商品图片信息列表
    public void handleGoodPicsResult(boolean isOk, JSONObject obj) {
        // Results arriving after the view is unbound are ignored.
        if (isDetached() || rvImageTxt == null) {
            return;
        }
        if (isOk) {
            handlePicData(obj);
        } else {
            // A failed picture request falls back to the page crawler only for platform 193.
            // goods[0] exists here because the request is only sent from init.
            if (presenter != null && 193 == presenter.getPlatForm()) {
                fetchGoodImageTxtFromJs(goods.get(0).getItemUrl());
            }
        }
    }

    //处理商品图片信息数据
    private void handlePicData(JSONObject json) {
        if (rvImageTxt == null) {
            return;
        }
        // A non-empty "preview" array becomes the header gallery; a missing or empty one leaves it
        // as it was.
        JSONArray headArr = json.getJSONArray("preview");
        if (headArr != null) {
            if (headArr.size() > 0) {
                List<String> preHeadUrls = new ArrayList<>(headArr.size());
                for (int i = 0; i < headArr.size(); i++) {
                    preHeadUrls.add(headArr.getString(i));
                }
                picDetailAdapter.setGoodPrePictures(preHeadUrls);
            }
        }
        JSONArray arr = json.getJSONArray("desc");
        List<GoodPicInfo> goodPicInti = new ArrayList<>(arr.size());
        // Each "desc" entry yields a GoodPicInfo with url i and, when both parse as integers,
        // height h and width w. These sizes remain only if the download below fails, since a
        // successful read overwrites them.
        for (int i = 0; i < arr.size(); i++) {
            JSONObject jsonObject = arr.getJSONObject(i);
            GoodPicInfo goodPicInfo = new GoodPicInfo();
            if (jsonObject.getString("h") != null && jsonObject.getString("w") != null) {
                try {
                    goodPicInfo.setH(Integer.valueOf(jsonObject.getString("h")));
                    goodPicInfo.setW(Integer.valueOf(jsonObject.getString("w")));
                } catch (Exception e) {
                }
            }
            goodPicInfo.setI(jsonObject.getString("i"));
            goodPicInti.add(goodPicInfo);
        }
        //下载图片获取宽高，并处理图片宽高以及回调通知适配器
        processGoodPicInfo(goodPicInti);
    }

    //下载图片获取宽高后追加到列表
    private void processGoodPicInfo(List<GoodPicInfo> goodPicInfoList) {
        // Reads only each picture's bounds (inJustDecodeBounds) to get its width and height. Each
        // flatMap call blocks in the io thread, so pictures are handled one after another and
        // reach onNext on the main thread in list order.
        Observable.from(goodPicInfoList)
                .flatMap(new Func1<GoodPicInfo, Observable<GoodPicInfo>>() {
                    @Override
                    public Observable<GoodPicInfo> call(GoodPicInfo goodPicInfo) {
                        try {
                            URL url = new URL(goodPicInfo.getI());
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            InputStream in = connection.getInputStream();
                            //判断图片大小
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            /**
                             *  最关键在此，把options.inJustDecodeBounds = true;
                             *  这里再decodeStream()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
                             */
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(in, null, options);
                            goodPicInfo.setW(options.outWidth);
                            goodPicInfo.setH(options.outHeight);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return Observable.just(goodPicInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<GoodPicInfo>() {
                    @Override
                    public void onCompleted() {
                        // After the last picture, the footer switches to the no-more text.
                        if (!isDetached()) {
                            picDetailAdapter.setFooterTxt(getString(R.string.txt_no_more));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GoodPicInfo goodPicInfo) {
                        if (isDetached()) {
                            return;
                        }
                        picDetailAdapter.appendData(goodPicInfo);
                        // The footer occupies the last position, so the new picture is announced
                        // at the position just before it.
                        picDetailAdapter.notifyItemInserted(picDetailAdapter.getItemCount() - 2);
                    }
                });
    }

    //获取相似商品结果回调
    @Override
    public void onGet(boolean isOk, List<GoodBasicInfo> goodList, String errorMsg) {
        if (rvImageTxt == null) {
            return;
        }
        // At most six similar goods are shown; a list of 10 passes its first 6 through subList. A
        // failure or an empty result sets an empty list.
        if (isOk && goodList != null && goodList.size() != 0) {
            List<GoodBasicInfo> targetList = goodList;
            if (goodList.size() > 6) {
                targetList = goodList.subList(0, 6);
            }
            picDetailAdapter.setSimilarGoodList(targetList);

        } else {
            picDetailAdapter.setSimilarGoodList(new ArrayList<GoodBasicInfo>());
        }
    }

    //加载商品收藏状态
    private void renderGoodCollect(boolean isCollect, long id) {
        // Maps the result onto collectId: collected stores the record id, not collected stores 0.
        // A later tap therefore deletes or adds accordingly.
        if (isCollect) {
            collectId = id;
        } else {
            collectId = 0;
        }
        if (picDetailAdapter != null) {
            if (picDetailAdapter.getHeaderView() != null) {
                picDetailAdapter.getHeaderView().renderGoodCollect(isCollect);
            }
        }

    }

    public String getGoodId() {
        if (presenter == null) {
            return null;
        }
        String goodId = null;
        // 优先从url中解析商品id
        if (!TextUtils.isEmpty(mUrl)) {
            goodId = presenter.getGoodIdByUrl(mUrl);
        }
        // When no url is set, or the presenter cannot parse an id from it, the presenter's own id
        // is used.
        if (goodId == null) {
            goodId = presenter.getGoodId();
        }
        return goodId;
    }

    @Override
    public String getGoodPlatForm() {
        if (presenter == null) {
            return null;
        }
        int presenterPlatForm = presenter.getPlatForm();
        if (193 == presenterPlatForm) {
            return "TAOBAO";
        } else if (209 == presenterPlatForm) {
            return "PDD";
        } else if (37 == presenterPlatForm) {
            return "JD";
        } else if (919 == presenterPlatForm) {
            return "VIP";
        } else if (444 == presenterPlatForm) {
            return "SUNING";
        } else if (957 == presenterPlatForm) {
            return "KAOLA";
        } else if (939 == presenterPlatForm) {
            return "DOUYIN";
        }
        return null;
    }


    @Override
    public String getSupplierCode() {
        // A supplierCode query parameter in the url wins: a url whose query holds supplierCode=S
        // returns S. Otherwise the first record of the presenter's list supplies it.
        if (!TextUtils.isEmpty(mUrl)) {
            Uri uri = Uri.parse(mUrl);
            String supCode = uri.getQueryParameter("supplierCode");
            if (!TextUtils.isEmpty(supCode)) {
                return supCode;
            }
        }
        if (presenter == null) {
            return null;
        }
        List<DispatchGoods> goodsList = presenter.getGoodList();
        if (goodsList == null || goodsList.isEmpty()) {
            return null;
        }
        return goodsList.get(0).getSupplierCode();
    }

    @Override
    public void onGetGoodIsCollect(boolean isCollect, Long id) {
        renderGoodCollect(isCollect, id);
    }

    @Override
    public void onAddGoodCollectResult(boolean isSucc, Long id) {
        // Only a successful add updates collectId, to the new record's id.
        if (isSucc) {
            renderGoodCollect(isSucc, id);
            ToastUtil.showToast("收藏成功");
        } else {
            ToastUtil.showToast("收藏失败,请重试");
        }
    }

    @Override
    public void onDelGoodCollectResult(boolean isSucc) {
        if (isSucc) {
            // The -1 passed here never reaches collectId: with isCollect false, renderGoodCollect
            // stores 0, so the next tap adds the good again.
            renderGoodCollect(false, Long.valueOf(-1));
            ToastUtil.showToast("已撤销收藏");
        } else {
            ToastUtil.showToast("撤销收藏失败,请重试");
        }
    }

    @Override
    public void onGetGdFanliInfo(boolean isOk, DispatchGoods dispatchGoods) {
        // The tracking aspect receives a join point carrying both arguments, with isOk boxed,
        // before the result is handled.
        JoinPoint joinPoint = Factory.makeJP(GD_FANLI_INFO_PART, this, this, Conversions.booleanObject(isOk), dispatchGoods);
        TrackBizAspect.aspectOf().showGoodDetail(joinPoint);
        handleFanliInfo(isOk, dispatchGoods);
    }

    @Override
    public void onGet(boolean isOk, JSONObject obj) {
        // Picture list result for the request sent by fetchGoodImageTxt.
        handleGoodPicsResult(isOk, obj);
    }

    @Override
    public Integer onGetGoodActivity() {
        // Null when from maps to no SpecialGoodType; otherwise that type's activity value.
        SpecialGoodType speGoodtype = SpecialGoodType.getTypeByFrom(from);
        if (speGoodtype == null) {
            return null;
        }
        return speGoodtype.getActivity();
    }

    /**
     * Holds the dialog only weakly, so a pending crawl does not keep a closed dialog in memory. If
     * the dialog has been collected, the result is dropped.
     */
    private static class MyPicJsCrawlerCb implements SilentGetTbOrderFragment.JsCrawlerCb {
        private WeakReference<GoodDetailFragment> goodDetailFragmentWeakRef;

        public MyPicJsCrawlerCb(GoodDetailFragment goodDetailFragment) {
            this.goodDetailFragmentWeakRef = new WeakReference<GoodDetailFragment>(goodDetailFragment);
        }

        @Override
        public void onEnd(String json) {
            if (goodDetailFragmentWeakRef != null && goodDetailFragmentWeakRef.get() != null) {
                goodDetailFragmentWeakRef.get().handJsPicData(json);
            }
        }
    }

    @Override
    public void linkPddCoupon(String namelessUrl) {
        // These coupon links go through the normal buy flow; the url argument is not used.
        buy();
    }

    @Override
    public void linkJdCoupon(String namelessUrl) {
        buy();
    }

    /**
     * Banners with the new configuration are delegated to ClickRule. Others branch on
     * getAdvOpType: 2 opens a web dialog, 1 opens a detail dialog or PDDDetailFragment, 4 and 5
     * need a login, 0 opens a web page dialog, and 6 the lottery dialog. Any other type does
     * nothing.
     */
    private void linkADBanner(int pos, BannerADData adData, int from) {
        if (adData == null) {
            return;
        }
        String url = adData.getLinkUrl();

        if (adData.isNewConfigUsed()) {//可配置的点击事件逻辑
            ClickRule.doClickSettingAction(getActivity(), adData.getButtonAction(),
                    adData.getButtonId(), url, adData.getNecessaryLogin(),
                    adData.getNecessaryVersionAndroid());
        } else {
            // Older-style banners with no link url do nothing.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (adData.getAdvOpType() == 2) {
                // The from parameter hides the field of the same name. The header passes 2, so
                // this picks "uc_ad_banner_mid".
                String firstPosition = from == 1 ? "main_ad_banner_top" : "uc_ad_banner_mid";
                TbWvDialogFragment.newInstance(firstPosition, adData.getLinkUrl(), false)
                        .show(getChildFragmentManager(), "TbWvDialogFragment");
            } else if (adData.getAdvOpType() == 1) {
                //拼多多商品链接直接进商品详情页
                String purl = adData.getLinkUrl();
                if (CommonUtils.isPddItemDetail(purl)) {
                    // A url that CommonUtils.isPddItemDetail accepts opens a nested detail dialog,
                    // carrying its own MOBKEY and LOCALKEY for statistics.
                    newInstance(purl, "uc_ad_banner_mid", Integer.valueOf(30))
                            .show(getFragmentManager(), "GoodDetailFragment");
                } else {
                    PDDDetailFragment.newUrlInstance(purl)
                            .show(getFragmentManager(), "PDDDetailFragment");
                }
            } else if (adData.getAdvOpType() == 4) {
                if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
                    JdSupport.getInstance().showJdNativePage(adData.getLinkUrl(), LoginInfoStore.getIntance().getUserInfoStore().getUserId());
                } else {
                    // Without a login, the login screen opens with a plain startActivity, so no
                    // result comes back to resume the banner action.
                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("biz", "AutoFinish");
                    startActivity(intent);
                }
            } else if (adData.getAdvOpType() == 0) {
                WebPageDialogFragment.newInstance(adData.getLinkUrl())
                        .show(getChildFragmentManager(), "WebPageDialogFragment");
            } else if (adData.getAdvOpType() == 5) {
                if (LoginInfoStore.getIntance().getUserInfoStore() != null) {
                    InviteDialog.newInstance()
                            .show(getFragmentManager(), "InviteDialog");
                } else {
                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                    intent.putExtra("biz", "AutoFinish");
                    startActivity(intent);
                }
            } else if (adData.getAdvOpType() == 6) {
                // Opens the lottery dialog without any login check.
                LotteryDrawDialog.newInstance()
                        .show(getFragmentManager(), "LotteryDrawDialog");
            }
        }
    }
}
