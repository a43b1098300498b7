// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.district.OnGetDistricSearchResultListener), not served by Maven Central.
package com.baidu.mapapi.search.district;

/**
 * 行政区域检索结果监听，在主线程回调。
 */
public interface OnGetDistricSearchResultListener {

    void onGetDistrictResult(DistrictResult districtResult);
}
