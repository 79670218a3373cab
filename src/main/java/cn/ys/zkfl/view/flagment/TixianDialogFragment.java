/*
 * Shows a full-screen dialog where the stored user sees balances, edits the account name, account
 * and amount, submits a cash order, cancels pending ones, and pages through past records.
 * onCreateView binds the views and dismisses if no user is stored; otherwise it builds three
 * presenters, fills the views from the cached UserInfo, then refreshes them from the server.
 * Submitting validates locally and calls TixianPresent.createCashOrder with this fragment as the
 * callback. On success, onEnd, like a successful cancel, rebuilds the paged list and refreshes the
 * balance. Async callbacks test a bound field for null, or isDetached, before touching views,
 * because onDestroyView nulls them.
 */
package cn.ys.zkfl.view.flagment;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.callback.IList;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.presenter.impl.pointsmall.TixianPresent;
import cn.ys.zkfl.presenter.impl.pointsmall.TixianjiluPresent;
import cn.ys.zkfl.view.adapter.TixianRecordAdapter;
import cn.ys.zkfl.view.view.MyRecycleView;
import cn.ys.zkfl.view.view.pointsmall.TixianjiluView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Implements TixianjiluView but leaves its two load callbacks empty; records reach the list only
 * through the IList callbacks given in the paging data source.
 */
@Deprecated
public class TixianDialogFragment extends BaseFulScreenDialogFragment implements TixianjiluView ,ISimpleCallback{

    /**
     * Assigned by the ViewBinder during onCreateView and set to null again in onDestroyView.
     */
    ImageButton ibtnBack;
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
     * Created only when a user is stored, so they stay null if onCreateView dismissed early;
     * onDestroyView checks for that.
     */
    TixianjiluPresent tixianjiluPresent;
    TixianPresent tixianPresent;

    LocalLoginPresent loginPresenter;
    TixianRecordAdapter recordAdapter;

    /**
     * The arguments bundle is empty; the fragment reads everything it shows from UserStore.
     */
    public static TixianDialogFragment newInstance() {
        Bundle args = new Bundle();
        TixianDialogFragment fragment = new TixianDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tixian, container, false);
        ButterKnife.bind(this,view);
        // With no cached user, the presenters are never made and the view is returned unfilled
        // while the dismiss goes ahead.
        UserInfo userInfo = UserStore.getUser();
        if(userInfo == null){
            dismissAllowingStateLoss();
            return view;
        }
        tixianjiluPresent = new TixianjiluPresent(this);
        tixianPresent = new TixianPresent();
        loginPresenter = new LocalLoginPresent();

