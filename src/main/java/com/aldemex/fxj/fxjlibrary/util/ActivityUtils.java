/*
 * Reads the top of the ActivityManagerUtil list, which is its last entry.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.app.Activity;

/**
 * Activity相关
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 栈顶Activity，没有时为null
     */
    public static Activity getTopActivity() {
        ActivityManagerUtil manager = ActivityManagerUtil.getInstance();
        // Without this check, an empty list would call getActivity(-1), which throws.
        if (manager.getCount() == 0) {
            return null;
        }
        return manager.getActivity(manager.getCount() - 1);
    }
}
