/*
 * Draws one Baidu map marker per house listing and switches a marker between its normal and
 * selected icon when it is tapped. setMarkerViewOnMap copies parallel lists of positions and
 * RowsBean rows, clears the map and adds one marker per index. Every icon is rendered from a
 * single shared inflated view, which setMarkerViewData refills with the name, a category image and
 * an HTML price line. Each marker's title holds its list index, and onMarkerClick parses it back
 * to find the row and redraw the marker. At most one selected marker is tracked, and the
 * BaiduMapListener gets the selected row, or null, after each tap.
 */
package com.aldemex.fxj.app.helper;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.utils.StringUtils;
import com.aldemex.fxj.bean.ItemListBean.OfficeBuildingDetailJsonData;
import com.aldemex.fxj.bean.ItemListBean.RowsBean;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.listener.BaiduMapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：地图页面选择楼盘辅助类
 */
public class MapSelectHouseHelper implements BaiduMap.OnMarkerClickListener {

    private static final String TAG = MapSelectHouseHelper.class.getSimpleName();

    /**
     * Index j in this list and in mRowsBeansList describes the same marker, and that marker's
     * title stores j.
     */
    private List<LatLng> mLatlngList = new ArrayList<>();
    private List<RowsBean> mRowsBeansList = new ArrayList<>();

    private List<OverlayOptions> mOverlayOptionsList = new ArrayList<>();

    private BaiduMapListener mBaiduMapListener;

    private Context mContext;
    private BaiduMap mBaiduMap;
    /**
     * The marker now drawn with the selected icon, or null when there is none.
     */
    private Marker mLastClickMarker;

    /**
     * One layout is reused for every icon, so each icon must be taken from it right after it is
     * filled, before the next fill overwrites its text and images.
     */
    private View mMarkeView;
    private LinearLayout mMapMarkerLinearLayout;
    private TextView mHouseNameTextView, mHousePriceTextView;
    private ImageView mHouseSortImageView;

    /**
     * Updated by every setMarkerViewData call, so redraws after a tap reuse the code last given to
     * setMarkerViewOnMap.
     */
    private String mCurrentSort = "1"; //当前显示类型

