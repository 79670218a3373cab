/*
 * Keeps a static in-memory rebate table keyed first by platform id and then by user VIP level,
 * filled through addFanli. Lookups return the base rate, the extra rate, or base * (1 + extra),
 * and fall back to 0 on a missing table, platform or level, or a parse error. getFanRate uses the
 * logged-in user's level. With no user it reads the value updateStoreRate saved in SPUtils under
 * "FAN_RATE" + platform, and failing that uses level 300. URL overloads map the URL to a platform
 * through getPlat, and a null URL means platform 193.
 */
package cn.ys.zkfl.domain.ext;

import android.util.SparseArray;

import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.SPUtils;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class FanManager {

    /**
     * Stays null until the first addFanli. isFanliEmpty tests only this, so a map holding no
     * usable entries still counts as non-empty.
     */
    private static Map<Integer, SparseArray<FixFanInfo>> fixFanlis;

    public static float getFanRate(int plat) {
        Float sum = 0f;
        // 0 is what getPlat returns when no platform matches, so unknown URLs are priced as
        // platform 193 here.
        if (plat == 0) { //any
            plat = 193;
        }
        if (UserStore.getUser() != null) {
            sum = FanManager.getSumFanRateByLevel(plat, UserStore.getUser().getUserVipLevel());
        } else {
            // A stored rate is used only when positive. A zero or negative value falls through to
            // the level-300 lookup.
            float temp = SPUtils.getFloat("FAN_RATE" + plat);
            if (temp > 0) {
                return temp;
            }
            sum = FanManager.getSumFanRateByLevel(plat, 300);
        }
        // Any 0 from a missing table, unknown platform or caught error becomes 0.6, so callers
        // never get 0 from this method. A stored rate of exactly 0 is replaced the same way.
        sum = sum == 0 ? 0.6f : sum; //预防下为空
        return sum;
    }

    public static float getFanRate() {
        return getFanRate(193);
    }

    public static float getFanRate(String itemUrl) {
        if (itemUrl == null) {
            return getFanRate(193);
        }
        return getFanRate(getPlat(itemUrl));
    }

    /**
     * Caches the current user's total rate for the seven platform ids that the lookups support,
     * and does nothing without a user. If called before the table is filled it stores 0, which
     * getFanRate ignores because of its temp > 0 check.
     */
    public static void updateStoreRate() {
        if (UserStore.getUser() != null) {
            SPUtils.putFloat("FAN_RATE" + 193, FanManager.getSumFanRateByLevel(193, UserStore.getUser().getUserVipLevel()));
            SPUtils.putFloat("FAN_RATE" + 37, FanManager.getSumFanRateByLevel(37, UserStore.getUser().getUserVipLevel()));
            SPUtils.putFloat("FAN_RATE" + 209, FanManager.getSumFanRateByLevel(209, UserStore.getUser().getUserVipLevel()));
            SPUtils.putFloat("FAN_RATE" + 919, FanManager.getSumFanRateByLevel(919, UserStore.getUser().getUserVipLevel()));
            SPUtils.putFloat("FAN_RATE" + 444, FanManager.getSumFanRateByLevel(444, UserStore.getUser().getUserVipLevel()));
            SPUtils.putFloat("FAN_RATE" + 957, FanManager.getSumFanRateByLevel(957, UserStore.getUser().getUserVipLevel()));
            SPUtils.putFloat("FAN_RATE" + 939, FanManager.getSumFanRateByLevel(939, UserStore.getUser().getUserVipLevel()));
        }
    }

    /**
     * A null entry is ignored. The map is created lazily, and entries are keyed by their own
     * userVipLevel. SparseArray.append falls back to a normal put when the key is not above the
     * current maximum, so a repeated level replaces the earlier entry.
     */
    public static void addFanli(int platId, FixFanInfo fixFanliInfo) {
        if (fixFanliInfo == null) {
            return;
        }
        if (fixFanlis == null) {
            fixFanlis = new LinkedHashMap<>(3);
        }
        SparseArray<FixFanInfo> array = fixFanlis.get(platId);
        if (array == null) {
            array = new SparseArray<>();
            fixFanlis.put(platId, array);
        }
        array.append(fixFanliInfo.getUserVipLevel(), fixFanliInfo);
    }

    public static boolean isFanliEmpty() {
        return fixFanlis == null;
    }

    /**
     * 总返利率：base * (1 + jiacheng)
     */
    public static float getSumFanRateByLevel(int platId, int level) {
        // Rates are parsed as BigDecimal strings so the math is decimal-exact. Base "0.5" with
        // extra "0.2" gives 0.5 * (1 + 0.2) = 0.6.
        if (fixFanlis == null) {
            return 0;
        }
        SparseArray<FixFanInfo> array = null;
        try {
            // Only the seven listed ids pass a table through. Any other id, including 0 from
            // getPlat, leaves array null, and the method returns 0.
            switch (platId) {
                case 37: {
                    array = fixFanlis.get(37);
                    break;
                }
                case 193: {
                    array = fixFanlis.get(193);
                    break;
                }
                case 209: {
                    array = fixFanlis.get(209);
                    break;
                }
                case 444: {
                    array = fixFanlis.get(444);
                    break;
                }
                case 919: {
                    array = fixFanlis.get(919);
                    break;
                }
                case 939: {
                    array = fixFanlis.get(939);
                    break;
                }
                case 957: {
                    array = fixFanlis.get(957);
                    break;
                }
            }
            if (array == null) {
                return 0;
            }
            // A missing level makes get return null. The following getBase call then throws, the
            // catch turns that into 0, and a non-numeric rate string ends the same way.
            FixFanInfo fixFanliInfo = array.get(level);
            BigDecimal sumRate = new BigDecimal(fixFanliInfo.getBase()).multiply(new BigDecimal(fixFanliInfo.getJiacheng()).add(new BigDecimal("1")));
            return sumRate.floatValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static float getSumFanRateByLevel(int level) {
        return getSumFanRateByLevel(193, level);
    }

    public static float getSumFanRateByLevel(String itemUrl, int level) {
        if (itemUrl == null) {
            return getSumFanRateByLevel(193, level);
        }
        return getSumFanRateByLevel(getPlat(itemUrl), level);
    }

    /**
     * Checks run in a fixed order and the first match wins. A URL that matches none gives 0.
     */
    private static int getPlat(String itemUrl) {
        int plat = 0;
        if (CommonUtils.isJdPlat(itemUrl)) {
            plat = 37;
        } else if (CommonUtils.isTaobaoPlat(itemUrl)) {
            plat = 193;
        } else if (CommonUtils.isPddPlat(itemUrl)) {
            plat = 209;
        } else if (CommonUtils.isWphPlat(itemUrl)) {
            plat = 919;
        } else if (CommonUtils.isSuningPlat(itemUrl)) {
            plat = 444;
        } else if (CommonUtils.isKaolaPlat(itemUrl)) {
            plat = 957;
        } else if (CommonUtils.isDouyinPlat(itemUrl)) {
            plat = 939;
        }
        return plat;
    }


    /**
     * Same lookup and fallbacks as getSumFanRateByLevel but returns the base string's value alone.
     */
    public static float getBaseRateByLevel(int platId, int level) {
        if (fixFanlis == null) {
            return 0;
        }
        SparseArray<FixFanInfo> array = null;
        try {
            switch (platId) {
                case 37: {
                    array = fixFanlis.get(37);
                    break;
                }
                case 193: {
                    array = fixFanlis.get(193);
                    break;
                }
                case 209: {
                    array = fixFanlis.get(209);
                    break;
                }
                case 444: {
                    array = fixFanlis.get(444);
                    break;
                }
                case 919: {
                    array = fixFanlis.get(919);
                    break;
                }
                case 939: {
                    array = fixFanlis.get(939);
                    break;
                }
                case 957: {
                    array = fixFanlis.get(957);
                    break;
                }
            }
            if (array == null) {
                return 0;
            }
            FixFanInfo fixFanliInfo = array.get(level);
            BigDecimal sumRate = new BigDecimal(fixFanliInfo.getBase());
            return sumRate.floatValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static float getBaseRateByLevel(int level) {
        return getBaseRateByLevel(193, level);
    }

    public static float getBaseRateByLevel(String itemUrl, int level) {
        if (itemUrl == null) {
            return getBaseRateByLevel(193, level);
        }
        return getBaseRateByLevel(getPlat(itemUrl), level);
    }

    /**
     * Same lookup and fallbacks again, returning only the value of the jiacheng string without the
     * base.
     */
    public static float getExtraRateByLevel(int platId, int level) {
        if (fixFanlis == null) {
            return 0;
        }
        SparseArray<FixFanInfo> array = null;
        try {
            switch (platId) {
                case 37: {
                    array = fixFanlis.get(37);
                    break;
                }
                case 193: {
                    array = fixFanlis.get(193);
                    break;
                }
                case 209: {
                    array = fixFanlis.get(209);
                    break;
                }
                case 444: {
                    array = fixFanlis.get(444);
                    break;
                }
                case 919: {
                    array = fixFanlis.get(919);
                    break;
                }
                case 939: {
                    array = fixFanlis.get(939);
                    break;
                }
                case 957: {
                    array = fixFanlis.get(957);
                    break;
                }
            }
            if (array == null) {
                return 0;
            }
            FixFanInfo fixFanliInfo = array.get(level);
            BigDecimal sumRate = new BigDecimal(fixFanliInfo.getJiacheng());
            return sumRate.floatValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static float getExtraRateByLevel(int level) {
        return getExtraRateByLevel(193, level);
    }

    public static float getExtraRateByLevel(String itemUrl, int level) {
        if (itemUrl == null) {
            return getExtraRateByLevel(193, level);
        }
        return getExtraRateByLevel(getPlat(itemUrl), level);
    }

    /**
     * One rate row for a VIP level. Both rates are decimal strings that BigDecimal must be able to
     * parse, or the lookups return 0.
     */
    public static class FixFanInfo {

        private int userVipLevel;
        private String base;
        private String jiacheng;

        public int getUserVipLevel() {
            return userVipLevel;
        }

        public void setUserVipLevel(int userVipLevel) {
            this.userVipLevel = userVipLevel;
        }

        public String getJiacheng() {
            return jiacheng;
        }

        public void setJiacheng(String jiacheng) {
            this.jiacheng = jiacheng;
        }

        public String getBase() {
            return base;
        }

        public void setBase(String base) {
            this.base = base;
        }
    }
}
