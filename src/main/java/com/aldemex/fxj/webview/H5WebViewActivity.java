/*
 * Shows a web page in a WebView whose URL, title and script parameters come from Intent extras
 * written by the two LauchActivity overloads. contentView picks one of two layouts from a stored
 * boolean preference; initView then makes the status bar transparent, optionally shows a title
 * bar, configures the WebView, exposes a JavaScriptFunction to page script and finally loads the
 * URL. setStatusBar separately grows a bar view by the status bar height, measured once and cached
 * in a static field.
 */
package com.aldemex.fxj.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.utils.TintStateBarUtil;
import com.aldemex.fxj.fxjlibrary.base.BaseActivity;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;

public class H5WebViewActivity extends BaseActivity {
    /**
     * Assigned by H5WebViewActivity_ViewBinding and used throughout initView.
     */
    public WebView mWebview;
    /**
     * Extra keys read by initView and titleBarVisible and written by the LauchActivity overloads;
     * a key that is never written falls back to the defaults used at each read.
     */
    public static String EXTRA_PATH = "path";
    public static String EXTRA_CLASS = "class";
    public static String KEY_Params = "Params";
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_SHOW_TITLE = "show_title";
    /**
     * -1 marks the height as not yet measured; once set it is reused by every instance in the
     * process.
     */
    public static int sStatusBarHeight = -1;
    private RelativeLayout mVBaseTitleStateBar;

    @Override
    protected int contentView() {
        // When the preference is unset or false, the webview_no_permission layout is used instead.
        if (SharePreferenceHelper.getBoolean("key_agreement_already_check")) {
            return R.layout.common_webview_page;
        } else {
            return R.layout.webview_no_permission;
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setFullScreen(true);
        // A missing or empty title becomes "", so initTitleBar never receives null.
        String title = StringUtils.isEmpty(getIntent().getStringExtra(H5WebViewActivity.EXTRA_TITLE)) ? "" : getIntent().getStringExtra(H5WebViewActivity.EXTRA_TITLE);
        // The title bar appears only when EXTRA_SHOW_TITLE is true; it defaults to false, so the
        // Context overload of LauchActivity, which never writes it, always opens without one.
        if (getIntent().getBooleanExtra(H5WebViewActivity.EXTRA_SHOW_TITLE, false))
            initTitleBar(true, title);
        String params = getIntent().getStringExtra(KEY_Params);
        JavaScriptFunction javaScriptFunction = new JavaScriptFunction(this, mWebview);

        // Null or empty params are both passed as "", so JavaScriptFunction never gets null.
        if (!StringUtils.isEmpty(params))

            javaScriptFunction.setParams(params);
        else
            javaScriptFunction.setParams("");

        // Settings and the script interface are applied before loadUrl so the first page already
        // runs with JavaScript and can see the interface.
        WebSettings websetting = mWebview.getSettings();
        websetting.setDomStorageEnabled(true);
        //设置支持运行js
        websetting.setJavaScriptEnabled(true);
        websetting.setBlockNetworkImage(false);
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        websetting.setLoadsImagesAutomatically(true);
        // Page script reaches the object as window.android; on API 17 and later only its methods
        // annotated @JavascriptInterface are callable.
        mWebview.addJavascriptInterface(javaScriptFunction, "android");
        String path = "";
        // A missing or empty path leaves "", which is what loadUrl then receives.
        if (!StringUtils.isEmpty(getIntent().getStringExtra(H5WebViewActivity.EXTRA_PATH)))
            path = getIntent().getStringExtra(H5WebViewActivity.EXTRA_PATH);
        LogUtils.e("shang" + path);
        mWebview.loadUrl(path);

    }

    @Override
    protected boolean titleBarVisible() {
        // Uses the same extra and default as initView, so the title bar and its visibility agree.
        return getIntent().getBooleanExtra(H5WebViewActivity.EXTRA_SHOW_TITLE, false);
    }

    public static void LauchActivity(Activity value, String path, String title, boolean isShowTitle) {
        Intent startIntent = new Intent(value, H5WebViewActivity.class);
        if (path != null) {
            startIntent.putExtra(H5WebViewActivity.EXTRA_PATH, path);
        }
        if (title != null) {
            startIntent.putExtra(H5WebViewActivity.EXTRA_TITLE, title);
        }
        // EXTRA_SHOW_TITLE is stored only when title is non-null; with a null title isShowTitle is
        // dropped and the page opens without a title bar.
        if (title != null) {
            startIntent.putExtra(H5WebViewActivity.EXTRA_SHOW_TITLE, isShowTitle);
        }
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        value.startActivity(startIntent);
    }

    public static void LauchActivity(Context context, String path, String params, String title) {
        Intent startIntent = new Intent(context, H5WebViewActivity.class);
        if (path != null) {
            startIntent.putExtra(H5WebViewActivity.EXTRA_PATH, path);
        }
        if (params != null) {
            startIntent.putExtra(KEY_Params, params);
        }
        if (title != null) {
            startIntent.putExtra(H5WebViewActivity.EXTRA_TITLE, title);
        }
        // NEW_TASK lets this start from a Context that is not an Activity.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }

    /**
     * Adds the status bar height to the bar's current height, for example 48 px plus 24 px gives
     * 72 px. Each call adds it again, so call it once per view. It does nothing below API 19 or
     * when tinting is unsupported, and any exception is printed and leaves the bar as it was.
     */
    public void setStatusBar(RelativeLayout vBaseTitleStateBar) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                if (!TintStateBarUtil.isStatusBarTintSupported()) {
                    return;
                }
                if (sStatusBarHeight == -1) {
                    SystemBarTintManager manager = new SystemBarTintManager(this);
                    SystemBarTintManager.SystemBarConfig config = manager.getConfig();
                    sStatusBarHeight = config.getStatusBarHeight();
                }
                int height = vBaseTitleStateBar.getLayoutParams().height;
                if (vBaseTitleStateBar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    // The new params carry only width and height, of the same type as the old
                    // ones, so margins or layout rules on the old params are not kept; params of
                    // any other type are left unchanged.
                    vBaseTitleStateBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height +
                            sStatusBarHeight));
                } else if (vBaseTitleStateBar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    vBaseTitleStateBar.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height +
                            sStatusBarHeight));

                } else if (vBaseTitleStateBar.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    vBaseTitleStateBar.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height +
                            sStatusBarHeight));
                }
                vBaseTitleStateBar.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Colour 0 is fully transparent, and turning off fitsSystemWindows on the content's first
     * child lets the page draw under the status bar. It needs the content view already inflated,
     * or getChildAt(0) is null.
     */
    private void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            int id = android.R.id.content;
            BarUtils.setStatusBarColor(this, 0);
            BarUtils.setStatusBarLightMode(this, true);
            ((ViewGroup) findViewById(id)).getChildAt(0).setFitsSystemWindows(false);
        }
    }


}
