/*
 * Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.auth.QCloudCredentialProvider
 * (qcloud-foundation), which Maven Central does not serve.
 */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

/** Gives the COS service the keys it signs each request with. */
public interface QCloudCredentialProvider {

    QCloudLifecycleCredentials getCredentials() throws QCloudClientException;
}
