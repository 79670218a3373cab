/*
 * Binds the order appeal dialog's seven view fields to views in an inflated layout and clears them
 * again. bind looks up each id in the given source, casts the view to the field's type and stores
 * it on the target. unbind sets those same seven fields back to null.
 */
package cn.ys.zkfl.view.flagment.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.VipDropDownList;

// Generated code from Butter Knife. Do not modify!
public class AppealOrderDialogFragment$$ViewBinder<T extends AppealOrderDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so findRequiredView reports the quoted field name when an id is
   * missing. The layout passed in must therefore contain all seven ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.et_appeal_order, "field 'mEtAppealOrder'");
    target.mEtAppealOrder = (EditText) finder.castView(view, R.id.et_appeal_order, "field 'mEtAppealOrder'");
    view = finder.findRequiredView(source, R.id.btn_appeal_apply, "field 'mBtnAppealApply'");
    target.mBtnAppealApply = (Button) finder.castView(view, R.id.btn_appeal_apply, "field 'mBtnAppealApply'");
    view = finder.findRequiredView(source, R.id.tv_click_open_tb_order, "field 'mTvQuickOpenTbOrder'");
    target.mTvQuickOpenTbOrder = (TextView) finder.castView(view, R.id.tv_click_open_tb_order, "field 'mTvQuickOpenTbOrder'");
    view = finder.findRequiredView(source, R.id.tv_appeal_order_bottom, "field 'mTvBottom'");
    target.mTvBottom = (TextView) finder.castView(view, R.id.tv_appeal_order_bottom, "field 'mTvBottom'");
    // The drop-down and the tip image below it are the pair that the fragment's channel
    // subscription switches together.
    view = finder.findRequiredView(source, R.id.vddlChannel, "field 'dropDownList'");
    target.dropDownList = (VipDropDownList) finder.castView(view, R.id.vddlChannel, "field 'dropDownList'");
    view = finder.findRequiredView(source, R.id.image_order_tip, "field 'ivOrderTip'");
    target.ivOrderTip = (ImageView) finder.castView(view, R.id.image_order_tip, "field 'ivOrderTip'");
  }

  /**
   * Nulls each field set in bind, so the fragment keeps no view references after
   * ButterKnife.unbind runs.
   */
  @Override public void unbind(T target) {
    target.mTvContent = null;
    target.mEtAppealOrder = null;
    target.mBtnAppealApply = null;
    target.mTvQuickOpenTbOrder = null;
    target.mTvBottom = null;
    target.dropDownList = null;
    target.ivOrderTip = null;
  }
}
