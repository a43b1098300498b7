/*
 * Sets the status bar color and icon contrast on an activity's window; setLightMode combines both
 * for a white bar with dark icons.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class BarUtils {

    private BarUtils() {
    }

    /**
     * 白色状态栏，深色文字图标
     */
    public static void setLightMode(Activity activity) {
        setStatusBarColor(activity, Color.WHITE);
        setStatusBarLightMode(activity, true);
    }

    /**
     * 设置状态栏颜色，0为全透明
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that
        // the window draws the bar background itself and the color set next is shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Window.setStatusBarColor exists from API 21, so this path needs a device at that level
        // or higher.
        window.setStatusBarColor(color);
    }

    /**
     * @param isLightMode true 深色文字图标（浅色状态栏），false 白色文字图标；6.0以下不支持
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR was added in API 23, so on older versions the method
        // returns without changing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read first, so only the light-status-bar bit is set or cleared and
        // every other system UI flag is kept.
        int vis = decorView.getSystemUiVisibility();
        if (isLightMode) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }
}
