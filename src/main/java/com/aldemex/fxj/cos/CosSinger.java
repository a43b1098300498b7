/*
 * Implements the self-signing hook by adding one Authorization header with a fixed text to each
 * request passed to sign.
 */
package com.aldemex.fxj.cos;

import com.tencent.qcloud.core.auth.QCloudSelfSigner;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.http.QCloudHttpRequest;

public class CosSinger implements QCloudSelfSigner {
    @Override
    public void sign(QCloudHttpRequest request) throws QCloudClientException {
        // Authorization 目前为占位值，实际应从服务端获取
        request.addHeader("Authorization", "get auth from server");
    }
}
