/*
 * Wraps android.util.Base64 for String input.
 */
package com.aldemex.fxj.fxjlibrary.util;

import java.nio.charset.Charset;

/**
 * Base64编码
 */
public class Base64 {

    private Base64() {
    }

    /**
     * 字符串按UTF-8编码后转标准Base64，不换行；null按""处理
     */
    public static String encode(String str) {
        byte[] bytes = (str == null ? "" : str).getBytes(Charset.forName("UTF-8"));
        // NO_WRAP leaves out the line breaks that the default flags insert every 76 characters, so
        // the output is always a single line.
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
