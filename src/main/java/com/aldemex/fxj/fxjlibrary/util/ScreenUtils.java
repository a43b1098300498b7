/*
 * Reads the screen width in pixels from the display metrics of Utils.getContext().
 */
package com.aldemex.fxj.fxjlibrary.util;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
