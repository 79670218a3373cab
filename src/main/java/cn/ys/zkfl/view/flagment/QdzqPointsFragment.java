/*
 * A full-screen dialog that lists point entries, with a radio filter, pull-down refresh and a
 * tooltip popup for rows. onCreate gets a view model; onCreateView inflates the layout and binds
 * the views; onViewCreated sets up the list, the refresh header and the radio stream, then
 * observes the view model's live data. Each list the view model emits is handed to the adapter,
 * and the refresh spinner is stopped. A single PopupWindow is reused for every row tap.
 */
package cn.ys.zkfl.view.flagment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.adapter.QdzqPointsPageAdapter;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshHeader;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.viewmodel.QdzqPointsViewModel;

import com.jakewharton.rxbinding.widget.RxRadioGroup;

public class QdzqPointsFragment extends FullScreenToolbarDialogFragment {

    private QdzqPointsPageAdapter qdzqPointsPageAdapter;

    /**
     * Created on the first row tap and kept afterwards; later taps only replace its text.
     */
    private PopupWindow winPopup;

    /**
     * Assigned by the generated ViewBinder in onCreateView and set back to null in onDestroyView,
     * as are the two fields below.
     */
    RadioGroup rgPointsType;

    SimpleRefreshLayout simpleRefreshLayout;

    RecyclerView rView;

    private String TAG = "QdzpPointsFragment";

    private QdzqPointsViewModel viewModel;

    public static QdzqPointsFragment newInstance() {
        Bundle args = new Bundle();
        QdzqPointsFragment fragment = new QdzqPointsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any exception thrown while showing is dropped, so a call made when the dialog cannot be
     * shown does nothing visible.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment by ViewModelProviders, so the same instance survives
        // configuration changes. It exists before initView subscribes to it.
        viewModel = ViewModelProviders.of(this).get(QdzqPointsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_qdzq_points_page, container, false);
        // Must run before onViewCreated, because initView dereferences the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    private void initView() {
        qdzqPointsPageAdapter = new QdzqPointsPageAdapter();
        // The adapter reports the tapped row view and its text; the popup is anchored under that
        // view.
        qdzqPointsPageAdapter.setOnActionListener((view, content) -> {
            showPopupWin(view, content);
        });
        rView.setLayoutManager(new LinearLayoutManager(getContext()));
        rView.setAdapter(qdzqPointsPageAdapter);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        rView.addItemDecoration(decoration);


        // Only pull-down refresh is used, which is why onLoadMore below is left empty.
        simpleRefreshLayout.setPullUpEnable(false);

        final SimpleRefreshHeader header = new SimpleRefreshHeader(getContext());
        header.setBackgroundResource(R.color.detailJe);
        header.setContentColor(getResources().getColor(R.color.white));
        simpleRefreshLayout.setHeaderView(header);
        simpleRefreshLayout.setOnSimpleRefreshListener(new SimpleRefreshLayout.OnSimpleRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != viewModel) {
                    // Refreshes with the view model's own current settings, unlike the radio
                    // handler, which passes a type explicitly.
                    viewModel.refreshData();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });


        RxRadioGroup.checkedChanges(rgPointsType)
                .compose(bindToLifecycle())
                .subscribe((checkedId) -> {
                    // rb_in requests type 1 and rb_out requests type 0. Any other id, such as -1
                    // when the group has been cleared, triggers no request.
                    if (R.id.rb_in == checkedId) {
                        viewModel.refreshData(1, false);
                    } else if (R.id.rb_out == checkedId) {
                        viewModel.refreshData(0, false);
                    }
                });

        // The observer is tied to the fragment and not to its view, so it can still fire after
        // onDestroyView has nulled the bound fields. The null checks cover that case.
        viewModel.getLiveData().observe(this, (list) -> {
            if (null != qdzqPointsPageAdapter) {
                qdzqPointsPageAdapter.submitList(list);
            }
            if (null != simpleRefreshLayout)
                simpleRefreshLayout.onRefreshComplete();
        });

    }


    @Override
    public void onStart() {
        super.onStart();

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
    public void onResume() {
        super.onResume();
    }


    private void showPopupWin(View source, String desc) {

        // The popup needs a live window. If there is no activity, or it is finishing, nothing is
        // shown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (null == winPopup) {
            TextView contentView = new TextView(getContext());
            contentView.setText(desc);

            // setPadding takes raw pixels, so the 20/7 padding looks different on screens of
            // different density.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            contentView.setTextColor(getResources().getColor(R.color.white));
            contentView.setBackgroundResource(R.drawable.bg_rect_dark);
            contentView.setPadding(20, 7, 20, 7);

            winPopup = new PopupWindow(getContext());
            winPopup.setContentView(contentView);
            // A background drawable is set along with outside-touchable, so a tap outside the
            // popup closes it.
            winPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            winPopup.setOutsideTouchable(true);
        } else {
            TextView contentView = (TextView) winPopup.getContentView();
            contentView.setText(desc);
        }
        // Shown 1 pixel below the anchor's bottom edge, with no horizontal offset.
        winPopup.showAsDropDown(source, 0, 1);
    }

    @Override
    public String getToolbarTitle() {
        return "金币明细";
    }
}
