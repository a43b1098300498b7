package com.aldemex.fxj.app.helper;

/**
 * 隐私协议对话框的结果
 */
public interface AgreementStateListener {

    /**
     * @param agree true 同意，false 不同意
     */
    void StateChange(boolean agree);
}
