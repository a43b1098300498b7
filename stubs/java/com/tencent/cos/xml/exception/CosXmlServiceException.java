/*
 * Stand-in for the Tencent COS SDK's com.tencent.cos.xml.exception.CosXmlServiceException
 * (cos-android), which Maven Central does not serve: the server answered with an error status.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    /** The message is "HTTP <status>: <body of the answer>". */
    public CosXmlServiceException(int statusCode, String message) {
        super("HTTP " + statusCode + ": " + message);
    }
}
