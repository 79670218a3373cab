/*
 * Shows a frameless dialog that asks the user to join a QQ group and lets them copy the group
 * number. newInstance stores an optional number under "QQ" in the arguments, and onCreate reads it
 * in place of the default. onViewCreated puts the number into the text. onViewClicked either
 * copies the number to the clipboard or closes the dialog. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package cn.ys.zkfl.view.flagment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class ContactCustServicesDialog extends RxDialogFragment {

  TextView tvContent;
  /**
   * Default group number, kept when no "QQ" argument is given.
   */
  private String mQQGroupNum = "123456789";

  /**
   *
   * @param QQNumber 如果给了，替换默认的QQ群号
   */
  public static ContactCustServicesDialog newInstance(String QQNumber) {
    Bundle args = new Bundle();
    ContactCustServicesDialog fragment = new ContactCustServicesDialog();
    // A null number adds no key, so the containsKey check in onCreate fails and the default stays.
    if (QQNumber != null) {
      args.putString("QQ", QQNumber);
    }
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.noFrameDialog);
    if (getArguments() != null && getArguments().containsKey("QQ")) {
      mQQGroupNum = getArguments().getString("QQ");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_contact_cust_services, container, false);

    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The string resource is a format pattern, and the group number fills its placeholder.
    tvContent.setText(String.format(getString(R.string.txt_plz_contact_qq_group), mQQGroupNum));
  }

  @Override public void onStart() {
    super.onStart();
    final Window window = getDialog().getWindow();
    // A color of 0 is fully transparent, so only the inflated layout shows and the window's
    // default background does not.
    window.setBackgroundDrawable(new ColorDrawable(0));
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams wlmp = window.getAttributes();
    // The dialog is 70% of the screen width, e.g. a 1080 px wide screen gives 756 px, and its
    // height follows the content.
    wlmp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7f);
    wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(wlmp);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnCopy:
        if (mQQGroupNum != null) {
          copy2ClipBoard(mQQGroupNum);
        }
        break;
      case R.id.btnGotIt:
        // Allowing state loss lets the dismiss go through even after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();

        break;
    }
  }

  /**
   * Gets the clipboard service through MyApplication's context. The success toast shows only when
   * a clipboard service was returned and setting the clip did not throw.
   */
  private void copy2ClipBoard(String url) {
    try {
      ClipboardManager cmb = (ClipboardManager) MyApplication.getContext()
          .getSystemService(Context.CLIPBOARD_SERVICE);
      if (cmb != null) {
        ClipData cld = ClipData.newPlainText("text", url);
        cmb.setPrimaryClip(cld);
        ToastUtil.showToast(R.string.txt_copy_suc);
      }
    } catch (Exception e) {
    }
  }
}
