package com.aldemex.fxj.bean;

/**
 * 楼盘页筛选项（区域、排序、业态、特色）：名称和id。
 * toString gives the id in quotes, so a list of them prints as a JSON array, e.g. ["地铁", "学区"]
 * for the SellPoints request field.
 */
public class ItemBean {
    private String name;
    private String id;

    public ItemBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "\"" + id + "\"";
    }
}
