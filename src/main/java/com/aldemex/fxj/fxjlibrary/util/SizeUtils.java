/*
 * Converts between dp and px with the display density, rounding by adding 0.5 before truncating:
 * 10 dp at density 2.75 gives (int)28.0 = 28.
 */
package com.aldemex.fxj.fxjlibrary.util;

/**
 * 尺寸换算
 */
public class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp转px，四舍五入
     */
    public static int dp2px(float dpValue) {
        float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp，四舍五入
     */
    public static int px2dp(float pxValue) {
        float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
