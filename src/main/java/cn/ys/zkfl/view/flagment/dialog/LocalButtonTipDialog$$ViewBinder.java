/*
 * Binds the three views of the local button tip dialog into its fields by id: the close image, the
 * level text and the submit button. unbind clears them again. No click listeners are attached
 * here, because LocalButtonTipDialog subscribes to the clicks itself.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class LocalButtonTipDialog$$ViewBinder<T extends LocalButtonTipDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id close fills the field imageClose. The quoted text names the field for the
    // error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.close, "field 'imageClose'");
    target.imageClose = finder.castView(view, R.id.close, "field 'imageClose'");
    view = finder.findRequiredView(source, R.id.tv_level_1, "field 'textLevel1'");
    target.textLevel1 = finder.castView(view, R.id.tv_level_1, "field 'textLevel1'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
  }

  @Override
  public void unbind(T target) {
    target.imageClose = null;
    target.textLevel1 = null;
    target.submit = null;
  }
}
