/*
 * A single callback that hands over the counts when the query succeeds; no failure callback
 * exists.
 */
package com.aldemex.fxj.listener;

import com.aldemex.fxj.bean.NearbyDataBean;

/**
 * 描述：周边配套（交通、医疗、教育、商业）数量查询完成监听
 */
public interface OnGetNearbyDataListener {

    void getNearbyDataSuc(NearbyDataBean nearbyDataBean);
}
