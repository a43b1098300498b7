/*
 * Stand-in for TakePhoto 4.x com.jph.takephoto.app.TakePhotoImpl, which Maven Central does not
 * serve. There is no camera or gallery here: a pick takes its picture from the system property
 * fxj.photo (the path of an image file) or, when that is unset, draws a small one. It then crops
 * the picture to the CropOptions' aspect, saves it where the pick asks, compresses it by the
 * CompressConfig and hands the files to the listener on the main looper, as the picker would.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoImpl implements TakePhoto {

    /** 照片来源：图片文件的路径 */
    private static final String PHOTO_PROPERTY = "fxj.photo";

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        pick(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        pick(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    /** A pick ends before the stand-in returns to the Activity, so there is no state to restore. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /** The stand-in starts no camera or gallery Activity, so no result is meant for it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The original is the picture saved at outPutUri; for an uncropped gallery pick it is the
     * fxj.photo file itself (or the drawn picture, saved in the cache directory). The compress
     * config in force when the pick is delivered applies.
     */
    private void pick(final Uri outPutUri, final CropOptions cropOptions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TImage image = null;
            try {
                String photoPath = System.getProperty(PHOTO_PROPERTY);
                Bitmap picture = photoPath == null ? drawPicture() : decode(photoPath);
                if (picture == null) throw new IOException("不是图片文件: " + photoPath);
                if (cropOptions != null) picture = crop(picture, cropOptions);

                File original;
                if (outPutUri != null) {
                    original = new File(outPutUri.getPath());
                    save(picture, original, 100);
                } else if (photoPath != null) {
                    original = new File(photoPath);
                } else {
                    original = cacheFile("takephoto_");
                    save(picture, original, 100);
                }
                image = TImage.of(original.getAbsolutePath());
                if (compressConfig != null) {
                    image.setCompressPath(compress(picture, compressConfig).getAbsolutePath());
                }
            } catch (IOException e) {
                listener.takeFail(TResult.of(image), e.getMessage());
                return;
            }
            listener.takeSuccess(TResult.of(image));
        });
    }

    private static Bitmap decode(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A 640 × 480 picture: a blue field with a lighter frame in the middle. */
    private static Bitmap drawPicture() {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(70, 130, 180));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(230, 240, 250));
        canvas.drawRect(160, 120, 480, 360, paint);
        return bitmap;
    }

    /** The largest centred part of the picture with the options' aspect ratio. */
    private static Bitmap crop(Bitmap picture, CropOptions options) {
        if (options.getAspectX() <= 0 || options.getAspectY() <= 0) return picture;
        int width = picture.getWidth();
        int height = picture.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * options.getAspectY() / options.getAspectX());
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * options.getAspectX() / options.getAspectY());
        }
        return Bitmap.createBitmap(picture, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(cropWidth, 1), Math.max(cropHeight, 1));
    }

    /**
     * Scales the picture down into the bounds (Luban: max width and height; otherwise the longer
     * side to max pixels), then lowers the JPEG quality by 5 until the file fits max size or the
     * quality reaches 5. The result is a new file in the cache directory.
     */
    private File compress(Bitmap picture, CompressConfig config) throws IOException {
        LubanOptions luban = config.getLubanOptions();
        float scale;
        int maxSize;
        if (luban != null) {
            scale = 1f;
            if (luban.getMaxWidth() > 0) scale = Math.min(scale, (float) luban.getMaxWidth() / picture.getWidth());
            if (luban.getMaxHeight() > 0) scale = Math.min(scale, (float) luban.getMaxHeight() / picture.getHeight());
            maxSize = luban.getMaxSize();
        } else {
            scale = Math.min(1f, (float) config.getMaxPixel() / Math.max(picture.getWidth(), picture.getHeight()));
            maxSize = config.getMaxSize();
        }
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                        Math.max(1, Math.round(picture.getHeight() * scale)), true)
                : picture;
        int quality = 100;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 5) {
            quality -= 5;
            bytes.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = cacheFile("takephoto_compress_");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file;
    }

    private File cacheFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "takephoto_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) dir = activity.getCacheDir();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private static void save(Bitmap picture, File file, int quality) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("无法创建目录: " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!picture.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("无法保存图片: " + file);
            }
        }
    }
}
