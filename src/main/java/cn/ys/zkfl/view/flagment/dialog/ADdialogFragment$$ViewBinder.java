/*
 * Binds the ad dialog's close icon and ad image to their fields by id, casting each to its field
 * type. Both views get a debouncing click listener that forwards to onViewClicked, where the id
 * decides the action. unbind clears both fields.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ADdialogFragment$$ViewBinder<T extends ADdialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent from the layout. The text names the field and
    // method for that error message.
    View view = (View)finder.findRequiredView(source, R.id.ivClose, "field \'ivClose\' and method \'onViewClicked\'");
    target.ivClose = (ImageView)finder.castView(view, R.id.ivClose, "field \'ivClose\'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.sdvAD, "field \'sdvAD\' and method \'onViewClicked\'");
    target.sdvAD = (SimpleDraweeView)finder.castView(view, R.id.sdvAD, "field \'sdvAD\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivClose = null;
    target.sdvAD = null;
  }
}
