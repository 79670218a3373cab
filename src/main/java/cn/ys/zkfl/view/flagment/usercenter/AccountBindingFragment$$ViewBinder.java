/*
 * Binds the account screen's views to the fragment's fields and sends their clicks to the
 * fragment's one onClick method. bind looks up each required view by id, casts it to the field's
 * type, and wraps the click in a debouncing listener. The clBankcard and btnLogout views get only
 * a listener and no field, and vMemberRight gets a field but no listener. unbind nulls the five
 * fields, so the fragment must not use them again until the next bind.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.MemberRightView;

public class AccountBindingFragment$$ViewBinder<T extends AccountBindingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is absent from the inflated layout. The text
    // argument only names the field and method for that error message.
    view = finder.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onClick'");
    target.ibtnBack = finder.castView(view, R.id.ibtnBack, "field 'ibtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvChangePwd, "field 'tvChangePwd' and method 'onClick'");
    target.tvChangePwd = finder.castView(view, R.id.tvChangePwd, "field 'tvChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The member-rights panel is display only, so it is cast to its field and given no click
    // listener.
    target.vMemberRight = finder.castView((View) finder.findRequiredView(source, R.id.vMemberRight, "field 'vMemberRight'"), R.id.vMemberRight, "field 'vMemberRight'");
    view = finder.findRequiredView(source, R.id.tvWriteInvite, "field 'tvWriteInviteCode' and method 'onClick'");
    target.tvWriteInviteCode = finder.castView(view, R.id.tvWriteInvite, "field 'tvWriteInviteCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id tvUserZuXiao feeds the field tvUserZhuxiao. Renaming either side means
    // changing both the id constants and these strings.
    view = finder.findRequiredView(source, R.id.tvUserZuXiao, "field 'tvUserZhuxiao' and method 'onClick'");
    target.tvUserZhuxiao = finder.castView(view, R.id.tvUserZuXiao, "field 'tvUserZhuxiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bank-card row and the logout button need no field, because onClick only switches on
    // their ids.
    view = finder.findRequiredView(source, R.id.clBankcard, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay on the views until those views are
   * discarded.
   */
  @Override
  public void unbind(T target) {
    target.ibtnBack = null;
    target.tvChangePwd = null;
    target.vMemberRight = null;
    target.tvWriteInviteCode = null;
    target.tvUserZhuxiao = null;
  }

}