    public MapSelectHouseHelper(Context context, BaiduMap baiduMap, BaiduMapListener baiduMapListener) {
        mContext = context;
        mBaiduMap = baiduMap;
        mBaiduMapListener = baiduMapListener;

        if (mMarkeView == null) {
            mMarkeView = LayoutInflater.from(mContext).inflate(R.layout.item_map_marker, null, false);
            mMarkeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        baiduMap.setOnMarkerClickListener(this);
    }

    /**
     * 从地图上移除所有,重新设置marker的图标点击监听
     *
     * @param latLngList
     * @param rowsBeanList
     * @param sortType
     */
    public void setMarkerViewOnMap(List<LatLng> latLngList, List<RowsBean> rowsBeanList, String sortType) {
        // The caller's lists are copied into this helper's own lists, so later changes to them do
        // not shift the indexes stored in marker titles. latLngList must be no longer than
        // rowsBeanList, or the loop below throws IndexOutOfBoundsException.
        mLatlngList.clear();
        mLatlngList.addAll(latLngList);

        mRowsBeansList.clear();
        mRowsBeansList.addAll(rowsBeanList);

        // mBaiduMap.clear() below removes every marker, the selected one included, so the
        // reference is dropped before that.
        mLastClickMarker = null;

        mBaiduMap.clear();
        mOverlayOptionsList.clear();

        System.gc();

        // For three rows this adds markers titled "0", "1" and "2", all drawn with the normal
        // (status 0) icon.
        for (int j = 0; j < mLatlngList.size(); j++) {
            MarkerOptions option = new MarkerOptions();
            option.position(mLatlngList.get(j));

            RowsBean rowsBean = mRowsBeansList.get(j);

            //赋值数据 0 正常显示 1选中显示
            option.icon(BitmapDescriptorFactory.fromView(setMarkerViewData(mMarkeView, rowsBean, 0, sortType)));
            option.title(String.valueOf(j));
            mOverlayOptionsList.add(option);

            mBaiduMap.addOverlay(option);
        }
    }

    /**
     * Fills the shared marker view for one row and returns it: selectStatus 0 picks the normal
     * bubble and any other value picks the selected one. It also stores sortType in mCurrentSort.
     */
    private View setMarkerViewData(View marker, RowsBean rowsBean, int selectStatus, String sortType) {
        mCurrentSort = sortType;

        mMapMarkerLinearLayout = marker.findViewById(R.id.map_marker_linearLayout);
        mHouseNameTextView = marker.findViewById(R.id.house_name_textView);
        mHousePriceTextView = marker.findViewById(R.id.house_price_textView);
        mHouseSortImageView = marker.findViewById(R.id.house_sort_imageView);

        if (selectStatus == 0) {
            mMapMarkerLinearLayout.setBackgroundResource(R.drawable.ic_map_pop);
        } else {
            mMapMarkerLinearLayout.setBackgroundResource(R.drawable.ic_map_pop_selected);
        }

        // Only codes "1", "2" and "4" set the category image; any other code leaves whatever image
        // the shared view last showed.
        if ("1".equals(mCurrentSort)) {
            mHouseSortImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_map_xinfang));
        } else if ("2".equals(mCurrentSort)) {
            mHouseSortImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_map_boyu));
        } else if ("4".equals(mCurrentSort)) {
            mHouseSortImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_map_chanban));
        }

        // An empty name clears the text in the shared view.
        if (!TextUtils.isEmpty(rowsBean.getItemName())) {
            mHouseNameTextView.setText(rowsBean.getItemName());
        } else {
            mHouseNameTextView.setText("");
        }

        // The office-building JSON is parsed only when present, and only the priceType 4 branch
        // uses it; null is passed on to PriceShowHelper as it is.
        final OfficeBuildingDetailJsonData officeBuildingDetailJsonData;
        if (rowsBean.getOfficeBuildingDetailJson() != null) {
            officeBuildingDetailJsonData = GsonUtil.buildGson().fromJson(rowsBean.getOfficeBuildingDetailJson(), OfficeBuildingDetailJsonData.class);
        } else {
            officeBuildingDetailJsonData = null;
        }

        String average_price = differenceChongqing(rowsBean.getShowCityCode());

        String priceUnit = "";

        // An empty formatType leaves priceType at 0, which falls to the last branch; a non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        int priceType = 0;
        if (!TextUtils.isEmpty(rowsBean.getFormatType())) {
            priceType = Integer.parseInt(rowsBean.getFormatType());
        }
        String priceString;
        if (priceType == 1) {
            // A missing or "0" average price shows the no-quotation text with no unit; otherwise
            // the price gets the element_m unit.
            if (!TextUtils.isEmpty(rowsBean.getAvgPrice()) && !"0".equals(rowsBean.getAvgPrice())) {
                average_price = differenceChongqing(rowsBean.getShowCityCode());
                priceString = rowsBean.getAvgPrice();
                priceUnit = mContext.getResources().getString(R.string.element_m);
            } else {
                priceString = mContext.getResources().getString(R.string.no_quotation_for_the_time_being);
            }

            // For avgPrice "9800" this gives the label, then "9800" in a colored, doubled-big
            // font, then the unit; Html.fromHtml below turns the tags into styling.
            priceString = average_price + "<font color=\"#ff3938\"><big><big>" + priceString + "</big></big></font>" + priceUnit;
        } else if (priceType == 2) {
            // This branch always uses the plain average_price label, whatever the city code.
            average_price = mContext.getResources().getString(R.string.average_price);
            // With min "1.2" and max "3.5" the price reads "1.2～3.5"; one bound alone is shown by
            // itself, and with neither the no-quotation text appears with no unit.
            if (!TextUtils.isEmpty(rowsBean.getMinPrice()) && !TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                priceString = StringUtils.removeTrim(rowsBean.getMinPrice()) + "～" + StringUtils.removeTrim(rowsBean.getMaxPrice());
                priceUnit = mContext.getResources().getString(R.string.rise);
            } else if (!TextUtils.isEmpty(rowsBean.getMinPrice()) && TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                priceString = StringUtils.removeTrim(rowsBean.getMinPrice());
                priceUnit = mContext.getResources().getString(R.string.rise);
            } else if (TextUtils.isEmpty(rowsBean.getMinPrice()) && !TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                priceString = StringUtils.removeTrim(rowsBean.getMaxPrice());
                priceUnit = mContext.getResources().getString(R.string.rise);
            } else {
                priceString = mContext.getResources().getString(R.string.no_quotation_for_the_time_being);
            }

            priceString = average_price + "<font color=\"#ff3938\"><big><big>" + priceString + "</big></big></font>" + priceUnit;
        } else if (priceType == 4) {
            // Office and shop rows take the whole HTML string from PriceShowHelper, label and unit
            // included.
            priceString = PriceShowHelper.getInstance().industryPriceShow(mContext, rowsBean, officeBuildingDetailJsonData);
        } else {
            // Any other type, including 0 from an empty formatType, shows avgPrice or the
            // no-quotation text with no unit; unlike type 1, a "0" price is shown as it is.
            priceString = average_price + "<font color=\"#ff3938\"><big><big>" + (TextUtils.isEmpty(rowsBean.getAvgPrice()) ? mContext.getResources().getString(R.string.no_quotation_for_the_time_being) : rowsBean.getAvgPrice()) + "</big></big></font>";
        }

        mHousePriceTextView.setText(Html.fromHtml(priceString));
        return mMarkeView;
    }

    /**
     * City code "500000" gets the build_average_price label; any other code, null included, gets
     * average_price.
     */
    private String differenceChongqing(String showCityCode) {
        String average_price;
        if ("500000".equals(showCityCode)) {
            average_price = mContext.getResources().getString(R.string.build_average_price);
        } else {
            average_price = mContext.getResources().getString(R.string.average_price);
        }
        return average_price;
    }

    /**
     * Each of the three cases removes the tapped marker first. Tapping the selected marker redraws
     * it normal and clears the selection. Tapping another marker while one is selected restores
     * the old one and draws the new one selected. Tapping with none selected just draws the tapped
     * one selected.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every marker on this map must have been titled with its index, or Integer.valueOf
        // throws.
        int index = Integer.valueOf(marker.getTitle());

        if (mLastClickMarker != null) {
            if (mLastClickMarker.getTitle().equals(marker.getTitle())) {
                marker.remove();
                showNomalMarker(index);

                mLastClickMarker = null;
            } else {
                marker.remove();

                // The previous selection goes back to its normal icon before the new one is drawn,
                // so only one selected marker exists.
                mLastClickMarker.remove();
                showNomalMarker(Integer.valueOf(mLastClickMarker.getTitle()));

                mLastClickMarker = showSelectMarker(index);
            }
        } else {
            marker.remove();
            mLastClickMarker = showSelectMarker(index);
        }

        // Reports the row at the tapped index, or null when the tap cleared the selection.
        if (mLastClickMarker == null) {
            mBaiduMapListener.onMarkClick(null);
        } else {
            mBaiduMapListener.onMarkClick(mRowsBeansList.get(index));
        }

        return false;
    }

    /**
     * 显示正常性marker
     */
    private void showNomalMarker(int index) {
        // The redrawn marker is titled with its index again, so it stays clickable through
        // onMarkerClick; its Marker object is not kept.
        MarkerOptions option = new MarkerOptions();
        option.position(mLatlngList.get(index));

        RowsBean rowsBean = mRowsBeansList.get(index);

        option.icon(BitmapDescriptorFactory.fromView(setMarkerViewData(mMarkeView, rowsBean, 0, mCurrentSort)));
        option.title(String.valueOf(index));

        mBaiduMap.addOverlay(option);
    }

    /**
     * 显示选中的marker
     */
    private Marker showSelectMarker(int index) {
        // Same steps as showNomalMarker but with the selected bubble, and the new Marker is
        // returned so the caller can keep it as mLastClickMarker.
        MarkerOptions option = new MarkerOptions();
        option.position(mLatlngList.get(index));

        RowsBean rowsBean = mRowsBeansList.get(index);

        option.icon(BitmapDescriptorFactory.fromView(setMarkerViewData(mMarkeView, rowsBean, 1, mCurrentSort)));
        option.title(String.valueOf(index));

        return (Marker) mBaiduMap.addOverlay(option);
    }

    /**
     * 清除上次点击的选择标记
     */
    public void clearLastClickMarker() {
        // Restores the normal icon without calling the listener; it does nothing when no marker is
        // selected.
        if (mLastClickMarker != null) {
            mLastClickMarker.remove();
            showNomalMarker(Integer.valueOf(mLastClickMarker.getTitle()));

            mLastClickMarker = null;
        }
    }
}
