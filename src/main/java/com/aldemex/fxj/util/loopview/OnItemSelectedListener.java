package com.aldemex.fxj.util.loopview;

/**
 * 滚轮停下时选中项的回调
 */
public interface OnItemSelectedListener {

    /**
     * @param index 选中项在列表中的位置
     */
    void onItemSelected(int index);
}
