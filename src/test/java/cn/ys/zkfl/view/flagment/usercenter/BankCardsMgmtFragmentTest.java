package cn.ys.zkfl.view.flagment.usercenter;

import static cn.ys.zkfl.TestMyApplication.click;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static cn.ys.zkfl.view.flagment.usercenter.AccountBindingFragmentTest.openDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.view.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BankCardsMgmtFragmentTest {

    /** From the account page a bad card number is refused, a good card is added, listed and deleted. */
    @Test
    public void addsAValidCardAndDeletesIt() throws Exception {
        TestMyApplication.agreed();
        TestMyApplication.logInNewPhone("13911260001");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment ucLogin = TestMyApplication.userCenterPage(TestMyApplication.openUserCenter(main), UC_LoginFragment.class);
        Fragment account = openDialog(ucLogin.getChildFragmentManager(), ucLogin, R.id.rEnterAccount, "AccountBindingFragment");
        Fragment cards = openDialog(account.getChildFragmentManager(), account, R.id.clBankcard, "BankCarsMgmtFragment");
        // A new user has no card, so the empty-state view shows.
        waitFor(() -> cards.getView().findViewById(R.id.tvNoBinding).getVisibility() == View.VISIBLE);

        AddBankCardFragment add = (AddBankCardFragment) openDialog(cards.getChildFragmentManager(), cards,
                R.id.tvAddBankcard, "AddBankCardFragment");
        // The bank list loads before the form is filled.
        waitFor(() -> add.banks != null);
        EditText cardNo = add.getView().findViewById(R.id.etCardNo);
        EditText master = add.getView().findViewById(R.id.etCardMaster);
        master.setText("张小卡");
        ((EditText) add.getView().findViewById(R.id.vddlBankCard)).setText("中国工商银行");
        // 11 digits, under the 16 minimum.
        cardNo.setText("62220212345");
        cardNo.requestFocus();
        // Moving focus away from the card number is what runs its length check.
        master.requestFocus();
        assertEquals("卡号长度应为16到19位", String.valueOf(cardNo.getError()));
        click(add, R.id.tvFinishAdding);
        // With the error standing, finishing keeps the dialog open.
        assertTrue(add.isAdded());

        // 19 digits, the upper bound. The list masks all but the last four, 0999.
        cardNo.setText("6222021234567890999");
        click(add, R.id.tvFinishAdding);
        waitFor(() -> !add.isAdded());
        LinearLayout list = cards.getView().findViewById(R.id.lContainer);
        waitFor(() -> list.getChildCount() == 1);
        LinearLayout row = (LinearLayout) list.getChildAt(0);
        // Child 0 of a row is tapped below to select it; child 1 holds the bank name and the
        // masked number.
        LinearLayout info = (LinearLayout) row.getChildAt(1);
        assertEquals("中国工商银行", ((TextView) info.getChildAt(0)).getText().toString());
        assertEquals("**** **** **** 0999", ((TextView) info.getChildAt(1)).getText().toString());

        // Operate mode lets a row be selected; delete then asks for confirmation.
        click(cards, R.id.tvOperate);
        row.getChildAt(0).performClick();
        click(cards, R.id.tvDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After deletion the list is empty and the empty-state view shows again.
        waitFor(() -> list.getChildCount() == 0 && cards.getView().findViewById(R.id.tvNoBinding).isShown());
    }
}
