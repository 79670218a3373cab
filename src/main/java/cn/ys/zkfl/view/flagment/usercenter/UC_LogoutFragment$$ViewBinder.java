/*
 * Looks up the logged-out user center views in the given source and stores six of them in the
 * fragment's fields. It routes clicks from twelve views to the fragment's single onClick, which
 * tells them apart by view id. The fragment must have its layout inflated before bind runs, and
 * unbind clears only the six fields.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.mBanner.MBanner;

/**
 * The type bound keeps bind and unbind usable for UC_LogoutFragment and its subclasses, which
 * share the same package-private fields.
 */
public class UC_LogoutFragment$$ViewBinder<T extends UC_LogoutFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in the order written; the first missing id stops binding with an
   * exception, and the later fields stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next view
    // overwrites it.
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that error message.
    view = finder.findRequiredView(source, R.id.tvQues, "field 'tvQuestion' and method 'onClick'");
    target.tvQuestion = finder.castView(view, R.id.tvQues, "field 'tvQuestion'");
    // Each listener is a ButterKnife DebouncingOnClickListener, which drops a second click that
    // arrives before the first has been handled; the fragment adds its own AntiShake check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSet, "field 'tvSet' and method 'onClick'");
    target.tvSet = finder.castView(view, R.id.tvSet, "field 'tvSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvNextSign gets a field but no click listener.
    view = finder.findRequiredView(source, R.id.tvNextSign, "field 'tvNextSign'");
    target.tvNextSign = finder.castView(view, R.id.tvNextSign, "field 'tvNextSign'");
    // adBanner must be an MBanner in the layout; castView throws if the view has a different type.
    target.adBanner = finder.castView(finder.findRequiredView(source, R.id.bannerAD, "field 'adBanner'"), R.id.bannerAD, "field 'adBanner'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.tvSubName = finder.castView(finder.findRequiredView(source, R.id.tvSubName, "field 'tvSubName'"), R.id.tvSubName, "field 'tvSubName'");
    // From here on the views only forward clicks and are not kept in fields.
    view = finder.findRequiredView(source, R.id.tvExchange, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_my_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_fav, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_foot, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rEnterAccount, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivTaskCenterHolder, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_my_qdzq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uc_user_guide, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views until the views themselves
   * are discarded.
   */
  @Override
  public void unbind(T target) {
    target.tvQuestion = null;
    target.tvSet = null;
    target.tvNextSign = null;
    target.adBanner = null;
    target.tvName = null;
    target.tvSubName = null;
  }
}
