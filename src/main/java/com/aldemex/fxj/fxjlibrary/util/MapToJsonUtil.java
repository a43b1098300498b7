/*
 * Serializes a string map to JSON text using the Gson that GsonUtil.buildGson returns.
 */
package com.aldemex.fxj.fxjlibrary.util;

import com.aldemex.fxj.fxjlibrary.http.GsonUtil;

import java.util.Map;

/**
 * Map转json字符串
 */
public class MapToJsonUtil {

    private MapToJsonUtil() {
    }

    public static String MapToJsonUtil(Map<String, String> map) {
        return GsonUtil.buildGson().toJson(map);
    }
}
