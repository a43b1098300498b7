/*
 * Checks strings against two patterns: an 11-digit mobile number and an http or https link.
 */
package com.aldemex.fxj.app.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class ValidationUtils {
    /** 手机号：1开头，第二位3-9，共11位 */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    /** http/https链接 */
    private static final Pattern HTTP_PATTERN = Pattern.compile("^(http|https)://\\S+$", Pattern.CASE_INSENSITIVE);

    /**
     * 是否是手机号
     */
    public static boolean isMobilePhone(String phone) {
        // "13800001111" matches, while "12345678901" fails because its second digit is 2.
        return !TextUtils.isEmpty(phone) && MOBILE_PATTERN.matcher(phone).matches();
    }

    /**
     * 是否是http/https链接（扫码结果判断用）
     */
    public static boolean isHttp(String str) {
        // Unlike StringUtils.verifyUrl, the input is not trimmed, so leading or trailing spaces
        // make this false.
        return !TextUtils.isEmpty(str) && HTTP_PATTERN.matcher(str).matches();
    }
}
