/*
 * Binds the footprint dialog's layout views to FootGoodDialogFragment's package-level fields, and
 * clears them again. bind looks up each id in the source and casts it to the field's type. unbind
 * nulls the same eight fields. The fragment calls bind from onCreateView and unbind from
 * onDestroyView, so the fields hold views only between those two calls.
 */
package cn.ys.zkfl.view.flagment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.zhy.android.percent.support.PercentRelativeLayout;

public class FootGoodDialogFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.FootGoodDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is the text findRequiredView reports when this id is missing
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.goodRview, "field 'goodRview'");
    // castView fails here if the view with this id is not of the field's declared type.
    target.goodRview = finder.castView(view, R.id.goodRview, "field 'goodRview'");
    view = finder.findRequiredView(source, R.id.click_delete, "field 'clickDelete'");
    target.clickDelete = finder.castView(view, R.id.click_delete, "field 'clickDelete'");
    view = finder.findRequiredView(source, R.id.empay_area, "field 'empayArea'");
    target.empayArea = finder.castView(view, R.id.empay_area, "field 'empayArea'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view = finder.findRequiredView(source, R.id.tvDelete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tvDelete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.top_area, "field 'topArea'");
    target.topArea = finder.castView(view, R.id.top_area, "field 'topArea'");
    view = finder.findRequiredView(source, R.id.check_all, "field 'checkAll'");
    target.checkAll = finder.castView(view, R.id.check_all, "field 'checkAll'");
    view = finder.findRequiredView(source, R.id.bottom_area, "field 'bottomArea'");
    target.bottomArea = finder.castView(view, R.id.bottom_area, "field 'bottomArea'");
  }

  /**
   * Must null exactly the fields that bind sets. A field bound above but left out here would keep
   * a stale view after onDestroyView.
   */
  @Override public void unbind(T target) {
    target.goodRview = null;
    target.clickDelete = null;
    target.empayArea = null;
    target.imageBack = null;
    target.tvDelete = null;
    target.topArea = null;
    target.checkAll = null;
    target.bottomArea = null;
  }
}
