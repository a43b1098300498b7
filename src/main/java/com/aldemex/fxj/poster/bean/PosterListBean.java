/*
 * Gson model for a paged poster list. Its rows reuse GeneratingPosterBean's template class, so
 * items from both responses have the same type.
 */
package com.aldemex.fxj.poster.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.util.List;

/**
 * 海报列表（poster/posterList 的 data），分页数据在 "body" 下。
 */
public class PosterListBean extends StateBase {

    @SerializedName("body")
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        @SerializedName("rows")
        private List<GeneratingPosterBean.BodyBean.PostersBean> rows;

        public List<GeneratingPosterBean.BodyBean.PostersBean> getRows() {
            return rows;
        }
    }
}
