// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapStatusUpdateFactory), not served by Maven Central.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 生成地图状态变化。
 */
public final class MapStatusUpdateFactory {

    /** 设置中心点与缩放级别 */
    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus.target, mapStatus.zoom);
    }

    /** 只移动中心点，缩放级别不变 */
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng, Float.NaN);
    }
}
