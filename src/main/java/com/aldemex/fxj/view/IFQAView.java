package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.StringBean;

/*
常见问题页面内容
*/
public interface IFQAView extends IBaseView {

    void onGetFqaDataSuc(StringBean bean);
}
