/*
 * Builds a spinner-only dialog in code. A FrameLayout centres an indeterminate ProgressBar, and
 * the window is made transparent with no dimming, so only the spinner shows over the current
 * screen.
 */
package com.aldemex.fxj.fxjlibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中对话框：透明背景上一个转圈的进度条，点外面不会关闭（返回键可以）
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        // Must run before setContentView, because requesting a window feature after content has
        // been set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        setCanceledOnTouchOutside(false);
    }
}
