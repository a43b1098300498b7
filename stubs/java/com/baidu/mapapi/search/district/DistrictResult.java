// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.district.DistrictResult), not served by Maven Central.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * 行政区域检索结果：中心点和边界轮廓。没找到时 error 为 RESULT_NOT_FOUND，centerPt 为 null。
 */
public class DistrictResult extends SearchResult {

    public LatLng centerPt;
    List<List<LatLng>> mPolylines;

    public List<List<LatLng>> getPolylines() {
        return mPolylines;
    }
}
