package cn.ys.zkfl.view.flagment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.ImageUtils;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.entity.TbCateVo;
import cn.ys.zkfl.presenter.impl.SelectedGoodPresenter;
import cn.ys.zkfl.view.adapter.SelectedGoodDataAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 精选频道详情（全屏）: 标题为频道名，顶部是频道的类目标签，下面是该类目的商品列表，列表底部“查看更多”
 * 加载下一页。点商品发出 MainToGoodInfoEvent 打开商品详情。
 */
public class JxspDetailDialogFragment extends RxDialogFragment {

    private static final String KEY_CHANNEL = "CHANNEL";
    private static final String KEY_TITLE = "TITLE";
    private static final String KEY_CAT_ID = "CAT_ID";

    ImageView ivBack;
    TextView tvTitle;
    TabLayout tabCates;
    RecyclerView rvGoods;
    /**
     * This button lives in the list footer, not in the root layout.
     */
    Button btnMore;

    private SelectedGoodPresenter presenter;
    private SelectedGoodDataAdapter adapter;

    private String channel;
    /**
     * 当前类目，空为频道全部商品
     */
    private String catId;
    /**
     * Level of the selected category, sent together with catId. It is null for "All" and for a
     * catId taken from the arguments.
     */
    private Integer level;
    /**
     * 已加载到的页码
     */
    private int page = 0;
    /**
     * While true, loadPage ignores new calls. A tab change clears it so the new category can load
     * at once.
     */
    private boolean loading = false;
    /**
     * 最近一次请求的序号，旧请求的结果不再使用
     */
    private int requestSeq = 0;
    /**
     * 建立类目标签时选中当前类目，不触发重新加载
     */
    private boolean restoringTab = false;
    /**
     * 类目标签只在第一次拿到类目时建立
     */
    private boolean catesShown = false;

