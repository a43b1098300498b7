package com.aldemex.fxj.app.data.bean;

/**
 * 按首字母排序的数据。
 */
public class SortModel {

    //首字母，"@" 排最前，"#" 排最后
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }
}
