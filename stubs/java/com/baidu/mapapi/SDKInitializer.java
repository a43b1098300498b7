// Stand-in for the Baidu Map SDK (com.baidu.mapapi.SDKInitializer), not served by Maven Central.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

/**
 * 地图 SDK 初始化。与真 SDK 一样，必须先 setAgreePrivacy(context, true) 才能 initialize，
 * 否则抛出 BaiduMapSDKException。替身不加载任何 native 库。
 */
public class SDKInitializer {

    private static boolean sAgreePrivacy = false;

    public static void setAgreePrivacy(Context context, boolean isAgree) {
        sAgreePrivacy = isAgree;
    }

    public static void initialize(Context context) throws BaiduMapSDKException {
        if (!sAgreePrivacy) {
            throw new BaiduMapSDKException("not agree privacyMode, please call SDKInitializer.setAgreePrivacy(context, true) first");
        }
    }
}
