/*
 * Poster view contract with two result callbacks, so one view can take category and share results
 * separately.
 */
package com.aldemex.fxj.poster.iview;

import com.aldemex.fxj.view.IBaseView;

public interface PosterListIView2 extends IBaseView {
    void getRequest(Object object);

    void getRequest2(Object object);
}
