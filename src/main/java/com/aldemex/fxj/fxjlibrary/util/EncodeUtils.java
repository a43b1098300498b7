/*
 * Turns HTML into styled text, using the API 24 fromHtml overload with legacy mode on newer
 * systems and the older one-argument form otherwise.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.os.Build;
import android.text.Html;

/**
 * 编码解码
 */
public class EncodeUtils {

    private EncodeUtils() {
    }

    /**
     * html解码：转义字符（&amp;amp;等）还原，标签去掉
     */
    public static CharSequence htmlDecode(String input) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(input, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(input);
        }
    }
}