    /**
     * @param channel 精选频道（如 tehui、nzjh、ifs）
     * @param title   频道名，显示为标题
     * @param catId   默认类目 id，空串为不筛类目
     */
    public static JxspDetailDialogFragment newInstance(String channel, String title, String catId) {
        Bundle args = new Bundle();
        args.putString(KEY_CHANNEL, channel);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CAT_ID, catId);
        JxspDetailDialogFragment fragment = new JxspDetailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with the full-screen theme.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        if (getArguments() != null) {
            channel = getArguments().getString(KEY_CHANNEL);
            catId = getArguments().getString(KEY_CAT_ID);
        }
        // Created once per fragment, so it outlives view recreation. It is released in onDestroy.
        presenter = new SelectedGoodPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_jxsp_detail, container, false);
        ivBack = (ImageView) root.findViewById(R.id.iv_back);
        tvTitle = (TextView) root.findViewById(R.id.tv_title);
        tabCates = (TabLayout) root.findViewById(R.id.tab_cates);
        rvGoods = (RecyclerView) root.findViewById(R.id.rv_goods);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the title is empty.
        tvTitle.setText(getArguments() == null ? "" : getArguments().getString(KEY_TITLE));
        // Taps within 1 s of an accepted tap are dropped. The subscription ends at DESTROY_VIEW.
        RxView.clicks(ivBack)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(v -> dismissAllowingStateLoss());

        View footer = LayoutInflater.from(getContext()).inflate(R.layout.flagment_selected_footer, rvGoods, false);
        btnMore = (Button) footer.findViewById(R.id.btn_more);
        // Hidden until a page comes back with items.
        btnMore.setVisibility(View.GONE);
        // Asks for the page after the last one loaded. It is ignored while a request is in flight.
        btnMore.setOnClickListener(v -> loadPage(page + 1));

        adapter = new SelectedGoodDataAdapter(footer);
        adapter.setOnLoad(new SelectedGoodDataAdapter.OnLoad() {
            @Override
            public void onItemClick(View v, TaoBaoItemVo item) {
                RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(item)));
            }

            @Override
            public void onLoadImage(SimpleDraweeView view, TaoBaoItemVo item) {
                view.setAspectRatio(1f);
                view.setImageURI(Uri.parse(ImageUtils.converUrl(item.getPic_path())));
            }
        });
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setAdapter(adapter);

        tabCates.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TbCateVo cate = (TbCateVo) tab.getTag();
                // A null tag is the "All" tab, and an empty catId means no category filter.
                catId = cate == null ? "" : cate.getCatId();
                level = cate == null ? null : cate.getLevel();
                if (restoringTab) {
                    return;
                }
                // The request still in flight is superseded. Its result is dropped by the
                // requestSeq check in loadPage.
                loading = false;
                loadPage(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadPage(1);
    }

    /**
     * 取第 toPage 页: 第 1 页替换列表，之后的页追加；不足一页时不再显示“查看更多”。
     */
    private void loadPage(final int toPage) {
        if (loading) {
            return;
        }
        loading = true;
        // Suppose category A's page 2 is in flight with seq 3, and switching to B starts page 1
        // with seq 4. When seq 3 answers, it is ignored.
        final int seq = ++requestSeq;
        // An empty catId is sent as null.
        presenter.getSelectedGood(channel, toPage, TextUtils.isEmpty(catId) ? null : catId, level, "",
                new SelectedGoodPresenter.SelectGoodGetCallBack() {
                    @Override
                    public void onGetGoodSucc(List<TaoBaoItemVo> taobaoItemVos, LinkedList<TbCateVo> cateList) {
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        // With no view the result is dropped. loading has already been reset.
                        if (rvGoods == null) {
                            return;
                        }
                        // page advances only on success, so after a failure the next tap asks for
                        // the same page again.
                        page = toPage;
                        if (toPage == 1) {
                            adapter.setData(taobaoItemVos);
                        } else {
                            adapter.appendDataList(taobaoItemVos);
                        }
                        adapter.notifyDataSetChanged();
                        // The button is hidden only when a page comes back empty.
                        btnMore.setVisibility(taobaoItemVos.isEmpty() ? View.GONE : View.VISIBLE);
                        // Called on every success, but the tabs are built only the first time.
                        showCates(cateList);
                    }

                    @Override
                    public void onGetGoodFail(String msg) {
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        if (rvGoods == null) {
                            return;
                        }
                        ToastUtil.showToast(R.string.txt_request_failed);
                    }
                });
    }

    /**
     * 建立类目标签，第一个为“全部”；当前类目对应的标签设为选中，不触发重新加载。
     */
    private void showCates(LinkedList<TbCateVo> cateList) {
        if (catesShown || cateList == null || cateList.isEmpty()) {
            return;
        }
        catesShown = true;
        tabCates.setVisibility(View.VISIBLE);
        // addTab with false does not select, so building the tabs fires no onTabSelected.
        tabCates.addTab(tabCates.newTab().setText(R.string.txt_all).setTag(null), false);
        // Index 0 is "All", so categories start at 1. For example, if catId matches the third
        // category, selected is 3. With no match it stays -1 and no tab is selected.
        int selected = TextUtils.isEmpty(catId) ? 0 : -1;
        for (TbCateVo cate : cateList) {
            tabCates.addTab(tabCates.newTab().setText(cate.getCateName()).setTag(cate), false);
            if (!TextUtils.isEmpty(catId) && catId.equals(cate.getCatId())) {
                selected = tabCates.getTabCount() - 1;
            }
        }
        TabLayout.Tab tab = selected < 0 ? null : tabCates.getTabAt(selected);
        if (tab != null) {
            // 选中时 restoringTab 为 true，onTabSelected 只记下类目，不会重复加载已显示的这一页
            restoringTab = true;
            tab.select();
            restoringTab = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter only when the fragment itself goes, not when its view does.
            presenter.onDestroy();
        }
    }
}
