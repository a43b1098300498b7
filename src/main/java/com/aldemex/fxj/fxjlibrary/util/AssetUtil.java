/*
 * Loads a text asset into one string.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * assets文件读取
 */
public class AssetUtil {

    private AssetUtil() {
    }

    /**
     * 读取assets下的文本文件（UTF-8），读取失败返回已读到的内容
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        // try-with-resources closes the reader, and the asset stream with it, both on normal exit
        // and on an exception.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine removes line endings and they are not added back, so a multi-line file
                // comes back as one line; in JSON, newlines are only whitespace.
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
