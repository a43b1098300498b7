// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapStatusUpdate), not served by Maven Central.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 描述地图状态将要发生的变化，由 MapStatusUpdateFactory 创建，交给 BaiduMap 执行。
 */
public final class MapStatusUpdate {

    /** 新的中心点，null 表示不变 */
    final LatLng target;
    /** 新的缩放级别，NaN 表示不变 */
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * 把本次变化作用到 current 上，得到新的地图状态。
     */
    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
