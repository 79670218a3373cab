/*
 * Contract for a list's bottom view: it supplies its View and a hook to show it.
 */
package cn.ys.zkfl.view.view.SimpleRefreshView;

import android.view.View;

public interface IBottomWrapper {

    View getBottomView();

    void showBottom();
}
