/*
 * Runs a paged nearby keyword search over Baidu's POI service and hands each page to one listener.
 * The constructor builds a single search option, 20 results per page starting at page 0, and sends
 * the first request at once, so a listener set after a result arrives misses that result.
 * onGetPoiResult reports each successful page with the page count incremented, and the caller
 * fetches the next page by calling repeatSearchNearby. Errors resend the same request through
 * retryOrEnd. A report with totalPage and cycleNum of 0 means the search has ended.
 */
package com.aldemex.fxj.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

//按关键字分页搜索附近的POI
public class NearbyDataIpm implements OnGetPoiSearchResultListener {
    /**
     * Next page index to request; it is incremented just before each successful page is reported,
     * so it always names the page after the last one delivered.
     */
    private int cycleNum = 0; //循环次数
    private OnTrafficMarkListener listener;
    private final PoiSearch mPoiSearch = PoiSearch.newInstance();
    private final PoiNearbySearchOption mTraffcOption;
    List<PoiInfo> mDatas = new ArrayList<>();
    /**
     * Counts failures since the last good page; it is cleared on success and when retryOrEnd gives
     * up.
     */
    private int flag = 0;

    public void setOnTrafficMarkListener(OnTrafficMarkListener listener) {
        this.listener = listener;
    }

    public NearbyDataIpm(LatLng latLng, String keyWord, int radius) {
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mTraffcOption = new PoiNearbySearchOption();
        mTraffcOption.keyword(keyWord);
        mTraffcOption.location(latLng);
        mTraffcOption.radius(radius);
        mTraffcOption.pageNum(cycleNum);
        mTraffcOption.pageCapacity(20);
        mPoiSearch.searchNearby(mTraffcOption);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Not found ends the search with a count of 0.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (listener != null) {
                listener.getTrafficMark(mDatas, 0, 0, 0);
            }
            return;
        }
        // Any other error resends the same option, which repeats the same page; the tenth
        // failure in a row ends the search with a count of 0.
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            retryOrEnd();
            return;
        }

        // A result with no pages is treated like an error and goes through the same retry count.
        if (poiResult.getTotalPageNum() <= 0) {
            retryOrEnd();
            return;
        }

        int totalPage = poiResult.getTotalPageNum();//总页数
        if (mDatas.size() >= totalPage) {
            return;
        }

        // Clearing the counter here gives every page its own retry budget.
        flag = 0;
        List<PoiInfo> list = poiResult.getAllPoi(); //当前页数据
        int total = poiResult.getTotalPoiNum(); //总数量
        if (listener != null) {
            // The first page arrives with cycleNum 1, so a following repeatSearchNearby asks for
            // page 1, which is the second page.
            listener.getTrafficMark(list, totalPage, total, ++cycleNum);
        }
    }

    //失败重发，连续第十次失败时以0结束
    private void retryOrEnd() {
        // With the pre-increment, failures 1 to 9 each resend the request and failure 10 reaches
        // the end report.
        if (++flag < 10) {
            mPoiSearch.searchNearby(mTraffcOption);
            return;
        }
        flag = 0;
        if (listener != null) {
            listener.getTrafficMark(mDatas, 0, 0, 0);
        }
    }

    //重新搜索
    public void  repeatSearchNearby(){
        // Asks for page cycleNum, which after a report is the page after the one just delivered.
        mTraffcOption.pageNum(cycleNum);
        mPoiSearch.searchNearby(mTraffcOption);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }


    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * A call with totalPage 0, totalCount 0 and cycleNum 0 signals the end of the search rather
     * than a page.
     */
    public interface OnTrafficMarkListener {
        void getTrafficMark(List<PoiInfo> poiInfoList, int totalPage, int totalCount, int cycleNum);
    }
}
