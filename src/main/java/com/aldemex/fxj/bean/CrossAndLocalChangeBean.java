/*
 * Plain holder pairing an int type with a list of CrossAndLocalCityBean.BodyBean entries, with no
 * logic beyond its getters and setters.
 */
package com.aldemex.fxj.bean;

import java.util.List;

public class CrossAndLocalChangeBean {
    private int Type;
    private List<CrossAndLocalCityBean.BodyBean> beans;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public List<CrossAndLocalCityBean.BodyBean> getBeans() {
        return beans;
    }

    public void setBeans(List<CrossAndLocalCityBean.BodyBean> beans) {
        this.beans = beans;
    }
}
