/*
 * Stand-in for the Tencent Cloud SDK's com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
 * (qcloud-foundation), which Maven Central does not serve.
 */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

/**
 * Fetches credentials from the subclass when there are none yet or the last ones ran out, and
 * hands out the same ones until then.
 */
public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {

    private QCloudLifecycleCredentials credentials;

    @Override
    public synchronized QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;
}
