// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMap), not served by Maven Central.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * MapView 的地图控制器。替身不画底图：它记录地图状态（中心点、缩放级别）和覆盖物列表，
 * 测试可用 getMarkers() 找到标注，用 performMarkerClick(Marker) 模拟点击标注。
 */
public class BaiduMap {

    /** 地图点击监听 */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi mapPoi);
    }

    /** 标注点击监听 */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> mOverlays = new ArrayList<>();
    /** 真 SDK 的初始状态：北京天安门，12 级 */
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;

    BaiduMap() {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mMapStatus = update.applyTo(mMapStatus);
    }

    /** 没有动画，立即生效 */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        mOverlays.add(overlay);
        return overlay;
    }

    /** 清空地图上的所有覆盖物 */
    public void clear() {
        mOverlays.clear();
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    /**
     * 供测试：当前在地图上的标注，按添加顺序。
     */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : mOverlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /**
     * 供测试：像用户点了这个标注一样，调用已注册的 OnMarkerClickListener。
     * 标注不在地图上（已移除或已清空）时不会被点到，返回 false。
     */
    public boolean performMarkerClick(Marker marker) {
        if (mOnMarkerClickListener == null || !mOverlays.contains(marker)) {
            return false;
        }
        return mOnMarkerClickListener.onMarkerClick(marker);
    }

    /**
     * MapView 被点击（没有点到标注）时调用，点击位置取地图中心。
     */
    void performMapClick() {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(mMapStatus.target);
        }
    }
}
