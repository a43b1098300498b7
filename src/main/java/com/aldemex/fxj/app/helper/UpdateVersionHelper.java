/*
 * Compares two dotted version strings number by number and returns 1 when the current version is
 * higher, -1 when the new one is higher, and 0 when they are equal. The class is a lazily created
 * singleton.
 */
package com.aldemex.fxj.app.helper;

import com.aldemex.fxj.fxjlibrary.util.StringUtils;

/**
 * 更新版本工具类
 *
 */
public class UpdateVersionHelper {
    private static volatile UpdateVersionHelper sInstance = null;

    public static UpdateVersionHelper getInstance() {
        if (sInstance == null) {
            synchronized (UpdateVersionHelper.class) {
                if (sInstance == null) {
                    sInstance = new UpdateVersionHelper();
                }
            }
        }
        return sInstance;
    }

    /** 判断版本大小 */
    public int checkVersion(String curVersionName, String newVersionName) {
        // newVersionName must not be null. A null curVersionName is allowed here and is replaced
        // just below.
        if (newVersionName.equals(curVersionName)) {
            return 0;
        }
        /** 如果当前手机无版本号，则默认版本号为100 */
        if (StringUtils.isEmpty(curVersionName)) {
            // An empty current version becomes the single segment 100. For example, against
            // "2.1.0", 100−2 is greater than 0, so the result is 1.
            curVersionName = "100";
        }
        String[] curVersionNames = curVersionName.split("\\.");
        String[] newVersionNames = newVersionName.split("\\.");
        // 获取长度最短的版本号的长度

        int minLength = curVersionNames.length > newVersionNames.length ? newVersionNames.length : curVersionNames.length;
        int i = 0;
        int diff = 0;
        // Each segment is parsed as an int; a non-numeric segment throws NumberFormatException.
        for (i = 0; i < minLength; i++) {
            /** 逐个版本号位数字比较,如果当前号位的值不相等，返回比较结果 */
            diff = Integer.parseInt(curVersionNames[i]) - Integer.parseInt(newVersionNames[i]);
            if (diff != 0) {
                break;
            }
        }
        /** 如果所有的版本号位都相等，去寻找更长的版本号位中是否有大于0的值 */
        if (diff == 0) {
            // This point is reached with i equal to the shorter length. Trailing segments decide
            // the result: "1.2.1" vs "1.2" gives 1, while "1.2.0" vs "1.2" gives 0.
            for (int j = i; j < curVersionNames.length; j++) {
                if (Integer.parseInt(curVersionNames[j]) > 0) {
                    return 1;
                }
            }
            for (int j = i; j < newVersionNames.length; j++) {
                if (Integer.parseInt(newVersionNames[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
        // Only the sign of the first differing segment matters; "3.0" vs "2.9" gives 1.
        return diff > 0 ? 1 : -1;
    }

}
