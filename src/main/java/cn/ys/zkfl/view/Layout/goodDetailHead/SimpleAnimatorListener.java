/*
 * Callback run once _addView has attached the new header layout.
 */
package cn.ys.zkfl.view.Layout.goodDetailHead;

public interface SimpleAnimatorListener {

    void onAnimationEnd();
}
