/*
 * Renders a view into a bitmap one second after the call, writes it as a JPEG into a fixed folder
 * on external storage, then asks the media scanner to index the file. Success or failure is
 * reported only through toasts. The helper is a lazily created singleton.
 */
package com.aldemex.fxj.app.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Description:执客个人年卡
 */
public class YearCardHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile YearCardHelper sInstance;

    public static YearCardHelper getInstance() {

        if (sInstance == null) {
            synchronized (YearCardHelper.class) {
                if (sInstance == null) {
                    sInstance = new YearCardHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 生成执客个人年卡
     * @param context
     * @param view
     */
    public void creatYearCard(Context context, View view) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. The capture runs 1000 ms later and reflects the
        // view as drawn at that moment.
        new Handler().postDelayed(() -> {
            try {
                //是否启用绘图缓存
                view.setDrawingCacheEnabled(false);
                //构建缓存
                view.buildDrawingCache();
                Bitmap bitmap = view.getDrawingCache();  //获取当前视图的缓存图片
                // Without a cache bitmap, no file is written and the failure toast is shown.
                if (bitmap == null) {
                    CustomToast.makeText(context,"保存失败",1500).show();
                    return;
                }
                //通过io流的方式来压缩保存图片到本地
                File fileDir = new File(Environment.getExternalStorageDirectory(), "HCTrader");
                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }
                // The file is named with the current milliseconds, e.g. 1234.jpg.
                String addImageTime = String.valueOf(System.currentTimeMillis());
                String fileName = addImageTime + ".jpg"; // 设置图片名称
                File file = new File(fileDir, fileName);
                FileOutputStream fos = new FileOutputStream(file);//建立保存路径
                /*使图片压缩到流中*/
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                /*关闭流*/
                fos.flush();
                fos.close();
                /*系统相册刷新*/
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                // The broadcast makes the saved card visible in gallery apps.
                context.sendBroadcast(intent);
                CustomToast.makeText(context,"保存成功",1500).show();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during capture, writing or broadcasting shows the same failure
                // toast.
                CustomToast.makeText(context,"保存失败",1500).show();
            }
        }, 1000);
    }

}
