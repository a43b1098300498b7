// Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener), not served by Maven Central.
package com.baidu.location;

/**
 * 定位结果监听，在主线程回调。
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
