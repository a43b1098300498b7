// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.district.DistrictSearch), not served by Maven Central.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInSearchData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区域检索。替身从 StandInSearchData 的 cities（及其 districts）里按名称查找，
 * "深圳" 与 "深圳市"、"福田" 与 "福田区" 视为同一个；结果在主线程交给监听器。
 */
public class DistrictSearch {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener mListener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        mListener = listener;
    }

    /** 释放检索：之后到达的结果不再交给监听器 */
    public void destroy() {
        mListener = null;
    }

    /**
     * Unlike the SDK, which queries its online district service, this looks the area up in local
     * data synchronously and only posts the delivery to the main thread.
     */
    public boolean searchDistrict(DistrictSearchOption option) {
        final DistrictResult result = search(option.mCityName, option.mDistrictName);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetDistrictResult(result);
                }
            }
        });
        return true;
    }

    private static DistrictResult search(String cityName, String districtName) {
        DistrictResult result = new DistrictResult();
        JSONObject area = null;
        JSONArray cities = StandInSearchData.get().optJSONArray("cities");
        for (int i = 0; cities != null && i < cities.length() && area == null; i++) {
            JSONObject city = cities.optJSONObject(i);
            if (!sameName(city.optString("name"), cityName)) {
                continue;
            }
            if (districtName == null || districtName.isEmpty()) {
                area = city;
            } else {
                JSONArray districts = city.optJSONArray("districts");
                for (int j = 0; districts != null && j < districts.length() && area == null; j++) {
                    if (sameName(districts.optJSONObject(j).optString("name"), districtName)) {
                        area = districts.optJSONObject(j);
                    }
                }
            }
        }
        if (area == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.centerPt = StandInSearchData.latLng(area.optJSONArray("center"));
        List<LatLng> outline = new ArrayList<>();
        JSONArray points = area.optJSONArray("outline");
        for (int k = 0; points != null && k < points.length(); k++) {
            outline.add(StandInSearchData.latLng(points.optJSONArray(k)));
        }
        // Only one outline is built, whereas an SDK result may hold several polylines for an area
        // made of separate parts.
        result.mPolylines = new ArrayList<>();
        result.mPolylines.add(outline);
        return result;
    }

    /** 去掉 市/区/县 后缀再比较，例如 "深圳" 与 "深圳市" */
    private static boolean sameName(String dataName, String queryName) {
        return queryName != null && trimSuffix(dataName).equals(trimSuffix(queryName.trim()));
    }

    private static String trimSuffix(String name) {
        if (name.length() > 1 && (name.endsWith("市") || name.endsWith("区") || name.endsWith("县"))) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }
}
