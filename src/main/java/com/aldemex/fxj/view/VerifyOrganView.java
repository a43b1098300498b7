/*
 * Extends IBaseView with one callback that receives a single String.
 */
package com.aldemex.fxj.view;

public interface VerifyOrganView extends IBaseView {
    void VerifyOrganSuc(String s);
}
