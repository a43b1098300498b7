package com.aldemex.fxj.app.helper;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（手机号、密码、姓名等敏感字段在接口上传输时使用）
 * AES/CBC/PKCS5Padding，密文为不换行的标准Base64，服务端使用同样的密钥和向量。
 */
public class AESOperator {
    private static final String KEY = "aldemexfxjaeskey";
    private static final String IV = "aldemexfxjaesiv0";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static volatile AESOperator sInstance;

    private AESOperator() {
    }

    public static AESOperator getInstance() {
        if (sInstance == null) {
            synchronized (AESOperator.class) {
                if (sInstance == null) {
                    sInstance = new AESOperator();
                }
            }
        }
        return sInstance;
    }

    /**
     * 加密
     *
     * @param content 明文
     * @return Base64密文
     */
    public String encrypt(String content) throws Exception {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * 解密
     *
     * @param content Base64密文
     * @return 明文
     */
    public String decrypt(String content) throws Exception {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
        byte[] original = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(original, "UTF-8");
    }

    private Cipher getCipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }
}
