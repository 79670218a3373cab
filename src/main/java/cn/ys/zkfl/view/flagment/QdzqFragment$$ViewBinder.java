/*
 * Binds the views of a QdzqFragment layout to the fragment's package-visible fields and later
 * releases them. bind looks up each required view by resource id in the given source and casts it
 * to the declared type of its field. unbind clears the same nine fields, so the fragment keeps no
 * view references once unbound. The two methods must stay in step: a field added to one belongs in
 * the other too.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class QdzqFragment$$ViewBinder<T extends QdzqFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each description names its field, so a view missing from the layout
    // fails with a message that says which field it was meant for.
    View view;
    view = finder.findRequiredView(source, R.id.qbzq_account_value, "field 'tvQbzqAccountValue'");
    target.tvQbzqAccountValue = finder.castView(view, R.id.qbzq_account_value, "field 'tvQbzqAccountValue'");
    view = finder.findRequiredView(source, R.id.qbzq_title_account_my, "field 'tvQbzqTitleAccountMy'");
    target.tvQbzqTitleAccountMy = finder.castView(view, R.id.qbzq_title_account_my, "field 'tvQbzqTitleAccountMy'");
    view = finder.findRequiredView(source, R.id.qdzq_title_continue_qd_days, "field 'tvQdzqTitleContinueQdDays'");
    target.tvQdzqTitleContinueQdDays = finder.castView(view, R.id.qdzq_title_continue_qd_days, "field 'tvQdzqTitleContinueQdDays'");
    view = finder.findRequiredView(source, R.id.qdzq_week_tip_view, "field 'weekQdTipView'");
    target.weekQdTipView = finder.castView(view, R.id.qdzq_week_tip_view, "field 'weekQdTipView'");
    view = finder.findRequiredView(source, R.id.qdzq_btn_continue_earn_money, "field 'btnContinueEernMoney'");
    target.btnContinueEernMoney = finder.castView(view, R.id.qdzq_btn_continue_earn_money, "field 'btnContinueEernMoney'");
    view = finder.findRequiredView(source, R.id.qdzq_rv_bottom, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.qdzq_rv_bottom, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.qdzq_spl, "field 'simpleRefreshLayout'");
    target.simpleRefreshLayout = finder.castView(view, R.id.qdzq_spl, "field 'simpleRefreshLayout'");
    view = finder.findRequiredView(source, R.id.qbzq_btn_tixian, "field 'btnTixian'");
    target.btnTixian = finder.castView(view, R.id.qbzq_btn_tixian, "field 'btnTixian'");
    view = finder.findRequiredView(source, R.id.qdzq_title_rule, "field 'titleRule'");
    target.titleRule = finder.castView(view, R.id.qdzq_title_rule, "field 'titleRule'");
  }

  @Override
  public void unbind(T target) {
    target.tvQbzqAccountValue = null;
    target.tvQbzqTitleAccountMy = null;
    target.tvQdzqTitleContinueQdDays = null;
    target.weekQdTipView = null;
    target.btnContinueEernMoney = null;
    target.mRecyclerView = null;
    target.simpleRefreshLayout = null;
    target.btnTixian = null;
    target.titleRule = null;
  }
}
