package com.aldemex.fxj.app.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可以指定显示时长（毫秒）的Toast
 */
public class CustomToast {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final Toast mToast;
    private final int mDuration;

    private CustomToast(Toast toast, int duration) {
        mToast = toast;
        mDuration = duration;
    }

    /**
     * @param duration 显示时长（毫秒）；系统Toast最长约3.5秒
     */
    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        return new CustomToast(Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG), duration);
    }

    public static CustomToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * 显示，到时间后自动关闭
     */
    public void show() {
        mToast.show();
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mToast.cancel();
            }
        }, mDuration);
    }
}
