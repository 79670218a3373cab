/*
 * Shows one goods category as a paged list, with a horizontal row of sub-category tabs and a
 * three-way sort bar above it. Views are bound in onCreateView and released in onDestroyView.
 * initData restores the category and host activity when the page was re-created, and setAttribute
 * then wires the tabs, list and refresh callbacks and loads page one. The CateAdapter holds the
 * shared state: every tab click, sort click, refresh and load-more reads its cateId, sortType and
 * page number to build the next SelectedGoodPresenter request. Tapping an item leaves the page as
 * an RxBus event.
 */
package cn.ys.zkfl.view.flagment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.ImageUtils;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.Goods;
import cn.ys.zkfl.domain.entity.GoodsNav;
import cn.ys.zkfl.presenter.impl.SelectedGoodPresenter;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.adapter.CateAdapter;
import cn.ys.zkfl.view.adapter.TabAdapter;
import cn.ys.zkfl.view.view.CustomRecyclerView.PullToRefreshListener;
import cn.ys.zkfl.view.view.CustomRecyclerView.RefreshRecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.UUID;

/**
 * 商品列表页
 *
 */
@Deprecated
public class MenuTabFragment extends BaseFragment {

    private static final String TAG = "MenuTabFragment";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_IS_LAST = "KEY_IS_LAST";
    private GoodsNav.R mTitle;
    @Bind(R.id.tabs)
    RecyclerView mTabs;
    @Bind(R.id.rrvGoods)
    RefreshRecyclerView mPullRefreshGrid;
    @Bind(R.id.ll_empty)
    LinearLayout mItemListFragmentNoGoodLay;
    @Bind(R.id.tv_comprehens)
    TextView mTvComprehens;
    @Bind(R.id.line_comprehens)
    View mLineComprehens;
    @Bind(R.id.ll_comprehens_container)
    LinearLayout mLlComprehensContainer;
    @Bind(R.id.tv_sell)
    TextView mTvSell;
    @Bind(R.id.line_sell)
    View mLineSell;
    @Bind(R.id.ll_sell_container)
    LinearLayout mLlSellContainer;
    @Bind(R.id.tv_latest)
    TextView mTvLatest;
    @Bind(R.id.line_latest)
    View mLineLatest;
    @Bind(R.id.ll_latest_container)
    LinearLayout mLlLatestContainer;

    SelectedGoodPresenter mPresenter;
    private MainActivity mainUi;

    /**
     * Used when the host builds the page directly. The fields are set at once, so initData skips
     * the restore and setAttribute can run straight away.
     */
    public MenuTabFragment(MainActivity mainUi, GoodsNav.R title, boolean isLast) {
        this.mainUi = mainUi;
        this.mTitle = title;
        this.isLast = isLast;
        // Kept in the arguments too, so a page the system re-creates through the no-argument
        // constructor gets them back in initData.
        Bundle args = new Bundle();
        args.putSerializable(KEY_TITLE, title);
        args.putBoolean(KEY_IS_LAST, isLast);
        setArguments(args);
    }

    public String mCateId = "";
    public String goodId = "";
    public String path = "";
    public int w = 400;
    public int h = 400;
    private CateAdapter mAdapter;

    /**
     * Needed when the system re-creates the page; mTitle and mainUi stay null here until initData
     * reads them back.
     */
    public MenuTabFragment() {
    }

    private boolean isLast;
    private LinearLayout mFragmentNoGood;
    private String mGroupId = "";

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Requests one page and merges it into the adapter. Page 1 clears the list first, so the empty
     * adapter takes setData, while any later page finds items already there and appends. Example:
     * after a refresh (page 1) and one load-more (page 2), the list holds both pages and the
     * adapter's page number is 2, which the next load-more turns into 3.
     */
    private void loadGoodsInfo(final long cateId, final long pageNo, long sortType) {
        mPresenter.loadGoods(cateId, pageNo, sortType, new SelectedGoodPresenter.LoadGoodsListener() {
            @Override
            public void onFinish(List<Goods> goods) {
                if (pageNo == 1) {
                    mAdapter.clearData();
                }
                if(mAdapter.getData().size()>0)
                {
                    mAdapter.appendData(goods);
                }else {
                    mAdapter.setData(goods);
                }

                // cateId and the page number are written back on every result because onLoadMore
                // reads them to build its next request.
                mAdapter.cateId = cateId;
                mAdapter.setPageNo(pageNo);
                mAdapter.notifyDataSetChanged();
                // ButterKnife.unbind clears this field in onDestroyView, so a result that arrives
                // after that must not touch it.
                if (mPullRefreshGrid != null) {
                    mPullRefreshGrid.setRefreshComplete();
                }
            }
        });
    }


    @Override
    protected String getPageName() {
        // Adds a new random suffix on every call, so the name differs between calls as well as
        // between instances.
        return "super_ticket_tab_" + UUID.randomUUID().toString();
    }

    @Override
    protected void initData() {
        mPresenter = new SelectedGoodPresenter();
        // Only the re-creation path gets here, because the three-argument constructor already set
        // mTitle. The host activity is then taken from getActivity and cast, so it must be a
        // MainActivity.
        if (mTitle == null && getArguments() != null) {
            mainUi = (MainActivity) getActivity();
            mTitle = (GoodsNav.R) getArguments().getSerializable(KEY_TITLE);
            isLast = getArguments().getBoolean(KEY_IS_LAST);
        }
    }

