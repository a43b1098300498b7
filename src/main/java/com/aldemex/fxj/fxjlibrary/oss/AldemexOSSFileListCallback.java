/*
 * Records the outcome of one object-listing call. The request is fixed when the object is built,
 * then setOssResult or addException records what happened. isError also counts a missing result as
 * a failure, so an object that was never completed reads as an error.
 */
package com.aldemex.fxj.fxjlibrary.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;

/**
 * 一次文件列表查询的结果：请求、查到的列表或出错的异常
 */
public class AldemexOSSFileListCallback {

    private final ListObjectsRequest request;
    private ListObjectsResult ossResult;
    private ClientException clientException;
    private ServiceException serviceException;

    public AldemexOSSFileListCallback(ListObjectsRequest request) {
        this.request = request;
    }

    public ListObjectsResult getOssResult() {
        return ossResult;
    }

    public void setOssResult(ListObjectsResult ossResult) {
        this.ossResult = ossResult;
    }

    /**
     * 记录出错的异常，两个参数中不是null的那个有效
     */
    public void addException(ClientException clientException, ServiceException serviceException) {
        // Both fields are overwritten, so a later call with two nulls erases an exception recorded
        // earlier.
        this.clientException = clientException;
        this.serviceException = serviceException;
    }

    /**
     * 是否出错：有异常，或没有结果
     */
    public boolean isError() {
        // Example: a result with no exceptions gives false, while a result plus a recorded
        // ServiceException still gives true.
        return clientException != null || serviceException != null || ossResult == null;
    }
}
