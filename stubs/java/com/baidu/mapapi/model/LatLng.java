// Stand-in for the Baidu Map SDK (com.baidu.mapapi.model.LatLng), not served by Maven Central.
package com.baidu.mapapi.model;

/**
 * 经纬度坐标（bd09ll），纬度在前。
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
