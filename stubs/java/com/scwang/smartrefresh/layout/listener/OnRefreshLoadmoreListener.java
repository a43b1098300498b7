// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener), not served by Maven Central.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新与上拉加载更多的监听。
 */
public interface OnRefreshLoadmoreListener {

    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
