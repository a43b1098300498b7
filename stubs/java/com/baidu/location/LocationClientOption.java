// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption), not served by Maven Central.
package com.baidu.location;

/**
 * 定位参数。替身的定位来自系统属性（见 LocationClient），与模式、坐标系、GPS、缓存等无关，
 * 这些设置只被接受；只有 setIsNeedAddress 决定结果里有没有城市名。
 */
public class LocationClientOption {

    /**
     * Only Battery_Saving exists here; the SDK's enum also has Hight_Accuracy and Device_Sensors.
     */
    public enum LocationMode {
        Battery_Saving
    }

    boolean mIsNeedAddress = false;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
