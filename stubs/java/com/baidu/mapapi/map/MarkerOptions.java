// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MarkerOptions), not served by Maven Central.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 标注选项：位置、图标、标题。
 */
public final class MarkerOptions extends OverlayOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private String mTitle;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap baiduMap) {
        // A null position or icon passes here; the SDK rejects such a marker.
        return new Marker(baiduMap, mPosition, mIcon, mTitle);
    }
}
