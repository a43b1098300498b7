package com.aldemex.fxj.app.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aldemex.fxj.app.ui.module.mine.TakePhotoActivity;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;

import java.util.List;

/**
 * 拍照预览控件（后置摄像头）
 * 拍照后把照片（按裁剪模式裁好）用事件COMPLETE_TAKE_PHOTO发出，重拍时重新开始预览，完成或退出时释放摄像头。
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = CameraSurfaceView.class.getSimpleName();
    /** 银行卡、身份证的宽高比 85.6mm x 54mm */
    private static final float CARD_RATIO = 85.6f / 54f;

    /**
     * 裁剪模式
     */
    public enum CropMode {
        /** 只保留画面中间卡片大小的区域 */
        CUSTOM
    }

    private Camera mCamera;
    private CropMode mCropMode;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
        openCamera();
    }

    public void setCropMode(CropMode cropMode) {
        mCropMode = cropMode;
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            LogUtils.e(TAG, "打开摄像头失败：" + e.toString());
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            setCameraParams();
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        setCameraParams();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        completeTakePhoto();
    }

    /**
     * 按当前屏幕方向设置预览方向、预览和照片尺寸、对焦方式，并开始预览
     */
    public void setCameraParams() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.stopPreview();
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(100);
            Camera.Size previewSize = getBestSize(parameters.getSupportedPreviewSizes());
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = getBestSize(parameters.getSupportedPictureSizes());
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(getDisplayOrientation());
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 拍照：照片用事件COMPLETE_TAKE_PHOTO（Bitmap）发出，预览停在拍下的画面
     */
    public void takePhoto() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    Bitmap bitmap = decodePicture(data);
                    if (bitmap != null) {
                        EventBusUtil.sendEvent(new Event<>(EventBusCode.COMPLETE_TAKE_PHOTO, bitmap));
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 重拍：重新开始预览
     */
    public void againTakePhoto() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 完成拍照（或退出）：停止预览并释放摄像头，可重复调用
     */
    public void completeTakePhoto() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.stopPreview();
            mCamera.release();
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        mCamera = null;
    }

    /**
     * 解码照片，转到与屏幕一致的方向，再按裁剪模式裁剪
     */
    private Bitmap decodePicture(byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        int degrees = getDisplayOrientation();
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (mCropMode == CropMode.CUSTOM) {
            bitmap = cropCard(bitmap);
        }
        return bitmap;
    }

    /**
     * 裁出画面中间卡片比例的区域（宽度取画面的90%，放不下时按高度）
     */
    private Bitmap cropCard(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = (int) (width * 0.9f);
        int cropHeight = (int) (cropWidth / CARD_RATIO);
        if (cropHeight > height) {
            cropHeight = (int) (height * 0.9f);
            cropWidth = (int) (cropHeight * CARD_RATIO);
        }
        if (cropWidth <= 0 || cropHeight <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /**
     * 后置摄像头在当前屏幕方向（TakePhotoActivity.mOrientation）下需要旋转的角度
     */
    private int getDisplayOrientation() {
        int degrees = 0;
        switch (TakePhotoActivity.mOrientation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        } catch (Exception e) {
            info.orientation = 90;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * 取面积最大的尺寸
     */
    private Camera.Size getBestSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best;
    }
}
