/*
 * Refreshes user-center info on demand; type tells what triggered it.
 */
package cn.ys.zkfl.view.flagment.usercenter;

public interface IUserCenterFun {
    int REFRESH_FROM_SELT_PULL_DOWN = 2;
    int REFRESH_FROM_HIDE_TO_SHOW = 1;

    public void refreshUcInfoForwardly(int type);

}
