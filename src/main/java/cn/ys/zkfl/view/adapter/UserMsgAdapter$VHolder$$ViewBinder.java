/*
 * Fills the five view fields of a UserMsgAdapter.VHolder from its row by resource id, casting each
 * to its field type, so ivSign becomes an ImageView and the rest TextViews. unbind nulls the same
 * five fields, and each quoted description names the field when a lookup or cast fails.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class UserMsgAdapter$VHolder$$ViewBinder<T extends UserMsgAdapter.VHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the row view that VHolder's constructor passes to ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivSign, "field 'ivSign'");
    target.ivSign = finder.castView(view, R.id.ivSign, "field 'ivSign'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvCheckDetail, "field 'tvCheckDetail'");
    target.tvCheckDetail = finder.castView(view, R.id.tvCheckDetail, "field 'tvCheckDetail'");
  }

  /**
   * Mirrors bind field for field, so adding a bound view means changing both methods.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivSign = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvCheckDetail = null;
  }
}
