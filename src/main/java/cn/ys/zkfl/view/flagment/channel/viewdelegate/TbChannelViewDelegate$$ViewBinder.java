/*
 * Assigns the Tb delegate's tab layout and pager by id from the inflated root during a ButterKnife
 * bind, and sets both back to null on unbind.
 */
package cn.ys.zkfl.view.flagment.channel.viewdelegate;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.Layout.MyViewPager;

import com.flyco.tablayout.SlidingTabLayout;

public class TbChannelViewDelegate$$ViewBinder<T extends TbChannelViewDelegate> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.stlClass1 = finder.castView((View) finder.findRequiredView(source, R.id.stlClass1, "field 'stlClass1'"), R.id.stlClass1, "field 'stlClass1'");
        target.vpMain = finder.castView((View) finder.findRequiredView(source, R.id.vpMain, "field 'vpMain'"), R.id.vpMain, "field 'vpMain'");
    }

    @Override
    public void unbind(T target) {
        // After this, the delegate's null check on stlClass1 keeps late category results from
        // touching views.
        target.stlClass1 = null;
        target.vpMain = null;
    }
}
