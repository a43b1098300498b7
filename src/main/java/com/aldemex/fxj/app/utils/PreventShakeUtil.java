/*
 * Rejects a second click on the same view that comes within the minimum interval of the last
 * accepted click.
 */
package com.aldemex.fxj.app.utils;

import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 防抖：同一个View在短时间内的重复点击视为无效
 */
public class PreventShakeUtil {
    /** 两次有效点击的最小间隔（毫秒） */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Shared by all callers; the weak reference does not keep the last view from being collected.
     */
    private static WeakReference<View> sLastView;
    private static long sLastClickTime;

    /**
     * @param view 被点击的View
     * @return true 表示是同一个View的重复快速点击，调用方应忽略
     */
    public static boolean isInvalidClick(View view) {
        long now = SystemClock.elapsedRealtime();
        View lastView = sLastView == null ? null : sLastView.get();
        // A rejected click leaves the stored time unchanged: clicks at 1000, 1300 and 1600 ms give
        // accepted, rejected (300 < 500), then accepted (600 ≥ 500).
        if (lastView == view && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        // A different view, or an accepted click, becomes the new reference point.
        sLastView = new WeakReference<>(view);
        sLastClickTime = now;
        return false;
    }
}
