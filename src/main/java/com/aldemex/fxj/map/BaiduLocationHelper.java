/*
 * Gets the device location through the Baidu location SDK and passes it to whichever of two
 * optional callbacks is set. initLocation configures and starts a LocationClient. The inner
 * listener stores the city, notifies the callbacks and stops the client after its first result, so
 * callbacks must be set before that result arrives.
 */
package com.aldemex.fxj.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;

public class BaiduLocationHelper {

    private LocationClient mLocationClient;
    public String mLocationCity;
    //获取定位结果回调
    private OnGetLocationCity mOnGetLocationCity;
    private OnGetLocation mOnGetLocation;

    public void initLocation() {
        // Privacy consent is declared to the SDK before the client is built. A setup exception is
        // only logged; no callback is called then, and mLocationClient may stay null.
        LocationClient.setAgreePrivacy(true);
        try {
            //声明LocationClient类
            mLocationClient = new LocationClient(App.getInstance());
            //注册监听函数
            MyLocationListener myListener = new MyLocationListener();

            mLocationClient.registerLocationListener(myListener);
            //声明LocationClientOption对象
            LocationClientOption option = new LocationClientOption();
            //设置定位模式
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            option.setCoorType("bd09ll");

            // A 1000 ms scan span would repeat the request, but the listener stops the client
            // after the first result.
            option.setScanSpan(1000);
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setLocationNotify(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.setIgnoreKillProcess(true);
            option.SetIgnoreCacheException(false);
            option.setEnableSimulateGps(false);
            mLocationClient.setLocOption(option);

            //开始定位
            mLocationClient.start();
        } catch (Exception e) {
            LogUtils.d("=======1" + e.getMessage());
        }
    }


    /*******定位回调*****/
    public void setOnGetLocationCity(OnGetLocationCity mOnGetLocationCity) {
        this.mOnGetLocationCity = mOnGetLocationCity;
    }

    public void setOnGetLocation(OnGetLocation onGetLocation) {
        this.mOnGetLocation = onGetLocation;
    }

    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null city counts as failure for both callbacks, whatever else the location holds.
            // Latitude and longitude are saved to preferences only when mOnGetLocationCity is set
            // and a city was found.
            mLocationCity = location.getCity();
            if (mOnGetLocationCity != null) {
                if (mLocationCity != null) {
                    mOnGetLocationCity.getLocationCity(mLocationCity);
                    //定位成功的经纬度
                    SharePreferenceHelper.putString("BAIDUMAP_latitude", String.valueOf(location.getLatitude()));
                    SharePreferenceHelper.putString("BAIDUMAP_longitude", String.valueOf(location.getLongitude()));
                } else {
                    mOnGetLocationCity.onFail();
                }
            }
            if (mOnGetLocation != null) {
                if (mLocationCity != null) {
                    mOnGetLocation.getLocationCity(location);
                } else {
                    mOnGetLocation.onFail();
                }
            }
            mLocationClient.stop();
        }

    }

    public interface OnGetLocationCity {
        void getLocationCity(String mLocationCity);

        void onFail();
    }

    public interface OnGetLocation {
        void getLocationCity(BDLocation bdLocation);

        void onFail();
    }
}
