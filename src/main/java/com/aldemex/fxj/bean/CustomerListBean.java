/*
 * Holds only what StateBase declares; BodyBean and RowsBean declare no fields of their own.
 */
package com.aldemex.fxj.bean;

import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 旧版客户列表（Customer/getClueList）。
 */
public class CustomerListBean extends StateBase {

    public static class BodyBean {

        public static class RowsBean {
        }
    }
}
