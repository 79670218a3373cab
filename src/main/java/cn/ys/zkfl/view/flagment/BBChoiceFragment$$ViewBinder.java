/*
 * Binds BBChoiceFragment's views from the inflated layout: it looks up tvTime, tvMoreDisco and the
 * llContentView container by id, casts each into the fragment's field, and wires a debounced click
 * on tvMoreDisco to onViewClicked. unbind nulls the same three fields so the fragment keeps no
 * view references after its view is gone.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class BBChoiceFragment$$ViewBinder<T extends BBChoiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvMoreDisco, "field 'tvMoreDisco' and method 'onViewClicked'");
    target.tvMoreDisco = finder.castView(view, R.id.tvMoreDisco, "field 'tvMoreDisco'");
    // The debounced listener collapses rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The llContentView id is stored in the field named rootView, the container the fragment
    // refills with recommendation layouts.
    view = finder.findRequiredView(source, R.id.llContentView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.llContentView, "field 'rootView'");
  }

  @Override
  public void unbind(T target) {
    target.tvTime = null;
    target.tvMoreDisco = null;
    target.rootView = null;
  }
}
