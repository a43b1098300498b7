/*
 * Draws one price-label marker on the map for each house row and lets the user highlight one at a
 * time. initItemMarkDataInMap stores the positions and rows, registers itself as the map's marker
 * click handler and inflates the two label layouts; showItemMarkInMap then clears the map and adds
 * a white marker per row. Each marker's title is its row index as a string, which is how clicks
 * map back to both lists. onMarkerClick swaps markers between the white and red layouts, keeps the
 * one red marker in lastClickMaker and reports the selected row, or null on deselect, to the
 * listener.
 */
package com.aldemex.fxj.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.listener.BaiduMapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标记帮助类
 */

public class MapSelectHouseHelper implements OnMarkerClickListener {

    //两个相关联的集合
    private List<LatLng> latLngList = new ArrayList<LatLng>();
    /**
     * Parallel to latLngList: entry i is the row drawn at position i, so this list must hold at
     * least as many entries as latLngList or drawing and clicks hit an index error.
     */
    private List<ItemListBean.BodyBean.RowsBean> baiduMapRowsBeanList = new ArrayList<>();

    private List<OverlayOptions> overlayOptionsList = new ArrayList<OverlayOptions>();

    /**
     * One view per colour serves every marker, because setView overwrites its text before each
     * bitmap is made from it.
     */
    private View mInflateWhite;
    private View mInflateRed;

    private Context mContext;
    /**
     * The marker currently drawn with the red layout, or null when nothing is selected; reset
     * whenever the map is redrawn or the data is replaced.
     */
    private Marker lastClickMaker;
    private BaiduMapListener mBaiduMapListener;
    private BaiduMap baiduMap;

