/*
 * Full-screen dialog that lists the user's bank cards and lets the user add new ones or delete
 * selected ones. onResume asks the presenter for the cards, and the callback rebuilds lContainer
 * with one row per card. Each row is a horizontal LinearLayout whose child 0 is a hidden CheckBox
 * tagged with the card id, followed by an info panel. tvOperate toggles delete mode through
 * updateShowMode. deleteItem collects the checked ids, asks for confirmation and hands them to
 * performDelete, which reloads the list on success. selectAllItem, deleteItem and updateShowMode
 * all rely on the CheckBox being child 0 of each row.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserBankCardInfo;
import cn.ys.zkfl.presenter.impl.UserBankCardPresenter;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class BankCardsMgmtFragment extends RxDialogFragment {
    TextView tvOperate;
    TextView tvAddBankcard;
    LinearLayout lContainer;
    LinearLayout lBottom;
    TextView tvNoBinding;

    UserBankCardPresenter cardPresenter;

    public static BankCardsMgmtFragment newInstance(){
        Bundle arg = new Bundle();
        BankCardsMgmtFragment f = new BankCardsMgmtFragment();
        f.setArguments(arg);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        cardPresenter = new UserBankCardPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_bank_card_mgmt,container,false);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume keeps the list current when the dialog becomes visible again.
        listUserCards();
    }

    private void listUserCards(){
        if(null==cardPresenter){
            return;
        }
        cardPresenter.listUserBankCards(new UserBankCardPresenter.ListUserCardsCallback() {
            @Override
            public void onGet(boolean success, UserBankCardInfo[] infos) {
                // The callback can arrive after onDestroyView has unbound the views, so it stops
                // when they are gone.
                if(tvNoBinding==null || tvOperate==null){
                    return;
                }
                // Old rows are removed before rebuilding so that a reload does not duplicate
                // cards.
                if(lContainer!=null && lContainer.getChildCount()>0){
                    lContainer.removeAllViews();
                }
                // A failure and an empty result are handled the same way: the no-card text is
                // shown and tvOperate is made visible.
                if(success && infos.length>0){
                    tvNoBinding.setVisibility(View.GONE);
                    initList(infos);
                }else{
                    tvNoBinding.setVisibility(View.VISIBLE);
                    tvOperate.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initList(UserBankCardInfo[] infos){
        if(null==lContainer){
            return;
        }
        if(null==infos || infos.length==0) return;
        for(UserBankCardInfo info:infos){
            addListItem(info);
        }

    }

    private void addListItem(UserBankCardInfo info){
        if(null==info){
            return;
        }
        try{
            // Converts 1dp to pixels, so at a density of 2.0, padding1 is 2 and 20*padding1 is
            // 40px.
            int padding1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
            // This local row shadows the field; this.lContainer, used when the row is added, is
            // the list itself.
            LinearLayout lContainer = new LinearLayout(getContext());
            lContainer.setGravity(Gravity.CENTER_VERTICAL);
            lContainer.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout lInfo = new LinearLayout(getContext());
            lInfo.setOrientation(LinearLayout.HORIZONTAL);
            lInfo.setBackgroundResource(R.drawable.bg_rect_white_small);
            // With a weight sum of 10, the name's weight of 4 and the number's weight of 6 split
            // the width 40/60.
            lInfo.setWeightSum(10);
            lInfo.setPadding(20*padding1,10*padding1,20*padding1,10*padding1);
            lInfo.setGravity(Gravity.CENTER_VERTICAL);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,-2);
            params.rightMargin=params.leftMargin=15*padding1;
            params.topMargin=params.bottomMargin=8*padding1;

            TextView tvName = new TextView(getContext());
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tvName.setTextColor(getResources().getColor(R.color.module_2));
            tvName.setText(info.getCardPublisher());
            lInfo.addView(tvName,new LinearLayout.LayoutParams(0, -2,4f));

            TextView tvCardNo = new TextView(getContext());
            String cardNoString = info.getCardNo();
            // Keeps only the last four digits, so "6222020000001234" shows as "**** **** ****
            // 1234". A number shorter than 4 characters, or a null one, throws, and the empty
            // catch drops that row without a message.
            tvCardNo.setText(String.format("**** **** **** %s",cardNoString.substring(cardNoString.length()-4)));
            tvCardNo.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tvCardNo.setTextColor(getResources().getColor(R.color.detailPercent));
            lInfo.addView(tvCardNo,new LinearLayout.LayoutParams(0, -2,6f));

            CheckBox ck = new CheckBox(getContext());
            ck.setGravity(Gravity.CENTER);
            int padding2 = 13*padding1;
            ck.setPadding(padding2,padding2,0,padding2);
            // With the button drawable removed, the check state is shown only through the
            // right-hand compound drawable.
            ck.setButtonDrawable(null);
            Drawable d = getResources().getDrawable(R.drawable.sel_del_card);
            d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
            ck.setCompoundDrawables(null,null,d,null);
            ck.setVisibility(View.GONE);
            // deleteItem reads the card id from this tag.
            ck.setTag(info.getId());
            // Added before lInfo so that the CheckBox is child 0 of the row.
            lContainer.addView(ck);

            lContainer.addView(lInfo,params);
            this.lContainer.addView(lContainer);
        }catch (Exception e){
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Nulling the presenter makes listUserCards and performDelete return early from then on.
        cardPresenter = null;
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.ibtnBack:
                dismissAllowingStateLoss();
                break;
            case R.id.tvAddBankcard:
                AddBankCardFragment.newInstance()
                        .bindCardAddedListener(new AddBankCardFragment.CardAddListener() {
                            @Override
                            public void onAdded() {
                                // Reloads the list once the add-card dialog reports a new card.
                                listUserCards();
                            }
                        })
                        .show(getChildFragmentManager(),"AddBankCardFragment");
                break;
            case R.id.tvDelete:
                deleteItem();
                break;
            case R.id.tvOperate:
                // The mode is decided by comparing the button's current text with the string
                // resources. Delete mode is entered only when there is at least one row.
                if(getString(R.string.txt_delete).equals(tvOperate.getText())){
                    if(lContainer.getChildCount()==0) return;
                    updateShowMode(true);
                }else if(getString(R.string.txt_cancel).equals(tvOperate.getText())){
                    updateShowMode(false);
                }
                break;
            case R.id.tvSelectAll:
                selectAllItem();
                break;
        }
    }

    private void selectAllItem(){
        int count = lContainer.getChildCount();
        // Checks every row, even while the checkboxes are hidden.
        for(int i=0;i<count;i++){
            LinearLayout lInfo = (LinearLayout) lContainer.getChildAt(i);
            CheckBox ck = (CheckBox) lInfo.getChildAt(0);
            ck.setChecked(true);
        }
    }

    private void deleteItem(){
        int count = lContainer.getChildCount();
        // Checked ids are joined with commas, so tags 12 and 15 become "12,15".
        StringBuilder sbIds = new StringBuilder();
        for(int i=0;i<count;i++){
            LinearLayout lInfo = (LinearLayout) lContainer.getChildAt(i);
            CheckBox ck = (CheckBox) lInfo.getChildAt(0);
            if(ck.isChecked() && ck.getTag()!=null){
                if(sbIds.length()>0){
                    sbIds.append(",");
                }
                sbIds.append(ck.getTag());
            }
        }
        // When nothing is checked, no confirmation dialog is shown.
        if(sbIds.length()==0){
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext(),R.style.Theme_AppCompat_Dialog_Alert)
                .setMessage(R.string.txt_confirm_delete)
                .setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        performDelete(sbIds.toString());
                    }
                })
                .setNegativeButton(R.string.txt_cancel,null)
                .create();
        dialog.show();
    }

    private void performDelete(String ids){
        if(null==cardPresenter || TextUtils.isEmpty(ids)){
            return;
        }
        cardPresenter.deleteBankCard(ids, new UserBankCardPresenter.DeleteCardCallBack() {
            @Override
            public void onEnd(boolean success, String msg) {
                // A null container means the view was destroyed before the delete finished.
                if(null==lContainer){
                    return;
                }
                if(success){
                    listUserCards();
                }else{
                    if(!TextUtils.isEmpty(msg)){
                        ToastUtil.showToast(msg);
                    }
                }
                // Leaves delete mode whatever the result; on success, the list reload runs
                // separately and rebuilds the rows with hidden checkboxes.
                updateShowMode(false);
            }
        });
    }

    /**
     * Delete mode shows each row's CheckBox and the bottom bar and hides the add button. Leaving
     * it hides the checkboxes, unchecks them and restores the add button.
     */
    private void updateShowMode(boolean isDeleting){
        if(null==lContainer){
            return;
        }
        int count = lContainer.getChildCount();
        for(int i=0;i<count;i++){
            LinearLayout lInfo = (LinearLayout) lContainer.getChildAt(i);
            View v = (View) lInfo.getChildAt(0);
            if(isDeleting){
                v.setVisibility(View.VISIBLE);
            }else{
                v.setVisibility(View.GONE);
                CheckBox ck = (CheckBox) v;
                if(ck.isChecked()) ck.setChecked(false);
            }
        }
        if(isDeleting){
            tvOperate.setText(R.string.txt_cancel);
            lBottom.setVisibility(View.VISIBLE);
            tvAddBankcard.setVisibility(View.GONE);
        }else{
            tvOperate.setText(R.string.txt_delete);
            lBottom.setVisibility(View.GONE);
            tvAddBankcard.setVisibility(View.VISIBLE);
        }
    }
}
