/*
 * Shows the user's collected goods in a full-screen dialog with a paged list, pull-to-refresh,
 * keyword search and a multi-select delete mode. A fragment-scoped GoodCollectViewModel supplies
 * PagedList pages to GoodCollectPageAdapter, plus an empty signal that toggles the empty area. The
 * delete icon moves between browsing and selection mode, where check boxes and a bottom bar
 * appear. The bottom bar's delete button sends a delete-all or delete-selected request through
 * GoodCollectPresenter, then posts an update to an activity-scoped CollectDataViewModel and
 * reloads. The view fields are valid only between onCreateView and onDestroyView.
 */
package cn.ys.zkfl.view.flagment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodCollectVo;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.GoodCollectPresenter;
import cn.ys.zkfl.view.Layout.CollectSearchView;
import cn.ys.zkfl.view.adapter.GoodCollectPageAdapter;
import cn.ys.zkfl.view.view.MyRecycleView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.viewmodel.CollectDataViewModel;
import cn.ys.zkfl.view.viewmodel.GoodCollectViewModel;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GoodCollectDialogFragment extends RxDialogFragment {
    /**
     * These view fields are package-private so the ViewBinder can assign them, and they are nulled
     * on unbind.
     */
    MyRecycleView goodRview;
    TextView clickDelete;
    PercentRelativeLayout empayArea;
    ImageView imageBack;
    TextView tvDelete;
    RelativeLayout topArea;
    CheckBox checkAll;
    /**
     * 0 means browsing and 1 means selection mode with check boxes and the bottom bar shown; only
     * the tvDelete click handler sets it.
     */
    private int deleteFun = 0;
    PercentRelativeLayout bottomArea;
    GoodCollectPageAdapter goodCollectPageAdapter;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment; it
     * delays closing the refresh header.
     */
    Handler handler = new Handler();

    SimpleRefreshLayout simpleRefreshLayout;

    CollectSearchView collectSearchView;
    private GoodCollectViewModel mViewModel;
    private CollectDataViewModel collectDataViewModel;

    /**
     * Attaches an empty arguments bundle, so the fragment reads no arguments.
     */
    public static GoodCollectDialogFragment newInstance() {
        Bundle args = new Bundle();
        GoodCollectDialogFragment fragment = new GoodCollectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the base show is swallowed, so a failed show leaves the dialog hidden
        // without the caller seeing an error.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shared through the activity, so other observers scoped to the same activity receive the
        // update posts made after deletes.
        collectDataViewModel = ViewModelProviders.of(getActivity()).get(CollectDataViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        // Scoped to this fragment, so its data outlives view recreation while the fragment lives.
        mViewModel = ViewModelProviders.of(GoodCollectDialogFragment.this).get(GoodCollectViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_good_collect, container, false);
        // Fills the view fields, which onViewCreated uses right away.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIconFront();
        goodCollectPageAdapter = new GoodCollectPageAdapter();
        goodRview.setLayoutManager(new LinearLayoutManager(getContext()));
        goodRview.setAdapter(goodCollectPageAdapter);
        goodRview.addItemDecoration(new ItemDecoration());
        // No item animator, so submitted list changes redraw without row animations.
        goodRview.setItemAnimator(null);
        SimpleRefreshHeader simpleRefreshHeader = new SimpleRefreshHeader(getContext());
        simpleRefreshHeader.setBackgroundResource(R.color.transparent);
        simpleRefreshLayout.setHeaderView(simpleRefreshHeader);
        // Pull-up is off, so onLoadMore stays empty; further pages come from the PagedList itself.
        simpleRefreshLayout.setPullUpEnable(false);
        simpleRefreshLayout.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Only a non-null item whose effective flag is 1 opens its detail page through RxBus; any
        // other item shows a toast.
        goodCollectPageAdapter.setOnActionListener(item -> {
            if (item != null && 1 == item.getEffective()) {
                RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(item))
                        .addLinkFrom("good_link_from_my_collection"));
            } else {
                ToastUtil.showToast(R.string.text_good_no_fanli);
            }
        });

        // throttleFirst drops repeat taps within one second, and bindUntilEvent unsubscribes when
        // the view is destroyed.
        RxView.clicks(imageBack)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismissAllowingStateLoss();
                    }
                });


        RxView.clicks(tvDelete)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Selection mode is not entered while the adapter has zero items, so an
                        // empty list never shows the bottom bar.
                        if (deleteFun == 0) {
                            if (goodCollectPageAdapter != null && goodCollectPageAdapter.getItemCount() == 0) {
                                return;
                            }
                            deleteFun = 1;
                            goodCollectPageAdapter.showCheckedArea();
                            bottomArea.setVisibility(View.VISIBLE);
                        } else {
                            deleteFun = 0;
                            goodCollectPageAdapter.hideCheckedArea();
                            bottomArea.setVisibility(View.GONE);
                        }
                    }
                });

        // RxBinding emits the current checked state on subscribe, so the unchecked state calls
        // unCheckAllItem once during setup.
        RxCompoundButton.checkedChanges(checkAll)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            goodCollectPageAdapter.checkAllItem();
                        } else {
                            goodCollectPageAdapter.unCheckAllItem();
                        }

                    }
                });

        // The all-checked case calls deleteAllCollects; otherwise only the chosen items are sent.
        RxView.clicks(clickDelete)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (goodCollectPageAdapter == null) {
                            return;
                        }
                        if (goodCollectPageAdapter.isAllCheck()) {
                            if (bottomArea != null) {
                                bottomArea.setVisibility(View.GONE);
                            }
                            // Counts as success only when both callback flags are true; then it
                            // notifies the shared model and reloads with false, since no pull
                            // header is open.
                            GoodCollectPresenter.deleteAllCollects((succOrFail, result) -> {
                                if (succOrFail && result) {
                                    if (collectDataViewModel != null) {
                                        collectDataViewModel.getShareLiveData().postValue("biz_collect_update");
                                    }
                                    refreshData(false);
                                    ToastUtil.showToast(R.string.text_delete_succ_all);
                                } else {
                                    ToastUtil.showToast(R.string.text_del_error);
                                }
                            });
                        } else {
                            // An empty selection shows a hint and sends no request.
                            List deletedItmes = goodCollectPageAdapter.getDeletedItmes();
                            if (deletedItmes.isEmpty()) {
                                ToastUtil.showToast(getString(R.string.text_tip_need_select_delete));
                            } else {
                                if (goodCollectPageAdapter != null) {
                                    // Selection is cleared and hidden before the request, so the
                                    // screen leaves selection mode whether or not the delete
                                    // succeeds.
                                    goodCollectPageAdapter.unCheckAllItem();
                                    goodCollectPageAdapter.hideCheckedArea();
                                }
                                if (bottomArea != null) {
                                    bottomArea.setVisibility(View.GONE);
                                }
                                GoodCollectPresenter.deleteGoodCollectsV1(deletedItmes, (succOrFail, result) -> {
                                    if (succOrFail && result) {
                                        if (collectDataViewModel != null) {
                                            collectDataViewModel.getShareLiveData().postValue("biz_collect_update");
                                        }
                                        refreshData(false);
                                        ToastUtil.showToast(R.string.text_delete_succ);
                                    } else {
                                        ToastUtil.showToast(R.string.text_del_error);
                                    }
                                });
                            }
                        }
                    }
                });

        // Each new page list turns off the search loading state set by the keyword refresh and
        // goes to the adapter.
        mViewModel.getLiveData().observe(this, new Observer<PagedList<GoodCollectVo>>() {
            @Override
            public void onChanged(@Nullable PagedList<GoodCollectVo> goodCollectVos) {
                collectSearchView.setLoading(false);
                goodCollectPageAdapter.submitList(goodCollectVos);
            }
        });
        // The empty area is visible only while the signal is true.
        mViewModel.getEmptySignal().observe(this, (@Nullable Boolean isEmpty) -> {
            if (isEmpty) {
                empayArea.setVisibility(View.VISIBLE);
            } else {
                empayArea.setVisibility(View.GONE);
            }
        });
        collectSearchView.setAction(keyword -> refreshData(keyword));
    }

    /**
     * With true, as from a pull, the header is closed 300 ms after the reload is requested. With
     * false, as after a delete, only the data reloads.
     */
    private void refreshData(boolean showCompleteAside) {
        mViewModel.refreshData();
        if (showCompleteAside && simpleRefreshLayout != null) {
            // The handler is never cleared, so this may run after the view is destroyed, when
            // unbind has nulled the layout field.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (simpleRefreshLayout != null) {
                        simpleRefreshLayout.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    /**
     * Turns on the search loading indicator, which the page-list observer turns off when results
     * arrive.
     */
    private void refreshData(String keyword) {
        collectSearchView.setLoading(true);
        mViewModel.refreshData(keyword);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view with LocalStatisticInfo each time the dialog resumes.
        LocalStatisticInfo.getIntance().onPageTrack(70);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initIconFront() {
        //设置特殊字体图标
        Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(), "iconfront/iconfont_kit.ttf");
        tvDelete.setTypeface(iconfont);
        tvDelete.setText(R.string.icon_del);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, after which the view fields are null.
        ButterKnife.unbind(this);
    }

    /**
     * Gives every row 2 dp of top space and 5 dp on the left and right, with no bottom space. At a
     * density of 3 this is 6 px on top and 15 px at each side.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    MyApplication.getDisplayMetrics());
            outRect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    MyApplication.getDisplayMetrics());
            outRect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    MyApplication.getDisplayMetrics());
        }
    }
}
