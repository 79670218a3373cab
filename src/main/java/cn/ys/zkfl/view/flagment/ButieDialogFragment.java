/*
 * Shows a full-screen list fed by a ViewModel's paged data, with a tab menu that reloads the list
 * for a chosen category and pull-to-refresh. The ViewModel is created in onCreate and the views
 * are bound in onCreateView. onViewCreated wires the tabs, the adapter, the refresh header and the
 * LiveData observer. Each delivered list ends any running refresh and is handed to the adapter.
 * Tapping an item passes that item's button settings to ClickRule.
 */
package cn.ys.zkfl.view.flagment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.view.adapter.ButiePageAdapter;
import cn.ys.zkfl.view.view.RankingMenuView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.viewmodel.ButieViewModel;

import java.util.Arrays;

public class ButieDialogFragment extends FullScreenToolbarDialogFragment implements RankingMenuView.TabClickListener {

    ImageView imgHead;
    RankingMenuView rankingMenuView;
    SimpleRefreshLayout srlLayout;
    RecyclerView rView;

    ButieViewModel butieViewModel;
    ButiePageAdapter butiePageAdapter;

    public static ButieDialogFragment newInstance() {
        return new ButieDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same ViewModel and its data outlive a configuration
        // change and a recreated view can attach to them without refetching.
        butieViewModel = ViewModelProviders.of(this).get(ButieViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_butie, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rankingMenuView.setTextSize(14);
        rankingMenuView.setTextColor(getResources().getColorStateList(R.color.rank_butie_tab_txt_color));
        rankingMenuView.bindData(Arrays.asList(getResources().getStringArray(R.array.arr_ranking_butie_search).clone()));
        rankingMenuView.setTabClickListener(this);

        butiePageAdapter = new ButiePageAdapter();
        // Each item tap hands the row's button action, id and URL to ClickRule together with the
        // host activity.
        butiePageAdapter.setAction((views, vo) -> {
            ClickRule.doClickSettingAction(getActivity(), vo.getButtonAction(), vo.getButtonId(), vo.getButtonUrl(),0,0);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        rView.setHasFixedSize(true);
        rView.setLayoutManager(layoutManager);
        rView.addItemDecoration(new ItemDecoration());
        rView.setAdapter(butiePageAdapter);

        // Only pull-down refresh is enabled. With pull-up off, onLoadMore below is left empty.
        srlLayout.setPullUpEnable(false);
        SimpleRefreshHeader refreshHeader = new SimpleRefreshHeader(getContext());
        refreshHeader.setBackgroundResource(R.color.main_bg);
        refreshHeader.setContentColor(getResources().getColor(R.color.main_black));
        srlLayout.setHeaderView(refreshHeader);
        srlLayout.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only asks the ViewModel to reload. The spinner stops later, when the
                // observer below receives the new list.
                if (butieViewModel != null) {
                    butieViewModel.refreshData();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The observer is tied to the fragment's lifecycle, not the view's. The null checks cover
        // a list that arrives after ButterKnife.unbind has cleared srlLayout.
        butieViewModel.getLiveData().observe(this, pagedList -> {
            // The layout is completed only while a refresh is running. A list delivered for
            // another reason, such as a tab change, leaves the header alone.
            if (srlLayout != null && srlLayout.isRefreshingOrLoading()) {
                srlLayout.onRefreshComplete();
            }
            if (butiePageAdapter != null) {
                butiePageAdapter.submitList(pagedList);
            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClicked(View view, String text, String id) {
        try {
            // Splits on the first colon only and parses the part after it. For "type:3" the
            // ViewModel reloads with 3. An id without a colon throws on arr[1], and a non-numeric
            // part throws in parseInt. Both are caught, so the tap does nothing.
            String[] arr = id.split(":", 2);
            String first = arr[1];
            butieViewModel.refreshData(Integer.parseInt(first));
        } catch (Exception e) {

        }
    }

    @Override
    public String getToolbarTitle() {
        return "补贴红包";
    }

    /**
     * Adds 10dp above the first row only and 15dp below every row, converted to pixels with the
     * app's display metrics. At density 2.0 that gives 20px and 30px.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        10, MyApplication.getDisplayMetrics());
            }
            outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    15, MyApplication.getDisplayMetrics());
        }
    }

}
