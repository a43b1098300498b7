/*
 * Reports whether the privacy agreement has been accepted, reading the key_agreement_already_check
 * preference, and can open the agreement dialog one second later on whatever activity is on top at
 * that moment.
 */
package com.aldemex.fxj.util;

import android.os.Handler;

import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.fxjlibrary.util.ActivityUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;

/**
 * 隐私协议同意
 */

public class CheckPrivacyUtil {

    /**
     * 获取协议同意状态
     */
    public static boolean checkPrivacy() {
        boolean isAgree = SharePreferenceHelper.getBoolean("key_agreement_already_check");
        if (!isAgree) {
            //没有同意,需要弹窗询问用户是否同意协议
            return false;
        }
        return true;
    }

    /**
     * 显示协议弹窗
     */
    public static void displayPrivacyDialog() {
        // The no-argument Handler posts to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // The listener ignores the result, so any follow-up after agreement must come from the
            // dialog helper itself.
            com.aldemex.fxj.app.helper.DialogHelper.getInstance().infoProtectDialog(ActivityUtils.getTopActivity(), true, false, false, false, new AgreementStateListener() {
                @Override
                public void StateChange(boolean agreed) {

                }
            });
        }, 1000);
    }

}
