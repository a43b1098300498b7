package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.OSSTokenBean;

/*
上传图片前获取上传凭证
*/
public interface IOSSView extends IBaseView {

    void getStsTokenSuccess(OSSTokenBean bean);

    void getStsTokenFaile(String msg);
}
