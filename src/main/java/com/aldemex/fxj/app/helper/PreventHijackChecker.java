/*
 * Shows a warning toast 500 ms after delayNotify, unless removeNotify is called in between.
 * delayNotify sets a flag and schedules a check on the main looper. removeNotify clears the flag
 * and cancels that check. One shared instance holds the handler, the flag and the runnable, and
 * both public methods synchronize on it.
 */
package com.aldemex.fxj.app.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aldemex.fxj.R;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.util.ToastUtils;

/**
 * 防劫持 检查
 */

public class PreventHijackChecker {

    private static final String TAG = PreventHijackChecker.class.getSimpleName();
    private static volatile PreventHijackChecker sInstance;

    private Context mContext;
    private Handler mHandler;
    private boolean isQuit = false;
    private Runnable mRunnable;


    private PreventHijackChecker(Context context) {
        // Keeps the application context rather than the one passed in, because the singleton
        // outlives whatever caller first creates it.
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        // The flag is checked again when the runnable runs, so a check that is already due shows
        // nothing once removeNotify has cleared the flag.
        mRunnable = () -> {
            if (isQuit()) {
                LogUtils.d(TAG, "app is covered, show notify");
                showCoveredHint();
            }
        };
    }

    public static PreventHijackChecker getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreventHijackChecker.class) {
                if (sInstance == null) {
                    sInstance = new PreventHijackChecker(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 通知退出
     */
    public synchronized void delayNotify(Activity activity) {
        if (!isNeedNotify(activity)) {
            return;
        }
        setQuit(true);
        // Removing before posting keeps at most one check pending, so repeated calls restart the
        // 500 ms delay instead of stacking toasts.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 500);  //延迟500毫秒显示
    }

    /**
     * 移除通知显示
     */
    public synchronized void removeNotify() {
        // Acts only while a notify is set up; clearing the flag and cancelling the runnable
        // together keep the toast from appearing.
        if (isQuit()) {
            setQuit(false);
            mHandler.removeCallbacks(mRunnable);
        }
    }

    private boolean isQuit() {
        return isQuit;
    }

    private void setQuit(boolean quit) {
        isQuit = quit;
    }

    private synchronized boolean isNeedNotify(Activity activity) {
        // A null activity sets up nothing, and any check already pending is left as it was.
        if (activity == null) {
            LogUtils.w(TAG, "activity == null, not notify");
            return false;
        }
        if (TextUtils.isEmpty(activity.getClass().getName())) {
            LogUtils.w(TAG, "activity name is null, not notify");
            return false;
        }
        return true;
    }

    /**
     * 显示被暂停或覆盖的提示通知
     */
    private void showCoveredHint() {
        if (mContext == null) {
            LogUtils.d(TAG, "showCoveredHint：mContext == null");
            return;
        }
        ToastUtils.show(R.string.toast_app_enter_background_security_intention_please);
    }
}
