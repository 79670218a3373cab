/*
 * Shows one tab of goods, either for a category or for a ranking list, and pages them into a
 * RecyclerView through a search presenter. The arguments from newInstance choose the mode. With no
 * stored CID, mCid stays -1 and the ranking search is used; otherwise the category search runs
 * with that CID and name. Every load goes through searchGood, which does nothing until
 * setSearchPresenter has been called. Its callback caches the first page in mList, then either
 * builds the LivePagedList or invalidates the current data source, whose loadInitial replays
 * mList. loadAfter then fetches further pages synchronously by rewriting the "page" key in the
 * shared SearchCondition.
 */
package cn.ys.zkfl.view.flagment.category;

import android.arch.lifecycle.Observer;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.arch.paging.PositionalDataSource;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.searchgood.CommonSearchStrategy;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.presenter.impl.CategorySearchPresenter;
import cn.ys.zkfl.view.adapter.CategoryGoodAdapter;
import cn.ys.zkfl.view.flagment.BaseInnerFragment;
import cn.ys.zkfl.view.flagment.FullCategorysDialogFragment;
import cn.ys.zkfl.view.view.MyRecycleView;
import cn.ys.zkfl.view.view.RankingMenuView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.view.SummaryCategoryView;

import java.util.List;

public class CategoryItemFragment extends BaseInnerFragment implements RankingMenuView.TabClickListener, SummaryCategoryView.ItemListener{

    /**
     * Latest value passed to setUserVisibleHint; isToLoadData and the deferred load both read it.
     */
    private boolean isVisible;
    private CategoryGoodAdapter mAdapter;
    private  List<String> mTabs;
    private List<SummaryCategoryView.ItemInfo> mTopCates;

    MyRecycleView rrvGoods;
    private CategorySearchPresenter searchPresenter;
    private SearchCondition sc;
    private int mCid = -1;
    private String mCName = null;
    private CategoryVo passCV;
    private View rootView;
    /**
     * Most recent search result: the first page after searchGood, or the latest page after
     * loadAfter. loadInitial hands it to the paged list.
     */
    private CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> mList;

    /**
     * Cleared after the first lazy load, so later visibility changes reload only when the adapter
     * is empty.
     */
    private boolean isFirstVisible = true;

    SimpleRefreshLayout splParent;

    SummaryCategoryView scvCate;
    RankingMenuView rmvMenu;