    @Override
    protected void initView() {
        setAttribute();
    }


    /**
     * Wires the sub-category tabs, the goods list and the paging callbacks. mTitle and mainUi must
     * be set first: by the three-argument constructor, or by initData from the arguments after
     * the system re-creates the page.
     */
    protected void setAttribute() {

        // Needs bound views and a non-null mTitle. The tabs show mTitle.childCates in list order,
        // and onTabClick relies on that by indexing the same list with the clicked position.
        mTabs.setLayoutManager(new LinearLayoutManager(mainUi, LinearLayoutManager.HORIZONTAL, false));
        TabAdapter ta = new TabAdapter(mainUi, mTitle.childCates);
        mTabs.setAdapter(ta);
        ta.setTabClick(new TabAdapter.TabClick() {
            @Override
            public void onTabClick(View v, int position) {
                GoodsNav.R.ChildCates childCates = mTitle.childCates.get(position);
                Log.e("TAG", "onTabClick: " + childCates);
                // Switching sub-category keeps the current sortType and restarts at page 1.
                mAdapter.cateId = childCates.id;
                loadGoodsList();
            }
        });
        mAdapter = new CateAdapter(mainUi);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mPullRefreshGrid.setLayoutManager(manager);
        mPullRefreshGrid.setAdapter(mAdapter);
        mAdapter.setOnLoad(new CateAdapter.OnLoad() {
            @Override
            public void onLoadImage(SimpleDraweeView simpleDraweeView, Goods goods) {
                String coverImg = goods.getImageUrl();
                // Forces square cells whatever the image size; the URL goes through
                // ImageUtils.converUrl before it is parsed.
                simpleDraweeView.setAspectRatio(1f);
                simpleDraweeView.setImageURI(Uri.parse(ImageUtils.converUrl(coverImg)));
            }

            @Override
            public void onItemClick(View v, Goods goods) {
                RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(goods)));
            }
        });
        mPullRefreshGrid.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoodsList();
            }

            @Override
            public void onLoadMore() {
                // Example: with page 3 loaded, this asks for page 4 of the same category and sort.
                long pn = mAdapter.getPageNo();
                loadGoodsInfo(mAdapter.cateId, pn + 1, mAdapter.sortType);
            }
        });
        // cateId has to be chosen before the first load reads it from the adapter.
        initFirstDatat();
        loadGoodsList();

    }

    private void loadGoodsList() {
        loadGoodsInfo(mAdapter.cateId, 1, mAdapter.sortType);
    }

    private void initFirstDatat() {
        // Falls back to the category's own id when it has no sub-categories, whether the list is
        // null or empty, so a category without children still loads.
        if (mTitle.childCates != null && !mTitle.childCates.isEmpty()) {
            GoodsNav.R.ChildCates childCates = mTitle.childCates.get(0);
            mAdapter.cateId = childCates.id;
        } else {
            mAdapter.cateId = mTitle.id;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super.onCreateView supplies the root view, and the fields are then bound against it.
        View createView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, createView);
        return createView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the view fields are null until the next onCreateView binds them again.
        ButterKnife.unbind(this);

    }


    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_menu_tab;
    }


    @OnClick({R.id.ll_comprehens_container, R.id.ll_latest_container, R.id.ll_sell_container})
    public void onClick(View view) {
        // The binder forwards only these three ids here. Each one sets the sort code passed to the
        // presenter (8, 11 or 1, as written) and highlights its own column.
        switch (view.getId()) {
            case R.id.ll_comprehens_container:
                mAdapter.sortType = 8;
                refreshTab(0);
                break;
            case R.id.ll_sell_container:
                mAdapter.sortType = 11;
                refreshTab(1);
                break;
            case R.id.ll_latest_container:
                mAdapter.sortType = 1;
                refreshTab(2);
                break;
        }
        // The reload starts again at page 1, since pages fetched under the old sort would not line
        // up with the new order.
        loadGoodsList();

    }

    /**
     * Resets all three columns to the module_31 colour with the underline hidden, then marks only
     * the chosen one in module_11 with its underline shown. An index outside 0 to 2 leaves all
     * three unmarked.
     */
    private void refreshTab(int index) {
        mTvComprehens.setTextColor(getResources().getColor(R.color.module_31));
        mTvSell.setTextColor(getResources().getColor(R.color.module_31));
        mTvLatest.setTextColor(getResources().getColor(R.color.module_31));
        mLineComprehens.setVisibility(View.GONE);
        mLineSell.setVisibility(View.GONE);
        mLineLatest.setVisibility(View.GONE);
        if (index == 0) {
            mTvComprehens.setTextColor(getResources().getColor(R.color.module_11));
            mLineComprehens.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            mTvSell.setTextColor(getResources().getColor(R.color.module_11));
            mLineSell.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            mTvLatest.setTextColor(getResources().getColor(R.color.module_11));
            mLineLatest.setVisibility(View.VISIBLE);
        }
    }

}
