// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapPoi), not served by Maven Central.
package com.baidu.mapapi.map;

/**
 * 地图底图上的 POI。替身地图没有底图，所以从不产生 MapPoi 点击，只保留类型供监听器签名使用。
 */
public final class MapPoi {
}
