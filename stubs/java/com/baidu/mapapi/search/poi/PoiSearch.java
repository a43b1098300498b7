// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.poi.PoiSearch), not served by Maven Central.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInSearchData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * POI 检索。替身的周边检索从 StandInSearchData 的 pois 里取：类别或名称含任一关键字、
 * 与中心点的球面距离（haversine）不超过半径的 POI，由近到远排序后分页；
 * 一个也没有（或所求页超出范围）时 error 为 RESULT_NOT_FOUND。结果在主线程交给监听器。
 */
public class PoiSearch {

    private static final double EARTH_RADIUS = 6371000d;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the SDK, which sends the search to its online service, this filters and pages local
     * data synchronously and only posts the delivery to the main thread.
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = searchNearby(option.mLocation, option.mKeyword.split("[,，$]"),
                option.mRadius, option.mPageNum, option.mPageCapacity);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static PoiResult searchNearby(final LatLng center, String[] keywords, int radius, int pageNum, int pageCapacity) {
        List<PoiInfo> found = new ArrayList<>();
        JSONArray pois = StandInSearchData.get().optJSONArray("pois");
        for (int i = 0; pois != null && i < pois.length(); i++) {
            JSONObject poi = pois.optJSONObject(i);
            LatLng location = StandInSearchData.latLng(poi.optJSONArray("location"));
            if (matches(poi, keywords) && distance(center, location) <= radius) {
                PoiInfo info = new PoiInfo();
                info.name = poi.optString("name");
                info.location = location;
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(center, a.location), distance(center, b.location));
            }
        });

        PoiResult result = new PoiResult();
        int from = pageNum * pageCapacity;
        if (from >= found.size() || pageNum < 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.mTotalPoiNum = found.size();
        result.mTotalPageNum = (found.size() + pageCapacity - 1) / pageCapacity;
        result.mPoiList = new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageCapacity)));
        return result;
    }

    private static boolean matches(JSONObject poi, String[] keywords) {
        String name = poi.optString("name");
        String category = poi.optString("category");
        for (String keyword : keywords) {
            String word = keyword.trim();
            if (!word.isEmpty() && (category.contains(word) || name.contains(word))) {
                return true;
            }
        }
        return false;
    }

    /** 两点间的球面距离，单位米 */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
