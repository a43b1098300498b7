/*
 * Gson model whose "data" holds the address of the generated QR code image.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 年度账单二维码（cloud/fxj/qrcode/createQrcode 整个返回）：data 为二维码图片地址。
 */
public class CreateQrCodeBean extends StateBase {

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
