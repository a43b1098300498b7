/*
 * Static holder for one IPushAgent, which must be supplied through initAgent before getInstance is
 * used.
 */
package com.aldemex.fxj.fxjlibrary.agent;

import android.util.Log;

public class VKPushAgent {
    private static final String TAG = "PushAgent";

    private VKPushAgent() {
    }

    private static IPushAgent INSTANCE;

    public static final synchronized void initAgent(IPushAgent agent) {
        INSTANCE = agent;
    }

    /**
     * Before initAgent has run, this logs an error and returns null, so callers get null rather
     * than an exception.
     */
    public static final IPushAgent getInstance() {
        if (INSTANCE == null) {
            Log.e(TAG, "请先初始化VKPushAgent.initAgent");
        }
        return INSTANCE;
    }
}
