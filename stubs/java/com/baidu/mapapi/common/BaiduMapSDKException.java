// Stand-in for the Baidu Map SDK (com.baidu.mapapi.common.BaiduMapSDKException), not served by Maven Central.
package com.baidu.mapapi.common;

/**
 * 地图 SDK 初始化失败（例如未同意隐私政策）时抛出。
 */
public class BaiduMapSDKException extends RuntimeException {

    public BaiduMapSDKException(String message) {
        super(message);
    }
}
