/*
 * Lets the user pick one order from three tabbed order lists, to apply the card set by setCardId.
 * Each tab has its own OrderSelectionAdapter and paged data source. checkedMallType decides which
 * source DataSourceFactory builds and which adapter initPaging feeds, so it must be set before
 * initPaging runs. Tapping a row stores its id in mTargetId. onPositiveClicked then sends card and
 * order to UserAwardPresenter.useAwardCard. The static allData cache is filled by updateDataFlag
 * and read by isDataAvailable; it is shared by all instances and outlives each one.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ScreenUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.view.activity.BaseActivity;
import cn.ys.zkfl.view.adapter.OrderSelectionAdapter;
import cn.ys.zkfl.view.flagment.BaseInnerFragment;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class JiachengOrderSelectionFragment  extends BaseInnerFragment
        implements IListSelection {

    /**
     * Passed to every page fetch and to the confirm call, so setCardId must run before loading
     * starts.
     */
    private String mCardId;
    /**
     * Id of the last tapped row, in getId()+"" form. It is shared by all three tabs, so switching
     * tabs keeps an earlier choice.
     */
    private String mTargetId;
    OrderSelectionAdapter mAdapter;
    OrderSelectionAdapter mPddAdapter;
    OrderSelectionAdapter mJdAdapter;
    UserAwardPresenter userAwardPresenter;
    // 4: 淘宝, 5: 拼多多, 其他: 京东
    private int checkedMallType = 4;
    /**
     * 选中的本地订单过滤时间戳
     */
    private Long filter_order_start_time;
    public static JiachengOrderSelectionFragment newInstance() {
        Bundle args = new Bundle();
        JiachengOrderSelectionFragment fragment = new JiachengOrderSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //临时存放的订单list数据
    private static List<OrderInfo> allData;
    private static final Object LOCK = new Object();


    /**
     * 全量数据内部检索
     */
    public boolean isDataAvailable() {
        // Clears the time filter for later page loads, then reports whether the shared cache holds
        // at least one order.
        this.filter_order_start_time=null;
        if (allData != null && allData.size() > 0) {
            return true;
        }
        return false;
    }
    /**
     * 全量数据内部检索
     * @param start_time 让本地订单在该时间戳以内的订单不显示
     */
    public boolean isDataAvailable(long start_time) {
        // Also stores start_time as the filter for every later page fetch. Returns true at the
        // first cached order that is strictly newer. For start_time 1000, orders created at 900
        // and 1200 give true, while 900 and 1000 give false.
        this.filter_order_start_time=start_time;
        if (allData != null && allData.size() != 0) {
            for(OrderInfo o : allData){
                if (o.getGmtCreate()>start_time) {
                    return true;
                }
            }
        }
        return false;
    }


     /**
      * Pages one tab's orders, keyed by page number from 1. Both loads read the fragment's current
      * checkedMallType, mCardId and filter_order_start_time at load time, not values fixed when
      * the source was made. fetchJiachengOrders returns its page directly.
      */
     class GoodPageGoodDataSource extends PageKeyedDataSource<Integer,  OrderInfo> {

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, OrderInfo> callback) {
              // With the page size of 10 from initPaging, this asks for 10 rows of page 1 and
              // hands on 2 as the next key.
              final int pageNo = 1;

            List<OrderInfo> info = userAwardPresenter.fetchJiachengOrders(checkedMallType,mCardId,
                    pageNo, params.requestedLoadSize,filter_order_start_time);
            // After detach the callback is never called, so that page simply never arrives.
            if (isDetached()) {
                return;
            }
            // On null an empty first page is delivered and this tab's source is cleared, so the
            // empty view shows and selecting the tab again starts paging anew.
            if (info == null) {
                // The factory stored this source in one of the three fields. Only a field still
                // pointing at it is cleared, so a newer source for the same tab stays.
                if (ds == this) {
                    ds = null;
                } else if (dsPdd == this) {
                    dsPdd = null;
                } else if (dsJd == this) {
                    dsJd = null;
                }
                // Null previous and next keys end paging in both directions for this list.
                callback.onResult(new ArrayList<>(), null, null);
                return;
            }
            callback.onResult(info,null, pageNo + 1);
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, OrderInfo> callback) {

        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, OrderInfo> callback) {
            List<OrderInfo> info = userAwardPresenter.fetchJiachengOrders(checkedMallType,mCardId,
                    params.key, params.requestedLoadSize,filter_order_start_time);
            // Returning without calling the callback stops further pages for this list, with no
            // retry.
            if (info == null || isDetached()) {
                return;
            }
            callback.onResult(info, params.key + 1);
        }
    }



    @Override
    public void onPositiveClicked( BaseDialogFragment f ) {
        // Until initData creates the presenter, or without a card, there is nothing to submit, so
        // the click is ignored.
        if (userAwardPresenter == null || mCardId == null) {
            return;
        }
        if (mTargetId == null) {
            ToastUtil.showToast(R.string.txt_plz_select_order);
            return;
        }
        // On failure the presenter's message is shown and the dialog stays open for another
        // choice.
        userAwardPresenter.useAwardCard(mCardId, mTargetId, (success, message) -> {
            if (!success) {
                ToastUtil.showToast(message);
                return;
            }

            // The notice goes to the top activity's fragment manager. The cast requires that
            // activity to be a BaseActivity, or it throws ClassCastException.
            NoticeDialogFragment.newInstance()
                    .setMessage(R.string.txt_jiacheng_suc)
                    .setButtonTxt(R.string.txt_got_it)
                    .show(((BaseActivity) MyApplication.getMyapplication().getTopActivity()).getSupportFragmentManager(),
                            "NoticeDialog");
            f.dismissAllowingStateLoss();

            // Removes the used order from the shared cache so isDataAvailable stops counting it.
            // Ids are compared in the getId()+"" form the item listeners store. The scan runs from
            // the end and removes only the last match.
            if (allData != null && allData.size() > 0) {
                for (int i = allData.size() - 1; i >= 0; i--) {
                    OrderInfo info = allData.get(i);
                    if (mTargetId .equals(info.getId()+"")) {
                        allData.remove(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onNegativeClicked( BaseDialogFragment f ) {
        f.dismissAllowingStateLoss();
        return;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public JiachengOrderSelectionFragment setCardId(String cardId) {
        this.mCardId = cardId;
        return this;
    }
    /**
     * Refills the shared cache from fetchAllJiachengOrders when it holds fewer than 3 orders: with
     * 2 cached a fetch starts, with 3 none does. The callback replaces the list only with a
     * non-empty result, so an empty or null result keeps the old contents. Anything thrown while
     * starting the fetch is caught and dropped.
     */
    public void updateDataFlag(){
        try {
            if (allData == null) {
                allData = new ArrayList<>();
            }
            if (allData.size() < 3){
                UserAwardPresenter.fetchAllJiachengOrders(mCardId,(ok, orders, msg) -> {
                    if (orders == null || orders.size() == 0) return;

                    allData = orders;
                });
            }
        }catch (Exception e){

        }
    }
    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.frag_jiacheng_orders;
    }

    @Bind(R.id.rbtnTb)
    RadioButton rbtnTb;

    @Bind(R.id.rbtnPdd)
    RadioButton rbtnPdd;

    @Bind(R.id.rgTabs)
    RadioGroup rgTabs;

    @Bind(R.id.rvOrder)
    RecyclerView rvOrder;

    @Bind(R.id.tvEmpty)
    TextView tvEmpty;


    @Override
    protected void initView(View view){
        super.initView(view);
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        // Sets the list height to the screen width in pixels.
        rvOrder.getLayoutParams().height = (int) ScreenUtils.getWidthPixels(getContext());
        // Shows the adapter of the tab held in checkedMallType (4, 5, anything else) before paging
        // starts for it.
        if (checkedMallType == 4){
            rvOrder.setAdapter(mAdapter);
        }else if(checkedMallType == 5){
            rvOrder.setAdapter(mPddAdapter);
        }else {
            rvOrder.setAdapter(mJdAdapter);
        }
        tvEmpty.setVisibility(View.GONE);
        // initPaging evaluates adapter::submitList, which throws NullPointerException on a null
        // adapter, so initData must have run first.
        initPaging(10);
    }

    @Override
    protected void initData() {
        mAdapter = new OrderSelectionAdapter();
        mPddAdapter = new OrderSelectionAdapter();
        mJdAdapter = new OrderSelectionAdapter();
        userAwardPresenter = new UserAwardPresenter();
        mAdapter.setItemListener((ItemListener<OrderInfo>) (position, model) -> mTargetId = model.getId()+"");
        mPddAdapter.setItemListener((ItemListener<OrderInfo>) (position, model) -> mTargetId = model.getId()+"");
        mJdAdapter.setItemListener((ItemListener<OrderInfo>) (position, model) -> mTargetId = model.getId()+"");

        // Null sources mark every tab as not yet loaded, so the first selection of each tab starts
        // paging.
        ds = null;
        dsPdd = null;
        dsJd = null;
    }

    @OnCheckedChanged({R.id.rbtnTb,R.id.rbtnPdd,R.id.rbtnJd})
    public void onTabCheckedChange(RadioButton view,boolean checked){
        if(!checked){
            return;
        }
        switch (view.getId()) {
            case R.id.rbtnTb:
                checkedMallType = 4;
                rvOrder.setAdapter(mAdapter );
                // An existing source means this tab has already paged. The empty view then follows
                // the adapter's row count instead of starting a new load.
                if (ds == null){
                    tvEmpty.setVisibility(View.GONE);
                    initPaging(10);
                }else {
                    if (mAdapter.getItemCount() == 0){
                        tvEmpty.setVisibility(View.VISIBLE);
                    }else {
                        tvEmpty.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.rbtnPdd:

                checkedMallType = 5;
                rvOrder.setAdapter(mPddAdapter );
                if (dsPdd == null){
                    tvEmpty.setVisibility(View.GONE);
                    initPaging(10);
                }else {
                    if (mPddAdapter.getItemCount() == 0){
                        tvEmpty.setVisibility(View.VISIBLE);
                    }else {
                        tvEmpty.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.rbtnJd:
                // The third tab uses 1, which both the factory's else branch and initPaging map to
                // dsJd and mJdAdapter.
                checkedMallType = 1;
                rvOrder.setAdapter(mJdAdapter );
                if (dsJd == null){
                    tvEmpty.setVisibility(View.GONE);
                    initPaging(10);
                }else {
                    if (mJdAdapter.getItemCount() == 0){
                        tvEmpty.setVisibility(View.VISIBLE);
                    }else {
                        tvEmpty.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }





    DataSourceFactory dsf = new DataSourceFactory();
    PagedList.Config config;
    LiveData liveData;
    private void initPaging(int pageSize) {
        // Built once and reused until onDestroy. A size of 10 gives pages of 10, an initial hint
        // of 10 and a prefetch distance of 10 >> 1 = 5 rows from the end.
        if (config == null) {
            config = new PagedList.Config.Builder()
                    .setPageSize(pageSize)
                    .setEnablePlaceholders(false)
                    .setInitialLoadSizeHint(pageSize)
                    .setPrefetchDistance(pageSize >> 1)
                    .build();
        }
        liveData = new LivePagedListBuilder(dsf, config)
                .setBoundaryCallback(new PagedList.BoundaryCallback() {
                    @Override
                    public void onZeroItemsLoaded() {
                        super.onZeroItemsLoaded();
                        // Callbacks may arrive after unbind, hence the null check. Zero items
                        // shows the empty view, and an item at either end hides it.
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onItemAtFrontLoaded(@NonNull Object itemAtFront) {
                        super.onItemAtFrontLoaded(itemAtFront);
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemAtEndLoaded(@NonNull Object itemAtEnd) {
                        super.onItemAtEndLoaded(itemAtEnd);
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.GONE);
                        }
                    }
                }).build();

        // The adapter is chosen now, with the same tab mapping as the factory, so pages reach the
        // tab that started them.
        OrderSelectionAdapter adapter = mAdapter;
        if (checkedMallType == 5){
            adapter = mPddAdapter;
        }else if(checkedMallType == 1){
            adapter = mJdAdapter;
        }
        // Each LiveData stays observed until this fragment's lifecycle ends, even after a later
        // initPaging replaces the field.
        liveData.observe(this, (Observer<PagedList>) adapter::submitList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userAwardPresenter != null) {
            userAwardPresenter.onDestroy();
        }
        // The static allData is not reset, so the next instance still sees the cache.
        mTargetId = null;
        mCardId = null;
        config = null;
        filter_order_start_time = null;
    }

    GoodPageGoodDataSource ds;
    GoodPageGoodDataSource dsPdd;
    GoodPageGoodDataSource dsJd;
    /**
     * create() stores each new source in the field of the tab named by checkedMallType at that
     * moment. onTabCheckedChange and loadInitial both test those fields.
     */
    class DataSourceFactory extends DataSource.Factory<Integer,  OrderInfo> {

        @NonNull
        @Override
        public DataSource<Integer,  OrderInfo> create() {
            if (checkedMallType== 4) {
                ds = new GoodPageGoodDataSource();
                return ds;
            } else if(checkedMallType== 5){
                dsPdd = new GoodPageGoodDataSource();
                return dsPdd;
            }else{
                dsJd = new GoodPageGoodDataSource();
                return dsJd;
            }
        }
    }

}
