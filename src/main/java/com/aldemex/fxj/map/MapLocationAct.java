/*
 * Shows a single marker on a Baidu map at coordinates passed in the launching Intent, and closes
 * when the title area is tapped. The MapView's lifecycle follows the activity's onResume, onPause
 * and onDestroy.
 */
package com.aldemex.fxj.map;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.aldemex.fxj.R;
import com.aldemex.fxj.base.BaseFragAct;

public class MapLocationAct extends BaseFragAct {


    /**
     * Callers must use these constants as spelled. Missing extras default to 0.0, which puts the
     * map and marker at latitude 0, longitude 0.
     */
    public static final String KE_LATITUDE = "latitude";
    public static final String KEY_LONGTITUDE = "longtitude";
    private MapView baiduMapView;

    @Override
    protected int contentView() {
        return R.layout.act_map_location;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        double latitude = getIntent().getDoubleExtra(KE_LATITUDE, 0.0);
        double longitude = getIntent().getDoubleExtra(KEY_LONGTITUDE, 0.0);
        LatLng latLng = new LatLng(latitude, longitude);

        RelativeLayout titleRL = findViewById(R.id.titleRL);
        titleRL.setOnClickListener(this);

        baiduMapView = findViewById(R.id.baiduMapView);
        BaiduMap mBaiduMap = baiduMapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        // Only the map centre is animated to the point; the zoom stays as it was.
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.project_location);
        markerOptions.icon(bitmap);
        mBaiduMap.addOverlay(markerOptions);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy and paused before super.onPause, but
        // resumed after super.onResume.
        baiduMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        baiduMapView.onResume();
    }

    @Override
    protected void onPause() {
        baiduMapView.onPause();
        super.onPause();
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()== R.id.titleRL)
            finish();
    }
}
