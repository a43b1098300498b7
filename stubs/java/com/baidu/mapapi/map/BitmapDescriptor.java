// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BitmapDescriptor), not served by Maven Central.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * 覆盖物图标。由 BitmapDescriptorFactory 创建：来自 View 时保存生成时刻的截图，来自资源时保存资源 id。
 */
public final class BitmapDescriptor {

    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
