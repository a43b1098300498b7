/*
 * Extends IBaseView with one callback that receives a TabIsShowBaan.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.TabIsShowBaan;

/*
用于在Presenter与Fragment/Activity之间进行约束
*/
public interface TabIsShowlView extends IBaseView {
    void onSuccessTabIsShow(TabIsShowBaan bean);
}
