/*
 * Extends IBaseView with one callback taking an untyped Object result.
 */
package com.aldemex.fxj.view;

public interface FeedbackPresenterView extends IBaseView {
    void getFeedbackInfo(Object o);
}
