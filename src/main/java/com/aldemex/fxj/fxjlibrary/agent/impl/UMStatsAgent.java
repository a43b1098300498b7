/*
 * Implements IStatsAgent on top of Umeng analytics. Page and lifecycle calls go to MobclickAgent,
 * and super properties go to UMADplus. The map-based trackEvent sends each event to both.
 * Construction runs either the supplied StatsConfig or the native default setup, and the two other
 * trackEvent overloads are native as well.
 */
package com.aldemex.fxj.fxjlibrary.agent.impl;

import android.content.Context;
import android.util.Log;

import com.secidea.helper.NativeHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;
import com.aldemex.fxj.fxjlibrary.agent.IStatsAgent;

import java.util.HashMap;
import java.util.Map;

public class UMStatsAgent implements IStatsAgent {

    // Registers the native method implementations of this class
    static {
        NativeHelper.a(UMStatsAgent.class, 5);
    }
    /**
     * Passes a null config, so this constructor always takes the initDefaultConfig path.
     */
    public UMStatsAgent(Context context) {
        this(context, null);
    }

    /**
     * A non-null config replaces the default setup entirely; initDefaultConfig is then not called.
     */
    public UMStatsAgent(Context context, StatsConfig config) {
        if (config == null) {
            initDefaultConfig(context);
        } else {
            config.initConfig(context);
        }
    }

    public native void initDefaultConfig(Context context);



    @Override
    public native void trackEvent(Context context, String eventID, Map property, int value);

    @Override
    public native void trackEvent(Context context, String eventID);

    @Override
    public void trackEvent(Context context, String statEventId, Map<String, Object> value) {
        Log.e("StatsAgent", "统计点击行为各属性被触发的次数："+statEventId);
        UMADplus.track(context, statEventId, value);

        HashMap<String, String> emsproperty = new HashMap<>();
        // An empty map only skips the copy; MobclickAgent.onEvent still fires with an empty
        // property map.
        if (value.size() > 0) {
            for (String s : value.keySet()) {
                emsproperty.put(s, String.valueOf(value.get(s)));
            }
        }
        MobclickAgent.onEvent(context, statEventId, emsproperty);
    }

    @Override
    public void onPageStart(Context context, String pageID) {
        // Only pageID is forwarded; the context argument is not used. Each start should be matched
        // by onPageEnd with the same id.
        MobclickAgent.onPageStart(pageID);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPageEnd(Context context, String pageID) {
        MobclickAgent.onPageEnd(pageID);

    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void registerSuperProperty(Context context, String key, Object value) {
        UMADplus.registerSuperProperty(context, key,value );
    }

    @Override
    public void unregisterSuperProperty(Context context, String key){
        UMADplus.unregisterSuperProperty(context, key);
    }
}
