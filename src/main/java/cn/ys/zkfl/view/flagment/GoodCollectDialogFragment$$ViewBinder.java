/*
 * Binds the ten view fields of GoodCollectDialogFragment to views found by id in the inflated
 * layout, and clears them again. The fragment calls ButterKnife.bind from onCreateView, which runs
 * bind, and ButterKnife.unbind from onDestroyView, which runs unbind. The fields therefore hold
 * views only between those two calls.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.Layout.CollectSearchView;
import cn.ys.zkfl.view.view.MyRecycleView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;

import com.zhy.android.percent.support.PercentRelativeLayout;

public class GoodCollectDialogFragment$$ViewBinder<T extends GoodCollectDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local holds each looked-up view until it is cast into its field.
    View view;
    // findRequiredView throws an error naming the quoted field if the id is absent from source, so
    // every id below must exist in the fragment layout.
    view = finder.findRequiredView(source, R.id.goodRview, "field 'goodRview'");
    // castView casts to the field's declared type, and the same quoted label appears in the error
    // if the view has another type.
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
    // The layout id and the field name differ here, so renaming either one means updating both the
    // id and the quoted label.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'simpleRefreshLayout'");
    target.simpleRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'simpleRefreshLayout'");
    view = finder.findRequiredView(source, R.id.collect_search_view, "field 'collectSearchView'");
    target.collectSearchView = finder.castView(view, R.id.collect_search_view, "field 'collectSearchView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every field set in bind is null, so any code that still holds the fragment must
    // null-check these views.
    target.goodRview = null;
    target.clickDelete = null;
    target.empayArea = null;
    target.imageBack = null;
    target.tvDelete = null;
    target.topArea = null;
    target.checkAll = null;
    target.bottomArea = null;
    target.simpleRefreshLayout = null;
    target.collectSearchView = null;
  }
}
