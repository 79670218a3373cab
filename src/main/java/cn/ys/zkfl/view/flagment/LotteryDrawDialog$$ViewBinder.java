/*
 * Looks up the required main_wv view in the given source and stores it, cast to BridgeWebView, in
 * the dialog's mainWv field; unbind clears that field again.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class LotteryDrawDialog$$ViewBinder<T extends LotteryDrawDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_wv, "field 'mainWv'");
        target.mainWv = (BridgeWebView) finder.castView(view, R.id.main_wv, "field 'mainWv'");
    }

    @Override
    public void unbind(T target) {
        target.mainWv = null;
    }
}
