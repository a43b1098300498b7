/*
 * Stand-in for the Tencent COS SDK's com.tencent.cos.xml.transfer.COSXMLUploadTask (cos-android),
 * which Maven Central does not serve: one upload, running on a worker thread.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.RequestBody;

public class COSXMLUploadTask {

    private static final ExecutorService UPLOAD_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "cos-upload");
        thread.setDaemon(true);
        return thread;
    });

    private final CosXmlRequest request = new CosXmlRequest();
    private CosXmlResultListener listener;
    /** Set when the upload has ended: the result, or one of the two exceptions. */
    private boolean finished;
    private COSXMLUploadTaskResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(CosXmlSimpleService cosXmlService, String bucket, String cosPath, RequestBody body) {
        UPLOAD_EXECUTOR.execute(() -> {
            COSXMLUploadTaskResult uploaded = null;
            CosXmlClientException client = null;
            CosXmlServiceException service = null;
            try {
                uploaded = new COSXMLUploadTaskResult();
                uploaded.accessUrl = cosXmlService.putObject(bucket, cosPath, body);
            } catch (CosXmlClientException e) {
                client = e;
            } catch (CosXmlServiceException e) {
                service = e;
            } catch (RuntimeException e) {
                client = new CosXmlClientException("upload failed", e);
            }
            CosXmlResultListener toTell;
            synchronized (this) {
                finished = true;
                result = client == null && service == null ? uploaded : null;
                clientException = client;
                serviceException = service;
                toTell = listener;
            }
            if (toTell != null) tell(toTell);
        });
    }

    /**
     * The listener hears the outcome once, on the upload thread; if the upload has already ended,
     * at once on the calling thread.
     */
    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean ended;
        synchronized (this) {
            this.listener = listener;
            ended = finished;
        }
        if (ended && listener != null) tell(listener);
    }

    private void tell(CosXmlResultListener listener) {
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }

    /** 上传结果，accessUrl 为对象的访问地址 */
    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
