/*
 * Wires the guide dialog's image switcher and its two text buttons from a view hierarchy into the
 * target. It also sends clicks on either button to the target's single onViewClicked handler,
 * which tells them apart by id. bind looks up each view by id and fails if one is absent, and
 * unbind clears the same three fields.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class UserGuideDialog$$ViewBinder<T extends UserGuideDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageSwitcher, "field 'imageSwitcher'");
    target.imageSwitcher = finder.castView(view, R.id.imageSwitcher, "field 'imageSwitcher'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'buttonLeft' and method 'onViewClicked'");
    target.buttonLeft = finder.castView(view, R.id.button_left, "field 'buttonLeft'");
    // The debouncing listener collapses rapid repeated taps into one click, so a double tap cannot
    // skip a guide page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_right, "field 'buttonRight' and method 'onViewClicked'");
    target.buttonRight = finder.castView(view, R.id.button_right, "field 'buttonRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageSwitcher = null;
    target.buttonLeft = null;
    target.buttonRight = null;
  }
}
