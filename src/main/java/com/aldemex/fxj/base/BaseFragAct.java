/*
 * Base for app activities: it adds a status bar offset for title bars and a way to call a
 * JavaScript function in a WebView with one string argument.
 */
package com.aldemex.fxj.base;

import android.os.Build;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldemex.fxj.app.utils.TintStateBarUtil;
import com.aldemex.fxj.fxjlibrary.base.BaseActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 应用页面基类：BaseActivity加上沉浸式标题栏和调用H5页面js的方法
 */
public abstract class BaseFragAct extends BaseActivity {

    /**
     * 状态栏高度，第一次用到时取一次
     */
    private static int sStatusBarHeight = -1;

    /**
     * 沉浸式状态栏下，把标题栏加高一个状态栏的高度，让标题内容不被状态栏盖住
     */
    public void setStatusBar(RelativeLayout vBaseTitleStateBar) {
        try {
            // Together with the next check, the bar is only resized on Android 6.0 and above, the
            // same versions on which TintStateBarUtil draws content beneath the status bar.
            if (Build.VERSION.SDK_INT >= 19) {
                if (!TintStateBarUtil.isStatusBarTintSupported()) {
                    return;
                }
                // The -1 marker means not read yet; the height is then cached for all activities
                // in the process.
                if (sStatusBarHeight == -1) {
                    SystemBarTintManager manager = new SystemBarTintManager(this);
                    sStatusBarHeight = manager.getConfig().getStatusBarHeight();
                }
                // The height grows by one status bar on each call, for example 132 + 63 = 195 px,
                // so call this once per bar.
                int height = vBaseTitleStateBar.getLayoutParams().height;
                // Only these three parent LayoutParams types are replaced, each with full width;
                // with any other type the height is left as it is.
                if (vBaseTitleStateBar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    vBaseTitleStateBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height + sStatusBarHeight));
                } else if (vBaseTitleStateBar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    vBaseTitleStateBar.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height + sStatusBarHeight));
                } else if (vBaseTitleStateBar.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    vBaseTitleStateBar.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height + sStatusBarHeight));
                }
                vBaseTitleStateBar.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用H5页面的js方法：func('json')，json里的反斜杠和单引号转义后放进js字符串
     */
    public void invokeJavaScript(String func, String json, WebView webView) {
        if (webView != null) {
            // Backslashes are doubled before quotes are escaped so the added escapes are not
            // doubled too: a JSON value it's becomes it\'s inside f('...').
            webView.loadUrl("javascript:" + func + "('" + json.replace("\\", "\\\\").replace("'", "\\'") + "')");
        }
    }
}
