package com.aldemex.fxj.view;

/*
发送短信验证码
*/
public interface ISendMsgAuthCodeView extends IBaseView {

    void onSendMsgAuthCodeSuc(String msg);
}
