/*
 * Shows a full-screen dialog with a paged list of goods and a back button. SrptPresenter fetches
 * each page and hands it back through setGoodsList. Page 1 replaces the adapter's data and later
 * pages are appended, and the adapter remembers the last page for load-more. Tapping an item posts
 * an event on RxBus rather than navigating here, and Umeng page timing brackets each visible
 * period.
 */
package cn.ys.zkfl.view.flagment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.ImageUtils;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.presenter.impl.SrptPresenter;
import cn.ys.zkfl.view.Layout.MyGridLayoutManager;
import cn.ys.zkfl.view.adapter.SrptGoodsAdapter;
import cn.ys.zkfl.view.view.CustomRecyclerView.PullToRefreshListener;
import cn.ys.zkfl.view.view.CustomRecyclerView.RefreshRecyclerView;
import cn.ys.zkfl.view.view.SrptView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SrptDialogFragment extends RxDialogFragment implements SrptView {
    ImageView ivBack;
    TextView tvTitle;
    RefreshRecyclerView ryGoods;
    LinearLayout commnetTitle;

    private SrptPresenter srptPresenter;
    private SrptGoodsAdapter srptGoodsAdapter;

    public SrptDialogFragment() {

    }

    /**
     * Arguments are an empty Bundle, so the fragment carries no parameters.
     */
    public static SrptDialogFragment newInstance() {
        Bundle args = new Bundle();
        SrptDialogFragment fragment = new SrptDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the full-screen style is in place before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_srpt, container, false);
        // Fields must be bound before bindViews dereferences them, and the presenter must exist
        // before onStart triggers the first load.
        ButterKnife.bind(this, view);
        initData();
        bindViews();
        return view;

    }

    private void initData(){
        srptPresenter=new SrptPresenter(this);
    }

    /**
     * Always requests page 1 with first=true, so the list is replaced rather than extended.
     */
    public void refreshSrptInfo(){
        if(!isDetached()&&srptPresenter!=null)
            srptPresenter.getGoods(1,true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the dialog starts, including on return, the list is reset to the first page.
        refreshSrptInfo();
    }

    private void bindViews(){
        tvTitle.setText("双人拼团");
        tvTitle.setTextColor(getContext().getResources().getColor(R.color.main_black));
        commnetTitle.setBackgroundColor(getContext().getResources().getColor(R.color.module_11));
        ivBack.setImageResource(R.mipmap.back_black);
        srptGoodsAdapter=new SrptGoodsAdapter();
        ryGoods.setHasFixedSize(true);
        ryGoods.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                srptPresenter.getGoods(1,true);
            }

            @Override
            public void onLoadMore() {
                // For example, with page 3 already shown, this requests page 4 with first=false,
                // so the results are appended.
                int currentPage=srptGoodsAdapter.getCurrentPage();
                srptPresenter.getGoods(currentPage+1,false);
            }
        });
        // A grid with span count 1 lays the goods out as a single column.
        final MyGridLayoutManager linearLayoutManager1 =
                new MyGridLayoutManager(getActivity(),1);
        linearLayoutManager1.setSpeedFast();
        linearLayoutManager1.setAutoMeasureEnabled(true);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        ryGoods.setLayoutManager(linearLayoutManager1);
        srptGoodsAdapter.setOnLoad(new SrptGoodsAdapter.OnLoad() {
            @Override
            public void onLoadImage(SimpleDraweeView ivImage, RecommendGoods.ListObjs entity) {
                // An aspect ratio of 1 makes every thumbnail square.
                ivImage.setAspectRatio(1);
                ivImage
                    .setImageURI(Uri
                        .parse(ImageUtils.converUrl(entity.getImageUrl())));
            }

            @Override
            public void onFanliInfoLoaded(View contentView, RecommendGoods.ListObjs entity) {

            }

            @Override
            public void onItemClick(View v, RecommendGoods.ListObjs entity) {
                DispatchGoods dg=new DispatchGoods(entity);
                RxBus.getInstance().send(new MainToGoodInfoEvent(dg));
            }
        });
        // throttleFirst drops repeat taps within one second, and the subscription ends when the
        // view is destroyed, so it does not outlive the bound ivBack.
        RxView.clicks(ivBack)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this
                        .<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Allowing state loss avoids an exception if the tap arrives after the
                        // fragment's state was saved.
                        dismissAllowingStateLoss();
                    }
                });
        ryGoods.setAdapter(srptGoodsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("srpt_page");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("srpt_page");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter lives until the fragment itself is destroyed, not just its view.
        if(srptPresenter!=null)
            srptPresenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. After this, ryGoods is null, which setGoodsList checks for.
        ButterKnife.unbind(this);
    }

    @Override
    public void setGoodsList(int currentPage, List<RecommendGoods.ListObjs> data, boolean first) {
        if(first)
            srptGoodsAdapter.setData(data);
        else
            srptGoodsAdapter.appendDataList(data);
        srptGoodsAdapter.setCurrentPage(currentPage);
        srptGoodsAdapter.notifyDataSetChanged();
        if(ryGoods!=null)
            ryGoods.setRefreshComplete();
    }
}
