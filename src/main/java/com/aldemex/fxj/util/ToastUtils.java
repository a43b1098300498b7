/*
 * Shows short toasts with the application context, so callers need no Activity; the int overload
 * takes a string resource id.
 */
package com.aldemex.fxj.util;

import android.widget.Toast;

import com.aldemex.fxj.base.App;

/**
 * Toast提示（主线程调用）
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
