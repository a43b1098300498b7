package com.aldemex.fxj.util;

import android.content.Context;

import java.io.File;

/**
 * WebView 缓存清理
 */
public class webCach {

    /**
     * 清除 WebView 的缓存数据库和缓存文件
     */
    public static void clearWebViewCache(Context context) {
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteFile(new File(context.getCacheDir(), "webviewCache"));
        deleteFile(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    /**
     * 递归删除文件或目录
     */
    private static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
