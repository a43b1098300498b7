package com.aldemex.fxj.listener;

import com.aldemex.fxj.bean.ItemListBean;

/**
 * 描述：地图找房的地图回调
 */
public interface BaiduMapListener {

    /**
     * 地图移回城市中心点
     */
    void movePoiToCenterPt();

    /**
     * 点击楼盘Marker
     *
     * @param rowsBean 被点击的楼盘；为null表示取消选中
     */
    void onMarkClick(ItemListBean.RowsBean rowsBean);
}
