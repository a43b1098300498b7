/*
 * Shows short toasts through one shared Toast reference that only the main looper touches.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短时间Toast。可在任意线程调用，显示总是切回主线程；新的提示会替换还在显示的旧提示。
 */
public class ToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        // Posting even from the main thread defers the toast to a later loop turn; sToast is only
        // touched inside run, so it stays on one thread.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }
}