    /**
     * Builds the fragment and fills its arguments from cateInfo. With null it stores nothing, so
     * the fragment runs in ranking mode with mCid -1.
     */
    public static CategoryItemFragment newInstance(CategoryVo cateInfo){
        Bundle b = new Bundle();
        CategoryItemFragment fragment = new CategoryItemFragment();
        fragment.setArguments(b);
        if(cateInfo != null) {
            // A zero top id means cateInfo is itself top-level and its own id is used; otherwise
            // the parent's id is used. For example, topId 0 and id 12 gives CID 12, while topId 5
            // and id 12 gives CID 5.
            int cid = cateInfo.getTopId().intValue() == 0 ? cateInfo.getId() : cateInfo.getTopId();
            String cname = cateInfo.getName();
            if (cid > -1) {
                b.putInt("CID", cid);
            }
            if (cname != null) {
                b.putString("CNAME", cname);
            }
            b.putSerializable("CV",cateInfo);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the mode fields from the arguments before super.onCreate. This ordering lets
        // anything the base class runs during creation already see mCid, mCName and passCV.
        if(getArguments()!=null){
            if(getArguments().containsKey("CID")){
                mCid = getArguments().getInt("CID");
            }
            if(getArguments().containsKey("CNAME")){
                mCName = getArguments().getString("CNAME");
            }
            if(getArguments().containsKey("CV")){
                passCV = (CategoryVo) getArguments().getSerializable("CV");
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same keys that newInstance puts in the arguments.
        outState.putInt("CID",mCid);
        outState.putString("CNAME",mCName);
        outState.putSerializable("CV",passCV);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.frag_cate_item_new;
    }

    @Override
    protected void initData() {
        // A negative cid selects the ranking search; otherwise the category search keyed by the
        // CID and name.
        if(mCid <0){//top
            if(sc == null) {
                sc = SearchCondition.newInstance("category_top_tb");
            }
        }else{//分类接口
            if(sc == null){
                sc = SearchCondition.newInstance("by_category");
            }
            if(sc != null) {
                sc.updateSearchKeyValue("cid", mCid);
                sc.updateSearchKeyValue("keywords", mCName);
            }
        }
        // The adapter is created only once, so a reused fragment keeps its list and listener.
        if(mAdapter == null) {
            mAdapter = new CategoryGoodAdapter();
            mAdapter.setItemListener(new CategoryGoodAdapter.ItemListener() {
                @Override
                public void onItemClicked(int position, Object data) {
                    // Only TaoBaoItemVo items are forwarded, and only while the activity is alive.
                    // They go over RxBus as a goods-detail event tagged with the channel link
                    // source and the category name.
                    if(getActivity()!=null && !getActivity().isFinishing() && data!=null && data instanceof TaoBaoItemVo) {
                        TaoBaoItemVo vi = (TaoBaoItemVo) data;
                        RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods((TaoBaoItemVo)vi)).addLinkFrom("good_link_from_channel_tb").addCtKey(mCName));
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached across view recreation. On reuse, the views are only rebound and
        // the setup below is skipped.
        if( rootView != null){
            ButterKnife.bind(this,rootView);
        }else{
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            // The tabs are bound only when setRankingMenuItems supplied them and the menu is still
            // empty, which avoids adding the tabs twice.
            if(mTabs != null && rmvMenu.getChildCount() ==0) {
                rmvMenu.bindData(mTabs);
                rmvMenu.setTabClickListener(this);
            }
            // With no top categories the summary strip is hidden rather than left empty.
            if(mTopCates == null || mTopCates.size() == 0){
                scvCate.setVisibility(View.GONE);
            }else if(scvCate.getChildCount() == 0){
                scvCate.bindData(mTopCates);
                scvCate.setItemListener(this);
            }

            rrvGoods.setItemAnimator(null);
            rrvGoods.setAdapter(mAdapter);
            // This layout manager swallows any exception thrown while laying out children, so a
            // layout failure leaves the list as it is instead of crashing.
            rrvGoods.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public void onLayoutChildren(final RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (Exception e) {

                    }
                }
            });

            // Only pull-down refresh is used; further pages come from the paging library, not from
            // load-more.
            splParent.setPullUpEnable(false);
            SimpleRefreshHeader header = new SimpleRefreshHeader(getContext());
            header.setBackgroundResource(R.color.white);
            splParent.setHeaderView(header);

            splParent.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
                @Override
                public void onRefresh() {
                    if(sc !=null){
                        // A refresh restarts at page 1 and reuses searchGood. The callback then
                        // invalidates the existing data source, so the list is rebuilt from the
                        // new first page.
                        sc.updateSearchKeyValue("page","1");
                        searchGood(sc);
                    }
                }

                @Override
                public void onLoadMore() {}
            });
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Category tabs for a top-level category skip the immediate load and wait for the
        // visibility-driven lazy load. Ranking tabs, and tabs whose category has a nonzero top id,
        // load as soon as the view exists.
        if(mCid >=0 && (passCV==null || passCV.getTopId().intValue() ==0)) {
          return;
        }
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the data source reference makes the next result build a fresh paged list
        // instead of invalidating a stale one.
        ds = null;
    }

    private void searchGood(SearchCondition sc){
        if(searchPresenter !=null) {
            searchPresenter.searchByCategory(sc, new CategorySearchPresenter.SearchCallBack() {
                @Override
                public void onGet(boolean success, CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> taoBaoItemVoList, String msg) {
                    // The refresh spinner is stopped for every result, including failures and
                    // empty pages.
                    if(splParent!=null)
                        splParent.onRefreshComplete();

                    // Results are ignored when the tab should not draw data, the search failed,
                    // the view is gone, or the page is empty. In each of these cases the current
                    // list stays unchanged.
                    if (!isToLoadData() || !success || rrvGoods == null || taoBaoItemVoList == null || taoBaoItemVoList.getList() == null || taoBaoItemVoList.getList().size() ==0) {
                        return;
                    }
                    mList = taoBaoItemVoList;
                    // The first result creates the LivePagedList. Later results invalidate the
                    // current data source, and the factory then creates a new one that replays
                    // mList.
                    if(ds == null){
                        initPaging(taoBaoItemVoList.getList().size());
                    }else{
                        ds.invalidate();
                    }
                }
            });
        }
    }

    public void setSummaryCategory(List<SummaryCategoryView.ItemInfo> topCate) {
        mTopCates = topCate;
    }

    public CategoryItemFragment setRankingMenuItems(List<String> tabs) {
       this.mTabs = tabs;
        return this;
    }

    private void initPaging(int pageSize){
        // The page size follows the first result's item count. For example, a 20-item first page
        // gives a page size and initial load hint of 20. loadAfter is then requested when the user
        // scrolls within 5 items of the end.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(pageSize)
                .setPrefetchDistance(5)
                .build();
        // Observed with this fragment as lifecycle owner; each new PagedList replaces the
        // adapter's contents.
        new LivePagedListBuilder<Integer,TaoBaoItemVo>(new DataSourceFactory(),config).build().observe(this, new Observer<PagedList<TaoBaoItemVo>>() {
            @Override
            public void onChanged(PagedList<TaoBaoItemVo> taoBaoItemVos) {
               mAdapter.submitList(taoBaoItemVos);
            }
        });
    }


    @Override
    public void onClicked(View view, String itemCng,String val) {
        if(itemCng ==null){
            return;
        }
        // In category mode the tab label maps to a sortType value. A label that is not recognised
        // changes nothing and triggers no search.
        if(mCid >-1){
            if (itemCng.equals(getString(R.string.txt_comprehensive))){
                sc.updateSearchKeyValue("sortType",0);
            }else if (itemCng.equals(getString(R.string.txt_sale_volume))){
                sc.updateSearchKeyValue("sortType",4);
            }else if (itemCng.equals(getString(R.string.txt_price))){
                sc.updateSearchKeyValue("sortType",1);
            }else if (itemCng.equals(getString(R.string.txt_fanli))){
                sc.updateSearchKeyValue("sortType",5);
            }else{
                return;
            }
        }else{
            // In ranking mode the tab label picks the search category and ranking type. The
            // Pinduoduo label switches to a different search category with an empty type.
            if(itemCng.equals(getString(R.string.txt_taobao_real_time_top))){
                sc.setCurrentSearchCate("category_top_tb");
                sc.updateSearchKeyValue("type",21);
            }else if(itemCng.equals(getString(R.string.txt_taobao_popular_yesterday))){
                sc.setCurrentSearchCate("category_top_tb");
                sc.updateSearchKeyValue("type",23);
            }else if(itemCng.equals(getString(R.string.txt_taobao_top_sales))){
                sc.setCurrentSearchCate("category_top_tb");
                sc.updateSearchKeyValue("type",24);
            }else if(itemCng.equals(getString(R.string.txt_pindd_top_sales))){
                sc.setCurrentSearchCate("category_top_pdd");
                sc.updateSearchKeyValue("type","");
            }else{
                return;
            }
        }
        if(sc == null){
            return;
        }
        // Clearing ds makes the result handler call initPaging and build a new paged list for the
        // new sort or ranking, restarting at page 1.
        ds = null;
        sc.updateSearchKeyValue("page","1");
        searchGood(sc);

    }

    @Override
    public void onCommonItemClicked(String title) {
        if(passCV !=null){
            List<CategoryVo> ss = passCV.getNext();
            // Opens a goods dialog for every child category whose name equals the clicked title.
            for(CategoryVo item : ss){
                if(item.getName().equals(title)){
                    SimpleCategoryGoodsFragment scgf = SimpleCategoryGoodsFragment.newInstance(item);
                    scgf.show(getFragmentManager(),"SimpleCategoryGoodsFragment");
                }
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Before the view exists, a load is queued on readyCallBack. When it runs it re-checks
        // visibility and that the list view is bound.
        if(rootView == null){
            readyCallBack.add(() -> {
                if(isVisible && rrvGoods !=null) {
                    lazyLoadData();
                    isFirstVisible = false;
                }
            });
        }
        // Once bound, a visible tab loads on its first showing, and again whenever its adapter is
        // still empty.
        if(isVisible && rrvGoods !=null && (isFirstVisible || mAdapter.getItemCount() ==0)) {
            lazyLoadData();
            isFirstVisible = false;
        }
    }

    public void lazyLoadData(){
        // The search starts 200 ms later. isToLoadData is checked again at that point, so a tab
        // the user has already left does not load.
        rrvGoods.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isToLoadData()){
                    return;
                }
                searchGood(sc);
            }
        },200);
    }

    private void loadData(){
        searchGood(sc);
    }

    private boolean isToLoadData(){
        boolean shouldDrawData = isVisible;
        if(!shouldDrawData){
            // Ranking tabs and tabs whose category has a nonzero top id count as drawable even
            // when hidden. This matches the tabs that onViewCreated loads immediately.
            if (mCid == -1 || (passCV!=null && passCV.getTopId().intValue() !=0)) {
                shouldDrawData = true;
            }
        }
        return shouldDrawData;
    }

    @Override
    public void onLinkAllItemClicked() {
        // The full category dialog exists only for category tabs; ranking tabs (mCid -1) ignore
        // the click.
        if(mCid > -1){
            FullCategorysDialogFragment fcdft = FullCategorysDialogFragment.newInstance(mCid);
            fcdft.show(getFragmentManager(),"FullCategorysDialogFragment");
        }
    }

    public void setSearchPresenter(CategorySearchPresenter searchPresenter) {
        this.searchPresenter = searchPresenter;
    }

    /**
     * Current page-keyed data source, set by the factory on each create. searchGood invalidates
     * it, and onClicked and onDestroy clear it.
     */
    private DataSource ds;
    private int nextPage = -1;
    /**
     * Every create stores its new source in ds, so a later invalidate acts on the source that is
     * currently in use.
     */
    class DataSourceFactory extends DataSource.Factory<Integer,TaoBaoItemVo>{
        @Override
        public DataSource<Integer,TaoBaoItemVo> create() {
            ds = new CategoryPageGoodDataSource();
            return ds;
        }
    }

    class CategoryGoodDataSource extends PositionalDataSource<TaoBaoItemVo>{

        @Override
        public void loadInitial(LoadInitialParams params, LoadInitialCallback<TaoBaoItemVo> callback) {
            if(mList==null){
                return;
            }
        }

        @Override
        public void loadRange(LoadRangeParams params, LoadRangeCallback<TaoBaoItemVo> callback) {
            if(sc == null){
                return;
            }
            // Converts a position range to a 1-based page number. For example, startPosition 40
            // with loadSize 20 gives page 3.
            sc.updateSearchKeyValue("page",params.startPosition/params.loadSize +1);
        }
    }

    class CategoryPageGoodDataSource extends PageKeyedDataSource<Integer,TaoBaoItemVo>{

        @Override
        public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, TaoBaoItemVo> callback) {
            if(mList == null){
                return;
            }
            // Without a cached first page, no callback is made and the list stays empty. In
            // ranking mode the first page is page 1, so the next key is 2; category results supply
            // their own next key instead.
            Integer pagedKey = 2;
            if(mCid > -1){
                pagedKey = (Integer) mList.getPagedKey();
            }
            // The cached first page is replayed with no previous key, and the next key goes to
            // loadAfter.
            callback.onResult(mList.getList(),null,pagedKey);
        }

        @Override
        public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, TaoBaoItemVo> callback) {
            if(sc == null){
                return;
            }
            // The requested page is written into the shared SearchCondition before the blocking
            // search. In category mode the key passed on is taken from the cached mList.
            sc.updateSearchKeyValue("page",params.key);
            Integer pagedKey = params.key -1;
            if(mList !=null){
                if(mCid > -1){
                    pagedKey = (Integer) mList.getPagedKey();
                }
            }
            CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> list = searchPresenter.syncSearch(sc);
            callback.onResult(list.getList(),pagedKey);
        }

        @Override
        public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, TaoBaoItemVo> callback) {
            if(sc == null){
                return;
            }
            // The paging library calls this on its background fetch executor, so the blocking
            // syncSearch does not run on the main thread. If the search returns null, no result is
            // delivered for this load.
            sc.updateSearchKeyValue("page",params.key);

            CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> list = searchPresenter.syncSearch(sc);
            if(list !=null){
                mList = list;
                // The ranking search counts pages by one, so key 2 fetches page 2 and passes on
                // key 3. Category results replace this with the key carried by the response.
                Integer pagedKey = params.key + 1;
                if(mCid > -1){
                    pagedKey = (Integer) mList.getPagedKey();
                }
                callback.onResult(list.getList(),pagedKey);
            }
        }
    }
}