        initViews(userInfo);
        // Runs after initViews, so the views first show cached values and are then overwritten
        // when the server reply arrives.
        updateBalance();
        return view;
    }




    private void initViews(UserInfo userInfo) {
        rvTixianRecords.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTixianRecords.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recordAdapter = new TixianRecordAdapter();
        rvTixianRecords.setAdapter(recordAdapter);
        initPaging(10);
        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing, so
        // the next line turns it back on.
        tvAllTixian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAllTixian.getPaint().setAntiAlias(true);//抗锯齿

        tvCancelTixian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCancelTixian.getPaint().setAntiAlias(true);//抗锯齿

        //set data
        etZfbNameValue.setText(userInfo.getRealName());
        etZfbAccValue.setText(userInfo.getAlipay());
        tvToAccountValue.setText(userInfo.getOrderFreezePointYuan());
        tvBalanceValue.setText(userInfo.getValidPointYuan());
        tvTotalMoneyValue.setText(userInfo.getValidPointYuan());
        // Prefills the whole valid balance in the NoDanwei form, the same form that submit parses
        // with Float.parseFloat for its upper-bound check.
        etTixianMoney.setText(userInfo.getValidPointYuanNoDanwei());
        etTixianMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action runs the same submit as the button; returning true
                // consumes it, and other actions fall through to default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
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
        // After this, the bound fields are null, which is what later presenter callbacks check
        // for.
        ButterKnife.unbind(this);
        if(tixianjiluPresent!=null) tixianjiluPresent.onDestroy();
        if(tixianPresent!=null) tixianPresent.onDestroy();
        if(loginPresenter!=null)loginPresenter.onDestroy();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.ibtnBack:
                dismissAllowingStateLoss();
                break;
            case R.id.tvAllTixian:
                // Resets the amount to the full valid balance held in UserStore, which
                // updateBalance keeps in step with the server.
                etTixianMoney.setText(UserStore.getUser().getValidPointYuanNoDanwei());
                break;
            case R.id.tvCancelTixian:
                cancelCashOrders();
                break;
        }
    }

    /**
     * Asks for confirmation first; only the positive button starts the cancel request, and both
     * buttons close the dialog.
     */
    private void cancelCashOrders() {
        new AlertDialog.Builder(getContext(),R.style.dialog_confirm_style).setMessage(R.string.txt_confirm_cancel)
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
                })
                .create().show();




    }

    private void doCancelAllCashOrders() {
        tixianPresent.cancelAllDoingCashOrder(new ISimpleCallback() {
            @Override
            public void onEnd(boolean isSuc, String msg) {
                // The reply can arrive after the view is destroyed; a null tvTotalMoneyValue shows
                // that unbind has run.
                if(tvTotalMoneyValue== null || isDetached()) return;
                if(!isSuc){
                    ToastUtil.showToast(msg);
                }else{
                    ToastUtil.showToast(R.string.txt_cancel_suc);
                    // Rebuilds paging so records reload from page 1 with the cancelled orders' new
                    // state, then refetches the balance figures.
                    initPaging(10);
                    updateBalance();
                }
            }
        });
    }


    private void updateBalance() {
        loginPresenter.getUserInfo(new LocalLoginPresent.UserInfoCallBack() {
            @Override
            public void onUserInfoGetSucc(JSONObject userInfoJsonObj) {
                // The store is updated before the view check, so the cached user stays current
                // even if the dialog is already gone.
                UserInfo userInfo = userInfoJsonObj.toJavaObject(UserInfo.class);
                if(userInfo == null) return;
                UserStore.setUser(userInfo);
                if(tvTotalMoneyValue== null || isDetached()) return;
                tvBalanceValue.setText(userInfo.getValidPointYuan());
                tvTotalMoneyValue.setText(userInfo.getValidPointYuan());
                etZfbAccValue.setText(userInfo.getAlipay());
                etZfbNameValue.setText(userInfo.getRealName());
                tvToAccountValue.setText(userInfo.getOrderFreezePointYuan());

            }

            @Override
            public void onUserInfoGetError() {

            }
        });
    }

    private void submit() {
        // Checks run in order: empty amount gives a field error, a blank account or name gives a
        // toast, and only then is the amount parsed.
        if (etTixianMoney.getText() == null) return;
        String tixianMoney = etTixianMoney.getText().toString();
        if(TextUtils.isEmpty(tixianMoney)){
            etTixianMoney.setError(getString(R.string.tip_can_not_empty));
            return;
        }
        if(etZfbAccValue.getText() == null
                || TextUtils.isEmpty(etZfbAccValue.getText().toString())
                || etZfbNameValue.getText()==null
                || TextUtils.isEmpty(etZfbNameValue.getText().toString()) ){
            ToastUtil.showToast(R.string.tip_plz_input_zfb_info);
            return;
        }
        try {
            // Any exception here, such as non-numeric input or a balance string that won't parse,
            // ends in the try-later toast.
            float floatMoney = Float.parseFloat(tixianMoney);
            //输入数字低于十块
            if(floatMoney < 10.0f){
                etTixianMoney.setError(getString(R.string.tip_must_more_than_ten));
            }else if(floatMoney>Float.parseFloat(UserStore.getUser().getValidPointYuanNoDanwei())){
                //输入超过可用余额
                etTixianMoney.setError(getString(R.string.tip_input_too_big));
            }else{

                // Clears an error left from an earlier failed attempt before sending.
                etTixianMoney.setError(null);

                //提交
                tixianPresent.createCashOrder(etZfbAccValue.getText().toString(),etZfbNameValue.getText().toString(),floatMoney,this);

            }
        }catch (Exception e){
            ToastUtil.showToast(R.string.txt_try_later);
        }
    }

    /**
     * Keys are page numbers: the first load asks for page 1 and gives 2 as the next key, with a
     * null previous key, so the list only grows forward.
     */
    class GoodPageGoodDataSource extends PageKeyedDataSource<Integer, TixianjiluItem> {

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, TixianjiluItem> callback) {
            // Only a successful, non-empty page is passed to the paging callback.
            tixianjiluPresent.getTixianOrdersSync(null,1, new IList<TixianjiluItem>() {
                @Override
                public void onGet(boolean isSucc, List<TixianjiluItem> list, String msg) {
                    if(rvTixianRecords== null || isDetached()) return;
                    if(isSucc && list != null && list.size() != 0){
                        callback.onResult(list, null, 2);
                    }
                }
            });
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TixianjiluItem> callback) {

        }

        @Override
        public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, TixianjiluItem> callback) {
            tixianjiluPresent.getTixianOrdersSync(null,params.key, new IList<TixianjiluItem>() {
                @Override
                public void onGet(boolean isSucc, List<TixianjiluItem> list, String msg) {
                    if(rvTixianRecords== null || isDetached()) return;
                    if(isSucc && list != null && list.size() != 0){
                        // Example: loading key 2 hands on 3 as the key for the following page.
                        callback.onResult(list, params.key+1);
                    }
                }
            });
        }
    }


