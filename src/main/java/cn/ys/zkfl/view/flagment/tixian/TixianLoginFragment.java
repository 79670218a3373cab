/*
 * Shows a logged-in user's balances and payment-account details, lets them submit or cancel cash
 * orders, and lists past orders page by page. onCreateView binds the views and creates the
 * presenters only when UserStore holds a user; otherwise the layout is returned unfilled and the
 * presenters stay null. Clicks and the keyboard's done action lead to submit, which validates the
 * input and asks TixianPresent to create an order, with this fragment's onEnd as the callback.
 * After a successful create or cancel, initPaging rebuilds the record list and updateBalance
 * refetches the user, stores it and refreshes the views. The list is fed by a page-keyed data
 * source that fetches pages through TixianjiluPresent.
 */
package cn.ys.zkfl.view.flagment.tixian;

import android.app.AlertDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.callback.IList;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.presenter.impl.pointsmall.TixianPresent;
import cn.ys.zkfl.presenter.impl.pointsmall.TixianjiluPresent;
import cn.ys.zkfl.view.adapter.TixianRecordAdapter;
import cn.ys.zkfl.view.view.MyRecycleView;
import cn.ys.zkfl.view.view.pointsmall.TixianjiluView;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

/**
 * 有登陆的提现页面
 */
public class TixianLoginFragment extends RxFragment implements TixianjiluView, ISimpleCallback {

    TextView tvToAccountValue;
    TextView tvBalanceValue;
    EditText etZfbNameValue;
    EditText etZfbAccValue;
    EditText etTixianMoney;
    TextView tvTotalMoneyValue;
    TextView tvAllTixian;
    Button btnSubmit;
    TextView tvTixianRecord;
    TextView tvCancelTixian;
    MyRecycleView rvTixianRecords;

    /**
     * These presenters and loginPresenter stay null when no user was stored at view creation,
     * which is why onDestroyView checks each one before destroying it.
     */
    TixianjiluPresent tixianjiluPresent;
    TixianPresent tixianPresent;

    LocalLoginPresent loginPresenter;
    TixianRecordAdapter recordAdapter;

    public TixianLoginFragment() {

    }

    public static TixianLoginFragment newInstance() {
        Bundle args = new Bundle();
        TixianLoginFragment fragment = new TixianLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_tixian_v1, container, false);
        ButterKnife.bind(this, rootView);

        // Without a stored user the method returns before any presenter exists, so the views keep
        // their layout defaults.
        UserInfo userInfo = UserStore.getUser();
        if (null == userInfo) {
            return rootView;
        }

        // The fragment is passed as the view, but its onLoadData callbacks are empty, because
        // records reach the screen through the paging data source instead.
        tixianjiluPresent = new TixianjiluPresent(this);
        tixianPresent = new TixianPresent();

        loginPresenter = new LocalLoginPresent();

