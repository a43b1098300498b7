package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.UpdateBean;

/*
版本更新
*/
public interface IUpdateView extends IBaseView {

    void onGetUpdateInfoSuc(UpdateBean bean);
}
