/*
 * Dialog fragment base that applies the fullScreenDialog style with STYLE_NORMAL when created.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;

import cn.ys.zkfl.R;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class BaseFulScreenDialogFragment extends RxDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
    }

}
