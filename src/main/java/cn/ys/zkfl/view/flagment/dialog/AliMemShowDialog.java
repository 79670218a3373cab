/*
 * Lists the member entries returned by AliMemPresenter in a RecyclerView and shows an empty-state
 * tip when there are none. The add label and the tip both start the AliManger add flow. A
 * successful add reloads the list, and an error or an account rebind shows a notice dialog. The
 * adapter reports unbind requests through onUnBind, which asks for confirmation, calls
 * presenter.cancelBind and reloads when that succeeds. The presenter lives from onCreate to
 * onDestroy, and every reload goes through load.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.AliSqPo;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.presenter.impl.AliMemPresenter;
import cn.ys.zkfl.view.adapter.AliMemsAdapter;

import com.blankj.utilcode.util.SpanUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AliMemShowDialog extends BaseDialogFragment implements AliMemsAdapter.Acion {
    TextView tvAdd;
    RecyclerView rView;
    TextView emptyTip;

    /**
     * Created in onCreate, so it exists before onViewCreated calls load.
     */
    AliMemPresenter aliMemPresenter;
    AliMemsAdapter aliMemsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aliMemPresenter = new AliMemPresenter();
        aliMemPresenter.onCreate();



    }

    @Override
    protected int getLayoutId() {
        // Sets the base class's widthRatio to 0.8 as a side effect of supplying the layout.
        widthRatio = 0.8f;
        return R.layout.dialog_ali_member_show;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        aliMemsAdapter = new AliMemsAdapter();
        aliMemsAdapter.setAcion(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rView.setHasFixedSize(true);
        rView.setLayoutManager(linearLayoutManager);
        // Adds a 10dp gap below every row, including the last one.
        rView.addItemDecoration(new ItemDecoration());
        rView.setAdapter(aliMemsAdapter);



        // Builds the add label as the add icon, a small space, then the add text.
        SpanUtils.with(tvAdd)
                .appendImage(R.mipmap.sq_add, 2)
                .appendSpace(5)
                .append(getString(R.string.txt_add_sq))
                .create();
        // throttleFirst handles only the first click in each 1000 ms window. bindToLifecycle ends
        // the subscription with the fragment's lifecycle, so no click reaches addMember after
        // teardown.
        RxView.clicks(tvAdd)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(v->{
                    addMember();
                });
        // Tapping the empty-state tip starts the same add flow as the add label.
        RxView.clicks(emptyTip)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(v->{
                    addMember();
                });

        // First fetch. Later reloads come from a successful add or unbind.
        load();


    }

    private void addMember(){
        // Success reloads the list. An error shows its text in a notice. A rebind shows a notice
        // naming both accounts. Quitting does nothing.
        AliManger.getIntance().addAliMemberSqV1(getFragmentManager(), new AliManger.AliMemSqCallBack() {
            @Override
            public void onSqSucc() {
                load();
            }

            @Override
            public void OnSqError(String errorText) {
                NoticeDialogFragment.newInstance()
                        .setTitle(R.string.text_web_sq_tip)
                        .setMessage(errorText)
                        .setButtonTxtClick(R.string.txt_got_it, fragment -> {
                            fragment.dismissAllowingStateLoss();
                        })
                        .show(getFragmentManager(), "onSqError");
            }

            @Override
            public void onUnbindSq(String oldAccount, String newAccount) {
                // The format arguments are passed as the new account first, then the old one.
                String message = MyApplication.getContext().getString(R.string.txt_change_bind_sq_tip, newAccount, oldAccount);
                NoticeDialogFragment.newInstance()
                        .setTitle(R.string.text_web_sq_tip)
                        .setMessage(message)
                        .setButtonTxtClick(R.string.txt_got_it, fragment -> {
                            fragment.dismissAllowingStateLoss();
                        })
                        .show(getFragmentManager(), "unbind_tb_account_tip");
            }

            @Override
            public void onQuit() {

            }
        });
    }



    private void load(){
        if(aliMemPresenter != null){
            aliMemPresenter.getMembers(new AliMemPresenter.AliMembersCallBcak() {
                @Override
                public void onAliMembers(boolean success, List<AliSqPo> list, String errorMsg) {
                    // On success the adapter data is replaced, and the tip shows for a null or
                    // empty list. On failure the old list stays and only a toast appears.
                    if(success){
                        aliMemsAdapter.setData(list);
                        aliMemsAdapter.notifyDataSetChanged();
                        if(list == null || list.isEmpty()){
                            emptyTip.setVisibility(View.VISIBLE);
                        }else{
                            emptyTip.setVisibility(View.GONE);
                        }
                    }else{
                        ToastUtil.showToast(errorMsg);
                    }
                }

            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(aliMemPresenter != null){
            aliMemPresenter.onDestroy();
        }
    }

    @Override
    public void onUnBind(View view, AliSqPo sq) {
        // Shown on the child fragment manager so the notice belongs to this dialog.
        NoticeDialogFragment.newInstance()
                .setTitle("注意")
                .setMessage(R.string.txt_cancel_tb_sq)
                .setButtonTxtClick(R.string.txt_yes, fragment -> {
                    if(aliMemPresenter != null){
                        // The unbind request is keyed by the entry's nick.
                        aliMemPresenter.cancelBind(sq.getNick(), new AliMemPresenter.UnbindListener() {
                            @Override
                            public void onFinished(boolean success, String errorMsg) {
                                if(success){
                                    load();
                                }else{
                                    ToastUtil.showToast(errorMsg);
                                }
                            }
                        });
                    }
                    // The notice closes as soon as the request starts, without waiting for
                    // onFinished.
                    fragment.dismissAllowingStateLoss();
                })
                .show(getChildFragmentManager(),"NoticeDialogFragment");
    }

    public static AliMemShowDialog newInstance() {
        return new AliMemShowDialog();
    }

    /**
     * Converts 10dp to pixels on every call using the application display metrics.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, MyApplication.getDisplayMetrics());
        }
    }
}
