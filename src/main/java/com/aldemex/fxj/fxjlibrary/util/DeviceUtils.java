/*
 * Gives the app a random UUID string kept in shared preferences under MY_UUID, creating it on the
 * first call that finds no stored value; the lock stops two first calls from storing different
 * ids.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

    private static final String KEY_MY_UUID = "MY_UUID";

    private DeviceUtils() {
    }

    /**
     * 本机的UUID：第一次调用时生成并保存，以后一直返回同一个值（卸载重装后重新生成）
     */
    public static synchronized String getMyuuId() {
        String uuid = SharePreferenceHelper.getString(KEY_MY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharePreferenceHelper.putString(KEY_MY_UUID, uuid);
        }
        return uuid;
    }
}
