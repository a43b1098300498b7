/*
 * Stand-in for the Tencent COS SDK's com.tencent.cos.xml.transfer.TransferManager (cos-android),
 * which Maven Central does not serve: starts uploads on the COS service.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TransferManager {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private final CosXmlSimpleService cosXmlService;

    public TransferManager(CosXmlSimpleService cosXmlService, TransferConfig transferConfig) {
        this.cosXmlService = cosXmlService;
    }

    /**
     * Starts putting the local file at cosPath and returns at once. uploadId would resume an
     * earlier multipart upload; the stand-in has none, so it is not used.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(cosXmlService, bucket, cosPath,
                RequestBody.create(MEDIA_TYPE_STREAM, new File(srcPath)));
    }

    /** Starts putting the bytes at cosPath and returns at once. */
    public COSXMLUploadTask upload(String bucket, String cosPath, byte[] bytes) {
        return new COSXMLUploadTask(cosXmlService, bucket, cosPath, RequestBody.create(MEDIA_TYPE_STREAM, bytes));
    }
}
