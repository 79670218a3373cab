package cn.ys.zkfl.view.flagment;

import android.os.Bundle;

import cn.ys.zkfl.view.flagment.tixian.TixianMainDialogFragment;

/**
 * 提现 (旧版入口): the user center's older withdrawal entry, kept for that entry; it opens the same
 * withdrawal page as TixianMainDialogFragment.
 */
public class TixianFlagment extends TixianMainDialogFragment {

    public static TixianFlagment newInstance() {
        Bundle args = new Bundle();
        TixianFlagment fragment = new TixianFlagment();
        fragment.setArguments(args);
        return fragment;
    }
}
