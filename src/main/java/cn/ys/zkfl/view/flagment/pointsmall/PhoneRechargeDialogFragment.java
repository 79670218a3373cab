package cn.ys.zkfl.view.flagment.pointsmall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.pointsmall.PhoneRechargePresent;
import cn.ys.zkfl.view.flagment.FullScreenToolbarDialogFragment;

import com.blankj.utilcode.util.RegexUtils;

/**
 * 话费充值: recharges 10, 20 or 50 yuan of phone fee from the balance to a phone number (the
 * user's bound phone at first); the exchange then shows in the exchange records.
 */
public class PhoneRechargeDialogFragment extends FullScreenToolbarDialogFragment {

    TextView tvBalance;
    EditText etPhone;
    RadioGroup rgAmount;
    Button btnSubmit;
    private PhoneRechargePresent present;

    public static PhoneRechargeDialogFragment newInstance() {
        return new PhoneRechargeDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_phone_recharge, container, false);
        tvBalance = (TextView) root.findViewById(R.id.tv_recharge_balance);
        etPhone = (EditText) root.findViewById(R.id.et_recharge_phone);
        rgAmount = (RadioGroup) root.findViewById(R.id.rg_recharge_amount);
        btnSubmit = (Button) root.findViewById(R.id.btn_recharge_submit);
        present = new PhoneRechargePresent();
        UserInfo userInfo = UserStore.getUser();
        // With no stored user, the balance and phone fields stay empty.
        if (userInfo != null) {
            tvBalance.setText(userInfo.getValidPointYuan());
            etPhone.setText(userInfo.getMobilePhone());
        }
        btnSubmit.setOnClickListener(v -> submit());
        return root;
    }

    private void submit() {
        String phone = etPhone.getText().toString().trim();
        // The trimmed number must pass the mobile-number check. The error is shown on the field
        // itself.
        if (!RegexUtils.isMobileSimple(phone)) {
            etPhone.setError("请输入正确的手机号");
            return;
        }
        int checked = rgAmount.getCheckedRadioButtonId();
        // Any other checked id falls back to 10. This includes -1, which is returned when nothing
        // is checked.
        int amount = checked == R.id.rb_recharge_20 ? 20 : checked == R.id.rb_recharge_50 ? 50 : 10;
        // Stays disabled until the callback answers, which blocks duplicate recharges.
        btnSubmit.setEnabled(false);
        present.rechargePhoneFee(phone, amount, (isSuc, msg) -> {
            // btnSubmit is null once the view is destroyed. A result that arrives later is
            // dropped.
            if (btnSubmit == null) {
                return;
            }
            btnSubmit.setEnabled(true);
            // An empty message shows no toast, whether the recharge succeeded or not.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg);
            }
            if (isSuc) {
                // The callback can arrive after the host saved its state, when a plain dismiss
                // would throw.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        btnSubmit = null;
        if (present != null) {
            present.onDestroy();
        }
    }

    @Override
    public String getToolbarTitle() {
        return "话费充值";
    }
}
