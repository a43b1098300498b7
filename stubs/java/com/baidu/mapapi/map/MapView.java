// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapView), not served by Maven Central.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 地图控件。替身是一个普通的 FrameLayout，不画底图也不需要 native 库；
 * 它的 BaiduMap 记录地图状态和覆盖物。点击这个控件相当于点了地图空白处（地图中心）。
 */
public class MapView extends FrameLayout {

    private final BaiduMap mBaiduMap = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    /** 替身没有渲染线程，resume/pause 无事可做 */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mBaiduMap.clear();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        mBaiduMap.performMapClick();
        return true;
    }
}
