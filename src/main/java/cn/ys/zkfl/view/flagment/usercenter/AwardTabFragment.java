/*
 * Shows one tab of the user's award cards as a paged list, and the tab's filter comes from the
 * TYPE argument. onCreate reads the type and builds the adapter, the presenter and a click
 * listener that opens a confirm or notice dialog for each card type. onViewCreated sets up the
 * RecyclerView and starts paging. Data flows from DataSourceFactory, which creates a
 * GoodPageGoodDataSource and keeps it in ds, through LivePagedListBuilder into LiveData that feeds
 * the adapter. refresh invalidates ds, so paging asks the factory for a fresh source and reloads
 * from page 1.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.arch.lifecycle.LiveData;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.AwardCardInfo;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.view.adapter.MyAwardsAdapter;
import cn.ys.zkfl.view.flagment.dialog.ConfirmDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;

import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

public class AwardTabFragment extends RxFragment {

    RecyclerView rvTab;
    TextView tvEmpty;
    /**
     * One factory serves the fragment's lifetime; paging calls its create() again after every
     * invalidation.
     */
    DataSourceFactory dsf = new DataSourceFactory();

    MyAwardsAdapter mAdapter;
    private UserAwardPresenter userAwardPresenter;

    /**
     * Built once in initPaging and kept across view re-creation because initPaging checks it for
     * null.
     */
    PagedList.Config config;
    /**
     * Rebuilt on every onViewCreated, and each instance gets its own observer in initPaging.
     */
    LiveData liveData;

    TixianSelectionFragment tixianSelectionFragment;
    /**
     * Created when the fragment is constructed, whereas tixianSelectionFragment is created lazily
     * in initData.
     */
    JiachengOrderSelectionFragment jiachengSelectionFragment = JiachengOrderSelectionFragment.newInstance();

    private static final String TYPE = "TYPE";
    /**
     * Stays 0 when no TYPE argument is given; the data source then passes both filters as null.
     */
    private int tabType;

    public static AwardTabFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        AwardTabFragment fragment = new AwardTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if(getArguments().containsKey(TYPE)){
                tabType =  getArguments().getInt(TYPE);
            }
        }
        // Runs in onCreate, so mAdapter already exists when onViewCreated attaches it to rvTab.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_award_tab,container,false);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvTab.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTab.setAdapter(mAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(view.getContext(),LinearLayoutManager.VERTICAL);
        // The divider drawable replaces the default list divider, and the decoration only applies
        // to the vertical LinearLayoutManager set above.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider3));
        rvTab.addItemDecoration(itemDecoration);
        // A page size of 10 gives a prefetch distance of 10>>1 = 5, so the next page is requested
        // when the list shows the item 5 positions from its end.
        initPaging(10);
    }

    /**
     * Invalidating the current source makes the LiveData build a new one through dsf and reload
     * from page 1. It is also the positive-button action of the use-card dialogs, so the list and
     * the jiacheng selection data refresh after a card is used.
     */
    public void refresh(){
        if(ds!=null){
            ds.invalidate();
        }
        if(null!=jiachengSelectionFragment){
            jiachengSelectionFragment.updateDataFlag();
        }
    }

    protected void initData() {
        mAdapter = new MyAwardsAdapter();
        userAwardPresenter = new UserAwardPresenter();
        if(null==tixianSelectionFragment){
            tixianSelectionFragment = TixianSelectionFragment.newInstance();
        }

        // Card type 2 uses the tixian selection, types 3 and 4 use the jiacheng selection, and any
        // other type does nothing. A dialog is shown only when the selection reports data;
        // otherwise a notice is shown instead.
        mAdapter.setItemListener((position, info) -> {

            switch (info.getCardType()){
                case 2:
                    if(null!=tixianSelectionFragment){
                        // Availability here is a static flag on TixianSelectionFragment, while the
                        // jiacheng cases ask the instance.
                        if (TixianSelectionFragment.isDataAvailable){
                            ConfirmDialogFragment.newInstance()
                                    .setNegativeButtonTxt(R.string.txt_cancel)
                                    .setPositiveButtonTxtClick(R.string.txt_use_right_now,fragment -> this.refresh())
                                    .setTitle(R.string.txt_select_item_to_acc_tixian)
                                    .setTip(R.string.tip_tixian_card)
                                    .setSubContentView(tixianSelectionFragment.setCardId(String.valueOf(info.getId())))
                                    .show(getChildFragmentManager(),"ConfirmDialogFragment");
                        }else{
                            NoticeDialogFragment.newInstance()
                                    .setMessage(R.string.txt_no_tixian)
                                    .setButtonTxt(R.string.txt_got_it)
                                    .show(getChildFragmentManager(),"NoticeDialogFragment");
                        }
                    }
                    break;
                case 3:
                    if(null!=jiachengSelectionFragment){
                        if(jiachengSelectionFragment.isDataAvailable()){
                            ConfirmDialogFragment.newInstance()
                                    .setNegativeButtonTxt(R.string.txt_cancel)
                                    .setPositiveButtonTxtClick(R.string.txt_use_right_now,fragment -> this.refresh())
                                    .setTitle(R.string.txt_select_item_to_jiacheng)
                                    .setSubContentView(jiachengSelectionFragment.setCardId(String.valueOf(info.getId())))
                                    .setTip(R.string.tip_jiacheng_card)
                                    .show(getChildFragmentManager(),"ConfirmDialogFragment");
                        }else{
                            NoticeDialogFragment.newInstance()
                                    .setMessage(R.string.txt_no_jiacheng_order)
                                    .setButtonTxt(R.string.txt_got_it)
                                    .show(getChildFragmentManager(),"NoticeDialogFragment");
                        }
                    }
                    break;
                case 4:
                    if(null!=jiachengSelectionFragment){
                        // Type 4 passes the card's usage start time, so availability depends on
                        // orders from that time on.
                        if(jiachengSelectionFragment.isDataAvailable(info.getUseTargetStartTime())){
                            ConfirmDialogFragment.newInstance()
                                    .setNegativeButtonTxt(R.string.txt_cancel)
                                    .setPositiveButtonTxtClick(R.string.txt_use_right_now,fragment -> this.refresh())
                                    .setTitle(R.string.txt_select_item_to_jiacheng)
                                    .setSubContentView(jiachengSelectionFragment.setCardId(String.valueOf(info.getId())))
                                    .setTip(R.string.tip_jiacheng_card)
                                    .show(getChildFragmentManager(),"ConfirmDialogFragment");
                        }else{
                            NoticeDialogFragment.newInstance()
                                    .setMessage(R.string.txt_no_jiacheng_new_order)
                                    .setButtonTxt(R.string.txt_got_it)
                                    .show(getChildFragmentManager(),"NoticeDialogFragment");
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Holds the most recent source made by the factory; it is null until paging first creates one,
     * so an earlier refresh only updates the jiacheng flag.
     */
    GoodPageGoodDataSource ds;

    private void initPaging(final int pageSize) {
        if(null==config){
            config = new PagedList.Config.Builder()
                    .setPageSize(pageSize)
                    .setEnablePlaceholders(false)
                    .setInitialLoadSizeHint(pageSize)
                    .setPrefetchDistance(pageSize>>1)
                    .build();
        }
        liveData = new LivePagedListBuilder(dsf,config)
            .setBoundaryCallback(new PagedList.BoundaryCallback() {
                @Override
                public void onZeroItemsLoaded() {
                    super.onZeroItemsLoaded();
                    if(null!=tvEmpty) tvEmpty.setVisibility(View.VISIBLE);
                }

                @Override
                public void onItemAtEndLoaded(@NonNull Object itemAtEnd) {
                    super.onItemAtEndLoaded(itemAtEnd);
                    if(null!=tvEmpty) tvEmpty.setVisibility(View.GONE);
                }
            })
            .build();

        // Observed with the fragment, not its view, as lifecycle owner; the cast is needed because
        // liveData is declared raw.
        liveData.observe(this,list->mAdapter.submitList((PagedList<AwardCardInfo>) list));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvTab and tvEmpty, which is why the boundary callbacks check tvEmpty for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(userAwardPresenter!=null) userAwardPresenter.onDestroy();
    }

    class DataSourceFactory extends DataSource.Factory<Integer,AwardCardInfo>{
        @Override
        public DataSource<Integer, AwardCardInfo> create() {
            // Stored in ds so that refresh can invalidate whichever source is currently active.
            ds = new GoodPageGoodDataSource();
            return ds;
        }

    }

    /**
     * Keys are 1-based page numbers passed straight to the presenter's synchronous fetch; paging
     * runs these loads off the main thread.
     */
    class GoodPageGoodDataSource extends PageKeyedDataSource<Integer,AwardCardInfo>{

        @Override
        public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback< Integer, AwardCardInfo> callback) {
            // Tab 1 sends isFailedOrOverdue=false and isTixian=true, tab 2 sends only
            // isFailedOrOverdue=true, and tab 3 sends only isTixian=false. Any other tab sends
            // both as null.
            Boolean isFailedOrOverdue = null;
            Boolean isTixian = null;
            switch (tabType){
                case 1:
                    isFailedOrOverdue = false;
                    isTixian = true;
                    break;
                case 2:
                    isFailedOrOverdue = true;
                    break;
                case 3:
                    isTixian = false;
                    break;
            }
            List<AwardCardInfo> data = userAwardPresenter.fetchUserAwardCardListSync(1, params.requestedLoadSize,isFailedOrOverdue,isTixian);
            // When the fragment is detached or the fetch returns null, the callback is not invoked
            // at all.
            if(!isDetached() && data!=null){
                // A null previous key means paging never calls loadBefore. The next key 2
                // continues the 1-based page count.
                callback.onResult(data,null,2);
            }
        }

        @Override
        public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, AwardCardInfo> callback) {
            Boolean isFailedOrOverdue = null;
            Boolean isTixian = null;
            switch (tabType){
                case 1:
                    isFailedOrOverdue = false;
                    isTixian = true;
                    break;
                case 2:
                    isFailedOrOverdue = true;
                    break;
                case 3:
                    isTixian = false;
                    break;
            }
            List<AwardCardInfo> data = userAwardPresenter.fetchUserAwardCardListSync(params.key, params.requestedLoadSize,isFailedOrOverdue,isTixian);
            if(!isDetached() && data!=null){
                // Each page advances the key by one, for example key 2 loads page 2 and hands back
                // 3.
                callback.onResult(data,params.key+1);
            }
        }

        /**
         * Never reached, because loadInitial reports no previous page.
         */
        @Override
        public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, AwardCardInfo> callback) {

        }
    }
}
