/*
 * Three unrelated static helpers: masking a phone number, opening the dialer with a number, and
 * switching text between bold and regular.
 */
package com.aldemex.fxj.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 公共小工具
 */
public class PubUtil {

    /**
     * 手机号中间四位打星，例如"13812345678"显示为"138****5678"；位数不足7位的原样返回
     */
    public static String mobileHideStar(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        // Keeps the first 3 and last 4 characters, so a 7-character input "1234567" becomes
        // "123****4567"; the result is never shorter than the input.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 打开拨号界面并填好号码（不直接拨出，无需拨号权限）
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 底部标签文字：选中的加粗，未选中的常规
     */
    public static void isSeleTextype(TextView textView, boolean isSelected) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
