/*
 * Saves bitmaps, or snapshots of views, as JPEG files in the app's "img/" data directory, named by
 * the current time in milliseconds, and then registers each saved file with the system gallery.
 * Toasts report the result of the file save. The bitmap overloads insert the file into MediaStore
 * and run MediaFileScanner. The View overload captures the view's drawing cache and sends a
 * media-scan broadcast instead. Two helpers scale a bitmap down to one third or three quarters of
 * its size.
 */
package com.aldemex.fxj.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.aldemex.fxj.fxjlibrary.util.FileUtils;
import com.aldemex.fxj.fxjlibrary.util.ImageUtils;
import com.aldemex.fxj.fxjlibrary.util.TimeUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 海报图片工具
 */
public class PosterImgUtil {

    /**
     * 将bitmap保存到应用目录（以时间戳命名）并插入相册
     */
    public static void saveImgToMobile(Activity context, Bitmap bitmap) {
        // The millisecond value is both the file name and the gallery title, e.g. 12345 gives
        // ".../img/12345.jpg" titled "12345". Two saves in the same millisecond write to the same
        // path.
        String TimeTamp = "" + TimeUtils.getNowMills();
        String storePath = FileUtils.getAppDataDir(context, "img/", false) + TimeTamp + ".jpg";
        boolean isSuccess = ImageUtils.save(bitmap, storePath, Bitmap.CompressFormat.JPEG, false);
        if (isSuccess) {
            // This toast reflects only the file save; a failure while inserting into the gallery
            // below is caught and printed without telling the user.
            ToastUtils.showShort("保存成功");
            // 保存在相册中
            try {
                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        storePath, TimeTamp, null);
                new MediaFileScanner(context, url, new File(storePath)).onMediaScannerConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort("保存失败，请检查是否有保存文件到存储卡的权限");
        }
    }

    /**
     * Same steps as the bitmap overload, but success is silent; only a failed save shows a toast.
     */
    public static void saveImgToMobileWithoutHint(Activity context, Bitmap bitmap) {
        String TimeTamp = "" + TimeUtils.getNowMills();
        String storePath = FileUtils.getAppDataDir(context, "img/", false) + TimeTamp + ".jpg";
        boolean isSuccess = ImageUtils.save(bitmap, storePath, Bitmap.CompressFormat.JPEG, false);
        if (isSuccess) {
            // 保存在相册中
            try {
                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        storePath, TimeTamp, null);
                new MediaFileScanner(context, url, new File(storePath)).onMediaScannerConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort("保存失败，请检查是否有保存文件到存储卡的权限");
        }
    }

    public static void saveImgToMobile(Activity context, View angleNameView) {
        // A null view yields a null bitmap, which is passed on to ImageUtils.save as is.
        Bitmap bitmap = loadBitmapFromViewBySystem(angleNameView);
        String TimeTamp = "" + TimeUtils.getNowMills();
        String path = FileUtils.getAppDataDir(context, "img/", false);
        String storePath = path + TimeTamp + ".jpg";
        boolean isSuccess = ImageUtils.save(bitmap, storePath, Bitmap.CompressFormat.JPEG, false);
        if (isSuccess) {
            ToastUtils.showShort("保存成功");
            // 保存在相册中
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        storePath, TimeTamp, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The scan broadcast is sent even when insertImage threw FileNotFoundException, so the
            // file in the app directory is still scanned.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(storePath)));
            context.sendBroadcast(intent);
        } else {
            ToastUtils.showShort("保存失败，请检查是否有保存文件到存储卡的权限");
        }
    }

    public static Bitmap loadBitmapFromViewBySystem(View v) {
        if (v == null) {
            return null;
        }
        // Enabling and building the drawing cache is needed before getDrawingCache can return the
        // view's rendered content.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        return bitmap;
    }

    public static Bitmap createBitmapThumbnail3(Bitmap bitMap) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = width / 3;
        int newHeight = height / 3;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // The whole source, from (0,0) at its full width and height, is drawn through this matrix
        // with filtering on, producing the smaller copy.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                matrix, true);
        return newBitMap;
    }

    public static Bitmap createBitmapThumbnail2(Bitmap bitMap) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = width / 4 * 3;
        int newHeight = height / 4 * 3;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                matrix, true);
        return newBitMap;
    }

}
