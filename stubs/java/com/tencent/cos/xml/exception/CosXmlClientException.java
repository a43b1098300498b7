/*
 * Stand-in for the Tencent COS SDK's com.tencent.cos.xml.exception.CosXmlClientException
 * (cos-android), which Maven Central does not serve: the request failed on the client side (keys,
 * network).
 */
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
