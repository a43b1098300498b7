// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation), not served by Maven Central.
package com.baidu.location;

/**
 * 一次定位结果。定位失败或未要求地址时 getCity() 为 null。
 */
public class BDLocation {

    private final double mLatitude;
    private final double mLongitude;
    private final String mCity;

    BDLocation(double latitude, double longitude, String city) {
        mLatitude = latitude;
        mLongitude = longitude;
        mCity = city;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCity() {
        return mCity;
    }
}
