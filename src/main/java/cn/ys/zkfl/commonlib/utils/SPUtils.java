package cn.ys.zkfl.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ys.zkfl.MyApplication;

/**
 * 应用级 SharedPreferences 读写（文件 zkfl_sp），Context 取自 MyApplication.getContext()。
 * 不带默认值的读取：String 为 ""，int/long/float 为 -1，boolean 为 false。
 */
public class SPUtils {

    private static final String SP_NAME = "zkfl_sp";

    private static SharedPreferences getSp() {
        // Looked up on every call. The platform caches SharedPreferences per name, so repeated
        // lookups are cheap.
        return MyApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return getSp().contains(key);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background. Later reads in this process see the new value at
        // once.
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        // defValue is returned only when the key is absent. A stored "" comes back as "".
        return getSp().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        // Reading a key that was saved with another type throws ClassCastException.
        return getSp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, -1L);
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    public static void putFloat(String key, float value) {
        getSp().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key) {
        // -1f can also be a saved value. Use contains when "missing" must be told apart from it.
        return getSp().getFloat(key, -1f);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }
}
