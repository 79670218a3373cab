package cn.ys.zkfl.view.flagment.pointsmall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.pointsmall.PhoneRechargePresent;
import cn.ys.zkfl.view.adapter.DuihuanOrderAdapter;
import cn.ys.zkfl.view.flagment.FullScreenToolbarDialogFragment;

/**
 * 兑换记录: the user's phone-fee exchanges, newest first; scrolling to the end loads the next page.
 */
public class DuihuanjiluDialogFragment extends FullScreenToolbarDialogFragment {

    RecyclerView rvRecords;
    DuihuanOrderAdapter orderAdapter;
    private PhoneRechargePresent present;
    /**
     * Guards against overlapping requests. onScrolled fires many times while the list sits at the
     * bottom.
     */
    private boolean loading;
    /**
     * Once set, no further pages are requested for the life of this fragment.
     */
    private boolean isLast;

    public static DuihuanjiluDialogFragment newInstance() {
        return new DuihuanjiluDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_pointsmall_records, container, false);
        rvRecords = (RecyclerView) root.findViewById(R.id.rv_pointsmall_records);
        rvRecords.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new DuihuanOrderAdapter();
        rvRecords.setAdapter(orderAdapter);
        rvRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A false result from canScrollVertically(1) means the list is at its bottom.
                // loadPage's guards keep this to one request at a time.
                if (!recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        present = new PhoneRechargePresent();
        loadPage();
        return root;
    }

    /**
     * Loads the adapter's current page and moves it on; a page shorter than PAGE_SIZE is the last.
     */
    private void loadPage() {
        if (loading || isLast) {
            return;
        }
        loading = true;
        // The page is captured before the request, so the callback advances from the page it
        // actually asked for.
        final int page = orderAdapter.getCurrentPage();
        present.getDuihuanOrders(page, (success, datas, msg) -> {
            // Cleared even when the view is gone, so the flag is never left stuck.
            loading = false;
            if (rvRecords == null) {
                return;
            }
            // A failed page is not advanced, so the next scroll to the bottom retries the same
            // page.
            if (!success) {
                ToastUtil.showToast(msg);
                return;
            }
            // A full page leaves paging open. A shorter page ends it, and an empty page counts as
            // shorter.
            isLast = datas.size() < PhoneRechargePresent.PAGE_SIZE;
            orderAdapter.setCurrentPage(page + 1);
            orderAdapter.appendDataList(datas);
            orderAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null here tells an in-flight callback that the view is gone.
        rvRecords = null;
        if (present != null) {
            present.onDestroy();
        }
    }

    @Override
    public String getToolbarTitle() {
        return "兑换记录";
    }
}
