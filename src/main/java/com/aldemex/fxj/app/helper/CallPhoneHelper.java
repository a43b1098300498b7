package com.aldemex.fxj.app.helper;

/**
 * 拨打电话助手类
 * H5拨号时记下号码，回到WebViewActivity时据此上报通话时长，上报后清空。
 */
public class CallPhoneHelper {
    private static volatile CallPhoneHelper sInstance;
    /** 最近一次拨打的号码 */
    private String mPhoneNum;

    public static CallPhoneHelper getInstance() {
        if (sInstance == null) {
            synchronized (CallPhoneHelper.class) {
                if (sInstance == null) {
                    sInstance = new CallPhoneHelper();
                }
            }
        }
        return sInstance;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        mPhoneNum = phoneNum;
    }
}
