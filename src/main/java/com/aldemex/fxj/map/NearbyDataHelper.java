/*
 * Counts places near a point in four categories, traffic, medical, education and commerce, and
 * reports all four counts together. initData creates a fresh NearbyDataBean and starts four
 * NearbyDataIpm searches. Each callback stores its result size in a counter and calls
 * onGetCityDataFromGV, which waits until no counter is still -1 before filling the bean and
 * notifying the listener.
 */
package com.aldemex.fxj.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.aldemex.fxj.bean.NearbyDataBean;
import com.aldemex.fxj.listener.OnGetNearbyDataListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyDataHelper {


    public NearbyDataBean nearbyDataBean;
    /**
     * -1 means no answer yet. 0 is a valid count, so a category with no results still completes
     * the set.
     */
    public int trafficAmount = -1;
    public int hospitalAmount = -1;
    public int educationAmount = -1;
    public int commerceAmount = -1;

    private OnGetNearbyDataListener mOnGetNearbyDataListener;

    /**
     * The argument is ignored, both for the direct calls with null and for any EventBus delivery.
     * Example: counts 5, 0, 3 and -1 return early; when commerce then reports 7, the bean gets
     * "5", "0", "3", "7" and the listener fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCityDataFromGV(NearbyDataBean cityBean) {
        // 四类数据都返回后才回调
        if(trafficAmount < 0 || hospitalAmount < 0 || educationAmount < 0 || commerceAmount < 0) return;

        nearbyDataBean.setTraffic(trafficAmount+"");
        nearbyDataBean.setMedical(hospitalAmount+"");
        nearbyDataBean.setEducation(educationAmount+"");
        nearbyDataBean.setCommerce(commerceAmount+"");
        if (mOnGetNearbyDataListener != null)
            mOnGetNearbyDataListener.getNearbyDataSuc(nearbyDataBean);
    }

    public void setmOnGetNearbyDataListener(OnGetNearbyDataListener mOnGetNearbyDataListener) {
        this.mOnGetNearbyDataListener = mOnGetNearbyDataListener;
    }


    public void initData(LatLng center) {
        // Must run before any search answers, because onGetCityDataFromGV writes into this bean.
        nearbyDataBean = new NearbyDataBean();
        //周边配套
        getNearbyData(center);
    }

    private void getNearbyData(LatLng center) {
        //交通
        NearbyDataIpm nearbyDataIpm = new NearbyDataIpm(center, "地铁,公交,车站,机场,码头", 2000);
        nearbyDataIpm.setOnTrafficMarkListener(new NearbyDataIpm.OnTrafficMarkListener() {
            @Override
            public void getTrafficMark(List<PoiInfo> nearCenterInfoList, int searchStatus, int size, int total) {
                trafficAmount = size;
                onGetCityDataFromGV(null);
            }
        });


        //医院
        NearbyDataIpm hospitalNearbyDataIpm = new NearbyDataIpm(center, "医院,诊所,药店", 2000);
        hospitalNearbyDataIpm.setOnTrafficMarkListener(new NearbyDataIpm.OnTrafficMarkListener() {
            @Override
            public void getTrafficMark(List<PoiInfo> nearCenterInfoList, int searchStatus, int size, int total) {
                hospitalAmount = size;
                onGetCityDataFromGV(null);
            }
        });


        //教育
        NearbyDataIpm educationNearbyDataIpm = new NearbyDataIpm(center, "学校,培训机构", 2000);
        educationNearbyDataIpm.setOnTrafficMarkListener(new NearbyDataIpm.OnTrafficMarkListener() {
            @Override
            public void getTrafficMark(List<PoiInfo> nearCenterInfoList, int searchStatus, int size, int total) {
                educationAmount = size;
                onGetCityDataFromGV(null);
            }
        });

        //商业
        NearbyDataIpm businessNearbyDataIpm = new NearbyDataIpm(center, "娱乐,购物,餐饮,银行", 2000);
        businessNearbyDataIpm.setOnTrafficMarkListener(new NearbyDataIpm.OnTrafficMarkListener() {
            @Override
            public void getTrafficMark(List<PoiInfo> nearCenterInfoList, int searchStatus, int size, int total) {
                commerceAmount = size;
                onGetCityDataFromGV(null);
            }
        });
    }
}
