// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout.api.RefreshLayout), not served by Maven Central.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * 刷新布局的接口，监听器回调时拿到的就是它。
 */
public interface RefreshLayout {

    /**
     * Only eight methods are declared, far fewer than the library's interface.
     */
    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore(boolean success);

    boolean autoRefresh();

    boolean autoLoadmore();

    boolean isRefreshing();

    boolean isLoading();
}
