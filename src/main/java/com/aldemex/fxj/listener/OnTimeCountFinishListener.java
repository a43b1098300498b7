/*
 * A single no-argument callback, invoked when a countdown reaches its end.
 */
package com.aldemex.fxj.listener;

/**
 * 描述：倒计时结束监听（TimeButton / TimeButton2）
 */
public interface OnTimeCountFinishListener {

    void onTimeCountFinish();
}
