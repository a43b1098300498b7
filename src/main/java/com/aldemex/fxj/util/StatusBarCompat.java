/*
 * Sets the status bar color of one activity's window.
 */
package com.aldemex.fxj.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarCompat {

    /**
     * 把状态栏设成指定颜色（5.0及以上）
     */
    public static void compat(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the bar-background flag added, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }
}
