/*
 * Holds the settings for one OSS object listing (prefix, page size, start marker and delimiter)
 * and copies them onto a ListObjectsRequest. It also stores paging state (next marker, end flag
 * and page index), which is only set and read back through its accessors here.
 */
package com.aldemex.fxj.fxjlibrary.oss;

import com.alibaba.sdk.android.oss.model.ListObjectsRequest;

/**
 * 文件列表查询筛选器
 */
public class OssListFilter {
    private String prefix; // 关键字
    /**
     * This is 0 after the first two constructors, and 0 leaves the request's own page size in
     * place.
     */
    private int maxKeys; // 分页大小
    private String marker; // 从某个字符串后面查询分页
    private String delimiter; // 目录结构
    private String nexMarker; // 下一页的起始标记


    private boolean mEndFlag; // 是否已到最后一页
    private int pageIndex = -1; // 页码


    public OssListFilter() {
    }

    public OssListFilter(String prefix) {
        setPrefix(prefix);
    }

    public OssListFilter(String prefix, int maxKeys, String marker, String delimiter) {
        this.prefix = prefix;
        this.maxKeys = maxKeys;
        this.marker = marker;
        this.delimiter = delimiter;
    }

    public String getNexMarker() {
        return nexMarker;
    }

    public void setNexMarker(String nexMarker) {
        this.nexMarker = nexMarker;
    }

    public boolean isEndFlag() {
        return mEndFlag;
    }

    public void setEndFlag(boolean endFlag) {
        mEndFlag = endFlag;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * @param prefix 要列出文件前缀匹配的关键字
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setMaxKeys(int maxKeys) {
        this.maxKeys = maxKeys;
    }

    public int getMaxKeys() {
        return maxKeys;
    }

    /**
     * 设置起始字符。
     * OSS会去列出Bucket中字典序排列在Marker之后的Object。如果不指定Marker参数，则从Bucket中的第一个文件开始列出。例如，Bucket中包含名为fun/index.html、fun/movie.ogg和test.jpg的3文件，当Marker=“fun/movie”时，返回fun/index.html和test.jpg；当Marker=“fun/movie.ogg”时，返回test.jpg；当没有Marker时，则返回全部3个文件。如有大量的文件，可以通过多次指定的Marker来分批获取。为保证返回的文件包含其后所有文件，可以随意将Marker截取到任意的前缀。
     *
     * @param marker
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * 定界符，是一个用于对Object名字进行分组的字符。所有名字包含指定的前缀且第一次出现Delimeter字符之间的Object作为一组元素CommonPrefix。
     *
     * @param delimiter
     */
    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void filterToListObjectsRequest(ListObjectsRequest listObjectsRequest) {
        // A null request is ignored without any error.
        if (listObjectsRequest != null) {
            // Prefix, marker and delimiter are copied unconditionally, even when they are null.
            listObjectsRequest.setPrefix(prefix);

            // Only a positive maxKeys is applied, so 0 or a negative value keeps whatever limit
            // the request already has.
            if (maxKeys > 0) {
                listObjectsRequest.setMaxKeys(maxKeys);
            }

            listObjectsRequest.setMarker(marker);
            listObjectsRequest.setDelimiter(delimiter);
        }
    }
}
