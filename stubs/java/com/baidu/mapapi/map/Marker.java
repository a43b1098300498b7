// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Marker), not served by Maven Central.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图上的标注，由 BaiduMap.addOverlay(MarkerOptions) 返回。
 */
public final class Marker extends Overlay {

    final LatLng mPosition;
    final BitmapDescriptor mIcon;
    private final String mTitle;

    Marker(BaiduMap baiduMap, LatLng position, BitmapDescriptor icon, String title) {
        super(baiduMap);
        mPosition = position;
        mIcon = icon;
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
