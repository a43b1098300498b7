/*
 * Caches strings on disk. A lazily created singleton owns one directory under the app cache dir.
 * put writes a value as UTF-8 into a file named after the key's hash code, and getAsString reads
 * the whole file back. Both methods are synchronized on the instance, so a read made through this
 * class never overlaps a write made through it.
 */
package com.aldemex.fxj.util;

import com.aldemex.fxj.fxjlibrary.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * 文件缓存：每个key存成缓存目录（cache/ACache）下的一个文件，
 * 用于搜索历史、城市区县数据等较长的字符串
 */
public class ACacheUtils {
    private static final String CACHE_DIR_NAME = "ACache";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile ACacheUtils sInstance;
    private final File mCacheDir;

    private ACacheUtils(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            // newFile repeats this check before each access, so the directory is recreated if it
            // is removed later.
            mCacheDir.mkdirs();
        }
    }

    public static ACacheUtils getInstance() {
        if (sInstance == null) {
            synchronized (ACacheUtils.class) {
                if (sInstance == null) {
                    sInstance = new ACacheUtils(new File(BaseApplication.getInstance().getCacheDir(), CACHE_DIR_NAME));
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存字符串
     */
    public synchronized void put(String key, String value) {
        File file = newFile(key);
        Writer out = null;
        try {
            // FileOutputStream truncates the file, so each put replaces the previous value.
            out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            // A null value is stored as an empty file and so reads back as an empty string, not
            // null.
            out.write(value == null ? "" : value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取字符串，没有缓存时返回null
     */
    public synchronized String getAsString(String key) {
        File file = newFile(key);
        // A missing file returns null, and so does a read error below, so callers cannot tell the
        // two apart.
        if (!file.exists()) {
            return null;
        }
        Reader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                builder.append(buffer, 0, len);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private File newFile(String key) {
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        // The file name is the decimal hashCode of the key, so a null key throws
        // NullPointerException here.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    private void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
