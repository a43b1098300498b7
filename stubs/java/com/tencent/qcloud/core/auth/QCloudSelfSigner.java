/*
 * Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.auth.QCloudSelfSigner
 * (qcloud-foundation), which Maven Central does not serve: an app-side signer that sets the
 * request's auth headers itself.
 */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.http.QCloudHttpRequest;

public interface QCloudSelfSigner {

    void sign(QCloudHttpRequest request) throws QCloudClientException;
}
