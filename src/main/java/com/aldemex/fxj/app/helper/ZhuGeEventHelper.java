package com.aldemex.fxj.app.helper;

import android.util.Log;

import java.util.Map;

/**
 * 诸葛埋点。
 * The analytics service is not available in this build, so an event is only written to the log
 * (tag "ZhuGe"): its id and its properties.
 */
public class ZhuGeEventHelper {

    private static final String TAG = "ZhuGe";
    private static volatile ZhuGeEventHelper sInstance;

    private ZhuGeEventHelper() {
    }

    public static ZhuGeEventHelper getInstance() {
        if (sInstance == null) {
            synchronized (ZhuGeEventHelper.class) {
                if (sInstance == null) {
                    sInstance = new ZhuGeEventHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param eventId 事件编号，如"01001"
     */
    public void sendEvent(String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    /**
     * @param eventId    事件编号
     * @param properties 事件属性
     */
    public void sendEvent(String eventId, Map<String, ?> properties) {
        Log.i(TAG, "event " + eventId + " " + properties);
    }
}
