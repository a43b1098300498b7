/*
 * Gives out one shared default Gson instance, created once when the class loads instead of on each
 * call.
 */
package com.aldemex.fxj.fxjlibrary.http;

import com.google.gson.Gson;

/**
 * 全局共用的Gson（线程安全）
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static Gson buildGson() {
        return GSON;
    }
}
