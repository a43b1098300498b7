// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.poi.PoiIndoorResult), not served by Maven Central.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * 替身只做周边检索，从不产生此类结果；保留类型供监听器签名使用。
 */
public class PoiIndoorResult extends SearchResult {
}
