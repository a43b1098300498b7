/*
 * Resolves app-specific directories, preferring external storage and falling back to internal
 * storage when the external one is unavailable, and creates the requested subdirectory on demand.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件目录
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 应用数据目录下的子目录（不存在时创建），结尾带分隔符，可以直接拼文件名。
     * 优先用外部存储的应用目录，没有时用内部存储。
     *
     * @param dir     子目录，如"img/"
     * @param isCache true 放在缓存目录，false 放在文件目录
     */
    public static String getAppDataDir(Context context, String dir, boolean isCache) {
        // The cache branch already falls back inside getCacheDirectory; the null check covers
        // getExternalFilesDir, whose fallback is the internal files directory.
        File base = isCache ? getCacheDirectory(context, null) : context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File target = new File(base, dir);
        if (!target.exists()) {
            target.mkdirs();
        }
        // getAbsolutePath drops a trailing slash, so "img/" gives ".../img/" with exactly one
        // separator.
        return target.getAbsolutePath() + File.separator;
    }

    /**
     * 缓存目录（外部优先），type不为空时是其中的子目录（不存在时创建）
     */
    public static File getCacheDirectory(Context context, String type) {
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        if (TextUtils.isEmpty(type)) {
            return cache;
        }
        File dir = new File(cache, type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 路径为空时返回null
     */
    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }
}
