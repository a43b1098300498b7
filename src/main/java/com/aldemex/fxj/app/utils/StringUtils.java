/*
 * String helpers for trimming trailing zeros from decimals and for checking for an http or https
 * URL.
 */
package com.aldemex.fxj.app.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {
    private static final Pattern URL_PATTERN = Pattern.compile("^(http|https)://\\S+$", Pattern.CASE_INSENSITIVE);

    /**
     * 去掉小数末尾多余的0，例如"3000.00"得到"3000"，"3.50"得到"3.5"；没有小数点的原样返回。
     *
     * @param str 数字字符串
     */
    public static String removeTrim(String str) {
        // Without a decimal point nothing is removed, so "100" keeps its zeros instead of turning
        // into "1".
        if (TextUtils.isEmpty(str) || !str.contains(".")) {
            return str;
        }
        str = str.replaceAll("0+$", "");
        // Removing the zeros can leave a bare point, as in "3000.", which is stripped to give
        // "3000".
        if (str.endsWith(".")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * 是否是http/https网址（小程序路径等不是）
     */
    public static boolean verifyUrl(String url) {
        // The URL is trimmed before matching, so surrounding spaces are allowed, but any
        // whitespace inside it fails the \S+ part.
        return !TextUtils.isEmpty(url) && URL_PATTERN.matcher(url.trim()).matches();
    }
}
