// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.OverlayOptions), not served by Maven Central.
package com.baidu.mapapi.map;

/**
 * 覆盖物选项的基类，BaiduMap.addOverlay 据此生成覆盖物。
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay(BaiduMap baiduMap);
}
