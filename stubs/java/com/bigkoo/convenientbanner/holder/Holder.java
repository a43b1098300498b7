// Stand-in for ConvenientBanner 2.0 (com.bigkoo.convenientbanner.holder.Holder), not served by Maven Central.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 一页轮播的视图持有者：createView 创建这一页的 View，UpdateUI 用数据填充它。
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