        initViews(userInfo);
        // The views first show the cached user from initViews, then updateBalance overwrites them
        // with freshly fetched values.
        updateBalance();
        return rootView;
    }

    private void initViews(UserInfo userInfo) {
        rvTixianRecords.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTixianRecords.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The adapter must be set before initPaging, because the paging observer submits every
        // list to recordAdapter.
        recordAdapter = new TixianRecordAdapter();
        rvTixianRecords.setAdapter(recordAdapter);
        initPaging(10);

        // setFlags replaces all paint flags, which would drop anti-aliasing, so anti-aliasing is
        // switched back on right after.
        tvAllTixian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAllTixian.getPaint().setAntiAlias(true);

        tvCancelTixian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCancelTixian.getPaint().setAntiAlias(true);

        etZfbNameValue.setText(userInfo.getRealName());
        etZfbAccValue.setText(userInfo.getAlipay());

        // tvToAccountValue shows the order-freeze amount, while both balance views show the valid
        // amount.
        tvToAccountValue.setText(userInfo.getOrderFreezePointYuan());
        tvBalanceValue.setText(userInfo.getValidPointYuan());
        tvTotalMoneyValue.setText(userInfo.getValidPointYuan());

        // Prefills the whole valid amount without its unit suffix, which is the same string that
        // submit parses as a float for the upper-limit check.
        etTixianMoney.setText(userInfo.getValidPointYuanNoDanwei());
        etTixianMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action submits; any other action returns false so the keyboard's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields; the callbacks below check tvTotalMoneyValue, etTixianMoney
        // or rvTixianRecords for null to skip work after the view is destroyed.
        ButterKnife.unbind(this);
        if (null != tixianjiluPresent) {
            tixianjiluPresent.onDestroy();
        }
        if (null != tixianPresent) {
            tixianPresent.onDestroy();
        }
        if (null != loginPresenter) {
            loginPresenter.onDestroy();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAllTixian:
                // Reads UserStore at click time, so it reflects the most recent updateBalance
                // rather than the value shown at creation.
                etTixianMoney.setText(UserStore.getUser().getValidPointYuanNoDanwei());
                break;
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.tvCancelTixian:
                cancelCashOrders();
                break;
        }
    }

    private void cancelCashOrders() {
        // The cancel request is sent only from the positive button; the negative button just
        // closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.dialog_confirm_style)
                .setMessage(R.string.txt_confirm_cancel)
                .setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doCancelAllCashOrders();
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    private void doCancelAllCashOrders() {
        tixianPresent.cancelAllDoingCashOrder(new ISimpleCallback() {
            @Override
            public void onEnd(boolean suc, String errMsg) {
                // Stops a late reply from touching views that were unbound in onDestroyView.
                if (null == tvTotalMoneyValue || isDetached()) return;

                if (!suc) {
                    ToastUtil.showToast(errMsg);
                } else {
                    ToastUtil.showToast(R.string.txt_cancel_suc);

                    // A fresh paged list replaces the old one so the cancelled orders show their
                    // new state.
                    initPaging(10);

                    updateBalance();
                }
            }
        });
    }

    private void updateBalance() {
        loginPresenter.getUserInfo(new LocalLoginPresent.UserInfoCallBack() {
            @Override
            public void onUserInfoGetSucc(JSONObject userInfo) {
                // UserStore is updated before the view check, so the cached user stays current
                // even when the reply arrives after the view is gone.
                UserInfo ui = userInfo.toJavaObject(UserInfo.class);
                if (null == ui) return;

                UserStore.setUser(ui);

                if (null == tvTotalMoneyValue || isDetached()) return;

                tvBalanceValue.setText(ui.getValidPointYuan());
                tvTotalMoneyValue.setText(ui.getValidPointYuan());

                etZfbAccValue.setText(ui.getAlipay());
                etZfbNameValue.setText(ui.getRealName());

                tvToAccountValue.setText(ui.getOrderFreezePointYuan());
            }

            @Override
            public void onUserInfoGetError() {
            }
        });
    }

    private void submit() {
        // The checks run in order: an empty amount marks the amount field, empty payment fields
        // show a toast, then the number is range-checked.
        if (etTixianMoney.getText() == null) return;
        String moneyStr = etTixianMoney.getText().toString();
        if (TextUtils.isEmpty(moneyStr)) {
            etTixianMoney.setError(getString(R.string.tip_can_not_empty));
            return;
        }

        if (etZfbAccValue.getText() == null || TextUtils.isEmpty(etZfbAccValue.getText().toString())
                || etZfbNameValue.getText() == null || TextUtils.isEmpty(etZfbNameValue.getText().toString())) {
            ToastUtil.showToast(R.string.tip_plz_input_zfb_info);
            return;
        }

        try {
            // Example with a valid amount of "20.00": "9.5" gets the minimum-ten error, "25" gets
            // the too-big error, "15" creates the order, and "abc" throws NumberFormatException
            // and shows the try-later toast.
            float moneyYuan = Float.parseFloat(moneyStr);

            if (moneyYuan < 10) {
                etTixianMoney.setError(getString(R.string.tip_must_more_than_ten));
            } else if (moneyYuan > Float.parseFloat(UserStore.getUser().getValidPointYuanNoDanwei())) {
                etTixianMoney.setError(getString(R.string.tip_input_too_big));
            } else {
                etTixianMoney.setError(null);
                tixianPresent.createCashOrder(etZfbAccValue.getText().toString(),
                        etZfbNameValue.getText().toString(), moneyYuan, this);
            }
        } catch (Exception e) {
            ToastUtil.showToast(R.string.txt_try_later);
        }
    }

    @Override
    public void onEnd(boolean suc, String errMsg) {
        // The result toast is shown before the view check, so the user still sees it when the view
        // has been destroyed in the meantime.
        if (!suc) {
            ToastUtil.showToast(errMsg);
        } else {
            ToastUtil.showToast(R.string.txt_submit_application_suc);

            if (null == etTixianMoney || isDetached()) return;

            initPaging(10);
            // Clears the amount field so the same amount is not submitted again.
            etTixianMoney.setText("");
            updateBalance();
        }
    }

    @Override
    public void onLoadDataSuccess(Integer index, int size, boolean has, List<TixianjiluItem> data, boolean refresh) {

    }

    @Override
    public void onLoadDataFail(String error) {

    }

    private void initPaging(int limit) {
        // Pages of 10 items without placeholders; the next page is requested once scrolling comes
        // within 5 items of the loaded end.
        PagedList.Config config = (new PagedList.Config.Builder())
                .setPageSize(10)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(10)
                .setPrefetchDistance(5)
                .build();
        DataSourceFactory dataSourceFactory = new DataSourceFactory();
        LiveData<PagedList<TixianjiluItem>> pagedListLiveData = (new LivePagedListBuilder(dataSourceFactory, config))
                .build();
        // Each call builds a new LiveData, observed with this fragment as the lifecycle owner, and
        // every emitted list replaces the adapter's contents.
        pagedListLiveData.observe(this, new Observer<PagedList<TixianjiluItem>>() {
            @Override
            public void onChanged(@Nullable PagedList<TixianjiluItem> list) {
                recordAdapter.submitList(list);
            }
        });
    }


    //===============================================================================================

    class DataSourceFactory extends DataSource.Factory<Integer, TixianjiluItem> {
        @Override
        public DataSource<Integer, TixianjiluItem> create() {
            // Paging calls create on the first build, so each initPaging starts again from page 1.
            return new GoodPageGoodDataSource();
        }
    }

    class GoodPageGoodDataSource extends PageKeyedDataSource<Integer, TixianjiluItem> {

        @Override
        public void loadInitial(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, TixianjiluItem> callback) {
            // Requests page 1; onResult(data, null, 2) sets no previous key and 2 as the next key.
            tixianjiluPresent.getTixianOrdersSync(null, 1, new IList<TixianjiluItem>() {
                @Override
                public void onGet(boolean isSuc, List<TixianjiluItem> data, String errMsg) {
                    if (null == rvTixianRecords || isDetached()) return;

                    // A failed or empty reply delivers nothing to the callback.
                    if (!isSuc || null == data || data.size() == 0) return;
                    callback.onResult(data, null, 2);
                }
            });
        }

        @Override
        public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, TixianjiluItem> callback) {
        }

        @Override
        public void loadAfter(final LoadParams<Integer> params, final LoadCallback<Integer, TixianjiluItem> callback) {
            tixianjiluPresent.getTixianOrdersSync(null, params.key, new IList<TixianjiluItem>() {
                @Override
                public void onGet(boolean isSuc, List<TixianjiluItem> data, String errMsg) {
                    if (null == rvTixianRecords || isDetached()) return;

                    if (!isSuc || null == data || data.size() == 0) return;
                    // Key n loads page n and hands on n + 1, so key 2 fetches page 2 and sets up
                    // page 3; an empty page passes no key and ends the chain.
                    callback.onResult(data, params.key + 1);
                }
            });
        }
    }
}
