/*
 * Holds one JPushAgent in a static field so other classes can reach it. initAgent stores it under
 * a lock, and getInstance returns it, logging an error and returning null until initAgent has run.
 */
package com.aldemex.fxj.app.jpush;

import android.util.Log;

/**
 * 推送代理
 */
public class VKPushAgent {
    private static final String TAG = "PushAgent";
    private VKPushAgent() {
    }
    private static JPushAgent INSTANCE ;

    /**
     * 推送代理初始化，调用一次即可初始化完成
     * @param jPushAgent 推送代理实例
     */
    public static final synchronized void initAgent(JPushAgent jPushAgent){
        INSTANCE = jPushAgent;
    }

    /**
     * 获取推送代理
     * @return 推送代理，未初始化时为null
     */
    public static final JPushAgent getInstance() {
        if (INSTANCE == null) {
            Log.e(TAG,"请先初始化VKPushAgent.initAgent");
        }
        return INSTANCE;
    }
}
