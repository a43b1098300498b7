/*
 * Maps the active network to 0, 1 or 2; the constants are private, so callers compare against
 * these numbers directly.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * 没有网络
     */
    private static final int NETWORK_NONE = 0;
    /**
     * WIFI网络
     */
    private static final int NETWORK_WIFI = 1;
    /**
     * 移动网络（及其它已连接的网络）
     */
    private static final int NETWORK_MOBILE = 2;

    private NetUtil() {
    }

    /**
     * @return 0 没有网络，1 WIFI，2 移动网络（及其它已连接的网络）
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network and a network still connecting all
        // count as 0.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any connected type other than WIFI, such as mobile or ethernet, reports 2.
        return NETWORK_MOBILE;
    }
}
