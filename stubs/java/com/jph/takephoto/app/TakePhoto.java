/*
 * Stand-in for TakePhoto 4.x com.jph.takephoto.app.TakePhoto, which Maven Central does not serve:
 * picks a picture from the camera or the gallery, optionally cropped and compressed.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** 从相册选一张图片 */
    void onPickFromGallery();

    /** 从相册选一张图片并裁剪，裁剪结果存到 outPutUri */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** 拍一张照片，存到 outPutUri */
    void onPickFromCapture(Uri outPutUri);

    /** 拍一张照片并裁剪，裁剪结果存到 outPutUri */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Compresses every later pick with config; a null config leaves pictures as they are. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Hears how each pick ended, on the main thread. */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
