package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

/**
 * Binds the views of the inflated layout into the fragment's fields. findRequiredView throws if an
 * id is absent, so every id here must exist in the layout.
 */
public class MessageCenterDialogFragment$$ViewBinder<T extends MessageCenterDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvMsg, "field 'rvMsg'");
    target.rvMsg = finder.castView(view, R.id.rvMsg, "field 'rvMsg'");
    // Both radio buttons share onTabCheckChanged. It is called for the button being unchecked as
    // well, so the target has to ignore isChecked == false.
    view = finder.findRequiredView(source, R.id.rbtnOfficialNoti, "field 'rbtnOffNoti' and method 'onTabCheckChanged'");
    target.rbtnOffNoti = finder.castView(view, R.id.rbtnOfficialNoti, "field 'rbtnOffNoti'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onTabCheckChanged(
            finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "onTabCheckChanged", 0), isChecked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rbtnUserMessage, "field 'rbtnUserMsg' and method 'onTabCheckChanged'");
    target.rbtnUserMsg = finder.castView(view, R.id.rbtnUserMessage, "field 'rbtnUserMsg'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onTabCheckChanged(
            finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "onTabCheckChanged", 0), isChecked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ivSignOffNotify, "field 'ivSignOffNotify'");
    target.ivSignOffNotify = finder.castView(view, R.id.ivSignOffNotify, "field 'ivSignOffNotify'");
    view = finder.findRequiredView(source, R.id.tvUnReadMsgCount, "field 'tvUnReadMsgCount'");
    target.tvUnReadMsgCount = finder.castView(view, R.id.tvUnReadMsgCount, "field 'tvUnReadMsgCount'");
    // The back button has no field, only a click handler. The debouncing listener drops repeat
    // taps so dismiss is not triggered twice.
    view = finder.findRequiredView(source, R.id.ibtnBack, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners stay on the views. Callbacks in the fragment test
   * rvMsg and ivSignOffNotify for null to detect an unbound view.
   */
  @Override
  public void unbind(T target) {
    target.rvMsg = null;
    target.rbtnOffNoti = null;
    target.rbtnUserMsg = null;
    target.ivSignOffNotify = null;
    target.tvUnReadMsgCount = null;
  }
}
