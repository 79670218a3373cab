/*
 * Connects the fragment's layout views to its fields and sends their clicks to one handler, using
 * the ButterKnife finder. bind looks up each view by id in the source (the inflated root), casts
 * it to the field's type and stores it on the target. For seven of those views it also installs a
 * click listener that forwards to target.onViewClicked. unbind sets to null every field that bind
 * assigned, so the fragment must bind before touching any view and must read those fields as
 * possibly null afterwards.
 */
package cn.ys.zkfl.view.flagment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class FanQianCartFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.FanQianCartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, with the given description, when the id is missing from the source, so
   * every id below must exist in the fragment's layout or binding stops with an exception.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, which is harmless because each listener reads the
    // target rather than this variable.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Every clickable view gets its own debouncing listener, and all of them call the same method,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = (ImageView) finder.castView(view, R.id.ivRefresh, "field 'ivRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGoodTxt, "field 'tvGoodTxt' and method 'onViewClicked'");
    target.tvGoodTxt = (TextView) finder.castView(view, R.id.tvGoodTxt, "field 'tvGoodTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCouponSaveTxt, "field 'tvCouponSaveTxt' and method 'onViewClicked'");
    target.tvCouponSaveTxt = (TextView) finder.castView(view, R.id.tvCouponSaveTxt, "field 'tvCouponSaveTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFanAfterBuyTxt, "field 'tvFanAfterBuyTxt' and method 'onViewClicked'");
    target.tvFanAfterBuyTxt = (TextView) finder.castView(view, R.id.tvFanAfterBuyTxt, "field 'tvFanAfterBuyTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three value views get no listener; they only show numbers that the fragment writes after
    // a result arrives.
    view = finder.findRequiredView(source, R.id.tvGoodCount, "field 'tvGoodCount'");
    target.tvGoodCount = (TextView) finder.castView(view, R.id.tvGoodCount, "field 'tvGoodCount'");
    view = finder.findRequiredView(source, R.id.tvCouponSave, "field 'tvCouponSave'");
    target.tvCouponSave = (TextView) finder.castView(view, R.id.tvCouponSave, "field 'tvCouponSave'");
    view = finder.findRequiredView(source, R.id.tvFanAfterBuy, "field 'tvFanAfterBuy'");
    target.tvFanAfterBuy = (TextView) finder.castView(view, R.id.tvFanAfterBuy, "field 'tvFanAfterBuy'");
    view = finder.findRequiredView(source, R.id.tvHowUseCart, "field 'tvHowUseCart' and method 'onViewClicked'");
    target.tvHowUseCart = (TextView) finder.castView(view, R.id.tvHowUseCart, "field 'tvHowUseCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLinkOldCart, "field 'tvLinkOldCart' and method 'onViewClicked'");
    target.tvLinkOldCart = (TextView) finder.castView(view, R.id.tvLinkOldCart, "field 'tvLinkOldCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vline is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.vline, "field 'vline'");
    target.vline = view;
    view = finder.findRequiredView(source, R.id.rvGoods, "field 'rvGoods'");
    target.rvGoods = (RecyclerView) finder.castView(view, R.id.rvGoods, "field 'rvGoods'");
  }

  /**
   * Clears all thirteen fields. Fragment code that may run after this, such as a late network
   * result or an animation tick, checks rvGoods or ivRefresh for null to detect it.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.ivRefresh = null;
    target.tvGoodTxt = null;
    target.tvCouponSaveTxt = null;
    target.tvFanAfterBuyTxt = null;
    target.tvGoodCount = null;
    target.tvCouponSave = null;
    target.tvFanAfterBuy = null;
    target.tvHowUseCart = null;
    target.tvLinkOldCart = null;
    target.vline = null;
    target.rvGoods = null;
  }
}
