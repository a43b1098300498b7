/*
 * Listens for connectivity broadcasts, stores the state NetUtil reports in
 * BaseApplication.mNetWorkState, and then calls each listener in mListeners, so listeners read the
 * new state.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.aldemex.fxj.fxjlibrary.base.BaseApplication;

import java.util.ArrayList;

/**
 * 网络变化广播：更新BaseApplication.mNetWorkState，再通知所有监听者。
 * 需要在代码里用ConnectivityManager.CONNECTIVITY_ACTION注册（见App）。
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * 当前界面（BaseActivity在onCreate加入，onDestroy移除）
     */
    public static ArrayList<netEventHandler> mListeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored, leaving the stored state and the
        // listeners untouched.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            BaseApplication.mNetWorkState = NetUtil.getNetWorkState(context);
            // A copy, so a listener may leave the list while being notified.
            for (netEventHandler handler : new ArrayList<>(mListeners)) {
                handler.onNetChange();
            }
        }
    }

    public interface netEventHandler {
        /**
         * 网络状态变化，新状态在BaseApplication.mNetWorkState
         */
        void onNetChange();
    }
}
