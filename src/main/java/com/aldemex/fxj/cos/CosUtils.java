/*
 * Holds one process-wide COS upload setup and uploads files or byte arrays through it. initCos
 * reads the region from the token, builds an HTTPS service config, a session credential provider
 * and a TransferManager, and stores the manager and token body together in a CosEntry. The upload
 * methods take the bucket, and for files the directory prefix, from that entry. Each starts a
 * transfer and reports the access URL or the error through CosCallback. initCos must run before
 * any upload: uploadFile then throws, and uploadBytes returns without calling back. A later
 * initCos replaces the entry and the region.
 */
package com.aldemex.fxj.cos;

import android.util.Log;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.OSSTokenBean;

import java.util.UUID;

public class CosUtils {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed instance.
     */
    private static volatile CosUtils sInstance;
    /**
     * Written by initCos and read by getCosXmlServiceConfig, so it must be set before the service
     * config is built.
     */
    public String mRegion = "";


    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two threads that both passed the outer check from each creating an
     * instance.
     */
    public static CosUtils getInstance() {
        if (sInstance == null) {
            synchronized (CosUtils.class) {
                if (sInstance == null) {
                    sInstance = new CosUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Stays null until initCos runs, and each initCos call swaps in a new entry.
     */
    private CosEntry mCosEntry = null;

    /**
     * Keeps the transfer manager with the token body it was built from, so an upload's bucket and
     * directory match its credentials.
     */
    public static class CosEntry {
        public TransferManager transferManager;
        public OSSTokenBean.BodyBean ossConfig;

        public CosEntry(TransferManager transferManager, OSSTokenBean osstoken) {
            this.transferManager = transferManager;
            this.ossConfig = osstoken.getBody();
        }
    }


    public void initCos(OSSTokenBean osstoken) {
        // Must come first, because getCosXmlServiceConfig reads mRegion rather than taking the
        // region as an argument.
        this.mRegion = osstoken.getBody().getRegion();
        //创建 CosXmlServiceConfig 对象
        CosXmlServiceConfig serviceConfig = getCosXmlServiceConfig();
        //初始化鉴权对象
        QCloudCredentialProvider qCloudCredentialProvider = getCosProvider(osstoken.getBody());
        CosXmlSimpleService cosXmlService = new CosXmlSimpleService(App.getInstance(), serviceConfig, qCloudCredentialProvider);
        TransferConfig transferConfig = getTransferConfig();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        mCosEntry = new CosEntry(transferManager, osstoken);
    }

    private CosXmlServiceConfig getCosXmlServiceConfig() {
        return new CosXmlServiceConfig.Builder()
                .setRegion(mRegion)
                .isHttps(true)
                .builder();
    }

    private QCloudCredentialProvider getCosProvider(OSSTokenBean.BodyBean body) {
        CosSessionCredentialProvider ownCosProvider = new CosSessionCredentialProvider(body);
        return ownCosProvider;
    }

    public interface CosCallback {
        void onSuccess(String filePath);

        void onFailed(Throwable throwable);
    }

    /**
     * Always passes the extension "png", whatever the file actually contains.
     */
    public void uploadImage(String imgPath, String firstDir, CosCallback callback) {
        uploadFile(imgPath, firstDir, "png", callback);
    }

    public void uploadFile(String filePath, String firstDir, String fileFormat, final CosCallback callback) {
        if (mCosEntry == null) {
            // Thrown before the try block, so the callback is not invoked and the caller must
            // catch this.
            throw new IllegalArgumentException("获取COS配置信息失败");
        }
        String bucket = mCosEntry.ossConfig.getBucket();
        String cosPath = UUID.randomUUID().toString();
        // The directory is joined without a separator. For example, dir "img/" with firstDir
        // "avatar" gives "img/avatar/<uuid>.png", while dir "img" gives "imgavatar/...".
        String objectKey = mCosEntry.ossConfig.getDir() + firstDir + "/" + cosPath + "." + fileFormat;

        try {
            CosXmlResultListener cosXmlResultListener = new CosXmlResultListener() {

                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    // The cast assumes the transfer manager reports an upload-task result. Any
                    // other result type throws ClassCastException.
                    COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    String hostedFilePath = uploadTaskResult.accessUrl;
                    if (callback != null) callback.onSuccess(hostedFilePath);
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    // A client-side exception takes precedence. The service exception is forwarded
                    // only when there is no client exception.
                    if (clientException != null) {
                        clientException.printStackTrace();
                        if (callback != null)
                            callback.onFailed(clientException);
                    } else {
                        if (callback != null)
                            callback.onFailed(serviceException);
                    }

                }
            };
            // The task is created first and the listener attached afterwards.
            COSXMLUploadTask cosxmlTask = mCosEntry.transferManager.upload(bucket, objectKey, filePath, null);
            cosxmlTask.setCosXmlResultListener(cosXmlResultListener);

        } catch (Exception e) {
            // Exceptions thrown while starting the upload are logged and passed to the callback.
            Log.d("TAG Exception", "uploadFile: ", e);
            if (callback != null) callback.onFailed(e);
        }
    }

    /**
     * Unlike uploadFile, this uses the caller's objectKey unchanged, and it returns without
     * calling back when initCos has not run.
     */
    public void uploadBytes(byte[] bytes, String objectKey, final CosCallback callback) {
        if (mCosEntry == null) {
            return;
        }
        String bucket = mCosEntry.ossConfig.getBucket();
        String cosPath = UUID.randomUUID().toString();

        try {
            COSXMLUploadTask cosxmlTask = mCosEntry.transferManager.upload(bucket, objectKey, bytes);
            cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {

                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    String hostedFilePath = uploadTaskResult.accessUrl;
                    if (callback != null) callback.onSuccess(hostedFilePath);
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    if (clientException != null) {
                        clientException.printStackTrace();
                        if (callback != null)
                            callback.onFailed(clientException);
                    } else {
                        if (callback != null)
                            callback.onFailed(serviceException);
                    }

                }
            });

        } catch (Exception e) {
            Log.d("TAG Exception", "uploadFile: ", e);
            if (callback != null) callback.onFailed(e);
        }
    }


    /**
     * Files over 2 * 1024 * 1024 = 2,097,152 bytes go up as multipart uploads in 1,048,576-byte
     * slices, and smaller ones in a single request. Passing false for forced simple upload keeps
     * the multipart path available.
     */
    private TransferConfig getTransferConfig() {
        return new TransferConfig.Builder()
                .setDivisionForUpload(2 * 1024 * 1024)
                .setSliceSizeForUpload(1024 * 1024)
                .setForceSimpleUpload(false)
                .build();
    }

}
