package cn.ys.zkfl.view.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.busevent.AppUpdateEvent;
import cn.ys.zkfl.busevent.ChangeMainTabEvent;
import cn.ys.zkfl.busevent.FootGoodToMainGdEvent;
import cn.ys.zkfl.busevent.LoginStatusEvent;
import cn.ys.zkfl.busevent.LoginSuccessEvent;
import cn.ys.zkfl.busevent.MainMsgCountUpdateEvent;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.busevent.RefreshArrivalMoenyEvent;
import cn.ys.zkfl.busevent.WxBindEvent;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.MessageEvent;
import cn.ys.zkfl.domain.entity.QdzqPo;
import cn.ys.zkfl.ext.BannerAnaDelegate;
import cn.ys.zkfl.ext.FootGoodManger;
import cn.ys.zkfl.ext.MainBottomBarDelegate;
import cn.ys.zkfl.ext.ReadyCallBack;
import cn.ys.zkfl.ext.WxJumpDelegate;
import cn.ys.zkfl.presenter.impl.MessagePresenter;
import cn.ys.zkfl.service.SilentInstallService;
import cn.ys.zkfl.socketkit.UserMessage;
import cn.ys.zkfl.view.flagment.DiscoveryFragment;
import cn.ys.zkfl.view.flagment.HotActivityFragment;
import cn.ys.zkfl.view.flagment.MainFlagment;
import cn.ys.zkfl.view.flagment.MainTipDialogFragment;
import cn.ys.zkfl.view.flagment.MessageCenterDialogFragment;
import cn.ys.zkfl.view.flagment.OrderListFragment;
import cn.ys.zkfl.view.flagment.QdzqFragment;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;
import cn.ys.zkfl.view.flagment.usercenter.UserCenterFragment;
import cn.ys.zkfl.view.viewmodel.MainMessageViewModel;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 主页面: the bottom RadioGroup switches the five tab pages of ChangeMainTabEvent (home, ranking,
 * discovery, orders, user center), which are shown and hidden in one container; the 签到赚钱 page is
 * shown in the same container with no tab checked. It opens what its intent carries (splash ad,
 * 签到赚钱 page, pushed message, WeChat jump) and handles the app-wide RxBus events addressed to
 * the main screen (tab changes, good details, update check, login changes, message badge).
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    /** Pages 0..4 are the tabs of ChangeMainTabEvent; the 签到赚钱 page has no tab. */
    private static final int PAGE_QDZQ = 5;
    /**
     * The index is the page number: tabs 0..4 in ChangeMainTabEvent order, then PAGE_QDZQ at 5.
     * The length sizes the pages array.
     */
    private static final String[] PAGE_TAGS = {"main_page_home", "main_page_ranking",
            "main_page_discovery", "main_page_order", "main_page_uc", "main_page_qdzq"};
    /**
     * Indexed by tab. lastTab indexes this array, so it must never hold PAGE_QDZQ.
     */
    private static final int[] TAB_BUTTON_IDS = {R.id.rbHome, R.id.rbRanking, R.id.rbDiscovery,
            R.id.rb_my_order, R.id.rb_user_center};

    private static final String KEY_CURRENT_PAGE = "main_current_page";
    private static final String KEY_LAST_TAB = "main_last_tab";

    private static final String KEY_TO_QDZQ_PAGE = "toQdzqPage";
    private static final String KEY_QDZQ_PAGE_PO = "qdzqPagePo";
    private static final String KEY_USER_MSG = "UserMsg";

    private RadioGroup rgMainBottom;
    private RadioButton rbMyOrder;
    private TextView tvMsgCount;

    /** Kept by index, because a page added by a transaction not yet run is not found by tag. */
    private final Fragment[] pages = new Fragment[PAGE_TAGS.length];
    /**
     * -1 means no page is shown yet, so the first showPage never returns early.
     */
    private int currentPage = -1;
    /** The tab to return to when back is pressed on the 签到赚钱 page. */
    private int lastTab = ChangeMainTabEvent.TAB_MAIN;

    private MainMessageViewModel mainMessageViewModel;
    private MainBottomBarDelegate bottomBarDelegate;
    private WxJumpDelegate wxJumpDelegate;
    private MessagePresenter msgPresenter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * What the intent asks to open waits until the activity is resumed; onResume always follows
     * onCreate and onNewIntent.
     */
    private final ReadyCallBack intentCalls = new ReadyCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rgMainBottom = findViewById(R.id.rg_main_bottom);
        rbMyOrder = findViewById(R.id.rb_my_order);
        tvMsgCount = findViewById(R.id.tv_main_msg_count);
        tvMsgCount.setOnClickListener(v -> MessageCenterDialogFragment.newInstance(MessageCenterDialogFragment.UserMsg)
                .show(getSupportFragmentManager(), "MessageCenterDialogFragment"));

        mainMessageViewModel = ViewModelProviders.of(this).get(MainMessageViewModel.class);
        msgPresenter = new MessagePresenter();

        // After a recreation the fragment manager has restored the pages with their hidden state.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < PAGE_TAGS.length; i++) {
            pages[i] = fm.findFragmentByTag(PAGE_TAGS[i]);
        }
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE, -1);
            lastTab = savedInstanceState.getInt(KEY_LAST_TAB, ChangeMainTabEvent.TAB_MAIN);
        }

        // clearCheck (for the 签到赚钱 page) reports -1, which matches no tab and is ignored.
        rgMainBottom.setOnCheckedChangeListener((group, checkedId) -> {
            int tab = tabOfButton(checkedId);
            if (tab >= 0) {
                showPage(tab);
            }
        });
        // Only on first creation. A restored group keeps its checked button, and currentPage
        // already names the restored page. Checking here fires the listener, which creates the
        // home page.
        if (savedInstanceState == null) {
            rgMainBottom.check(R.id.rbHome);
        }

        bottomBarDelegate = new MainBottomBarDelegate(rgMainBottom);
        bottomBarDelegate.onStart();

        subscribeBusEvents();

        wxJumpDelegate = new WxJumpDelegate(this);
        // A restored activity has already handled its intent once.
        if (savedInstanceState == null) {
            wxJumpDelegate.onCreate();
            handleIntent(getIntent());
        }
        // The badge is fetched on restore as well, since the badge is not saved.
        refreshMsgCount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // WxJumpDelegate reads getIntent(), so the new intent must become the current one.
        setIntent(intent);
        wxJumpDelegate.onNewIntent();
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wxJumpDelegate.onResume();
        // Queued calls are posted rather than run inline, so they run after onResume returns.
        // Calls still pending at onDestroy are dropped.
        intentCalls.onReady(list -> {
            for (Runnable run : list) {
                handler.post(run);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that after a restore, showPage knows which restored page is visible and does
        // not redo it.
        outState.putInt(KEY_CURRENT_PAGE, currentPage);
        outState.putInt(KEY_LAST_TAB, lastTab);
    }

    @Override
    public void onBackPressed() {
        // The 签到赚钱 page has no tab of its own; back returns to the tab it was opened over.
        if (currentPage == PAGE_QDZQ) {
            // Checking the tab fires the listener, which shows that tab and hides the 签到赚钱 page.
            rgMainBottom.check(TAB_BUTTON_IDS[lastTab]);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // This also drops the delayed award-card opening and intent calls not yet run.
        handler.removeCallbacksAndMessages(null);
        if (bottomBarDelegate != null) {
            bottomBarDelegate.recycle();
        }
        if (msgPresenter != null) {
            msgPresenter.onDestroy();
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- tabs

    public void toMyHome() {
        rgMainBottom.check(R.id.rbHome);
    }

    public void toRanking() {
        rgMainBottom.check(R.id.rbRanking);
    }

    public void toFind() {
        rgMainBottom.check(R.id.rbDiscovery);
    }

    public void toMyOrder() {
        rgMainBottom.check(R.id.rb_my_order);
    }

    /**
     * The "my order" entry of the user center: the same as tapping the order button.
     */
    public void clickMyOrder() {
        // Unlike check, performClick also runs the button's click listener and click sound.
        rbMyOrder.performClick();
    }

    public void toUserCen() {
        rgMainBottom.check(R.id.rb_user_center);
    }

    private int tabOfButton(int buttonId) {
        for (int i = 0; i < TAB_BUTTON_IDS.length; i++) {
            if (TAB_BUTTON_IDS[i] == buttonId) {
                return i;
            }
        }
        // Ids not in the table give -1, including the -1 reported by clearCheck.
        return -1;
    }

    private Fragment createPage(int page) {
        switch (page) {
            case ChangeMainTabEvent.TAB_MAIN:
                return new MainFlagment();
            case ChangeMainTabEvent.TAB_RANKING:
                return HotActivityFragment.newInstance();
            case ChangeMainTabEvent.TAB_DISCOVERY:
                return DiscoveryFragment.newInstance();
            case ChangeMainTabEvent.TAB_ORDER:
                return OrderListFragment.newInstance();
            case ChangeMainTabEvent.TAB_UCENTER:
                return UserCenterFragment.newInstance();
            // PAGE_QDZQ and any other index create the 签到赚钱 page.
            default:
                return QdzqFragment.newInstance();
        }
    }

    /**
     * Shows one page in the container and hides the others; a page is created the first time it
     * is shown.
     */
    private void showPage(int page) {
        // Re-checking the current page starts no transaction.
        if (page == currentPage) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i != page && pages[i] != null) {
                transaction.hide(pages[i]);
            }
        }
        if (pages[page] == null) {
            pages[page] = createPage(page);
            transaction.add(R.id.main_container, pages[page], PAGE_TAGS[page]);
        } else {
            transaction.show(pages[page]);
        }
        // The page can change after onSaveInstanceState (bus events), where commit() would throw.
        // The commit also runs later, which is why pages are kept by index.
        transaction.commitAllowingStateLoss();
        // Only real tabs are remembered, so back never indexes TAB_BUTTON_IDS with 5.
        if (page != PAGE_QDZQ) {
            lastTab = page;
        }
        currentPage = page;
    }

    /**
     * Opens the 签到赚钱 page. With a QdzqPo the page runs that task's balance request; an already
     * open page is reloaded.
     */
    private void showQdzqPage(QdzqPo po) {
        // Read before showPage creates the page.
        boolean existed = pages[PAGE_QDZQ] != null;
        // This leaves no tab checked. The listener gets -1 and ignores it.
        rgMainBottom.clearCheck();
        showPage(PAGE_QDZQ);
        if (po != null) {
            postBiz("biz_qdzq_balance_from_main", po);
        } else if (existed) {
            // A new page loads by itself in onStart.
            postBiz("biz_qdzq_page_update", null);
        }
    }

    private void changeTab(ChangeMainTabEvent event) {
        int tab = event.getTabIndex();
        // An out-of-range tab is dropped before it can index TAB_BUTTON_IDS.
        if (tab < 0 || tab >= TAB_BUTTON_IDS.length) {
            return;
        }
        rgMainBottom.check(TAB_BUTTON_IDS[tab]);
        int bizCode = event.getBizCode();
        // A negative bizCode only switches the tab.
        if (bizCode < 0) {
            return;
        }
        switch (tab) {
            case ChangeMainTabEvent.TAB_RANKING:
                // The cookie picks the hot / red packet / brand list.
                postBiz("BIZ_UPDATE_RANKING_PAGE_FROM_MAIN", bizCode);
                break;
            case ChangeMainTabEvent.TAB_ORDER:
                // The ORDER_* codes are the order page's channel numbers.
                postBiz("BIZ_UPDATE_ORDER_PAGE_FROM_MAIN", bizCode);
                break;
            case ChangeMainTabEvent.TAB_UCENTER:
                if (ChangeMainTabEvent.OPEN_UNUSED_AWARD_CARD == bizCode) {
                    // A user center shown for the first time needs its content page first.
                    handler.postDelayed(() -> {
                        Fragment uc = pages[ChangeMainTabEvent.TAB_UCENTER];
                        if (!isFinishing() && uc instanceof UserCenterFragment && uc.isAdded()) {
                            try {
                                ((UserCenterFragment) uc).openUnusedAwardList();
                            } catch (Exception e) {
                                Log.e(TAG, "openUnusedAwardList: " + e.getMessage());
                            }
                        }
                    }, 300);
                }
                break;
            default:
        }
    }

    private void postBiz(String biz, Object cookie) {
        // LiveData.setValue must run on the main thread. All callers here run there, bus events
        // included because of observeOn.
        mainMessageViewModel.bizChangeLiveData.setValue(new MessageEvent<>(biz, cookie));
    }

    // ---------------------------------------------------------------- intent

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final BannerADData adData = (BannerADData) intent.getSerializableExtra(AppstartActivity.KEY_AD_DATA);
        if (adData != null) {
            // Each extra is removed once read, so the same intent does not open it twice.
            intent.removeExtra(AppstartActivity.KEY_AD_DATA);
            intentCalls.add(() -> openSplashAd(adData));
        }
        if (intent.getBooleanExtra(KEY_TO_QDZQ_PAGE, false)) {
            // po may be null; the page then opens without a balance request.
            final QdzqPo po = (QdzqPo) intent.getSerializableExtra(KEY_QDZQ_PAGE_PO);
            intent.removeExtra(KEY_TO_QDZQ_PAGE);
            intent.removeExtra(KEY_QDZQ_PAGE_PO);
            intentCalls.add(() -> showQdzqPage(po));
        }
        final UserMessage userMessage = (UserMessage) intent.getSerializableExtra(KEY_USER_MSG);
        if (userMessage != null) {
            intent.removeExtra(KEY_USER_MSG);
            // The pushed message is one of the user's messages: open the message center on them.
            intentCalls.add(() -> MessageCenterDialogFragment.newInstance(MessageCenterDialogFragment.UserMsg)
                    .show(getSupportFragmentManager(), "MessageCenterDialogFragment"));
        }
    }

    /**
     * The splash ad the user tapped: a configured action goes through ClickRule, an old-style ad
     * opens its link page.
     */
    private void openSplashAd(BannerADData adData) {
        // The call runs later from the handler, by which time the activity may be finishing.
        if (isFinishing()) {
            return;
        }
        BannerAnaDelegate.emmitAdClickAna(adData);
        if (adData.isNewConfigUsed()) {
            ClickRule.doClickSettingAction(this, adData.getButtonAction(), adData.getButtonId(),
                    adData.getLinkUrl(), adData.getNecessaryLogin(), adData.getNecessaryVersionAndroid());
        } else if (!TextUtils.isEmpty(adData.getLinkUrl())) {
            WebPageDialogFragment.newInstance(adData.getLinkUrl())
                    .show(getSupportFragmentManager(), "WebPageDialogFragment");
        }
    }

    // ---------------------------------------------------------------- bus events

    private void subscribeBusEvents() {
        // Bound to this activity's lifecycle: the subscription ends in onDestroy.
        RxBus.getInstance()
                .toObserverable()
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBusEvent, e -> Log.e(TAG, "bus: " + e.getMessage()));
    }

    private void onBusEvent(Object event) {
        // One failing event must not end the subscription for the events after it.
        try {
            if (event instanceof ChangeMainTabEvent) {
                changeTab((ChangeMainTabEvent) event);
            } else if (event instanceof MainToGoodInfoEvent) {
                MainToGoodInfoEvent goodEvent = (MainToGoodInfoEvent) event;
                if (goodEvent.getGoodItem() != null) {
                    showGoodDetail(GoodDetailFragment.newInstance(goodEvent.getGoodItem(),
                            goodEvent.getFrom(), goodEvent.getCtKey()));
                    // Only a detail opened from a good item goes into the foot history.
                    FootGoodManger.getIntance().saveFoodGood(goodEvent.getGoodItem().transToFootGood());
                } else if (!TextUtils.isEmpty(goodEvent.getGoodUrl())) {
                    showGoodDetail(GoodDetailFragment.newInstance(goodEvent.getGoodUrl(),
                            goodEvent.getFrom()));
                }
            } else if (event instanceof FootGoodToMainGdEvent) {
                FootGoodToMainGdEvent footEvent = (FootGoodToMainGdEvent) event;
                if (footEvent.getFootGood() != null) {
                    showGoodDetail(GoodDetailFragment.newInstance(
                            new DispatchGoods(footEvent.getFootGood()), "good_link_from_foot_history"));
                }
            } else if (event instanceof AppUpdateEvent) {
                // Asked for by the user: check now, and say so when there is no newer version.
                Intent intent = new Intent(this, SilentInstallService.class);
                intent.putExtra(SilentInstallService.IS_AUTO_CHECK, false);
                intent.putExtra(SilentInstallService.IS_SHOW_CURRENT_TOAST, true);
                startService(intent);
            } else if (event instanceof LoginStatusEvent || event instanceof LoginSuccessEvent) {
                onLoginChanged();
            } else if (event instanceof WxBindEvent) {
                // A user center not yet created loads fresh when it is first shown.
                Fragment uc = pages[ChangeMainTabEvent.TAB_UCENTER];
                if (uc instanceof UserCenterFragment) {
                    ((UserCenterFragment) uc).refreshUserInfo();
                }
            } else if (event instanceof MainMsgCountUpdateEvent) {
                refreshMsgCount();
            } else if (event instanceof RefreshArrivalMoenyEvent) {
                Fragment order = pages[ChangeMainTabEvent.TAB_ORDER];
                if (order instanceof OrderListFragment) {
                    ((OrderListFragment) order).refreshLastMonthTbPointYuan(
                            ((RefreshArrivalMoenyEvent) event).lastMonthTbPointYuan);
                }
            } else if (event instanceof MainFlagment.SearchTextClickEvent) {
                startActivity(new Intent(this, SearchActivity.class));
            } else if (event instanceof MainTipDialogFragment.MainTipCompleteEvent) {
                // The tip over the home page is done: the user is back on the home page.
                toMyHome();
            }
        } catch (Exception e) {
            Log.e(TAG, "bus event " + event.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * The detail opens over the activity the user is looking at (the event may come from a screen
     * above this one), or over this one.
     */
    private void showGoodDetail(GoodDetailFragment fragment) {
        FragmentActivity host = this;
        Activity top = MyApplication.getMyapplication().getTopActivity();
        // The top activity may be this one; a finishing top falls back to this one.
        if (top instanceof FragmentActivity && !top.isFinishing()) {
            host = (FragmentActivity) top;
        }
        // The fragment is added with no container. commitAllowingStateLoss is used because the
        // host may already have saved its state.
        host.getSupportFragmentManager().beginTransaction()
                .add(fragment, "GoodDetailFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Login or logout: the user center shows the matching view and reloads the user, the message
     * badge and an open 签到赚钱 page follow the new user.
     */
    private void onLoginChanged() {
        Fragment uc = pages[ChangeMainTabEvent.TAB_UCENTER];
        if (uc instanceof UserCenterFragment) {
            ((UserCenterFragment) uc).updateLoginStatus();
            ((UserCenterFragment) uc).refreshUserInfo();
        }
        refreshMsgCount();
        // Only an existing 签到赚钱 page is told to reload.
        if (pages[PAGE_QDZQ] != null) {
            postBiz("biz_qdzq_page_update", null);
        }
    }

    // ---------------------------------------------------------------- message badge

    private void refreshMsgCount() {
        // When logged out, the badge is hidden without a request.
        if (LoginInfoStore.getIntance().getUserInfoStore() == null) {
            showMsgCount(0);
            return;
        }
        // A failed request hides the badge.
        msgPresenter.getUnreadMsgCount((ok, count) -> showMsgCount(ok ? count : 0));
    }

    private void showMsgCount(int count) {
        if (tvMsgCount == null) {
            return;
        }
        if (count > 0) {
            // Counts above 99 are capped, for example 150 shows "99+".
            tvMsgCount.setText(count > 99 ? "99+" : String.valueOf(count));
            tvMsgCount.setVisibility(View.VISIBLE);
        } else {
            tvMsgCount.setVisibility(View.GONE);
        }
    }
}
