/*
 * Shows picked goods in a single list that six channel buttons share. Pressing a button stores its
 * index in currentTabPosition, and loadTejiaData maps that index to a channel key and a title,
 * asks SelectedGoodPresenter for page 1 of that channel and puts the returned items into
 * tehuiAdapter. The same index tells jumpToDetail which detail dialog to open from the list footer
 * or the first "more" area. Data loads once on the first onStart, guarded by isLoaded, and page
 * start and end events for pageSession follow the fragment's visibility.
 */
package cn.ys.zkfl.view.flagment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.ImageUtils;
import cn.ys.zkfl.commonlib.utils.PageSession;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.entity.TbCateVo;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.SelectedGoodPresenter;
import cn.ys.zkfl.view.Layout.SelectedGoodsDecoration;
import cn.ys.zkfl.view.activity.BaseActivity;
import cn.ys.zkfl.view.adapter.SelectedGoodDataAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@Deprecated
public class SelectedGoodFragment extends BaseFragment {
    /**
     * Filled by the view binder when the layout is bound and set back to null on unbind, so these
     * fields are usable only between the two.
     */
    @Bind(R.id.tehui_rview)
    RecyclerView tehuiRview;
    @Bind(R.id.nzjh_rview)
    RecyclerView nzRview;
    @Bind(R.id.lz_rview)
    RecyclerView lzRview;
    @Bind(R.id.meishi_rview)
    RecyclerView meishiRview;
    @Bind(R.id.jiaju_rview)
    RecyclerView jiajuRview;
    @Bind(R.id.sport_rview)
    RecyclerView sportRview;
    @Bind(R.id.tehui_more)
    RelativeLayout tehuiMore;
    @Bind(R.id.nzjh_more)
    RelativeLayout nzjhMore;
    @Bind(R.id.lz_more)
    RelativeLayout lzMore;
    @Bind(R.id.meishi_more)
    RelativeLayout meishiMore;
    @Bind(R.id.jiaju_more)
    RelativeLayout jiajuMore;
    @Bind(R.id.sport_more)
    RelativeLayout sportMore;
    @Bind(R.id.channel_tehui)
    Button tehuiButton;
    @Bind(R.id.channel_nzjh)
    Button nzjhButton;
    @Bind(R.id.channel_lz)
    Button lzButton;
    @Bind(R.id.channel_meishi)
    Button meishiButton;
    @Bind(R.id.channel_jiaju)
    Button jiajuButton;
    @Bind(R.id.channel_sport)
    Button sportButton;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.jxsc_jd_icon)
    RelativeLayout jxscJDIcon;

    /**
     * Only tehuiAdapter is created, in initView. Each callback that touches an adapter checks it
     * for null before setting data.
     */
    SelectedGoodDataAdapter tehuiAdapter;
    SelectedGoodDataAdapter nzAdapter;
    SelectedGoodDataAdapter lzAdapter;
    SelectedGoodDataAdapter meishiAdapter;
    SelectedGoodDataAdapter jiajuAdapter;
    SelectedGoodDataAdapter sportAdapter;

    /**
     * Created in initData and released in onDestroy. Both loading methods send their requests
     * through it.
     */
    SelectedGoodPresenter selectGoodPresent;

    private PageSession pageSession;
    /**
     * Ranges from 0 to 5. The tab buttons write it, and loadTejiaData and jumpToDetail both read
     * it, so the footer always opens the dialog for the tab last pressed.
     */
    private   int currentTabPosition = 0;
    /**
     * Starts empty. A tab index outside 0 to 5 hits the default branch and leaves the previous
     * channel in place, so the request repeats the last channel.
     */
    private String currentChannel = "";

    /**
     * Set by refreshResult once a request has been sent, not when data arrives. A failed first
     * load is therefore not retried by onStart.
     */
    private boolean isLoaded = false;

    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    protected void initData() {
        pageSession = new PageSession(9);
        selectGoodPresent = new SelectedGoodPresenter();
    }

    @Override
    protected void initView() {
        // The footer view goes into the adapter at construction, so its button shares the tab
        // state that jumpToDetail reads.
        tehuiAdapter = new SelectedGoodDataAdapter(initFooterView());
        tehuiRview.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        tehuiRview.setLayoutManager(manager);
        // Turning off nested scrolling leaves scrolling to the enclosing layout, which lets the
        // list scroll together with the channel buttons.
        tehuiRview.setNestedScrollingEnabled(false);
        tehuiRview.addItemDecoration(new SelectedGoodsDecoration());
        tehuiAdapter.setOnLoad(new SelectedGoodDataAdapter.OnLoad() {

            @Override
            public void onLoadImage(SimpleDraweeView dataGoodPic, TaoBaoItemVo data) {
                // Half the screen width passes through getIntHundred and is capped at 800. For
                // example, a tablet 2048 pixels wide passes 1024, and any result above 800 becomes
                // 800.
                int widht =  CommonUtils.getIntHundred(MyApplication.getDisplayMetrics().widthPixels / 2);

                if(widht > 800){
                    widht = 800;
                }
                // On any device that is not a tablet, the computed width is thrown away and 400 is
                // used, so phones always ask for 400x400 images.
                if(!BaseActivity.isTablet(getActivity())){
                    widht = 400;
                }

                // The size token in the converted URL is replaced with the chosen square size, for
                // example "400x400". The aspect ratio of 1 keeps the view square to match.
                String url = ImageUtils.converUrl(data.getPic_path()).replace("180x180",widht + "x" + widht);
                dataGoodPic.setAspectRatio(1f);
                dataGoodPic.setImageURI(Uri.parse(url));
            }

            @Override
            public void onItemClick(View v, TaoBaoItemVo data) {
                // Opening the goods detail is left to whoever listens for this event on the bus;
                // the fragment does not open it itself.
                RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(data)));
            }
        });
        tehuiRview.setAdapter(tehuiAdapter);
        // The base initView runs only after the list and its adapter are fully set up.
        super.initView();
    }

    private View initFooterView(){
        // Inflated with no parent, so the layout is built without attaching it anywhere; the
        // adapter decides where the footer appears.
        View footerView = LayoutInflater.from(mactivity).inflate(R.layout.flagment_selected_footer,null);
        Button btn = (Button) footerView.findViewById(R.id.btn_more);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetail();
            }
        });
        return footerView;

    }

    private void jumpToDetail (){

        // Each case opens the detail dialog with a channel key, a title and an extra argument that
        // matches the same index in loadTejiaData. Any other index opens nothing.
        switch (currentTabPosition) {
            case 0:
                JxspDetailDialogFragment.newInstance("tehui","特价好货","").show(getFragmentManager(),"JxspDetailDialogFragment");
                break;
            case 1:
                JxspDetailDialogFragment.newInstance("nzjh","女装尖货","").show(getFragmentManager(),"JxspDetailDialogFragment");
                break;
            case 2:
                // This is the only channel that passes a non-empty third argument.
                JxspDetailDialogFragment.newInstance("ifs","流行时尚","50344007").show(getFragmentManager(),"JxspDetailDialogFragment");
                break;
            case 3:
                JxspDetailDialogFragment.newInstance("muying","母婴热推","").show(getFragmentManager(),"JxspDetailDialogFragment");
                break;
            case 4:
                JxspDetailDialogFragment.newInstance("jyj","极有家","").show(getFragmentManager(),"JxspDetailDialogFragment");
                break;
            case 5:
                JxspDetailDialogFragment.newInstance("qbb","亲宝贝","").show(getFragmentManager(),"JxspDetailDialogFragment");
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst lets the first click through and drops any further clicks during the next
        // 1000 ms, which stops a double tap from opening two dialogs. bindToLifecycle ends the
        // subscription when the lifecycle does.
        RxView.clicks(tehuiMore).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        jumpToDetail();
                    }
                });
        RxView.clicks(nzjhMore).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                });
        RxView.clicks(lzMore).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                });
        RxView.clicks(meishiMore).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                });
        RxView.clicks(jiajuMore).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                });
        RxView.clicks(sportMore).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                });
        // The index must be set before loadTejiaData, because that method reads it to pick the
        // channel and the title.
        RxView.clicks(tehuiButton).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        currentTabPosition = 0;
                        loadTejiaData();
                    }
                });
        RxView.clicks(nzjhButton).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        currentTabPosition = 1;
                        loadTejiaData();
                    }
                });
        RxView.clicks(lzButton).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        currentTabPosition = 2;
                        loadTejiaData();
                    }
                });
        RxView.clicks(meishiButton).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        currentTabPosition = 3;
                        loadTejiaData();
                    }
                });
        RxView.clicks(jiajuButton).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        currentTabPosition = 4;
                        loadTejiaData();
                    }
                });
        RxView.clicks(sportButton).compose(this.<Void>bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        currentTabPosition = 5;
                        loadTejiaData();
                    }
                });

        // Here throttling comes before the lifecycle binding, and the subscription ends explicitly
        // at DESTROY_VIEW, so it cannot outlive the view it listens to.
        RxView.clicks(jxscJDIcon).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        MobclickAgent.onEvent(MyApplication.getContext(), "home_JD_btn");
                        // Records the click with the app's analytics and its local statistics
                        // before opening the web page in a dialog.
                        LocalStatisticInfo.getIntance().onClickPage(2);
                        JdWebviewDialogFragment.newInstance("http://m.jd.com", "main").show(getFragmentManager(),"JdWebviewDialogFragment");

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start loads data. Returning from the background does not reload, although
        // refreshResult can still be called directly.
        if(!isLoaded)
            refreshResult();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectGoodPresent.onDestroy();
    }

    /**
     * Loads whichever tab is current, not always the first one, and marks the fragment as loaded
     * straight away.
     */
    public void refreshResult(){
        loadTejiaData();
        isLoaded = true;
    }

    /**
     * 加载女装精货数据
     */
    private void loadNvZhuangData() {
        // Asks for page 1 of the "nzjh" channel with no extra filters. On success it replaces
        // nzAdapter's items, but only when nzAdapter has been set.
        selectGoodPresent.getSelectedGood("nzjh", 1, null, null,"" ,new SelectedGoodPresenter.SelectGoodGetCallBack() {
            @Override
            public void onGetGoodSucc(List<TaoBaoItemVo> taobaoItemVos, LinkedList<TbCateVo> cateList) {
                if(nzAdapter != null) {
                    nzAdapter.setData(taobaoItemVos);
                    nzAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGetGoodFail(String msg) {
            }
        });
    }

    /**
     * 加载当前频道的数据
     */
    private void loadTejiaData() {
        // Sets the channel key and the visible title together, so the header matches the data that
        // is on its way.
        switch (currentTabPosition){
            case 0:
                currentChannel = "tehui";
                tvTitle.setText("特价好货");
                break;
            case 1:
                currentChannel = "nzjh";
                tvTitle.setText("女装尖货");
                break;
            case 2:
                currentChannel = "ifs";
                tvTitle.setText("流行时尚");
                break;
            case 3:
                currentChannel = "muying";
                tvTitle.setText("母婴热推");
                break;
            case 4:
                currentChannel = "jyj";
                tvTitle.setText("极有家");
                break;
            case 5:
                currentChannel = "qbb";
                tvTitle.setText("亲宝贝");
                break;
            default:
                break;
        }
        // Each successful response replaces the whole list with page 1 of the channel, so
        // switching tabs never mixes items. The category list in the response is ignored.
        selectGoodPresent.getSelectedGood(currentChannel, 1, null, null,"" ,new SelectedGoodPresenter.SelectGoodGetCallBack() {
            @Override
            public void onGetGoodSucc(List<TaoBaoItemVo> taobaoItemVos, LinkedList<TbCateVo> cateList) {
                if(tehuiAdapter != null) {
                    tehuiAdapter.setData(taobaoItemVos);
                    tehuiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGetGoodFail(String msg) {
            }
        });
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_selected_good_old;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Statistics start when the fragment is shown and end when it is hidden, pairing each
        // start with an end.
        if(!hidden) {
            LocalStatisticInfo.getIntance().onPageStart(pageSession);
        }else{
            LocalStatisticInfo.getIntance().onPageEnd(pageSession);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment that resumes does not start a session; onHiddenChanged handles it when
        // it is shown later.
        if(!isHidden()) {
            LocalStatisticInfo.getIntance().onPageStart(pageSession);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same check as in onResume, so only a session that was started gets ended.
        if(!isHidden()) {
            LocalStatisticInfo.getIntance().onPageEnd(pageSession);
        }
    }

    /**
     * Takes no arguments, so the fragment needs no saved arguments to rebuild itself.
     */
    public static SelectedGoodFragment newInstance() {
        SelectedGoodFragment fragment = new SelectedGoodFragment();
        return fragment;
    }

    @Override
    protected String getPageName() {
        // The name under which the base class reports this page.
        return "jxscPage";
    }
}
