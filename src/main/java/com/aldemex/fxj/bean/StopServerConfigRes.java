/*
 * Holds a status code, message, trace id and a list of dictCode and dictName pairs, all as public
 * fields.
 */
package com.aldemex.fxj.bean;

import java.util.ArrayList;

public class StopServerConfigRes {
    public int code;
    public String msg;
    public ArrayList<DataBean> data;
    public String traceId;

    public static class DataBean{
        public String dictCode;
        public String dictName;
    }
}
