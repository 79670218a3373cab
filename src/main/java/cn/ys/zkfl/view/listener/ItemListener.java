package cn.ys.zkfl.view.listener;

/**
 * 统一的item点击事件回调
 */

public interface ItemListener<T> {

    /**
     * item被点击响应事件
     */
    void onClicked(int position,T bean);
}
