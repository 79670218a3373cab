/*
 * Binds the moneyDesc TextView and btnExchange Button of a QdzqPointsTixianItemAdapter.ViewHolder
 * to their ids, and clears both in unbind.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.ys.zkfl.R;

public class QdzqPointsTixianItemAdapter$ViewHolder$$ViewBinder<T extends QdzqPointsTixianItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required and fail with the quoted field name if the id is missing.
    view = finder.findRequiredView(source, R.id.txt_money_desc, "field 'moneyDesc'");
    target.moneyDesc = finder.castView(view, R.id.txt_money_desc, "field 'moneyDesc'");
    view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange'");
    target.btnExchange = finder.castView(view, R.id.btn_exchange, "field 'btnExchange'");
  }

  @Override
  public void unbind(T target) {
    target.moneyDesc = null;
    target.btnExchange = null;
  }
}
