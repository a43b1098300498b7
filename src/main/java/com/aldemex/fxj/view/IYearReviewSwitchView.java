/*
 * Extends IBaseView with one callback that receives a single boolean flag.
 */
package com.aldemex.fxj.view;

public interface IYearReviewSwitchView extends IBaseView {

    void getYearReviewSwitch(boolean isOpen);

}
