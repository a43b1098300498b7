/*
 * Wraps CosUtils uploads behind a process-wide singleton: init hands OSS token data to CosUtils,
 * and uploadImage or uploadBytes start an upload whose result arrives through
 * OnImageUploadListener. Both upload methods adapt the CosCallback the same way: success wraps the
 * single returned URL in a one-element list, failure logs and forwards the Throwable, and a null
 * listener is tolerated on both paths. The helper holds no state besides its instance.
 */
package com.aldemex.fxj.presenter;

import android.util.Log;

import com.aldemex.fxj.bean.OSSTokenBean;
import com.aldemex.fxj.cos.CosUtils;

import java.util.ArrayList;
import java.util.List;

public class CosUploadHelper {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CosUploadHelper sInstance = null;

    public static CosUploadHelper getInstance() {
        // The first, unlocked check skips locking once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (CosUploadHelper.class) {
                if (sInstance == null) {
                    sInstance = new CosUploadHelper();
                }
            }
        }
        return sInstance;
    }

    public void init(OSSTokenBean mData){
        CosUtils.getInstance().initCos(mData);
    }

    public static final int UPLOAD_TYPE_IMAGE = 1;
    public static final int UPLOAD_TYPE_VIDEO = 2;


    /**
     * Takes a list even though each upload in this class delivers exactly one URL.
     */
    public interface OnImageUploadListener {
        void onSuccess(List<String> urlList);

        void onError(Throwable e);
    }

    // Upload image
    public void uploadImage(String mUrl,final OnImageUploadListener listener) {

        // Passes the fixed string "manager" in the position where uploadBytes passes its caller's
        // source.
        CosUtils.getInstance().uploadImage(mUrl, "manager", new CosUtils.CosCallback() {
            @Override
            public void onSuccess(String url) {
                if (listener != null) {
                    List<String> urlList=new ArrayList<>();
                    urlList.add(url);
                    listener.onSuccess(urlList);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // On failure a log line is written and onError is passed the error.
                Log.d("uploadImage", "onFailed: "+throwable.toString());
                if (listener != null) {
                    listener.onError(throwable);
                }
            }
        });
    }

    /**
     * 上传字节流
     * @param bytes
     * @param source
     * @param listener
     */
    public void uploadBytes(byte[] bytes,String source,final OnImageUploadListener listener){
        // Same callback handling as uploadImage, with the source chosen by the caller.
        CosUtils.getInstance().uploadBytes(bytes, source, new CosUtils.CosCallback() {
            @Override
            public void onSuccess(String variable) {
                if (listener != null) {
                    List<String> urlList=new ArrayList<>();
                    urlList.add(variable);
                    listener.onSuccess(urlList);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Logged under the same uploadImage tag as image failures, so the two are not told
                // apart in the log.
                Log.d("uploadImage", "onFailed: "+throwable.toString());
                if (listener != null) {
                    listener.onError(throwable);
                }
            }
        });
    }


}
