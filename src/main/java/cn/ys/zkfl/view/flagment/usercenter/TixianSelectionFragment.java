/*
 * Lists the user's withdrawal records that can be accelerated and applies an award card to the one
 * tapped, as the content of a dialog. onCreateView builds a RecyclerView fed by paged LiveData
 * whose data source fetches pages through fetchAccelerateTixianList, and a tap stores that row's
 * id in mTargetId. The dialog calls onPositiveClicked, which needs setCardId to have been called
 * and a row to be chosen before it calls useAwardCard. newInstance also refreshes the static
 * isDataAvailable flag on a background thread, so callers can tell whether any eligible records
 * exist.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ScreenUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.view.activity.BaseActivity;
import cn.ys.zkfl.view.adapter.TixianRecordAdapter;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.listener.ItemListener;

import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

public class TixianSelectionFragment extends RxFragment implements IListSelection {

    /**
     * Serialises background count refreshes, so two newInstance calls do not fetch at the same
     * time.
     */
    private static final Object LOCK = new Object();
    /**
     * Shared by all instances; written by updateDataFlag and by loadInitial with the size of the
     * first page.
     */
    private static int dataSize;
    /**
     * Stays false until a refresh completes and the last known count is above zero.
     */
    static boolean isDataAvailable;
    TixianRecordAdapter tixianRecordAdapter;
    private String mTargetId;
    private String mCardId;
    private UserAwardPresenter userAwardPresenter;

    public static TixianSelectionFragment newInstance() {

        Bundle args = new Bundle();

        TixianSelectionFragment fragment = new TixianSelectionFragment();
        fragment.setArguments(args);
        updateDataFlag();
        return fragment;
    }

    private static void updateDataFlag() {

        // fetchAccelerateTixianList returns its list directly and blocks the caller, so the fetch
        // runs on its own thread.
        new Thread(() -> {
            synchronized (LOCK) {
                try {
                    // Only a count below 3 triggers a refetch. Example: dataSize 5 skips the fetch
                    // and the flag stays true; dataSize 0 fetches page 1 with up to 99 items.
                    if (dataSize < 3) {
                        dataSize = new UserAwardPresenter().fetchAccelerateTixianList(1, 99).size();
                    }
                    // If the fetch throws, this line is skipped and the flag keeps its previous
                    // value.
                    isDataAvailable = dataSize > 0;
                } catch (Exception e) {
                }
            }

        }).start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Width -1 is MATCH_PARENT; the height is two thirds of the screen width, e.g. 1080px
        // gives 720px.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, ScreenUtils.getWidthPixels(getContext()) * 2 / 3));
        userAwardPresenter = new UserAwardPresenter();
        tixianRecordAdapter = new TixianRecordAdapter();
        // Only the latest tapped row's id is kept; it stays null until a tap, which
        // onPositiveClicked checks.
        tixianRecordAdapter.setItemListener((ItemListener<TixianjiluItem>) (position, data) -> {
            mTargetId = String.valueOf(data.getId());
        });
        recyclerView.setAdapter(tixianRecordAdapter);
        // Runs after the adapter exists, because the observer submits each list to it.
        initPaging(10);
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userAwardPresenter != null) {
            userAwardPresenter.onDestroy();
        }
        mTargetId = null;
        mCardId = null;
    }

    /**
     * Returns this so it can be chained on newInstance(); without a card id onPositiveClicked does
     * nothing and the dialog stays open.
     */
    public TixianSelectionFragment setCardId(String cardId) {
        mCardId = cardId;
        return this;
    }

    @Override
    public void onPositiveClicked(BaseDialogFragment dialog) {
        if (userAwardPresenter != null && mCardId != null) {
            if (mTargetId == null) {
                ToastUtil.showToast(R.string.txt_plz_select_tixian);
                return;
            }
            // On success a notice is shown on the top activity's fragment manager, so it does not
            // depend on this dialog, which is dismissed next. On failure only the message is
            // toasted and the dialog stays open for another try.
            userAwardPresenter.useAwardCard(mCardId, mTargetId, (result, msg) -> {
                if (result) {
                    NoticeDialogFragment.newInstance()
                            .setMessage(R.string.txt_acc_tixian_suc)
                            .setButtonTxt(R.string.txt_got_it)
                            .show(((BaseActivity) MyApplication.getMyapplication().getTopActivity()).getSupportFragmentManager(), "NoticeDialog");
                    dialog.dismissAllowingStateLoss();
                } else {
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onNegativeClicked(BaseDialogFragment dialog) {

        // Allowing state loss lets the dismissal go through even after the activity has saved its
        // state.
        dialog.dismissAllowingStateLoss();

    }

    private void initPaging(int size) {
        // With size 10 the first load asks for 10 items, pages hold 10 and the next page is
        // requested within 5 items (size >> 1) of the end. Matching the initial load to the page
        // size keeps page numbers aligned; without placeholders the list grows only as pages
        // arrive.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(size)
                .setEnablePlaceholders(false).setInitialLoadSizeHint(size).setPrefetchDistance(size >> 1).build();

        // The list is observed with this fragment's lifecycle, and each new PagedList is submitted
        // to the adapter.
        new LivePagedListBuilder<>(new DataSourceFactory(), config)
                .build()
                .observe(this, tixianRecordAdapter::submitList);
    }

    class DataSourceFactory extends DataSource.Factory<Integer, TixianjiluItem> {

        @Override
        public DataSource<Integer, TixianjiluItem> create() {

            // A fresh source is returned on each call because an invalidated PageKeyedDataSource
            // cannot be reused.
            return new GoodPageGoodDataSource();
        }
    }

    /**
     * 可加速提现记录的分页数据源
     */

    class GoodPageGoodDataSource extends PageKeyedDataSource<Integer, TixianjiluItem> {


        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, TixianjiluItem> callback) {
            // Page keys start at 1: the first call fetches page 1 and reports 2 as the next key. A
            // null previous key means the list never asks for earlier pages.
            List<TixianjiluItem> response = userAwardPresenter.fetchAccelerateTixianList(1, params.requestedLoadSize);

            // If the response is null or the fragment is detached, the callback is not called and
            // the list stays empty.
            if (response != null&&!isDetached()) {
                dataSize = response.size();
                callback.onResult(response, null, 2);
            }
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TixianjiluItem> callback) {

        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TixianjiluItem> callback) {
            // The key comes from the previous result, e.g. key 2 fetches page 2 and passes 3 on.
            List<TixianjiluItem> response = userAwardPresenter.fetchAccelerateTixianList(params.key, params.requestedLoadSize);
            if (response != null&&!isDetached()) {
                callback.onResult(response, params.key + 1);
            }
        }
    }
}
