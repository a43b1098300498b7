/*
 * Reads this package's versionCode through PackageManager and returns 0 when the package info
 * lookup fails.
 */
package com.aldemex.fxj.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用初始化用到的信息
 */
public class InitUtils {

    /**
     * 本应用的versionCode，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
