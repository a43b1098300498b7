/*
 * Groups cities under one initial letter for the city list.
 */
package com.aldemex.fxj.bean;

import java.util.List;

/**
 * 城市列表的一组：首字母及该字母下的城市。
 */
public class CityListObject {

    //首字母
    private String key;
    //该字母下的城市
    private List<CityListBean.BodyBean> list;

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list show here.
     */
    public CityListObject(String key, List<CityListBean.BodyBean> list) {
        this.key = key;
        this.list = list;
    }

    public String getKey() {
        return key;
    }

    public List<CityListBean.BodyBean> getList() {
        return list;
    }
}
