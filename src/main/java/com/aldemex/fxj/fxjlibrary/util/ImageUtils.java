/*
 * Draws a centred line of text onto a mutable copy of a bitmap, and writes bitmaps to files as
 * compressed images. drawTextToCenter never alters its input, while save reports success as a
 * boolean and can recycle the source after writing.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片处理
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 在图片正中画一行文字（水印），返回新图，原图不变。
     *
     * @param size  文字大小（dp）；0或负数时按图片宽度的3/4自动定大小
     * @param color 文字颜色
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap bitmap, String text, int size, int color) {
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        // A Canvas can only draw on a mutable bitmap, hence the mutable copy; a null config falls
        // back to ARGB_8888.
        Bitmap result = bitmap.copy(config, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        if (size > 0) {
            paint.setTextSize(size * context.getResources().getDisplayMetrics().density);
        } else {
            // Measuring at 100 px and scaling linearly fits the text to 3/4 of the width. Text 400
            // px wide in an 800 px image gives size 100*800*0.75/400 = 150. Empty text measures 0
            // and keeps size 100.
            paint.setTextSize(100);
            float width = paint.measureText(text);
            if (width > 0) {
                paint.setTextSize(100 * result.getWidth() * 0.75f / width);
            }
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float x = (result.getWidth() - paint.measureText(text)) / 2;
        // y is the baseline; putting it half the text height below the middle centres text that
        // has no descenders vertically.
        float y = (result.getHeight() + bounds.height()) / 2f;
        new Canvas(result).drawText(text, x, y, paint);
        return result;
    }

    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        return save(src, filePath, format, false);
    }

    /**
     * 保存图片到文件（覆盖，父目录不存在时创建），质量100
     *
     * @param recycle 保存后是否回收src
     */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        // A null or already recycled source returns false before any directory or file is created.
        if (src == null || src.isRecycled()) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean ret = false;
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            ret = src.compress(format, 100, os);
            if (recycle && !src.isRecycled()) {
                src.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close may have lost buffered bytes, so it turns the result into
                    // false.
                    ret = false;
                }
            }
        }
        return ret;
    }
}
