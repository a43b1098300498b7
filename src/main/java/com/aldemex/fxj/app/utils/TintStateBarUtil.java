/*
 * Makes the status bar transparent, lets page content draw beneath it, and picks dark or light
 * status bar text, on Android 6.0 and above only.
 */
package com.aldemex.fxj.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：状态栏透明，内容延伸到状态栏下面（标题栏自己加上状态栏的高度），
 * 并按页面背景切换状态栏文字颜色。
 */
public class TintStateBarUtil {

    /**
     * 系统能否设置状态栏文字颜色（6.0及以上）
     */
    public static boolean isStatusBarTintSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @param activity   页面，为空（如Fragment已脱离）时不处理
     * @param isDarkFont true 深色文字（浅色背景），false 白色文字（深色背景）
     */
    public static void setStatusBarTintCompat(Activity activity, boolean isDarkFont) {
        if (activity == null || !isStatusBarTintSupported()) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent-status flag would override the colour set below, so it is cleared, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint that bar itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out beneath the status bar; this is
        // why title bars add the status bar height elsewhere.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // The flags are rebuilt on each call and replace the old ones, so passing false after true
        // removes the light-status-bar flag again.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
