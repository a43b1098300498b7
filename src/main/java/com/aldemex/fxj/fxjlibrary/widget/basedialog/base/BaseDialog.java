/*
 * Subclass hooks: the layout resource to inflate and its view wiring.
 */
package com.aldemex.fxj.fxjlibrary.widget.basedialog.base;

import android.view.View;

public interface BaseDialog {

    /** 获取布局 */
    int getLayoutRes();

    /** 绑定view，各种事件 */
    void bindView(View v);
}
