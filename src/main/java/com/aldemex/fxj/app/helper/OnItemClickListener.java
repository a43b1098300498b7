/*
 * Callback for a tap on an item at a position and for a long press on an item view.
 */
package com.aldemex.fxj.app.helper;

import android.view.View;

/**
 * 描述：Item点击监听
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view);
}
