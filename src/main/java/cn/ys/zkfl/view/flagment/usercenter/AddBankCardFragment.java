/*
 * Full-screen dialog form for adding a bank card. The user picks a bank from a dropdown filled
 * with the presenter's supported banks, then types a card number and a holder name. Losing focus
 * or pressing the editor action strips spaces and runs the presenter's checks, showing errors on
 * the fields. Debounced text changes enable the finish button only while all three inputs are
 * non-empty. On finish the inputs are checked again, and the chosen bank's number is taken from
 * the banks map and sent to addBankCard. Success closes the dialog and notifies the
 * CardAddListener.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.UserBankCardPresenter;
import cn.ys.zkfl.view.view.VipDropDownList;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AddBankCardFragment extends RxDialogFragment {

    /**
     * Set in onCreate and nulled in onDestroyView.
     */
    UserBankCardPresenter cardPresenter;
    VipDropDownList vddlBankCard;
    EditText etCardNo;
    EditText etCardMaster;
    TextView tvFinishAdding;
    private CardAddListener cardAddListener;

    /**
     * The arguments bundle is empty; nothing is passed in.
     */
    public static AddBankCardFragment newInstance() {

        Bundle args = new Bundle();

        AddBankCardFragment fragment = new AddBankCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the full-screen style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fullScreenDialog);
        cardPresenter = new UserBankCardPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_add_bank_card, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBanks();
        initEvent();
    }

    private void initEvent() {
        // When the number field loses focus, spaces are removed, so "6222 0000" becomes
        // "62220000", and the number is checked with its error shown. Only if the number is valid,
        // the holder is non-empty and the holder passes the presenter check is the bank checked,
        // so the dropdown's error appears once the other two look correct.
        etCardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (etCardNo.getText() == null)
                        return;
                    String card = etCardNo.getText().toString();
                    card = card.replaceAll(" ", "");
                    etCardNo.setText(card);
                    if (checkCard() == null) {
                        if (!TextUtils.isEmpty(etCardMaster.getText().toString())) {
                            String msg = cardPresenter.checkCardMaster(etCardMaster.getText().toString(), getContext());
                            if (msg == null) {
                                checkBank();
                            }
                        }
                    }
                }
            }
        });
        // Same cleanup and checks as the editor action below, triggered when the holder field
        // loses focus.
        etCardMaster.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkCMaster();
                }
            }
        });
        // Returning false leaves the default editor action, such as moving focus, in place.
        etCardMaster.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                checkCMaster();
                return false;
            }
        });

        // debounce emits off the main thread, so observeOn moves the check back before touching
        // views. bindUntilEvent ends the subscription at DESTROY_VIEW, which is raised inside
        // super.onDestroyView before the fields are unbound.
        RxTextView.textChanges(etCardMaster)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        checkETEmpty();
                    }
                });

        RxTextView.textChanges(etCardNo)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        checkETEmpty();
                    }
                });

        // The dropdown is watched as a text view too, so choosing or clearing a bank re-runs the
        // enable check.
        RxTextView.textChanges(vddlBankCard)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        checkETEmpty();
                    }
                });
    }

    /**
     * Enabled only when holder, number and bank text are all non-empty. For example, if the holder
     * is "A", the number is "1" and the bank is empty, the button is disabled. Validity is not
     * checked here.
     */
    private void checkETEmpty() {
        tvFinishAdding.setEnabled(!(TextUtils.isEmpty(etCardMaster.getText()) || TextUtils.isEmpty(etCardNo.getText())) && !TextUtils.isEmpty(vddlBankCard.getText()));
    }

    /**
     * Mirrors the number field's handler. The bank is checked only when the finish button is still
     * disabled and the number passes the presenter check. That number check uses the presenter
     * directly, so it puts no error on the number field.
     */
    private void checkCMaster() {
        if (etCardMaster.getText() == null)
            return;
        String master = etCardMaster.getText().toString();
        master = master.replaceAll(" ", "");
        etCardMaster.setText(master);
        if (checkCardMaster() == null) {
            if (!TextUtils.isEmpty(etCardNo.getText().toString()) && !tvFinishAdding.isEnabled()) {
                String msg = cardPresenter.checkCard(etCardNo.getText().toString(), getContext());
                if (msg == null) {
                    checkBank();
                }
            }
        }

    }

    /**
     * Returns the presenter's message, which is null when the holder is valid, and shows it as the
     * field error or clears the error.
     */
    private String checkCardMaster() {
        String msg = cardPresenter.checkCardMaster(etCardMaster.getText().toString(), getContext());
        if (!TextUtils.isEmpty(msg)) {
            etCardMaster.setError(msg);
        } else {
            etCardMaster.setError(null);
        }

        return msg;
    }

    private String checkCard() {
        String msg = cardPresenter.checkCard(etCardNo.getText().toString(), getContext());
        if (!TextUtils.isEmpty(msg)) {
            etCardNo.setError(msg);
        } else {
            etCardNo.setError(null);
        }

        return msg;
    }

    /**
     * Ignores the reply if the view is already unbound or the call failed. Otherwise each bank
     * name is mapped to its bankNo, and a repeated name keeps the last number. The map is created
     * once, sized to the first reply, and the dropdown gets the names in insertion order.
     */
    private void initBanks() {
        cardPresenter.listSupportedBanks(new UserBankCardPresenter.ListBankCallback() {
            @Override
            public void onGet(boolean success, JSONArray data) {
                if (vddlBankCard == null)
                    return;
                if (!success)
                    return;
                int size = data.size();
                if (banks == null) {
                    banks = new LinkedHashMap<>(size);
                }
                for (int i = 0; i < size; i++) {
                    JSONObject objBank = data.getJSONObject(i);
                    banks.put(objBank.getString("bankName"), objBank.getString("bankNo"));
                }
                String[] value = new String[banks.size()];
                vddlBankCard.setDataAndNotifyChange(banks.keySet().toArray(value));
            }
        });
    }

    /**
     * Null until the first successful bank list arrives. checkBank and the finish click do nothing
     * while it is null.
     */
    Map<String, String> banks;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        cardPresenter = null;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtnBack:
                dismissAllowingStateLoss();
                break;
            case R.id.tvFinishAdding:
                // Before the bank list loads, finish does nothing.
                if (banks == null)
                    return;
                // The checks run in order and stop at the first failure. A bad number or holder
                // here only blocks the submit, with no field error or toast, while a bad bank sets
                // the dropdown error through checkBank.
                String msg = cardPresenter.checkCard(etCardNo.getText().toString(), getContext());
                if (msg == null) {
                    msg = cardPresenter.checkCardMaster(etCardMaster.getText().toString(), getContext());
                    if (msg == null) {
                        String bank = checkBank();
                        if (bank == null)
                            return;
                        // banks.get turns the displayed bank name into the bankNo sent to the
                        // presenter.
                        cardPresenter.addBankCard(banks.get(bank), etCardNo.getText().toString(), etCardMaster.getText().toString(), new UserBankCardPresenter.AddBankCardCallback() {
                            @Override
                            public void onEnd(boolean success, String msg) {
                                // A null field means the view was unbound before the reply
                                // arrived, so the result is ignored.
                                if (etCardNo == null)
                                    return;
                                if (success) {
                                    // Without a fragment manager the fragment is detached, so
                                    // neither the dismissal nor the listener runs.
                                    if (getFragmentManager() != null) {
                                        dismissAllowingStateLoss();
                                        if (cardAddListener != null) {
                                            cardAddListener.onAdded();
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.showToast(msg);
                                    }
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Returns the selected bank name only if it is a key in banks. An unknown name gets an error
     * and the text is cleared, which also disables finish through the text-change watcher. An
     * empty name gets a "can not be empty" error. It returns null with no error while banks is not
     * loaded.
     */
    private String checkBank() {
        String text = vddlBankCard.getText().toString();
        if (banks == null)
            return null;
        if (!TextUtils.isEmpty(text)) {
            if (!banks.containsKey(text)) {
                vddlBankCard.setError(getString(R.string.tip_bank_error));
                vddlBankCard.setText("");
                return null;
            } else {
                vddlBankCard.setError(null);
                return text;
            }
        } else {
            vddlBankCard.setError(getString(R.string.tip_can_not_empty));
            return null;
        }

    }

    /**
     * Called once after a card has been added and this dialog has been dismissed.
     */
    public interface CardAddListener {
        void onAdded();
    }

    /**
     * Returns this so it can be chained after newInstance() before show.
     */
    public AddBankCardFragment bindCardAddedListener(CardAddListener listener) {
        this.cardAddListener = listener;
        return this;
    }
}