//==============分页================封装初始化数据==============
    private void initPaging(int pageSize) {
        // 配置 PagedList
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(10)
                .setEnablePlaceholders(false) // 是否预留位置
                .setInitialLoadSizeHint(10)
                .setPrefetchDistance(5)
                .build();
        // 配置 PagedListAdapter 和 PagedList
        LivePagedListBuilder<Integer, TixianjiluItem> listBuilder =
                new LivePagedListBuilder<>(new DataSourceFactory(),config);
        // 配置 livedata 设置处理逻辑并刷新状态
        listBuilder.build().observe(this, new Observer<PagedList<TixianjiluItem>>() {
            @Override
            public void onChanged(@Nullable PagedList<TixianjiluItem> items) {
                // Each initPaging call builds a new LiveData, observed with this fragment as
                // lifecycle owner, and its fresh data source starts again at page 1; submitList
                // swaps the adapter's content.
                recordAdapter.submitList(items);
            }
        });
    }

    // 配置DataSource.Factory
    class DataSourceFactory extends DataSource.Factory<Integer, TixianjiluItem> {

        // 配置 DataSource
        @Override
        public DataSource<Integer, TixianjiluItem> create() {
            // Returns a new source on every call, as the paging library needs one after each
            // invalidation.
            return new GoodPageGoodDataSource();
        }
    }

    /**
     * Result of createCashOrder: a failure message is shown even if the view is gone; on success,
     * the records are reloaded, the amount is cleared and the balance is refetched, but only while
     * the views still exist.
     */
    @Override
    public void onEnd(boolean isSuc, String msg) {
        if(!isSuc){
            ToastUtil.showToast(msg);
        }else{
            ToastUtil.showToast(R.string.txt_submit_application_suc);
            if(etTixianMoney==null||isDetached()) return;
            initPaging(10);
            etTixianMoney.setText("");
            updateBalance();
        }

    }

    @Override
    public void onLoadDataSuccess(Integer pageIndex, int pageSize, boolean isLast, List<TixianjiluItem> datas, boolean isFirstPage) {

    }

    @Override
    public void onLoadDataFail(String errMsg) {

    }

    @Override
    public void onResume() {
        // Records a page visit on every resume, so coming back to the dialog counts again.
        super.onResume();
        //页面埋点
        LocalStatisticInfo.getIntance().onPageTrack(64);
    }
}
