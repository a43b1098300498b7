/*
 * Poster view contract whose single callback, getRequest, receives a parsed result as Object.
 */
package com.aldemex.fxj.poster.iview;

import com.aldemex.fxj.view.IBaseView;

/**
 * 海报页面接口
 */

public interface PosterListIView extends IBaseView {
    void getRequest(Object object);
}
