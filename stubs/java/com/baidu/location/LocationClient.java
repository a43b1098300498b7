// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), not served by Maven Central.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端。定位是设备能力，替身的定位结果来自系统属性 fxj.location =
 * "纬度,经度,城市名,城市编码"（未设置时为 "22.543099,114.057868,深圳市,440300"）；
 * 城市名为空或属性无法解析时按定位失败处理（城市为 null）。城市编码一项只被接受。
 * start() 之后在主线程把一次结果交给已注册的监听器；stop() 之后不再交付。
 * 与真 SDK 一样，必须先 setAgreePrivacy(true)，否则构造时抛出异常。
 */
public final class LocationClient {

    private static final String DEFAULT_LOCATION = "22.543099,114.057868,深圳市,440300";

    private static boolean sAgreePrivacy = false;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted = false;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public static void setAgreePrivacy(boolean isAgree) {
        sAgreePrivacy = isAgree;
    }

    public LocationClient(Context context) throws Exception {
        if (!sAgreePrivacy) {
            throw new Exception("not agree privacyMode, please call LocationClient.setAgreePrivacy(true) first");
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mStarted = true;
        // Only one result is posted per start(), even if a scan span was set; the SDK keeps
        // locating at that interval when it is 1000 ms or more.
        mMainHandler.post(mDeliver);
    }

    public void stop() {
        mStarted = false;
        mMainHandler.removeCallbacks(mDeliver);
    }

    private BDLocation readLocation() {
        String[] parts = System.getProperty("fxj.location", DEFAULT_LOCATION).split(",", -1);
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            String city = parts.length > 2 && !parts[2].trim().isEmpty() && mOption.mIsNeedAddress ? parts[2].trim() : null;
            return new BDLocation(latitude, longitude, city);
        } catch (RuntimeException e) {
            // 真 SDK 定位失败时经纬度为 4.9E-324
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null);
        }
    }
}
