/*
 * Stand-in for the Tencent COS SDK's com.tencent.cos.xml.CosXmlSimpleService (cos-android), which
 * Maven Central does not serve. It puts objects with one signed HTTP PUT through OkHttp. With the
 * fxj.standin.url property set the bucket lives on the stand-in server, at
 * fxj.standin.url + "/cos/" + bucket + "/" + key; otherwise at the bucket's COS host.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CosXmlSimpleService {

    private static final String STAND_IN_URL_PROPERTY = "fxj.standin.url";
    /** 每个请求签名的有效时长，秒 */
    private static final long SIGN_DURATION = 600;

    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final OkHttpClient client = new OkHttpClient();

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /**
     * Where the object is read from once put, e.g.
     * https://bucket.cos.ap-guangzhou.myqcloud.com/dir/a.png, or
     * http://127.0.0.1:PORT/cos/bucket/dir/a.png with the stand-in server.
     */
    public String getObjectUrl(String bucket, String cosPath) {
        String path = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        String standIn = System.getProperty(STAND_IN_URL_PROPERTY);
        if (standIn != null && !standIn.isEmpty()) {
            if (standIn.endsWith("/")) standIn = standIn.substring(0, standIn.length() - 1);
            return standIn + "/cos/" + bucket + "/" + path;
        }
        return (config.isHttps ? "https://" : "http://") + bucket + ".cos." + config.region + ".myqcloud.com/" + path;
    }

    /**
     * Puts body at cosPath in bucket, blocking until the answer, and returns the object's URL.
     * Throws the client exception when the keys or the network fail, the service exception when
     * the server answers with an error status.
     */
    public String putObject(String bucket, String cosPath, RequestBody body)
            throws CosXmlClientException, CosXmlServiceException {
        String objectUrl = getObjectUrl(bucket, cosPath);
        HttpUrl url = HttpUrl.parse(objectUrl);
        if (url == null) throw new CosXmlClientException("bad object url: " + objectUrl, null);
        Request.Builder request = new Request.Builder().url(url).put(body);
        try {
            QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
            request.header("Authorization", authorization(credentials, url.encodedPath()));
            if (credentials instanceof SessionQCloudCredentials) {
                request.header("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
            }
        } catch (QCloudClientException e) {
            throw new CosXmlClientException("get credentials failed", e);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                String message = response.body() == null ? "" : response.body().string();
                throw new CosXmlServiceException(response.code(), message);
            }
            return objectUrl;
        } catch (IOException e) {
            throw new CosXmlClientException("put " + objectUrl + " failed", e);
        }
    }

    /**
     * COS request signature (sha1, no signed headers or URL params): the string to sign holds the
     * sign time and the SHA-1 of "put\n<path>\n\n\n", signed with the credentials' sign key.
     */
    private static String authorization(QCloudLifecycleCredentials credentials, String path) {
        long now = System.currentTimeMillis() / 1000;
        String signTime = now + ";" + (now + SIGN_DURATION);
        String httpString = "put\n" + path + "\n\n\n";
        String stringToSign = "sha1\n" + signTime + "\n" + hex(sha1(httpString)) + "\n";
        String signature = hex(hmacSha1(credentials.getSignKey(), stringToSign));
        return "q-sign-algorithm=sha1&q-ak=" + credentials.getSecretId()
                + "&q-sign-time=" + signTime + "&q-key-time=" + credentials.getKeyTime()
                + "&q-header-list=&q-url-param-list=&q-signature=" + signature;
    }

    private static byte[] sha1(String data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmacSha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
