/*
 * Helpers for in-app WebViews: they set up the page settings, expose a JavaScript bridge named
 * "android", copy login tokens into the page's localStorage, route link clicks, and download and
 * install APK files that pages offer. initWebViewSetting is the entry point; it registers the
 * bridge through setWebJs, applies settings, installs a WebViewClient that shows and hides the
 * activity's loading view and calls resetLocalStorage after each page finishes, and a
 * DownloadListener that hands URLs to downloadAPK. downloadAPK streams the file on a new thread,
 * posts progress events over EventBus, then calls installAPK with the saved file. The static
 * fields are shared by all calls.
 */
package com.aldemex.fxj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldemex.fxj.bean.ToJsLoginBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.base.BaseActivity;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.AppUtils;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.Utils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.webview.FinishAcitivityFromJs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class X5WebUtils {
    /**
     * Set by downloadAPK to the external storage "download" folder; read by installAPK(Context) to
     * build the file path.
     */
    private static String mSavePath;
    /**
     * Used as the file name in installAPK(Context).
     */
    private static String mVersion_name = "1.0";
    /**
     * Checked before each read in the download loop; once true the loop ends and the partly
     * written file is still passed to installAPK.
     */
    private static boolean mIsCancel = false;// 是否取消更新
    private static String url;

    //向h5存储本地数据
    public static void resetLocalStorage(Context context, WebView webView){
        // Gathers both stored tokens, the app version name and the fixed OS type into one JSON
        // object for the page.
        ToJsLoginBean toJsLoginBean = new ToJsLoginBean();
        toJsLoginBean.setAccess_token(SharePreferenceHelper.getString(Utils.getContext(), "accessToken"));
        toJsLoginBean.setRefresh_token(SharePreferenceHelper.getString(Utils.getContext(), "refreshToken"));
        toJsLoginBean.setVersion(AppUtils.getAppVersionName());
        toJsLoginBean.setClientOSType("android");
        String data = GsonUtil.buildGson().toJson(toJsLoginBean);
        // The JSON sits between single quotes as the value stored under the key 'userInfo'.
        String javascript = "window.localStorage.setItem('userInfo','" + data + "');";
        String javascript46 = "javascript:(function({ var localStorage = window.localStorage; localStorage.setItem('userInfo','"+data+"')})()";

        //html5传递数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 the script runs in the current page without navigating; older devices
            // run a javascript: URL and then reload the page.
            if (webView != null && javascript != null) {
                webView.evaluateJavascript(javascript, null);
            }
        } else {
            webView.loadUrl(javascript46);
            webView.reload();
        }
    }

    public static FinishAcitivityFromJs setWebJs(Context context, WebView webview,String id) {
        // The context is cast to Activity, so a non-activity context throws ClassCastException.
        FinishAcitivityFromJs finishAcitivityFromJs = new FinishAcitivityFromJs((Activity)context, webview);
        // A null or empty id becomes "", so setParams always gets a non-null string.
        if(!StringUtils.isEmpty(id)) {
            finishAcitivityFromJs.setParams(id);
        }else {
            finishAcitivityFromJs.setParams("");
        }
        // Page scripts reach this object as window.android.
        webview.addJavascriptInterface(finishAcitivityFromJs,"android");
        return finishAcitivityFromJs;
    }

    /**
     * WebView初始化公用方法
     * @param context
     * @param webview
     */
    public static FinishAcitivityFromJs initWebViewSetting(final Context context, WebView webview, String id) {
        // The bridge is added before settings and clients, so it is in place for the first page
        // load.
        FinishAcitivityFromJs finishAcitivityFromJs = setWebJs(context,webview,id);

        WebSettings webSettings = webview.getSettings();
        webview.requestFocusFromTouch();
        webview.setHorizontalFadingEdgeEnabled(true);
        webview.setVerticalFadingEdgeEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置出现缩放工具 是否使用WebView内置的缩放组件，由浮动在窗口上的缩放控制和手势缩放控制组成，默认false
        webSettings.setBuiltInZoomControls(true);
        // 设置出现缩放工具
        webSettings.setDisplayZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Later calls win: zoom support ends up off and the zoom controls hidden, despite the
        // earlier true values.
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.supportMultipleWindows();
        webSettings.setSupportMultipleWindows(true);

        webSettings.setDomStorageEnabled(true); //开启本地DOM存储
        webSettings.setDatabaseEnabled(true);
        // No-cache mode is set again below, so every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置WebView是否允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);

        // Images load automatically only on API 19 and up.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // "http" also matches "https". tel: links open the dialer, web links load in this
                // same WebView, and every other scheme is consumed by returning true without
                // loading.
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("tel:")) {

                    if(url.startsWith("tel:")){/**跳转到拨号界面，同时传递电话号码 */
                        Intent dialIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(dialIntent);
                    }else {
                        webView.loadUrl(url);
                    }
                    LogUtils.e("shouldOverrideUrlLoading="+url);
                    return true;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // The context must be a BaseActivity, or the cast throws ClassCastException.
                if(((Activity)context).getClass()!=null) {
                    ((BaseActivity)context).showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if(((Activity)context).getClass()!=null) {
                    ((BaseActivity)context).hideLoading();
                }
                // Runs after each finished page, so every page sees the current tokens.
                resetLocalStorage(context,webView);
            }
        });

        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // Any non-empty download URL goes to downloadAPK, whatever its MIME type or file
                // name.
                if(!StringUtils.isEmpty(url)) {
                    downloadAPK(context, url);
                }
            }
        });
        return finishAcitivityFromJs;
    }

    /**
     * 下载apk
     * @param apkP
     */
    public static void downloadAPK(Context context, String apkP) {

        // Each call starts its own thread, so network and file work stay off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // 判断SD卡是否存在，并且是否具有读写权限
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // 获得存储卡的路径

                        String sdpath = Environment.getExternalStorageDirectory() + "/";
                        // Only runs when external storage is mounted; otherwise the thread ends
                        // without writing anything. The APK itself goes to the app's external
                        // Downloads folder.
                        mSavePath = sdpath + "download";
                        File dir = new File(mSavePath);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        URL url = new URL(apkP);
                        // 创建连接
                        conn = (HttpURLConnection) url
                                .openConnection();
                        conn.connect();
                        // 获取文件大小
                        is = conn.getInputStream();
                        // Returns -1 when the server sends no length; then no progress events are
                        // posted.
                        int length = conn.getContentLength();
                        // A fixed file name, so each download overwrites the last one.
                        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),"app_sample" + "." + "apk");
                        // 创建字节流
                        fos = new FileOutputStream(file);
                        // Example: after 2560 of 10240 bytes, the float division gives 0.25, so
                        // progress is 25; integer division would give 0 until the end.
                        int count = 0;
                        byte[] buf = new byte[5*1024];

                        while (!mIsCancel) {
                            int numread = is.read(buf);
                            if (numread < 0) {
                                // 下载完成
                                break;
                            }
                            count += numread;
                            LogUtils.e("count="+count);
                            if (length > 0) {
                                // 计算进度条位置
                                int progress = (int) (((float) count / length) * 100);
                                // 更新进度
                                EventBusUtil.sendEvent(new Event<>(EventBusCode.DOWN_PRO,Integer.valueOf(progress)));
                            }
                            fos.write(buf, 0, numread);
                        }
                        // Reached on end of stream or cancel, and called before the streams close;
                        // startActivity runs from this background thread.
                        installAPK(context,file);
                        fos.close();
                        is.close();
                    }
                } catch (Exception e) {
                    // Any failure is only printed; finally then closes both streams, ignoring
                    // close errors, and disconnects.
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) fos.close();
                    } catch (Exception e) {
                    }
                    try {
                        if (is != null) is.close();
                    } catch (Exception e) {
                    }
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }

    /**
     * Starts the system package installer on the given file.
     */
    protected static void installAPK(Context context,File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


    /**
     * 安装 apk
     */
    protected static void installAPK(Context context) {
        // 获取当前sd卡存储的路径
        File apkFile = new File(mSavePath, mVersion_name);
        // 如果不存在
        if (!apkFile.exists()) {
            // Returns silently when no file exists at mSavePath/"1.0"; with mSavePath still null,
            // File treats "1.0" as a relative path.
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a context that is not an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);

    }
}
