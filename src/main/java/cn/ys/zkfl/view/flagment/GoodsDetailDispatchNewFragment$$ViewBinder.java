/*
 * Connects the fragment's layout to its fields and click handling, in ButterKnife's Finder-based
 * binder form. bind looks up each id in the source view, casts it to the field's declared type and
 * stores it on the target. For the seven clickable ids it also attaches a debouncing listener that
 * forwards to target.onClick. unbind later nulls every field that bind assigned, so the fragment's
 * asynchronous callbacks can tell the views are gone by checking for null. ButterKnife.bind in
 * onCreateView runs bind, and ButterKnife.unbind in onDestroyView runs unbind.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.MemberLevelView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class GoodsDetailDispatchNewFragment$$ViewBinder<T extends GoodsDetailDispatchNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without any of these ids fails here with the
   * quoted description instead of leaving a null field. The order of the pairs does not matter,
   * since each pair only reads source and writes one field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.wvPage, "field 'wvPage'");
    target.wvPage = finder.castView(view, R.id.wvPage, "field 'wvPage'");
    view = finder.findRequiredView(source, R.id.tvTipTitle, "field 'tvTipTitle'");
    target.tvTipTitle = finder.castView(view, R.id.tvTipTitle, "field 'tvTipTitle'");
    view = finder.findRequiredView(source, R.id.tvTipSubTitle, "field 'tvTipSubTitle'");
    target.tvTipSubTitle = finder.castView(view, R.id.tvTipSubTitle, "field 'tvTipSubTitle'");
    view = finder.findRequiredView(source, R.id.tvTipNoFanli, "field 'tvTipNoFanli'");
    target.tvTipNoFanli = finder.castView(view, R.id.tvTipNoFanli, "field 'tvTipNoFanli'");
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tvReturnMoneyTxt, "field 'tvReturnMoneyTxt'");
    target.tvReturnMoneyTxt = finder.castView(view, R.id.tvReturnMoneyTxt, "field 'tvReturnMoneyTxt'");
    view = finder.findRequiredView(source, R.id.tvCommonReturn, "field 'tvCommonReturn'");
    target.tvCommonReturn = finder.castView(view, R.id.tvCommonReturn, "field 'tvCommonReturn'");
    view = finder.findRequiredView(source, R.id.tvSuperMemRightTxt, "field 'tvSuperMemRightTxt'");
    target.tvSuperMemRightTxt = finder.castView(view, R.id.tvSuperMemRightTxt, "field 'tvSuperMemRightTxt'");
    // The description names both the field and onClick because this id is bound twice: once as a
    // field and once as a click target.
    view = finder.findRequiredView(source, R.id.tvGoTaobaoBuy, "field 'tvGoTaobaoBuy' and method 'onClick'");
    target.tvGoTaobaoBuy = finder.castView(view, R.id.tvGoTaobaoBuy, "field 'tvGoTaobaoBuy'");
    // DebouncingOnClickListener lets one click through and drops further clicks that arrive before
    // the main thread runs again, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSuperReturn, "field 'tvSuperReturn'");
    target.tvSuperReturn = finder.castView(view, R.id.tvSuperReturn, "field 'tvSuperReturn'");
    view = finder.findRequiredView(source, R.id.mrvMember, "field 'mrvMember'");
    target.mrvMember = finder.castView(view, R.id.mrvMember, "field 'mrvMember'");
    view = finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
    // vLine is a plain View field, so it is stored without castView.
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.rTipBottom, "field 'rTipBottom' and method 'onClick'");
    target.rTipBottom = finder.castView(view, R.id.rTipBottom, "field 'rTipBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rMoreDetail, "field 'rMoreDetail' and method 'onClick'");
    target.rMoreDetail = finder.castView(view, R.id.rMoreDetail, "field 'rMoreDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id rMoreDetailPar is stored in the field named lMoreDetailPar, so renaming either
    // side means changing this line to match.
    view = finder.findRequiredView(source, R.id.rMoreDetailPar, "field 'lMoreDetailPar'");
    target.lMoreDetailPar = finder.castView(view, R.id.rMoreDetailPar, "field 'lMoreDetailPar'");
    view = finder.findRequiredView(source, R.id.ibtnRefresh, "field 'ibtnRefresh' and method 'onClick'");
    target.ibtnRefresh = finder.castView(view, R.id.ibtnRefresh, "field 'ibtnRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvClose, ibtnBack and lTranslucentPart are looked up only to receive clicks and keep no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tvClose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibtnBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lTranslucentPart, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each of the seventeen fields set in bind. The fragment's late callbacks test these
   * fields before touching a view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.wvPage = null;
    target.tvTipTitle = null;
    target.tvTipSubTitle = null;
    target.tvTipNoFanli = null;
    target.tvDetail = null;
    target.tvReturnMoneyTxt = null;
    target.tvCommonReturn = null;
    target.tvSuperMemRightTxt = null;
    target.tvGoTaobaoBuy = null;
    target.tvSuperReturn = null;
    target.mrvMember = null;
    target.vLine = null;
    target.rTipBottom = null;
    target.rMoreDetail = null;
    target.lMoreDetailPar = null;
    target.ibtnRefresh = null;
  }
}
