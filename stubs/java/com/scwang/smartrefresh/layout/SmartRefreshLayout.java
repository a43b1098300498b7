// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout.SmartRefreshLayout), not served by Maven Central.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * 包住内容控件的刷新布局。替身没有下拉/上拉的手势和头尾动画：
 * autoRefresh() 进入刷新状态并调用 onRefresh，autoLoadmore() 进入加载状态并调用 onLoadmore
 * （setEnableLoadmore(false) 时不加载；已在刷新或加载时都不再开始），
 * finishRefresh/finishLoadmore 结束对应状态。子控件都铺满整个布局。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private OnRefreshLoadmoreListener mListener;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing = false;
    private boolean mLoading = false;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and the refresh state ends at once, whereas the library ends
        // it after a short delay, with the header showing success or failure.
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        mLoading = false;
        return this;
    }

    /** 像用户下拉到位松手一样开始刷新 */
    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mListener != null) {
            // onRefresh runs synchronously inside autoRefresh, while the library first animates
            // the header and calls it afterwards.
            mListener.onRefresh(this);
        }
        return true;
    }

    /** 像用户上拉到底一样开始加载更多 */
    @Override
    public boolean autoLoadmore() {
        if (!mEnableLoadmore || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        if (mListener != null) {
            mListener.onLoadmore(this);
        }
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }
}
