package com.aldemex.fxj.bean;

/**
 * 楼盘特色标签（选择楼盘页的已选特色）。
 */
public class ItemBean {
}
