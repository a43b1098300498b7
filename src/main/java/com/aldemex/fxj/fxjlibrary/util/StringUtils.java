/*
 * Checks any CharSequence for emptiness and compares two by content, accepting null in every
 * method.
 */
package com.aldemex.fxj.fxjlibrary.util;

/**
 * 字符串判断工具
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * null或长度为0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * @param trim true时只含空白字符也算空
     */
    public static boolean isNotEmpty(CharSequence s, boolean trim) {
        if (s == null) {
            return false;
        }
        // String.trim strips only characters up to the space code, so a string of full-width
        // spaces still counts as not empty.
        return trim ? s.toString().trim().length() > 0 : s.length() > 0;
    }

    /**
     * 两者都为null也算相等
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        // Contents are compared as strings, so a String and a StringBuilder holding the same
        // characters are equal.
        return a.toString().equals(b.toString());
    }
}
