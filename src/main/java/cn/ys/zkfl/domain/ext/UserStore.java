/*
 * Keeps the current user in a static field shared by all callers. Setting a non-null user triggers
 * FanManager.updateStoreRate and saves its VIP level through SPUtils under "USER_L".
 * getLastLoginUserLevel reads that level back, or 100 if none was saved.
 */
package cn.ys.zkfl.domain.ext;

import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.UserInfo;

public class UserStore {

    private static UserInfo user;

    public static UserInfo getUser() {
        return user;
    }

    public static void setUser(UserInfo userInfo) {
        UserStore.user = userInfo;
        // A null user clears the field but leaves the previously saved level in place.
        if (userInfo != null) {
            FanManager.updateStoreRate();
            storeUserLevel(userInfo);
        }
    }

    public static int getLastLoginUserLevel() {
        return SPUtils.getInt("USER_L", 100);
    }

    private static void storeUserLevel(UserInfo userInfo) {
        if (userInfo == null) return;
        SPUtils.putInt("USER_L", userInfo.getUserVipLevel());
    }
}
