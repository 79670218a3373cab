/*
 * Adds nothing to RxDialogFragment; it only declares a subtype of it.
 */
package cn.ys.zkfl.view.flagment.category;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class CategoryDialogFragment extends RxDialogFragment {
}
