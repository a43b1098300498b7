/*
 * Converts bitmaps to and from Base64 text and JPEG or PNG bytes, shrinks them to a size limit,
 * downloads them and captures a window. Most helpers are static; compressBitmap, bmpToByteArray
 * and stringToBitmap are instance methods reached through the lazily created singleton.
 * compressAndGenImage uses that singleton to compress and then decodes the result again.
 * bitmapToBase64 writes JPEG text without line breaks, and base64ToBitmap or stringToBitmap read
 * it back.
 */
package com.aldemex.fxj.fxjlibrary.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.lzy.okgo.OkGo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Bitmap转换、压缩工具
 */
public class BitmapUtil {

    private static BitmapUtil sInstance;

    private BitmapUtil() {
    }

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized BitmapUtil getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapUtil();
        }
        return sInstance;
    }

    /**
     * Base64字符串（不含"data:image/...;base64,"前缀）转Bitmap，解不出时返回null
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        try {
            // A malformed string makes decode throw, and bytes that are not an image make
            // decodeByteArray return null; both cases end as null.
            byte[] bytes = android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bitmap转Base64（JPEG，质量100，不换行）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /**
     * Bitmap转JPEG字节（质量100）
     *
     * @param needRecycle 转完是否回收bitmap
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * 压缩到不超过maxKB后重新生成Bitmap
     */
    public static Bitmap compressAndGenImage(Bitmap image, int maxKB) {
        // Decoding the compressed JPEG gives a new bitmap that carries the JPEG loss; the input
        // bitmap is left untouched.
        byte[] bytes = getInstance().compressBitmap(image, maxKB);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 同步下载网络图片，请在子线程调用；失败返回null
     */
    public static Bitmap getBitmap(String url) {
        try {
            Response response = OkGo.get(url).execute();
            // On a non-success status the body is still closed before returning null, which
            // releases the connection.
            if (response == null || !response.isSuccessful() || response.body() == null) {
                if (response != null && response.body() != null) {
                    response.body().close();
                }
                return null;
            }
            InputStream in = response.body().byteStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 截取当前界面（整个窗口），返回Base64（JPEG）
     */
    public static String shotmap(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window not yet laid out yields a 1x1 capture
        // instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String base64 = bitmapToBase64(bitmap);
        bitmap.recycle();
        return base64;
    }

    /**
     * Bitmap转PNG字节（微信分享缩略图用）
     *
     * @param needRecycle 转完是否回收bmp
     */
    public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /**
     * 压缩成不超过maxKB的JPEG字节：先降质量，质量降到最低还超出时再缩小尺寸。原图不变。
     */
    public byte[] compressBitmap(Bitmap bitmap, int maxKB) {
        // The long multiply keeps large limits from overflowing int; for example maxKB 200 gives
        // 204800 bytes.
        long maxBytes = maxKB * 1024L;
        Bitmap current = bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            // Each pass tries quality 100, 90 and so on down to 10, stopping at the first that
            // fits; with maxKB 0 nothing fits, so the size keeps halving until a side reaches 1.
            int quality = 100;
            out.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.size() > maxBytes && quality > 10) {
                quality -= 10;
                out.reset();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            // Reaching a 1-pixel side ends the loop even when the limit is never met, and the last
            // attempt's bytes are returned as they are.
            if (out.size() <= maxBytes || current.getWidth() <= 1 || current.getHeight() <= 1) {
                break;
            }
            // Each round halves both sides, e.g. 1000x600 becomes 500x300, then 250x150, until
            // some quality down to 10 fits.
            Bitmap smaller = Bitmap.createScaledBitmap(current, Math.max(current.getWidth() / 2, 1), Math.max(current.getHeight() / 2, 1), true);
            // Only intermediate copies are recycled, so the caller's bitmap stays usable.
            if (current != bitmap) {
                current.recycle();
            }
            current = smaller;
        }
        if (current != bitmap) {
            current.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Base64字符串转Bitmap，解不出时返回null
     */
    public Bitmap stringToBitmap(String string) {
        return base64ToBitmap(string);
    }
}
