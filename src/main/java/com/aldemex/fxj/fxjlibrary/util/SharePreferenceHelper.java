/*
 * Reads and writes typed values in one private SharedPreferences file, the same one SPUtils uses;
 * DeviceUtils keeps its id here. Getters without a default parameter fall back to "", false or 0
 * for a missing key. Writers commit with apply, so a read right after a put sees the new value
 * while the disk write finishes later.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldemex.fxj.fxjlibrary.base.BaseConfig;

/**
 * SharedPreferences读写工具，所有数据存在同一个文件 BaseConfig.SHARE_PREFS_NAME 中。
 * The variants without a Context use the Application context.
 */
public class SharePreferenceHelper {

    private SharePreferenceHelper() {
    }

    private static SharedPreferences getPrefs(Context context) {
        // Each call looks the file up again; the framework returns the same cached instance for
        // the same name within a process.
        return context.getApplicationContext().getSharedPreferences(BaseConfig.SHARE_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 取字符串，没有时返回""，所以结果可以直接equals
     */
    public static String getString(Context context, String key) {
        // Reading a key that was stored with another type, e.g. with putInt, throws
        // ClassCastException.
        return getPrefs(context).getString(key, "");
    }

    public static String getString(String key) {
        return getString(Utils.getContext(), key);
    }

    public static String getString(String key, String defValue) {
        return getPrefs(Utils.getContext()).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        putString(Utils.getContext(), key, value);
    }

    /**
     * 没有时返回false
     */
    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(Utils.getContext(), key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(Utils.getContext(), key, value);
    }

    /**
     * 没有时返回0
     */
    public static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * 没有时返回0
     */
    public static long getLong(String key) {
        // A stored 0 and a missing key both return 0, just as getBoolean returns false for both.
        return getPrefs(Utils.getContext()).getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        getPrefs(Utils.getContext()).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }
}
