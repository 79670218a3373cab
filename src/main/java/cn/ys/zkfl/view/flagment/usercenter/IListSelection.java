/*
 * Confirm and cancel callbacks, each receiving the dialog so the handler can dismiss it.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;

public interface IListSelection {
    public void onPositiveClicked(BaseDialogFragment f);
    public void onNegativeClicked(BaseDialogFragment f);
}
