/*
 * Binds BackAdFragment's ad container by id, throwing if it is missing, and clears it on unbind.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class BackAdFragment$$ViewBinder<T extends BackAdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.adContainer = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.adContainer, "field \'adContainer\'"), R.id.adContainer, "field \'adContainer\'");
  }

  @Override
  public void unbind(T target) {
    target.adContainer = null;
  }
}
