/*
 * Connects the order-list fragment's layout views to its fields and later detaches them. bind
 * finds each view id in source through the Finder, casts it to the field's type and assigns it.
 * Three of those views, the sync button, the find-lost button and the use button, also get a
 * debounced click listener that forwards to target.onClick. unbind sets the same eighteen fields
 * back to null. bind must run before anything reads these fields; the fragment calls it from
 * onCreateView and unbinds in onDestroyView.
 */
package cn.ys.zkfl.view.flagment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.Layout.OrderSearchView;
import cn.ys.zkfl.view.view.CustomRecyclerView.RefreshRecyclerView;

import com.zhy.android.percent.support.PercentRelativeLayout;

public class OrderListFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the id is not in the inflated layout, and the
    // description string names the field in that error, so a layout change shows up immediately
    // rather than as a later null.
    view = finder.findRequiredView(source, R.id.rbtnAllOrder, "field 'rbtnAllOrder'");
    // castView converts to the field's declared type, so a view of the wrong widget class fails
    // here instead of at first use.
    target.rbtnAllOrder = finder.castView(view, R.id.rbtnAllOrder, "field 'rbtnAllOrder'");
    view = finder.findRequiredView(source, R.id.rbtnGoingAcc, "field 'rbtnGoingAcc'");
    target.rbtnGoingAcc = finder.castView(view, R.id.rbtnGoingAcc, "field 'rbtnGoingAcc'");
    view = finder.findRequiredView(source, R.id.rbtnOnAcc, "field 'rbtnOnAcc'");
    target.rbtnOnAcc = finder.castView(view, R.id.rbtnOnAcc, "field 'rbtnOnAcc'");
    view = finder.findRequiredView(source, R.id.rbtnInvalidOrder, "field 'rbtnInvalidOrder'");
    target.rbtnInvalidOrder = finder.castView(view, R.id.rbtnInvalidOrder, "field 'rbtnInvalidOrder'");
    view = finder.findRequiredView(source, R.id.rgTab, "field 'rgTab'");
    target.rgTab = finder.castView(view, R.id.rgTab, "field 'rgTab'");
    view = finder.findRequiredView(source, R.id.rcvMain, "field 'rcvMain'");
    target.rcvMain = finder.castView(view, R.id.rcvMain, "field 'rcvMain'");
    // The description names both the field and the method because this view also receives a click
    // listener.
    view = finder.findRequiredView(source, R.id.btn_async_order, "field 'btnAsyncOrder' and method 'onClick'");
    target.btnAsyncOrder = finder.castView(view, R.id.btn_async_order, "field 'btnAsyncOrder'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding. The fragment's
    // onClick has no case for this id, and onViewCreated later installs an RxView listener on the
    // same button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    // The id btn_find_order_lost is stored in the field tvAppeal; the fragment's onClick switches
    // on this id, not on the field name.
    view = finder.findRequiredView(source, R.id.btn_find_order_lost, "field 'tvAppeal' and method 'onClick'");
    target.tvAppeal = finder.castView(view, R.id.btn_find_order_lost, "field 'tvAppeal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAwardCardTip, "field 'tvAwardCardTip'");
    target.tvAwardCardTip = finder.castView(view, R.id.tvAwardCardTip, "field 'tvAwardCardTip'");
    view = finder.findRequiredView(source, R.id.btnUse, "field 'btnUse' and method 'onClick'");
    target.btnUse = finder.castView(view, R.id.btnUse, "field 'btnUse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_serach_tip, "field 'tvSearchTip'");
    target.tvSearchTip = finder.castView(view, R.id.tv_serach_tip, "field 'tvSearchTip'");
    view = finder.findRequiredView(source, R.id.order_async_area, "field 'orderAsyncArea'");
    target.orderAsyncArea = finder.castView(view, R.id.order_async_area, "field 'orderAsyncArea'");
    view = finder.findRequiredView(source, R.id.async_time, "field 'asyncTime'");
    target.asyncTime = finder.castView(view, R.id.async_time, "field 'asyncTime'");
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.loginButton, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.rl_no_login_area, "field 'rlNoLoginArea'");
    target.rlNoLoginArea = finder.castView(view, R.id.rl_no_login_area, "field 'rlNoLoginArea'");
    view = finder.findRequiredView(source, R.id.tab_order_type, "field 'tabOrderType'");
    target.tabOrderType = finder.castView(view, R.id.tab_order_type, "field 'tabOrderType'");
    view = finder.findRequiredView(source, R.id.order_search_view, "field 'orderSearchView'");
    target.orderSearchView = finder.castView(view, R.id.order_search_view, "field 'orderSearchView'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, any callback still pending in the fragment sees null views, which is why it
    // checks fields such as btnAsyncOrder, tvTips and tvAwardCardTip before using them.
    target.rbtnAllOrder = null;
    target.rbtnGoingAcc = null;
    target.rbtnOnAcc = null;
    target.rbtnInvalidOrder = null;
    target.rgTab = null;
    target.rcvMain = null;
    target.btnAsyncOrder = null;
    target.tvTips = null;
    target.tvAppeal = null;
    target.tvAwardCardTip = null;
    target.btnUse = null;
    target.tvSearchTip = null;
    target.orderAsyncArea = null;
    target.asyncTime = null;
    target.loginButton = null;
    target.rlNoLoginArea = null;
    target.tabOrderType = null;
    target.orderSearchView = null;
  }
}
