// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.poi.PoiNearbySearchOption), not served by Maven Central.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * 周边检索参数。关键字可用逗号或 $ 分隔多个，命中任一个即可。
 */
public class PoiNearbySearchOption {

    String mKeyword;
    LatLng mLocation;
    /** 半径，单位米 */
    int mRadius = 1000;
    /** 页码，从 0 开始 */
    int mPageNum = 0;
    int mPageCapacity = 10;

    public PoiNearbySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        mRadius = radius;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        mPageCapacity = pageCapacity;
        return this;
    }
}
