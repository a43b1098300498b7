package com.aldemex.fxj.fxjlibrary.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * 统计埋点。
 * The analytics service is not available in this build, so an event is only written to the log
 * (tag "StatsAgent"): its id and its properties.
 */
public class VKStatsAgent {

    private static final String TAG = "StatsAgent";
    private static volatile VKStatsAgent sInstance;

    private VKStatsAgent() {
    }

    public static VKStatsAgent getInstance() {
        if (sInstance == null) {
            synchronized (VKStatsAgent.class) {
                if (sInstance == null) {
                    sInstance = new VKStatsAgent();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param eventId 事件名称，如"项目页访问"
     */
    public void trackEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    /**
     * @param eventId  事件名称
     * @param property 事件属性
     */
    public void trackEvent(Context context, String eventId, Map<String, Object> property) {
        Log.i(TAG, "event " + eventId + " " + property);
    }
}
