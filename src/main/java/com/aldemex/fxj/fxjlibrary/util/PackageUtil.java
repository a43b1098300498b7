/*
 * Answers whether the app's process is in the foreground, and reads string resources through the
 * context that Utils.getContext returns.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用包相关
 */
public class PackageUtil {

    private PackageUtil() {
    }

    /**
     * 应用是否在前台
     */
    public static boolean isTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly like the package is checked, so processes with a
            // suffixed name such as ":remote" never match; the importance of that process decides
            // the answer.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 取字符串资源
     */
    public static String getString(int resId) {
        return Utils.getContext().getString(resId);
    }
}
