/*
 * Wraps android.util.Log so that nothing is written unless Cfg.isDebug is true when the call is
 * made; the overloads without a tag use "LogUtils", and i has only the tagged form.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.util.Log;

import com.aldemex.fxj.fxjlibrary.constant.Cfg;

/**
 * 日志工具，只在调试模式(Cfg.isDebug)下输出
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        if (Cfg.isDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (Cfg.isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (Cfg.isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (Cfg.isDebug) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (Cfg.isDebug) Log.e(tag, String.valueOf(msg));
    }
}
