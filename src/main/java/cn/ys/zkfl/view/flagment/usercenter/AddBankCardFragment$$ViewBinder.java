/*
 * Binds the add-card form's bank dropdown, card-number field, holder field and finish button to
 * the fragment. Clicks on the finish and back buttons are sent through debouncing listeners to its
 * onClick. The back button gets only a listener and no field, and unbind nulls the four fields.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.VipDropDownList;

public class AddBankCardFragment$$ViewBinder<T extends AddBankCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These three inputs are fields only; the fragment attaches its own focus, editor and
    // text-change handling to them.
    target.vddlBankCard = finder.castView((View) finder.findRequiredView(source, R.id.vddlBankCard, "field 'vddlBankCard'"), R.id.vddlBankCard, "field 'vddlBankCard'");
    target.etCardNo = finder.castView((View) finder.findRequiredView(source, R.id.etCardNo, "field 'etCardNo'"), R.id.etCardNo, "field 'etCardNo'");
    target.etCardMaster = finder.castView((View) finder.findRequiredView(source, R.id.etCardMaster, "field 'etCardMaster'"), R.id.etCardMaster, "field 'etCardMaster'");
    view = finder.findRequiredView(source, R.id.tvFinishAdding, "field 'tvFinishAdding' and method 'onClick'");
    target.tvFinishAdding = finder.castView(view, R.id.tvFinishAdding, "field 'tvFinishAdding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back needs no field, because onClick only matches its id.
    view = finder.findRequiredView(source, R.id.ibtnBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set in bind remain on the views; only the fields are cleared.
   */
  @Override
  public void unbind(T target) {
    target.vddlBankCard = null;
    target.etCardNo = null;
    target.etCardMaster = null;
    target.tvFinishAdding = null;
  }
}
