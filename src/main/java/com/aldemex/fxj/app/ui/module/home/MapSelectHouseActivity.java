/*
 * Shows housing projects as markers on a map for one city and fills a details card for the marker
 * the user taps. Startup reads the city from preferences and runs a district search. The returned
 * centre point, or the device location after repeated misses, sets the map view and triggers a
 * project-list request for the selected tab. The presenter's result is parsed into index-aligned
 * coordinate and row lists, which MapSelectHouseHelper draws as markers. Marker taps fill the card
 * and set the current project fields, and a card tap opens a web detail page built from those
 * fields.
 */
package com.aldemex.fxj.app.ui.module.home;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.helper.MapSelectHouseHelper;
import com.aldemex.fxj.app.helper.PriceShowHelper;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.app.utils.StringUtils;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.CityDistrictInfoBean;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.SizeUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.homepage.view.ISearchView;
import com.aldemex.fxj.listener.BaiduMapListener;
import com.aldemex.fxj.map.BaiduLocationHelper;
import com.aldemex.fxj.map.CitylistAct;
import com.aldemex.fxj.presenter.ItemListPresenter;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.webview.WebViewActivity;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import butterknife.BindView;

public class MapSelectHouseActivity extends BaseFragAct implements ISearchView,
        OnGetDistricSearchResultListener,BaiduMapListener, BaiduMap.OnMapClickListener {

    private static final String TAG = MapSelectHouseActivity.class.getSimpleName();

    @BindView(R.id.select_house_mapView)
    MapView mSelectHouseMapView;
    @BindView(R.id.select_city_textView)
    TextView mSelectCityTextView;
    @BindView(R.id.house_city_textView)
    TextView mHouseCityTextView;
    @BindView(R.id.house_district_textView)
    TextView mHouseDistrictTextView;
    @BindView(R.id.house_introduce_textView)
    TextView mHouseIntroduceTextView;
    @BindView(R.id.house_name_textView)
    TextView mHouseNameTextView;
    @BindView(R.id.house_price_textView)
    TextView mHousePriceTextView;
    @BindView(R.id.house_picture_imageView)
    ImageView mHousePictureImageView;
    @BindView(R.id.house_superiority_flowLayout)
    FlowLayout mHouseSuperiorityFlowLayout;
    @BindView(R.id.house_details_relativeLayout)
    RelativeLayout mHouseDetailsRelativeLayout;

    @BindView(R.id.new_house_textView)
    TextView mNewHouseTextView;
    @BindView(R.id.apartment_textView)
    TextView mApartmentTextView;
    @BindView(R.id.house_property_textView)
    TextView mHousePropertyTextView;

    private BaiduMap mBaiduMap;
    /**
     * Recreated on every setLocationDistrict call and destroyed in onDestroy; its results come
     * back through onGetDistrictResult.
     */
    private DistrictSearch mDistrictSearch;//行政区划
    /**
     * Set from the district search result or from the device location, and set to null when
     * location fails; both setCurrentCityCenter and movePoiToCenterPt target it.
     */
    private LatLng mCenterPt;//中心的坐标点
    /**
     * Draws the markers and reports marker taps back through onMarkClick; it is created in
     * initView with this activity as its listener.
     */
    private MapSelectHouseHelper mMapSelectHouseHelper;
    private ItemListPresenter mItemListPresenter;


    private String mSelectSort = "1"; // 当前选中的标签类型（1、2、4），默认 1
    /**
     * Counts district searches that came back with no centre point, so onGetDistrictResult knows
     * when to stop retrying and switch to device location.
     */
    private int mFindCenterTimes = 0;
    private String mCurrentCity = "";//当前获取城市
    /**
     * Sent as showCityCode in each project request and as CityId when opening a project detail
     * page.
     */
    private String mCurrentCityCode = "";
    /**
     * This field, mCurrentItemName and mFormatType are filled by onMarkClick and cleared by
     * onMapClick or a null marker; the card click reads them to build the detail request.
     */
    private String mCurrentProjectId = ""; //当前选择的项目Id
    private String mCurrentItemName = "";//当前点击的项目名称
    private String mFormatType=""; //房源类型

    /**
     * Holds only the rows that have usable coordinates, kept index-aligned with mLatLngList so
     * entry i of each describes the same project on the map.
     */
    private List<ItemListBean.RowsBean> mRowsBeanList = new ArrayList<>();
    private List<LatLng> mLatLngList = new ArrayList<>();
    /**
     * First row of the latest non-empty response, even if it has no coordinates;
     * setMapSelecHousetCenter uses it to choose between zooming onto a project and showing the
     * whole city.
     */
    private ItemListBean.RowsBean mFirstRowsBean = null;

    @Override
    protected void onStart() {
        super.onStart();
        BarUtils.setLightMode(this);

    }

    @Override
    protected void onResume() {
        // The MapView is forwarded the activity's lifecycle calls (resume, pause, destroy) so the
        // map can start and stop its rendering with the screen.
        mSelectHouseMapView.onResume();
        super.onResume();
        // Re-applies the tab styling for mSelectSort each time the screen returns; this also hides
        // the details card.
        initSortView();
    }

    @Override
    protected int contentView() {
        // Privacy consent is given to the map SDK here, before the layout that holds the MapView
        // is returned for inflation.
        SDKInitializer.setAgreePrivacy(App.getInstance().getContext(), true);
        return R.layout.activity_map_select_house;
    }

    @Override
    protected void onPause() {
        mSelectHouseMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mSelectHouseMapView.onDestroy();
        // The search object only exists once setLocationDistrict has run, hence the null check.
        if (mDistrictSearch != null) {
            mDistrictSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The city must be read first, because setLocationDistrict sends mCurrentCity to the
        // district search.
        obtainHomeSelectCity();
        setLocationDistrict();
        // The presenter and marker helper must exist before the district callback runs, since that
        // callback calls projectListRequest and the result handler uses the helper.
        mItemListPresenter = new ItemListPresenter();
        mItemListPresenter.attachView(this);
        mBaiduMap = mSelectHouseMapView.getMap();
        mBaiduMap.setOnMapClickListener(this);
        mMapSelectHouseHelper = new MapSelectHouseHelper(mContext, mBaiduMap, this);
    }

    /**
     * Maps the sort code to its tab styling; a value other than "1", "2" or "4" leaves the tabs as
     * they are.
     */
    private void initSortView() {
        if ("1".equals(mSelectSort)) {
            initNewHouseLab();
        } else if ("2".equals(mSelectSort)) {
            initApartmentLab();
        } else if ("4".equals(mSelectSort)) {
            initHousePropertyLab();
        }
    }

    /**
     * The selected tab is set to bold with the dark colour and the other two to normal with the
     * grey colour. The details card is hidden because any open selection belongs to the previous
     * list. The next two methods follow the same pattern for their own tab.
     */
    private void initNewHouseLab() {
        mNewHouseTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mNewHouseTextView.setTextColor(getResources().getColor(R.color.color333333));
        mApartmentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mApartmentTextView.setTextColor(getResources().getColor(R.color.color_a5aab7));
        mHousePropertyTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mHousePropertyTextView.setTextColor(getResources().getColor(R.color.color_a5aab7));
        mHouseDetailsRelativeLayout.setVisibility(View.GONE);
    }

    private void initApartmentLab() {
        mNewHouseTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mNewHouseTextView.setTextColor(getResources().getColor(R.color.color_a5aab7));
        mApartmentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mApartmentTextView.setTextColor(getResources().getColor(R.color.color333333));
        mHousePropertyTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mHousePropertyTextView.setTextColor(getResources().getColor(R.color.color_a5aab7));
        mHouseDetailsRelativeLayout.setVisibility(View.GONE);
    }

    private void initHousePropertyLab() {
        mNewHouseTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mNewHouseTextView.setTextColor(getResources().getColor(R.color.color_a5aab7));
        mApartmentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mApartmentTextView.setTextColor(getResources().getColor(R.color.color_a5aab7));
        mHousePropertyTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mHousePropertyTextView.setTextColor(getResources().getColor(R.color.color333333));
        mHouseDetailsRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * 获取当前城市
     */
    private void obtainHomeSelectCity() {
        // Both the name and the id must be present; if either is empty, a fixed default city name
        // and code are used together so the two values never come from different cities.
        if (TextUtils.isEmpty(SharePreferenceHelper.getString("SELECT_CITYNAME")) || TextUtils.isEmpty(SharePreferenceHelper.getString("SELECT_CITYID"))) {

            //首页选择的城市为空则默认为深圳
            mCurrentCity = "深圳";
            mCurrentCityCode = "440300";
        } else {
            mCurrentCity = SharePreferenceHelper.getString("SELECT_CITYNAME");
            mCurrentCityCode = SharePreferenceHelper.getString("SELECT_CITYID");
        }
    }

    /**
     * 根据当前城市搜索行政区域信息
     */
    private void setLocationDistrict() {
        // Updates the title label at once; the map and project list change only after the async
        // district result arrives.
        mSelectCityTextView.setText(mCurrentCity);

        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);
        // An empty district name asks for the city as a whole, whose centre point is returned in
        // onGetDistrictResult.
        mDistrictSearch.searchDistrict(new DistrictSearchOption()
                .cityName(mCurrentCity)
                .districtName(""));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_imageView:
                finish();
                break;
            case R.id.select_city_textView:
            case R.id.select_city_imageView:
                //进入选择城市界面
                if(PreventShakeUtil.isInvalidClick(view)){
                    return;
                }
                Map<String,String> hom=new HashMap<>();
                hom.put("模块来源","地图找房页面");
                hom.put("是否进入城市搜索界面","是");
                ZhuGeEventHelper.getInstance().sendEvent("01004",hom);
                CitylistAct.start(mContext,true);
                break;
            case R.id.apartment_textView:
                // Each tab stores its sort code first, so initSortView and later re-requests reuse
                // it, then restyles the tabs and fetches that product type.
                mSelectSort = "2";
                initApartmentLab();
                projectListRequest(mSelectSort);
                break;
            case R.id.house_property_textView:
                mSelectSort = "4";
                initHousePropertyLab();
                projectListRequest(mSelectSort);
                break;
            case R.id.new_house_textView:
                mSelectSort = "1";
                initNewHouseLab();
                projectListRequest(mSelectSort);
                break;
            case R.id.house_details_relativeLayout://跳至项目详情
                if(PreventShakeUtil.isInvalidClick(view)){
                    return;
                }
                Map<String,String> zhuge=new WeakHashMap<>();
                zhuge.put("itemName",mCurrentItemName);
                //项目详情请求参数
                Map param =new HashMap();
                Map data=new HashMap();
                data.put("CityId",mCurrentCityCode);
                data.put("ItemName", mCurrentItemName);
                data.put("Id",mCurrentProjectId);
                data.put("FormatType","0");
                param.put("data",data);
                param.put("origin","proList");
                // A format type of "2" picks a different page path on the same host; any other
                // value, including empty, uses the standard project detail path.
                if (!TextUtils.isEmpty(mFormatType)&&mFormatType.equals("2")){
                    WebViewActivity.LauchActivity(MapSelectHouseActivity.this, HttpStatusURl.getHost()+"proDetailBY", GsonUtil.buildGson().toJson(param), "项目详情");

                }else {
                    WebViewActivity.LauchActivity(MapSelectHouseActivity.this, HttpStatusURl.getHost()+HttpStatusURl.ProjectDetail, GsonUtil.buildGson().toJson(param), "项目详情");

                }
             break;

        }
    }

    /**
     * 获取项目列表
     *
     * @param bean
     */
    @Override
    public void getItemListInfos(ItemListBean bean) {
        // Pairs with showLoading in projectListRequest; it runs before the null check so a null
        // result still clears the loading state.
        hideLoading();
        if (bean == null) {
            return;
        }
        // Both lists are cleared before refilling, so markers from the previous tab or city are
        // not redrawn with the new ones.
        mLatLngList.clear();
        mRowsBeanList.clear();
        //筛选排序
        filterSort(bean);
        mMapSelectHouseHelper.setMarkerViewOnMap(mLatLngList, mRowsBeanList,mSelectSort);
        setMapSelecHousetCenter(mLatLngList); //设置地图中心点

    }

    private void filterSort(ItemListBean itemListBean) {
        // Nothing is added when rows are null or the total is zero; mFirstRowsBean then keeps its
        // previous value, but the empty coordinate list still sends centring to the city centre.
        if (itemListBean.getRows() != null && itemListBean.getTotal() > 0) {
            mFirstRowsBean = null;
            mFirstRowsBean = itemListBean.getRows().get(0);
            for (ItemListBean.RowsBean rowsBean : itemListBean.getRows()) {
                // A row is kept only when its map JSON exists and holds both latitude and
                // longitude. Rows and points are appended together to keep the two lists aligned.
                // A coordinate string that is not numeric makes Double.valueOf throw.
                if (!TextUtils.isEmpty(rowsBean.getMapJson())) {
                    ItemListBean.MapJson mapJson = GsonUtil.buildGson().fromJson(rowsBean.getMapJson(), ItemListBean.MapJson.class);
                    if (!TextUtils.isEmpty(mapJson.getLongitude()) && !TextUtils.isEmpty(mapJson.getLatitude())){
                        LatLng liveLatLng = new LatLng(Double.valueOf(mapJson.getLatitude()), Double.valueOf(mapJson.getLongitude()));
                        mLatLngList.add(liveLatLng);
                        mRowsBeanList.add(rowsBean);
                    }
                }
            }
        }
    }

    /**
     * 设置地图中心点
     */
    private void setMapSelecHousetCenter(List<LatLng> latLngList) {
        // Zooms to 16 on the first plotted project only when the response's first row has
        // coordinates and at least one point was plotted; otherwise the city centre is shown at
        // zoom 12. Example: if the first row lacks coordinates but the third has them, the city
        // view is used.
        if (mFirstRowsBean != null && mFirstRowsBean.getMapJson() != null) {
            ItemListBean.MapJson mapJson = GsonUtil.buildGson().fromJson(mFirstRowsBean.getMapJson(), ItemListBean.MapJson.class);
            if (!TextUtils.isEmpty(mapJson.getLongitude()) && !TextUtils.isEmpty(mapJson.getLatitude())) {
                if (latLngList != null && latLngList.size() > 0) {
                    MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mLatLngList.get(0)).zoom(16f).build());
                    mBaiduMap.setMapStatus(status);

                } else {
                    setCurrentCityCenter();
                }
            } else {
                setCurrentCityCenter();
            }

        } else {
            setCurrentCityCenter();
        }

    }

    private void setCurrentCityCenter() {
        // Uses whichever centre was stored last, from the district search or from device location.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mCenterPt).zoom(12f).build());
        mBaiduMap.setMapStatus(mapStatusUpdate);

    }

    @Override
    public void getItemListInfosFail(int code, String msg) {
        hideLoading();
        // Shows the server's message for 1500 ms; the map and markers from the previous result are
        // left as they are.
        CustomToast.makeText(mContext, msg, 1500).show();
    }

    @Override
    public void getCityDistrictInfos(CityDistrictInfoBean cityDistrictInfoBean) {

    }

    /**
     * 初始化定位服务 获取当前位置坐标
     */
    private void initCurrentLocation() {
        BaiduLocationHelper baiduLocationHelper = new BaiduLocationHelper();
        // The listener below is set after initLocation; on success it re-centres the map and
        // requests projects, just as a district result would.
        baiduLocationHelper.initLocation();
        baiduLocationHelper.setOnGetLocation(new BaiduLocationHelper.OnGetLocation() {
            @Override
            public void getLocationCity(BDLocation location) {
                LatLng currentLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(currentLocationLatLng);
                mBaiduMap.animateMapStatus(update);  //将地图中心点坐标移至当前定位经纬度
                // The located position becomes the fallback city centre for later calls to
                // setCurrentCityCenter and movePoiToCenterPt.
                mCenterPt = currentLocationLatLng;
                projectListRequest(mSelectSort);//获取项目列表
            }

            @Override
            public void onFail() {
                mCenterPt = null;
            }
        });

    }

    /**
     * 搜索结果 行政区域搜索 设置当前市中心
     *
     * @param districtResult
     */
    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        // On a missing centre the same search is sent again. Example: the first search plus
        // fifteen retries all come back empty, the count reaches 15, and the sixteenth empty
        // result resets it and falls back to device location.
        if (districtResult.centerPt == null) {
            if (mFindCenterTimes == 15) {
                mFindCenterTimes = 0;
                //多次搜索不到城市中心点，改用定位
                initCurrentLocation();
            } else {
                ++mFindCenterTimes;
                mDistrictSearch.searchDistrict(new DistrictSearchOption()
                        .cityName(mCurrentCity)
                        .districtName(""));
            }

            return;
        }
        // With a valid centre the map is first moved to the city at zoom 12, and then projects are
        // requested; the response may later zoom onto a project.
        mCenterPt = districtResult.centerPt;
        setCurrentCityCenter(); //设置地图中心点
        projectListRequest(mSelectSort);//获取项目列表

    }

    private void projectListRequest(String productTypeCode) {
        showLoading();
        HashMap<Object, Object> mapRequest = new HashMap<>();
        // The agent type is always sent, even when empty; companyCode is added only for agent type
        // "3".
        mapRequest.put("agentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));


        if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType")) && "3".equals(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
            mapRequest.put("companyCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
        }

        // A single page of up to 1000 rows is requested, so all of a city's projects can be
        // plotted at once without paging.
        mapRequest.put("pageNo", "1");
        mapRequest.put("pageSize", "1000");
        List<String> list = new ArrayList<>();
        // The product type code is sent as a one-element list, e.g. ["2"] for the second tab.
        list.add(productTypeCode);
        mapRequest.put("productTypeCode", list);
        mapRequest.put("showCityCode", mCurrentCityCode);
        mapRequest.put("sort", "sort");
        mapRequest.put("type", "4");
        mapRequest.put("spanCityShow",1);
        mItemListPresenter.execute(mapRequest);

    }

    @Override
    public void onFaile(long errormessage, String msg) {

    }

    /**
     * 其它地方发送消息回调
     *
     * @param event
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case EventBusCode.MAP_SELECT_CITY:
                // City-picker results stored under the map-specific keys win when both name and
                // code are present; otherwise the home screen's city, or its default, is used
                // again.
                if (!TextUtils.isEmpty(SharePreferenceHelper.getString("map_select_city")) && !TextUtils.isEmpty(SharePreferenceHelper.getString("map_select_city_code"))) {
                    mCurrentCity = SharePreferenceHelper.getString("map_select_city");
                    mCurrentCityCode = SharePreferenceHelper.getString("map_select_city_code");

                } else {
                    obtainHomeSelectCity();
                }
                // Re-running the district search moves the map and refreshes the project list for
                // the new city through onGetDistrictResult.
                setLocationDistrict();
                break;

        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes the base class deliver bus events to receiveEvent, which handles
        // the city change.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map clears the selection, so a later card tap has no stale project, and
        // the helper drops the highlight from the last tapped marker.
        mCurrentProjectId = "";
        mCurrentItemName = "";
        mFormatType="";
        mHouseDetailsRelativeLayout.setVisibility(View.GONE);
        mMapSelectHouseHelper.clearLastClickMarker();
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void movePoiToCenterPt() {
        // Moves the map back to the stored city or location centre with animation.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(mCenterPt);
        mBaiduMap.animateMapStatus(update);
    }

    @Override
    public void onMarkClick(ItemListBean.RowsBean rowsBean) {
        // A null row is treated as a deselection, with the same clearing as onMapClick except the
        // marker highlight.
        if (rowsBean == null) {
            mCurrentProjectId = "";
            mCurrentItemName = "";
            mFormatType="";
            mHouseDetailsRelativeLayout.setVisibility(View.GONE);
        } else {
            mCurrentProjectId = rowsBean.getId();
            mCurrentItemName = rowsBean.getItemName();
            mFormatType=rowsBean.getFormatType();
            mHouseDetailsRelativeLayout.setVisibility(View.VISIBLE);
            ItemListBean.BuildingBookJsonData buildingBookJsonData = null;
            // The building JSON is parsed only when present; without a head picture the
            // placeholder resource is loaded instead of a URL. Query parameters on the picture URL
            // ask the image host for a resized, lower-quality JPEG.
            if (rowsBean.getBuildingBookJson() != null) {
                buildingBookJsonData = GsonUtil.buildGson().fromJson(rowsBean.getBuildingBookJson(), ItemListBean.BuildingBookJsonData.class);
            }
            if (buildingBookJsonData != null && !TextUtils.isEmpty(buildingBookJsonData.getHeadPic())) {
                GlideUtils.loadImageViewRoundImg(mContext, buildingBookJsonData.getHeadPic() + "?x-oss-process=image/resize,w_600/quality,q_50/format,jpg", mHousePictureImageView, R.mipmap.acquiesce_ba, R.mipmap.acquiesce_ba,  SizeUtils.dp2px(3f));
            } else {
                GlideUtils.loadImageViewRoundImg(mContext, R.mipmap.acquiesce_ba, mHousePictureImageView, R.mipmap.acquiesce_ba, R.mipmap.acquiesce_ba,  SizeUtils.dp2px(3f));
            }

            mHouseNameTextView.setText(rowsBean.getItemName());
            mHouseCityTextView.setText(rowsBean.getCityName());
            mHouseDistrictTextView.setText(rowsBean.getDistrict());
            
            ItemListBean.OfficeBuildingDetailJsonData officeBuildingDetailJsonData = null;
            if (rowsBean.getOfficeBuildingDetailJson() != null) {
                officeBuildingDetailJsonData = GsonUtil.buildGson().fromJson(rowsBean.getOfficeBuildingDetailJson(), ItemListBean.OfficeBuildingDetailJsonData.class);
            }
            
            String priceShow = "";
            // The prefix label depends on the project's city code; only the format type 1 branch
            // and the fallback branch use it.
            String unitShow = differenceChongqing(rowsBean.getShowCityCode());
            int formatType = 0;
            // An empty format type becomes 0 and falls to the fallback branch; a non-numeric value
            // makes Integer.parseInt throw.
            if (!TextUtils.isEmpty(rowsBean.getFormatType())) {
                formatType = Integer.parseInt(rowsBean.getFormatType());
            }
            
            //按房源类型拼接价格显示
            if (formatType == 1) {
                String priceUnit;
                // An empty price or "0" shows the no-quotation text without a unit. Example:
                // avgPrice "35000" gives prefix + red enlarged "35000" + the per-square-metre unit
                // string.
                if (!TextUtils.isEmpty(rowsBean.getAvgPrice()) && !"0".equals(rowsBean.getAvgPrice())) {
                    priceShow = rowsBean.getAvgPrice();
                    priceUnit = mContext.getResources().getString(R.string.element_m);
                } else {
                    priceShow = mContext.getResources().getString(R.string.no_quotation_for_the_time_being);
                    priceUnit = "";
                }
                
                priceShow = unitShow + "<font color=\"#ff3938\"><big><big>" + priceShow + "</big></big></font>" + priceUnit;
            } else if (formatType == 2) {
                String avgPrice = "";
                // Four cases of min and max: both give "min～max", one gives that value alone, and
                // the suffix becomes the "rise" string; neither gives the no-quotation text with
                // no suffix. The prefix here is always the average-price label.
                if (TextUtils.isEmpty(rowsBean.getMinPrice()) && TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                    avgPrice = mContext.getResources().getString(R.string.no_quotation_for_the_time_being);
                    unitShow = "";
                } else if (!TextUtils.isEmpty(rowsBean.getMinPrice()) && !TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                    avgPrice = StringUtils.removeTrim(rowsBean.getMinPrice()) + "～" + StringUtils.removeTrim(rowsBean.getMaxPrice());
                    unitShow = mContext.getResources().getString(R.string.rise);
                } else if (!TextUtils.isEmpty(rowsBean.getMinPrice()) && TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                    avgPrice = StringUtils.removeTrim(rowsBean.getMinPrice());
                    unitShow = mContext.getResources().getString(R.string.rise);
                } else if (TextUtils.isEmpty(rowsBean.getMinPrice()) && !TextUtils.isEmpty(rowsBean.getMaxPrice())) {
                    avgPrice = StringUtils.removeTrim(rowsBean.getMaxPrice());
                    unitShow = mContext.getResources().getString(R.string.rise);
                }
                
                String averagePrice = mContext.getResources().getString(R.string.average_price);
                
                priceShow = averagePrice + "<font color=\"#ff3938\"><big><big>" + avgPrice + "</big></big></font>" + unitShow;
            } else if (formatType == 4) {
                // Industrial format type 4 uses the shared helper, which also receives the parsed
                // office-building JSON (possibly null).
                priceShow = PriceShowHelper.getInstance().industryPriceShow(mContext, rowsBean, officeBuildingDetailJsonData);
            } else {//其他
                // Any other type shows the average price, or the no-quotation text if it is empty,
                // without a unit suffix.
                priceShow = TextUtils.isEmpty(rowsBean.getAvgPrice()) ? mContext.getResources().getString(R.string.no_quotation_for_the_time_being) : rowsBean.getAvgPrice();

                priceShow = unitShow + "<font color=\"#ff3938\"><big><big>" + priceShow + "</big></big></font>";
            }
            
            // Html.fromHtml renders the font colour and the two nested big tags, so the number
            // shows red and enlarged twice within the plain label text.
            mHousePriceTextView.setText(Html.fromHtml(priceShow));

            if (LoginAccountHelper.getInstance().hasLogin()) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_list_equity);
                // Bounds must be set explicitly because setCompoundDrawables draws using the
                // drawable's own bounds; without them the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHouseIntroduceTextView.setCompoundDrawables(drawable, null, null, null);//只放左边
                if (!TextUtils.isEmpty(rowsBean.getCommissionInfo())) {
                    mHouseIntroduceTextView.setText(rowsBean.getCommissionInfo());
                } else {
                    mHouseIntroduceTextView.setText("佣金待定");
                }
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_list_equity_gray);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHouseIntroduceTextView.setCompoundDrawables(drawable, null, null, null);//只放左边
                mHouseIntroduceTextView.setText("登录可查看佣金奖励");
            }

            // Selling points arrive as one comma-separated string. Example: "A,,B" splits into
            // "A", "" and "B", and the empty piece is skipped, leaving two chips.
            if (TextUtils.isEmpty(rowsBean.getSellPointList())) {
                mHouseSuperiorityFlowLayout.setVisibility(View.GONE);
            } else {
                List<String> stringList = new ArrayList<>();
                if (rowsBean.getSellPointList().contains(",")) {
                    stringList = new ArrayList<>(Arrays.asList(rowsBean.getSellPointList().split(",")));
                } else {
                    stringList.add(rowsBean.getSellPointList());
                }
                mHouseSuperiorityFlowLayout.setVisibility(View.VISIBLE);
                // Old chips are removed first so points from the previously tapped marker do not
                // pile up.
                mHouseSuperiorityFlowLayout.removeAllViews();
                for (String mItem : stringList) {
                    if (mItem != null && mItem.length() > 0) {
                        addItemView(mHouseSuperiorityFlowLayout, mItem);
                    }
                }
            }
        }
    }

    private void addItemView(FlowLayout itemLayout, String title) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating against the flow layout with attachToRoot false gives the chip the parent's
        // layout params; the following addView attaches it.
        View itemView = inflater.inflate(R.layout.item_house_superiority, itemLayout, false);
        TextView textView = (TextView) itemView.findViewById(R.id.house_superiority_textView);
        textView.setText(title);
        itemLayout.addView(itemView);
    }

    private String differenceChongqing(String code) {
        // One city code gets the build_average_price label, and every other code, including null,
        // gets the average_price label.
        return "500000".equals(code) ? mContext.getResources().getString(R.string.build_average_price) : mContext.getResources().getString(R.string.average_price);
    }

    @Override
    protected boolean titleBarVisible() {
        // The base class title bar is hidden, as the layout supplies its own back button and city
        // selector.
        return false;
    }
}
