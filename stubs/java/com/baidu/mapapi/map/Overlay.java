// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Overlay), not served by Maven Central.
package com.baidu.mapapi.map;

/**
 * 地图上的覆盖物，属于添加它的 BaiduMap。
 */
public abstract class Overlay {

    final BaiduMap mBaiduMap;

    Overlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** 从地图上移除 */
    public void remove() {
        mBaiduMap.removeOverlay(this);
    }
}
