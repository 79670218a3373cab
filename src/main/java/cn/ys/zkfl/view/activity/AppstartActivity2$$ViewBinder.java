/*
 * Generated view binder for AppstartActivity2. bind finds the required adContainer view in the
 * source and assigns it to the target, and unbind sets that field back to null.
 */
package cn.ys.zkfl.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class AppstartActivity2$$ViewBinder<T extends AppstartActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adContainer, "field 'adContainer'");
    target.adContainer = finder.<FrameLayout>castView(view, R.id.adContainer, "field 'adContainer'");
  }

  @Override public void unbind(T target) {
    target.adContainer = null;
  }
}
