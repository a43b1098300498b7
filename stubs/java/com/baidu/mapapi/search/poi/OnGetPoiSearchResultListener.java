// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener), not served by Maven Central.
package com.baidu.mapapi.search.poi;

/**
 * POI 检索结果监听，在主线程回调。
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult poiResult);

    void onGetPoiDetailResult(PoiDetailResult poiDetailResult);

    void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult);

    void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult);
}
