package com.aldemex.fxj.listener;

/**
 * 描述：字母索引条触摸字母变化监听（RulerWidget）
 */
public interface OnTouchingLetterChangedListener {

    /**
     * @param s 当前触摸到的字母
     */
    void onTouchingLetterChanged(String s);
}
