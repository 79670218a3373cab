/*
 * Binds the member dialog's add label, list and empty-state tip to fields by id, throwing if any
 * of them is missing. unbind sets all three back to null.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class AliMemShowDialog$$ViewBinder<T extends AliMemShowDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // castView checks that the found view matches the field type, and the text names the field in
    // the error.
    target.tvAdd = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_add, "field \'tvAdd\'"), R.id.tv_add, "field \'tvAdd\'");
    target.rView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rView, "field \'rView\'"), R.id.rView, "field \'rView\'");
    target.emptyTip = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_empty_tip, "field \'emptyTip\'"), R.id.tv_empty_tip, "field \'emptyTip\'");
  }

  @Override
  public void unbind(T target) {
    target.tvAdd = null;
    target.rView = null;
    target.emptyTip = null;
  }
}
