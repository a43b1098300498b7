package com.aldemex.fxj.fxjlibrary.util;

import android.content.Context;

import com.aldemex.fxj.fxjlibrary.base.BaseApplication;

/**
 * 全局上下文
 */
public class Utils {

    private Utils() {
    }

    /**
     * The Application context; null until BaseApplication.onCreate has run.
     */
    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