    public MapSelectHouseHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Must run before showItemMarkInMap or any click, since it supplies the map, the listener and
     * the label views. The incoming lists are copied into the fields, so later changes to the
     * caller's lists don't affect drawing.
     */
    public void initItemMarkDataInMap(List<LatLng> latLngList, List<ItemListBean.BodyBean.RowsBean> baiduMapRowsBeanList, BaiduMap baiduMap, BaiduMapListener baiduMapListener) {
        this.latLngList.clear();
        this.latLngList.addAll(latLngList);

        this.baiduMapRowsBeanList.clear();
        this.baiduMapRowsBeanList.addAll(baiduMapRowsBeanList);

        this.baiduMap = baiduMap;
        this.baiduMap.setOnMarkerClickListener(this);

        this.mBaiduMapListener = baiduMapListener;

        if (mInflateWhite == null || mInflateRed == null) {
            mInflateWhite = LayoutInflater.from(mContext).inflate(R.layout.item_map_act_whitebg, null, false);
            mInflateWhite.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            mInflateRed = LayoutInflater.from(mContext).inflate(R.layout.item_map_act_redbg, null, false);
            mInflateRed.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Replaces the data and forgets the selection but leaves the map as it is; call
     * showItemMarkInMap afterward to draw the new markers.
     */
    public void refreshData(List<LatLng> latLngList, List<ItemListBean.BodyBean.RowsBean> baiduMapRowsBeanList) {
        this.latLngList.clear();
        this.latLngList.addAll(latLngList);

        this.baiduMapRowsBeanList.clear();
        this.baiduMapRowsBeanList.addAll(baiduMapRowsBeanList);

        this.lastClickMaker = null;

    }

    public void showItemMarkInMap() {

        // Clearing removes every overlay, including any red marker, which is why the selection is
        // reset here as well.
        baiduMap.clear();
        lastClickMaker = null;
        System.gc();
        for (int i = 0; i < latLngList.size(); i++) {

            MarkerOptions overlayOptions = new MarkerOptions();
            overlayOptions.position(latLngList.get(i));
            ItemListBean.BodyBean.RowsBean tempBean = baiduMapRowsBeanList.get(i);

            View view = setView(mInflateWhite, tempBean);

            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
            overlayOptions.icon(bitmapDescriptor);
            // onMarkerClick and clearLastClickMaker parse this title to find the position and row
            // again, e.g. the third row gets title "2".
            overlayOptions.title(String.valueOf(i));
            overlayOptionsList.add(overlayOptions);

            baiduMap.addOverlay(overlayOptions);
        }
    }

    @Override
    public boolean onMarkerClick(Marker clickMarker) {

        // Clicking the red marker again turns it white and deselects; clicking another marker
        // turns the old red one white and the clicked one red; with no selection the clicked one
        // just turns red. Markers are removed and re-added rather than restyled, so lastClickMaker
        // ends up pointing at the newly added red marker.
        int clickId = Integer.valueOf(clickMarker.getTitle());
        if (lastClickMaker != null) {
            if (lastClickMaker.getTitle().equals(clickMarker.getTitle())) {
                deleteMarker(clickMarker);
                addWhiteMarker(clickId);
                lastClickMaker = null;
            } else {
                deleteMarker(clickMarker);
                deleteMarker(lastClickMaker);
                addWhiteMarker(Integer.valueOf(lastClickMaker.getTitle()));

                lastClickMaker = addRedMarker(clickId);
            }
        } else {
            deleteMarker(clickMarker);
            lastClickMaker = addRedMarker(clickId);
        }


        // lastClickMaker is null here only in the deselect case, so the listener gets null then
        // and otherwise the row indexed by the clicked marker's title.
        if (lastClickMaker == null) {
            mBaiduMapListener.onMarkClick(null);
        } else {
            mBaiduMapListener.onMarkClick(baiduMapRowsBeanList.get(Integer.valueOf(clickMarker.getTitle())));
        }

        System.gc();
        return false;
    }

    private void deleteMarker(Marker marker) {
        marker.remove();
    }


    /**
     * The returned marker is not kept, because only the red marker is tracked.
     */
    private void addWhiteMarker(int id) {
        MarkerOptions overlayOptions = new MarkerOptions();
        overlayOptions.position(latLngList.get(id));
        ItemListBean.BodyBean.RowsBean tempBean = baiduMapRowsBeanList.get(id);
        View view = setView(mInflateWhite, tempBean);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        overlayOptions.icon(bitmapDescriptor);
        overlayOptions.title(String.valueOf(id));

        baiduMap.addOverlay(overlayOptions);
    }

    /**
     * Same as addWhiteMarker but with the red layout, returning the new marker so the caller can
     * store it as the selection.
     */
    private Marker addRedMarker(int id) {
        MarkerOptions overlayOptions = new MarkerOptions();
        overlayOptions.position(latLngList.get(id));
        ItemListBean.BodyBean.RowsBean tempBean = baiduMapRowsBeanList.get(id);

        View view = setView(mInflateRed, tempBean);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        overlayOptions.icon(bitmapDescriptor);
        overlayOptions.title(String.valueOf(id));

        return (Marker) baiduMap.addOverlay(overlayOptions);
    }

    /**
     * Fills the given label with the row's name and price and returns that same view. With format
     * type 101 it shows getMinPrice plus the rise string and no unit, e.g. 300 followed by that
     * string; otherwise it shows the average price with 元/平米 as the unit. A price of zero or below
     * shows 价格待定 with an empty unit in both branches.
     */
    private View setView(View mInflatehite, ItemListBean.BodyBean.RowsBean tempBean) {
        if (!StringUtils.isEmpty(tempBean.getItemName())) {
            ((TextView) mInflatehite.findViewById(R.id.itemMapTitleTV)).setText(tempBean.getItemName());
        } else {
            ((TextView) mInflatehite.findViewById(R.id.itemMapTitleTV)).setText("");
        }
        if (101 == tempBean.getFormatType()) {
            ((TextView) mInflatehite.findViewById(R.id.itemMapPriceUnit)).setText("");
            if (tempBean.getMinPrice() <= 0) {
                ((TextView) mInflatehite.findViewById(R.id.itemMapPriceTV)).setText("价格待定");
            } else {
                ((TextView) mInflatehite.findViewById(R.id.itemMapPriceTV)).setText(tempBean.getMinPrice() + mContext.getResources().getString(R.string.rise));
            }
        } else {
            if (tempBean.getAvgPrice() <= 0) {
                ((TextView) mInflatehite.findViewById(R.id.itemMapPriceTV)).setText("价格待定");
                ((TextView) mInflatehite.findViewById(R.id.itemMapPriceUnit)).setText("");
            } else {
                ((TextView) mInflatehite.findViewById(R.id.itemMapPriceTV)).setText(tempBean.getAvgPrice() + "");
                ((TextView) mInflatehite.findViewById(R.id.itemMapPriceUnit)).setText("元/平米");
            }
        }


        return mInflatehite;
    }

    /**
     * Turns the selected marker back to white without notifying the listener; does nothing when
     * nothing is selected.
     */
    public void clearLastClickMaker() {
        if (lastClickMaker != null) {
            int clickId = Integer.valueOf(lastClickMaker.getTitle());
            deleteMarker(lastClickMaker);
            addWhiteMarker(clickId);
            lastClickMaker = null;
        }
    }
}
