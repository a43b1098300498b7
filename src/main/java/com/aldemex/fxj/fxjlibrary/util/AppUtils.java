/*
 * Reads this app's version through the package manager, using the context from Utils.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * 本应用的versionName，取不到时为""
     */
    public static String getAppVersionName() {
        Context context = Utils.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when none is set; both that case and a failed lookup become
            // "", so this method never returns null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
