package cn.ys.zkfl.presenter;

/**
 * <p>
 * desc   : Presenter基类
 * </p>
 */

public interface BasePresenter {

    /**
     * Lifecycle hooks a view forwards to its presenter, one per matching view state.
     */
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

}
