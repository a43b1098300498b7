// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode.core.QRCodeView), not served by Maven Central.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 扫码控件。相机是设备，替身不打开真相机：startCamera/stopCamera、startSpot/stopSpot 只记录状态；
 * 相机拍到的二维码由 decodeQRCode(Bitmap) 交给它，识别出的文字在主线程交给 Delegate
 * （识别不出时为 null，与原库一致）。
 */
public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        /** 处理扫描结果 */
        void onScanQRCodeSuccess(String result);

        /** 摄像头环境亮度发生变化 */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** 处理打开相机出错 */
        void onScanQRCodeOpenCameraError();
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected Delegate mDelegate;
    protected boolean mCameraOpened = false;
    protected boolean mSpotAble = false;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** 打开后置摄像头开始预览，但是并未开始识别 */
    public void startCamera() {
        mCameraOpened = true;
    }

    /** 关闭摄像头预览 */
    public void stopCamera() {
        stopSpot();
        mCameraOpened = false;
    }

    /** 开始识别（相机未打开时先打开） */
    public void startSpot() {
        if (!mCameraOpened) {
            startCamera();
        }
        mSpotAble = true;
    }

    /** 停止识别 */
    public void stopSpot() {
        mSpotAble = false;
    }

    /** 显示扫描框并开始识别 */
    public void startSpotAndShowRect() {
        startSpot();
    }

    /** 销毁二维码扫描控件 */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * 解析图片里的二维码，结果在主线程交给 Delegate.onScanQRCodeSuccess。
     */
    public void decodeQRCode(Bitmap bitmap) {
        // Decoding runs here on the calling thread before the post, whereas the library decodes
        // the bitmap in a background task and only hands the text to the Delegate on the main
        // thread.
        final String result = processBitmapData(bitmap);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    /** 识别图片，识别不出返回 null */
    protected abstract String processBitmapData(Bitmap bitmap);
}
