/*
 * Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.common.QCloudClientException
 * (qcloud-foundation), which Maven Central does not serve: a failure on the client side.
 */
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
