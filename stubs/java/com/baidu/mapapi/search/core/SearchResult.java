// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.core.SearchResult), not served by Maven Central.
package com.baidu.mapapi.search.core;

/**
 * 检索结果的基类，error 为检索状态。
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
