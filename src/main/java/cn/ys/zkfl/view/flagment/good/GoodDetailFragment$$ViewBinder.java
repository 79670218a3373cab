/*
 * Connects each view of the good detail layout to a field of GoodDetailFragment. Clicks on the
 * back, top share, history, collect, buy, bottom share, translucent backdrop and close views all
 * go to the fragment's single onViewClicked method. bind runs when GoodDetailFragment.onCreateView
 * calls ButterKnife.bind after inflating frag_good_detail. unbind clears every field that bind
 * set. The fragment relies on this pairing: after unbind, its late callbacks find fields such as
 * rvImageTxt or vLine null and stop early.
 */
package cn.ys.zkfl.view.flagment.good;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

/**
 * The fields are written directly, so GoodDetailFragment keeps them non-private. The type
 * parameter lets the same binder fill a subclass as well.
 */
public class GoodDetailFragment$$ViewBinder<T extends GoodDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each step finds the view, stores it in
        // the target field and, for clickable views, attaches the listener to that same view
        // before the variable is overwritten.
        View view;
        // findRequiredView throws an exception that carries the description string when the layout
        // lacks the id, so every view listed here must exist in frag_good_detail.
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        // castView converts the view to the field's declared type, here TextView, and reports the
        // same description if the view has some other type.
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onViewClicked'");
        target.ibtnBack = finder.castView(view, R.id.ibtnBack, "field 'ibtnBack'");
        // DebouncingOnClickListener drops a click that follows another too closely. The fragment's
        // onViewClicked adds its own AntiShake check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view passes itself to the same method, and onViewClicked tells
                // the views apart by their ids.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ibtnShare, "field 'ibtnShare' and method 'onViewClicked'");
        target.ibtnShare = finder.castView(view, R.id.ibtnShare, "field 'ibtnShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cTop, "field 'cTop'");
        target.cTop = finder.castView(view, R.id.cTop, "field 'cTop'");
        view = finder.findRequiredView(source, R.id.vTop, "field 'vTop'");
        // vTop, vDashLine and vLine are declared as plain View, so they are stored without a cast.
        target.vTop = view;
        view = finder.findRequiredView(source, R.id.tvHistory, "field 'tvHistory' and method 'onViewClicked'");
        target.tvHistory = finder.castView(view, R.id.tvHistory, "field 'tvHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvCollectShow, "field 'tvCollectShow' and method 'onViewClicked'");
        target.tvCollectShow = finder.castView(view, R.id.tvCollectShow, "field 'tvCollectShow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onViewClicked'");
        target.btnBuy = finder.castView(view, R.id.btnBuy, "field 'btnBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout id btnShare is stored in the field btyShare. onViewClicked switches on the
        // id, so a tap here arrives as R.id.btnShare and runs the same share flow as ibtnShare.
        view = finder.findRequiredView(source, R.id.btnShare, "field 'btyShare' and method 'onViewClicked'");
        target.btyShare = finder.castView(view, R.id.btnShare, "field 'btyShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rvImageTxt, "field 'rvImageTxt'");
        target.rvImageTxt = finder.castView(view, R.id.rvImageTxt, "field 'rvImageTxt'");
        view = finder.findRequiredView(source, R.id.lTranslucentPart, "field 'lTranslucentPart' and method 'onViewClicked'");
        target.lTranslucentPart = finder.castView(view, R.id.lTranslucentPart, "field 'lTranslucentPart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvReturnMoneyTxt, "field 'tvReturnMoneyTxt'");
        target.tvReturnMoneyTxt = finder.castView(view, R.id.tvReturnMoneyTxt, "field 'tvReturnMoneyTxt'");
        view = finder.findRequiredView(source, R.id.tvCommonReturn, "field 'tvCommonReturn'");
        target.tvCommonReturn = finder.castView(view, R.id.tvCommonReturn, "field 'tvCommonReturn'");
        view = finder.findRequiredView(source, R.id.vDashLine, "field 'vDashLine'");
        target.vDashLine = view;
        view = finder.findRequiredView(source, R.id.tvSuperMemRightTxt, "field 'tvSuperMemRightTxt'");
        target.tvSuperMemRightTxt = finder.castView(view, R.id.tvSuperMemRightTxt, "field 'tvSuperMemRightTxt'");
        view = finder.findRequiredView(source, R.id.tvSuperReturn, "field 'tvSuperReturn'");
        target.tvSuperReturn = finder.castView(view, R.id.tvSuperReturn, "field 'tvSuperReturn'");
        view = finder.findRequiredView(source, R.id.mrvMember, "field 'mrvMember'");
        target.mrvMember = finder.castView(view, R.id.mrvMember, "field 'mrvMember'");
        view = finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
        target.vLine = view;
        view = finder.findRequiredView(source, R.id.lExplain, "field 'lExplain'");
        target.lExplain = finder.castView(view, R.id.lExplain, "field 'lExplain'");
        view = finder.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = finder.castView(view, R.id.tvClose, "field 'tvClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rMoreDetail, "field 'rMoreDetail'");
        target.rMoreDetail = finder.castView(view, R.id.rMoreDetail, "field 'rMoreDetail'");
        view = finder.findRequiredView(source, R.id.rMoreDetailPar, "field 'rMoreDetailPar'");
        target.rMoreDetailPar = finder.castView(view, R.id.rMoreDetailPar, "field 'rMoreDetailPar'");
        // The layout id jc_card_tip_view is bound to the field jcCardTipView, which receives the
        // award card tip in the fragment.
        view = finder.findRequiredView(source, R.id.jc_card_tip_view, "field 'jcCardTipView'");
        target.jcCardTipView = finder.castView(view, R.id.jc_card_tip_view, "field 'jcCardTipView'");
        view = finder.findRequiredView(source, R.id.lineTopTipView, "field 'lineTopTipView'");
        target.lineTopTipView = finder.castView(view, R.id.lineTopTipView, "field 'lineTopTipView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the fragment treat a null view field as the sign that its view
        // is gone. GoodDetailFragment.onDestroyView triggers this through ButterKnife.unbind.
        target.tvTitle = null;
        target.ibtnBack = null;
        target.ibtnShare = null;
        target.cTop = null;
        target.vTop = null;
        target.tvHistory = null;
        target.tvCollectShow = null;
        target.btnBuy = null;
        target.btyShare = null;
        target.rvImageTxt = null;
        target.lTranslucentPart = null;
        target.tvReturnMoneyTxt = null;
        target.tvCommonReturn = null;
        target.vDashLine = null;
        target.tvSuperMemRightTxt = null;
        target.tvSuperReturn = null;
        target.mrvMember = null;
        target.vLine = null;
        target.lExplain = null;
        target.tvClose = null;
        target.rMoreDetail = null;
        target.rMoreDetailPar = null;
        target.jcCardTipView = null;
        target.lineTopTipView = null;
    }
}
