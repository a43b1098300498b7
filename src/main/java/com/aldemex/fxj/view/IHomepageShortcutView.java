package com.aldemex.fxj.view;

/*
首页快捷入口
*/
public interface IHomepageShortcutView extends IBaseView {

    void onGetHomepageShortcutDataSuc(String path);
}
