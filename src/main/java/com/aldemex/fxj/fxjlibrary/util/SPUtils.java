/*
 * Wraps the SharedPreferences file named BaseConfig.SHARE_PREFS_NAME in a lazily created
 * singleton, so values put here are read back by the same keys through SharePreferenceHelper.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldemex.fxj.fxjlibrary.base.BaseConfig;

/**
 * SharedPreferences单例写法，和SharePreferenceHelper共用同一个文件
 */
public class SPUtils {

    private static SPUtils sInstance;
    private final SharedPreferences sp;

    private SPUtils() {
        sp = Utils.getContext().getSharedPreferences(BaseConfig.SHARE_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtils();
        }
        return sInstance;
    }

    public void put(String key, int value) {
        // apply updates memory at once and writes to disk in the background.
        sp.edit().putInt(key, value).apply();
    }
}
