/*
 * Loads and shows the pindan members for one order id. onCreate reads the id and creates a
 * PindanPresenter, onViewCreated sets up the list and starts the request, and the presenter
 * answers through onGet from the ISingle interface. onGet either fills the summary line and the
 * adapter or shows a failure text. The presenter is released in onDestroy.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.PindanDetailInfo;
import cn.ys.zkfl.presenter.callback.ISingle;
import cn.ys.zkfl.presenter.impl.PindanPresenter;
import cn.ys.zkfl.view.adapter.PindanAdapter;

import com.blankj.utilcode.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PindanDetailDialogFragment extends BaseDialogFragment implements ISingle<PindanDetailInfo> {

    TextView tvSummary;
    RecyclerView rvPindanFriends;

    private String mOrderId;
    private PindanPresenter pdPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_pindan_detail;
    }

    PindanAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widthRatio = 0.85f;
        pdPresenter = new PindanPresenter();
        if (getArguments() != null) {
            // The long id is kept as a decimal string, so 12345L becomes "12345". Without the key,
            // mOrderId stays null and no request is made.
            if (getArguments().containsKey("OI"))
                mOrderId = String.valueOf(getArguments().getLong("OI"));
        }
    }

    public static PindanDetailDialogFragment newInstance(long orderId) {
        Bundle args = new Bundle();
        args.putLong("OI", orderId);
        PindanDetailDialogFragment fragment = new PindanDetailDialogFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the id taken from the arguments, but only a fetch that runs afterwards uses it, and
     * onViewCreated is where the fetch starts.
     */
    public PindanDetailDialogFragment setOrderId(int orderId) {
        this.mOrderId = String.valueOf(orderId);
        return this;
    }

    private boolean mHideSummary;

    /**
     * Any value set here is overwritten by onGet on every successful reply.
     */
    private PindanDetailDialogFragment hideSummary(boolean hided) {
        this.mHideSummary = hided;
        return this;
    }


    public void fetchPindanFriends() {
        // A null or empty id skips the request and leaves the summary as laid out. Otherwise the
        // loading text shows until onGet replaces it.
        if (!StringUtils.isEmpty(mOrderId)) {
            tvSummary.setText(R.string.txt_content_tip_loading);
            pdPresenter.fetchPindanListByOrderId(mOrderId, this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvPindanFriends.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PindanAdapter();
        rvPindanFriends.setAdapter(mAdapter);

        fetchPindanFriends();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pdPresenter != null)
            pdPresenter.onDestroy();
    }

    @Override
    public void onGet(boolean isSucc, PindanDetailInfo responseJo, String msg) {
        // Replies that arrive while the fragment is detached are ignored.
        if (isDetached())
            return;
        if (isSucc) {
            // Exactly one item hides the summary; a null list, zero items or several items show
            // it.
            mHideSummary = responseJo.getListPindanItem() != null && responseJo.getListPindanItem().size() == 1;
            tvSummary.setVisibility(mHideSummary ? View.GONE : View.VISIBLE);
            if (!mHideSummary) {
                if (responseJo.getListPindanItem() == null || responseJo.getListPindanItem().size() == 0)
                    tvSummary.setText(R.string.txt_no_pindan);
                else {
                    // The sum is divided by 100 and cut to two decimals with FLOOR, which rounds
                    // toward negative infinity. For example, 12345 gives "123.45" and 1999.9 gives
                    // 19.999, which becomes "19.99".
                    tvSummary.setText(String.format(getString(R.string.txt_pindan_detail_summary_2),
                            responseJo.getPindanCount(),
                            responseJo.getJlSum().divide(BigDecimal.valueOf(100L), 2, RoundingMode.FLOOR).toPlainString()));
                }
            } else {
                tvSummary.getParent().requestLayout();
            }
            // The list is handed over exactly as returned, including when it is null.
            mAdapter.setData(responseJo.getListPindanItem());
            mAdapter.notifyDataSetChanged();
        } else {
            // On failure the list keeps its previous contents and only the summary text changes.
            tvSummary.setText(R.string.txt_request_failed);
        }
    }


}
