package com.aldemex.fxj.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * 描述：列表Item点击监听（CommonAdapter 使用）
 */
public interface OnItemClickListener {

    /**
     * @param parent   列表控件（RecyclerView）
     * @param view     被点击的Item
     * @param data     该位置的数据
     * @param position 位置
     */
    void onItemClick(ViewGroup parent, View view, Object data, int position);
}
