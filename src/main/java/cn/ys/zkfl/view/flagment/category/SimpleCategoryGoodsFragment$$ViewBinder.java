package cn.ys.zkfl.view.flagment.category;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

/**
 * Binds the back button, title and container, and routes back clicks to onViewClicked.
 */
public class SimpleCategoryGoodsFragment$$ViewBinder<T extends SimpleCategoryGoodsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onViewClicked'");
        target.ibtnBack = (ImageButton) finder.castView(view, R.id.ibtnBack, "field 'ibtnBack'");
        // The debouncing listener drops repeated clicks that come in quick succession, so one tap
        // does not dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
        target.lContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lContainer, "field 'lContainer'"), R.id.lContainer, "field 'lContainer'");
    }

    @Override
    public void unbind(T target) {
        // The click listener stays on the view, but the fragment no longer holds a reference to
        // the button.
        target.ibtnBack = null;
        target.tvTitle = null;
        target.lContainer = null;
    }
}
