// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.poi.PoiResult), not served by Maven Central.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * POI 检索的一页结果。
 */
public class PoiResult extends SearchResult {

    int mTotalPageNum;
    int mTotalPoiNum;
    List<PoiInfo> mPoiList;

    public int getTotalPageNum() {
        return mTotalPageNum;
    }

    public int getTotalPoiNum() {
        return mTotalPoiNum;
    }

    /** 本页的 POI */
    public List<PoiInfo> getAllPoi() {
        return mPoiList;
    }
}
