// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.core.PoiInfo), not served by Maven Central.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * 一个兴趣点：名称与坐标。
 */
public class PoiInfo {

    public String name;
    public LatLng location;
}
