// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.district.DistrictSearchOption), not served by Maven Central.
package com.baidu.mapapi.search.district;

/**
 * 行政区域检索参数：城市名（必填），区县名（空则检索城市本身）。
 */
public class DistrictSearchOption {

    String mCityName;
    String mDistrictName;

    public DistrictSearchOption cityName(String cityName) {
        mCityName = cityName;
        return this;
    }

    public DistrictSearchOption districtName(String districtName) {
        mDistrictName = districtName;
        return this;
    }
}
