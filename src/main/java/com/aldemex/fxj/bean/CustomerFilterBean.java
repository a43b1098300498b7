/*
 * Selectable filter option; it can be cloned so a working copy of the selection can be changed on
 * its own.
 */
package com.aldemex.fxj.bean;

/**
 * 客户筛选项（进度、客户类型、排序）：id 为提交的值，value 为显示文字，sele 为是否选中。
 */
public class CustomerFilterBean implements Cloneable {

    private String id;
    private String value;
    private boolean sele;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSele() {
        return sele;
    }

    public void setSele(boolean sele) {
        this.sele = sele;
    }

    /**
     * The class implements Cloneable, so super.clone() does not throw. The field copy is enough,
     * because the strings are immutable and sele is a primitive, so setSele on a clone leaves the
     * original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
