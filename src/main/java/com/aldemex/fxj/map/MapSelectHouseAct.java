/*
 * Shows a city map on which the user finds housing projects, filtered by district and by feature
 * tags. initView wires the views and map, attaches three presenters, and starts a district search
 * for the saved city name. It then fires the district-list, feature-list and project-list
 * requests; their callbacks build the two dropdown popups and fill the shared coordinate and row
 * lists that MapSelectHouseHelper turns into markers. The map stays hidden under a loading
 * indicator until a city centre or a device location is found. Choosing a filter re-requests the
 * project list, and tapping a marker fills an info card that opens a web detail page.
 */
package com.aldemex.fxj.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.aldemex.fxj.R;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.CityDiscribtionInfoBean;
import com.aldemex.fxj.bean.CityDistrictInfoBean;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.bean.ProjectFeatureBean;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.agent.VKStatsAgent;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.homepage.view.ISearchView;
import com.aldemex.fxj.listener.BaiduMapListener;
import com.aldemex.fxj.listener.OnDistrictItemClickListener;
import com.aldemex.fxj.listener.OnFeatureConfirmClickListener;
import com.aldemex.fxj.presenter.CityDistrictInfoListPresenter;
import com.aldemex.fxj.presenter.ItemListPresenter;
import com.aldemex.fxj.presenter.ProjectFeatureListPresenter;
import com.aldemex.fxj.util.MapSelectHouseHelper;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.ICityDistrictInfoListView;
import com.aldemex.fxj.view.IProjectFeatureListView;
import com.aldemex.fxj.webview.WebViewActivity;
import com.aldemex.fxj.widget.MultiSelectGVPopupWindow;
import com.aldemex.fxj.widget.SingleSelectGVPopupWindow;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 *  百度地图找房
 */

public class MapSelectHouseAct extends BaseFragAct implements ISearchView, ICityDistrictInfoListView, IProjectFeatureListView, PopupWindow.OnDismissListener, OnDistrictItemClickListener, OnFeatureConfirmClickListener, OnGetDistricSearchResultListener, BaiduMapListener, BaiduMap.OnMapClickListener {
    private RelativeLayout districtSelectRL;
    private TextView districtSelectTV;
    private ImageView districtSelectIV;
    private RelativeLayout featureSelectRL;
    private TextView featureSelectTV;
    private ImageView featureSelectIV;
    private MapView baiduMapView;
    private BaiduMap baiduMap;
    private RelativeLayout projectInfoRL;
    private ImageView projectInfoIV;
    private TextView projectInfoNameTV;
    private TextView projectInfoAreaTV;
    private TextView projectInfoPriceTV;
    private TextView projectInfoAddrTV;
    private FlowLayout projectInfoTagFlowL;
    /**
     * An empty id means no district filter; the synthetic "全部" entry built in
     * onLoadCityDistrictInfoListSuccess also carries id "", so picking it restores the unfiltered
     * list.
     */
    private String selectDistrictId = "";//所属行政区id
    /**
     * This same instance is handed to MultiSelectGVPopupWindow, so OnFeatureConfirmClick clears
     * and refills it in place rather than assigning a new list.
     */
    private List<String> selectFeatureList = new ArrayList<>();//特色标签列表
    private CityDistrictInfoListPresenter mCityDistrictPresenter;// 城市行政区列表
    private ProjectFeatureListPresenter mProjectFeatureListPresenter;// 项目特色
    private ItemListPresenter mProjectListPresenter;// 项目列表
    private MultiSelectGVPopupWindow multiSelectGVPopupWindow;//多选的GridView菜单
    private SingleSelectGVPopupWindow singleSelectGVPopupWindow;//单选的GridView菜单
    /**
     * After a successful load, index 0 always holds the "全部" entry, followed by the server's
     * districts in their given order.
     */
    private ArrayList<CityDistrictInfoBean.CityAreaDistrictInfo> districtList = new ArrayList<>();//行政区列表
    private List<ProjectFeatureBean.FeatureSubList> featureSubList = new ArrayList<>();//特色标签列表

    private DistrictSearch mDistrictSearch;//行政区域检索
    /**
     * Set by a successful district search or device location and set to null when location fails;
     * movePoiToCenterPt animates the map back to it.
     */
    private LatLng mCenterPt;//行政区域中心点
    /**
     * Counts district searches that came back without a centre; at 15 the retries stop and it
     * resets to 0.
     */
    private int findCenterTimes = 0;//查找次数
    private MapSelectHouseHelper mapSelectHouseHelper;//百度地图找房帮助类
    /**
     * Stays 0 until the first district or feature choice; while it is 0 the project-list callbacks
     * leave the loading indicator up, so the map-centring path hides it on first entry.
     */
    private int clickToChoose = 0;//菜单筛选次数
    /**
     * Together with currentItemName and FormatType, this is set from the tapped marker, cleared on
     * a map tap or a null marker, and read by goToDetalPage.
     */
    private String currentProjectId = "";// 当前项目ID
    private String currentItemName = "";// 当前项目名称
    /**
     * The value "101" routes goToDetalPage to the PRODETAILBY page instead of ProjectDetail.
     */
    private String FormatType = "";// 当前项目业态类型


    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected int contentView() {
        return R.layout.act_map_selecthouse;
    }

    /**
     * Wires views and listeners, attaches each presenter to this activity, starts the city-centre
     * search, and hands the marker lists to the helper before any request is sent, so later
     * results can simply refill those lists.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        FrameLayout finishFL = findViewById(R.id.finishFL);
        finishFL.setOnClickListener(this);
        districtSelectRL = findViewById(R.id.districtSelectRL);
        districtSelectTV = findViewById(R.id.districtSelectTV);
        districtSelectIV = findViewById(R.id.districtSelectIV);
        featureSelectRL = findViewById(R.id.featureSelectRL);
        featureSelectTV = findViewById(R.id.featureSelectTV);
        featureSelectIV = findViewById(R.id.featureSelectIV);
        baiduMapView = findViewById(R.id.baiduMapView);
        baiduMap = baiduMapView.getMap();
        districtSelectRL.setOnClickListener(this);
        featureSelectRL.setOnClickListener(this);
        //项目信息卡片
        projectInfoRL = findViewById(R.id.projectInfoRL);
        projectInfoIV = findViewById(R.id.projectInfoIV);
        projectInfoNameTV = findViewById(R.id.projectInfoNameTV);
        projectInfoAreaTV = findViewById(R.id.projectInfoAreaTV);
        projectInfoPriceTV = findViewById(R.id.projectInfoPriceTV);
        projectInfoAddrTV = findViewById(R.id.projectInfoAddrTV);
        projectInfoTagFlowL = findViewById(R.id.projectInfoTagFlowL);
        // A tap on empty map hides the info card and clears the marker highlight through
        // onMapClick.
        baiduMap.setOnMapClickListener(this);
        projectInfoRL.setOnClickListener(this);
        //初始化Presenter
        mProjectListPresenter = new ItemListPresenter();
        mProjectListPresenter.attachView(this);
        mCityDistrictPresenter = new CityDistrictInfoListPresenter();
        mCityDistrictPresenter.attachView(this);
        mProjectFeatureListPresenter = new ProjectFeatureListPresenter();
        mProjectFeatureListPresenter.attachView(this);
        //百度行政区域检索
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);
        // The empty district name searches the whole city; the answer arrives asynchronously in
        // onGetDistrictResult.
        String city = SharePreferenceHelper.getString("SELECT_CITYNAME");
        mDistrictSearch.searchDistrict((new DistrictSearchOption()).cityName(city).districtName(""));
        //百度地图找房帮助类
        mapSelectHouseHelper = new MapSelectHouseHelper(this);
        // The helper receives the very list objects that getItemListInfos clears and refills, plus
        // this activity as its BaiduMapListener, which implements onMarkClick and
        // movePoiToCenterPt.
        mapSelectHouseHelper.initItemMarkDataInMap(latLngList, baiduMapRowsBeanList, baiduMap, this);
        //定位到中心点之前先隐藏地图
        baiduMapView.setVisibility(View.INVISIBLE);
        //第一次进入地图 展示加载状态
        showLoading();
        //准备区域、标签,标签列表获取后会创建其所属的筛选列表
        initAllData();
    }

    /**
     * Sends three independent requests, each answered through its own presenter callback. Until
     * the district or feature request succeeds, its popup is null and tapping its filter bar does
     * nothing.
     */
    private void initAllData() {
        //城市行政区列表
        goGetCityDistrictInfoData();
        //项目特色列表
        goGetFeatureInfoData();
        //项目列表
        goGetProjectInfoListData();
    }

    /**
     * 城市行政区请求
     */
    private void goGetCityDistrictInfoData() {
        // AgentType and CityId come from stored user info and preferences; the success callback
        // builds the single-select district popup.
        HashMap<String, String> map = new HashMap<>();
        map.put("AgentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        map.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
        mCityDistrictPresenter.execute(map);
    }

    /**
     * 项目特色请求
     */
    private void goGetFeatureInfoData() {
        // Only CityId is sent; the success callback builds the multi-select feature popup from the
        // "特色" group.
        HashMap<String, String> map = new HashMap<>();
        map.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
        mProjectFeatureListPresenter.execute(map);
    }

    /**
     * 项目列表 请求
     */
    private void goGetProjectInfoListData() {
        // Called for the first load and after every filter change, so the loading indicator is
        // shown each time; list callbacks hide it only after a filter choice.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("FormatType", "999");
        // Unlike the other requests, CityId falls back to "1" when no city is saved.
        params.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "1"));
        params.put("District", selectDistrictId);
        params.put("SortType", "1");   //排序方式
        params.put("CompanyId", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId", ""));
        params.put("AgentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType", ""));
        params.put("ItemName", "");  //项目名称
        params.put("PageIndex", "1");
        // PageIndex 1 with a PageSize of Integer.MAX_VALUE asks for every match in a single page,
        // so every matching project can get a marker.
        params.put("PageSize", String.valueOf(Integer.MAX_VALUE));
        // SellPoints is sent only when at least one feature is chosen; it is a JSON array of the
        // chosen strings, e.g. two tags give ["a","b"].
        if (selectFeatureList != null && selectFeatureList.size() > 0) {
            params.put("SellPoints", GsonUtil.buildGson().toJson(selectFeatureList));
        }
        mProjectListPresenter.execute(params);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.finishFL:
                finish();
                break;
            // The feature popup is dismissed first so that only one dropdown is open; the red
            // highlight set here is undone in onDismiss.
            case R.id.districtSelectRL: {
                if (multiSelectGVPopupWindow != null) {
                    multiSelectGVPopupWindow.dismiss();
                }
                if (singleSelectGVPopupWindow != null) {
                    SingleSelectGVPopupWindow.showAsDropDown(singleSelectGVPopupWindow, districtSelectRL, 0, 0);
                    districtSelectTV.setTextColor(getResources().getColor(R.color.color_e60012_redtext));
                    districtSelectIV.setImageResource(R.mipmap.drop_down_success_icon);
                }
            }
            break;
            case R.id.featureSelectRL: {
                if (singleSelectGVPopupWindow != null) {
                    singleSelectGVPopupWindow.dismiss();
                }
                if (multiSelectGVPopupWindow != null) {
                    // The confirmed selection is passed in before showing, so the popup opens with
                    // the features currently applied to the map.
                    multiSelectGVPopupWindow.setFeatureSubLists(selectFeatureList);
                    MultiSelectGVPopupWindow.showAsDropDown(multiSelectGVPopupWindow, featureSelectRL, 0, 0);
                    featureSelectTV.setTextColor(getResources().getColor(R.color.color_e60012_redtext));
                    featureSelectIV.setImageResource(R.mipmap.drop_down_success_icon);
                }

            }
            break;
            case R.id.projectInfoRL:{
                // Opens the detail page for the project whose marker was last tapped.
                goToDetalPage();
            }
            break;
        }
    }

    @Override
    public void onFaile(long ret, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getCityDistrictInfos(CityDiscribtionInfoBean cityDiscribtionInfoBean) {

    }

    /**
     * 地图上树的房子数据
     */
    List<LatLng> latLngList = new ArrayList<>();
    /**
     * Parallel to latLngList: index i of both lists describes the same project, so they are always
     * cleared and appended together.
     */
    List<ItemListBean.BodyBean.RowsBean> baiduMapRowsBeanList = new ArrayList<>();

    /**
     * Rebuilds the marker data from a project-list response; a null body, null rows or a total of
     * 0 leaves both lists empty and the helper is refreshed with nothing.
     */
    @Override
    public void getItemListInfos(ItemListBean itemListBean) {
        // On the first load the loading indicator belongs to the map-centring flow, so it is
        // hidden here only after a filter choice.
        if(clickToChoose>0){
            hideLoading();
        }
        latLngList.clear();
        baiduMapRowsBeanList.clear();
        if (itemListBean != null && itemListBean.getBody() != null) {
            if (itemListBean.getBody().getRows() != null) {
                if (itemListBean.getBody().getTotal() > 0) {
                    for (ItemListBean.BodyBean.RowsBean rowsBean : itemListBean.getBody().getRows()) {
                        // Rows missing either coordinate are skipped, so there can be fewer
                        // markers than the reported total; a non-numeric coordinate makes
                        // Double.valueOf throw.
                        if (StringUtils.isNotEmpty(rowsBean.getLongitude(), true) && StringUtils.isNotEmpty(rowsBean.getLatitude(), true)) {
                            // LatLng takes latitude first, then longitude.
                            LatLng temp = new LatLng(Double.valueOf(rowsBean.getLatitude()), Double.valueOf(rowsBean.getLongitude()));
                            latLngList.add(temp);
                            baiduMapRowsBeanList.add(rowsBean);
                        }
                    }
                }
            }
        }
        // The data must be refreshed before the markers are shown, because showItemMarkInMap works
        // from what refreshData supplied.
        mapSelectHouseHelper.refreshData(latLngList, baiduMapRowsBeanList);
        mapSelectHouseHelper.showItemMarkInMap();
    }

    private void goToDetalPage() {
        // Records an analytics event under the map-search name, carrying the tapped project's
        // name.
        Map<String, Object> objectMap = new WeakHashMap<>();
        objectMap.put("itemName", currentItemName);
        VKStatsAgent.getInstance().trackEvent(this, "地图找房", objectMap);
        Map<String, String> params = new HashMap<>();
        params.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
        params.put("ItemName", currentItemName);
        params.put("Id", currentProjectId);
        // FormatType is always sent as "0"; the project's own type only decides which detail URL
        // is opened.
        params.put("FormatType", "0");
        // Projects of type "101" open PRODETAILBY and all others open ProjectDetail; in both cases
        // the parameters go to WebViewActivity as one JSON string.
        if (!StringUtils.isEmpty(FormatType) && FormatType.equals("101")) {
            WebViewActivity.LauchActivity(this, HttpStatusURl.PRODETAILBY, GsonUtil.buildGson().toJson(params), "项目详情");
        } else {
            WebViewActivity.LauchActivity(this, HttpStatusURl.ProjectDetail, GsonUtil.buildGson().toJson(params), "项目详情");
        }
    }

    @Override
    public void getItemListInfosFail(int ret, String msg) {
        // Mirrors the success path: the loading indicator is left alone on the first load, and the
        // message is always shown as a toast.
        if(clickToChoose>0){
            hideLoading();
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void onLoadCityDistrictInfoListSuccess(CityDistrictInfoBean cityDistrictInfoBean) {
        // A null body, a null list or an empty list leaves any existing popup unchanged.
        if (cityDistrictInfoBean != null && cityDistrictInfoBean.getBody() != null) {
            if (cityDistrictInfoBean.getBody().getDistrictInfoList() != null && cityDistrictInfoBean.getBody().getDistrictInfoList().size() > 0) {
                districtList.clear();
                CityDistrictInfoBean bean = new CityDistrictInfoBean();
                // The "全部" entry has id "" and is placed first; its count is the sum of the
                // district counts.
                CityDistrictInfoBean.CityAreaDistrictInfo allDistrictInfo = bean.new CityAreaDistrictInfo("", "全部");
                int allCouont = 0;
                // For example, counts "3", "5" and null give a total of 8, because null counts are
                // skipped.
                for(CityDistrictInfoBean.CityAreaDistrictInfo city : cityDistrictInfoBean.getBody().getDistrictInfoList()){
                    if (city.getItemCounts() != null) {
                        // Counts must be integer strings, otherwise parseInt throws
                        // NumberFormatException.
                        allCouont = allCouont + Integer.parseInt(city.getItemCounts());
                    }
                }
                allDistrictInfo.setItemCounts(allCouont+"");
                districtList.add(allDistrictInfo);
                districtList.addAll(cityDistrictInfoBean.getBody().getDistrictInfoList());
                // The popup is rebuilt on every success and preselects the current
                // selectDistrictId.
                singleSelectGVPopupWindow = new SingleSelectGVPopupWindow(this, districtList, selectDistrictId);
                singleSelectGVPopupWindow.setOnDismissListener(this);
                singleSelectGVPopupWindow.setDistrictItemClickListener(this);
            }
        }
    }

    /**
     * A failed district load is ignored, so the popup stays as it was, which is null on first
     * entry.
     */
    @Override
    public void onLoadCityDistrictInfoList(int code, String msg) {

    }

    /**
     * Collects the sub-tags of the group named "特色" and builds the multi-select popup from them.
     */
    @Override
    public void onLoadProjectFeatureListSuccess(ProjectFeatureBean projectFeatureBean) {
        if (projectFeatureBean != null) {
            if (projectFeatureBean.getBody() != null && projectFeatureBean.getBody().size() > 0) {
                featureSubList.clear();
                for (ProjectFeatureBean.FeatureList item : projectFeatureBean.getBody()) {
                    if ("特色".equals(item.getTagName())) {
                        List<ProjectFeatureBean.FeatureSubList> subLists = item.getSubList();
                        if (subLists != null && subLists.size() > 0) {
                            featureSubList.addAll(subLists);
                            // The popup is created inside the loop over all sub-tags collected so
                            // far and is given this activity as its confirm listener.
                            multiSelectGVPopupWindow = new MultiSelectGVPopupWindow(this, featureSubList, selectFeatureList,MapSelectHouseAct.this);
                            multiSelectGVPopupWindow.setOnDismissListener(this);
                        } else {
                            // If the "特色" group has no sub-tags, the method returns and the popup
                            // keeps its earlier state.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed feature load is ignored, leaving the feature bar inert when no popup exists yet.
     */
    @Override
    public void onLoadProjectFeatureListFail(int code, String msg) {

    }

    /**
     * Both popups register this listener, so both filter bars are reset to grey and unselected,
     * whichever popup closed.
     */
    @Override
    public void onDismiss() {
        districtSelectTV.setTextColor(getResources().getColor(R.color.color_666666));
        districtSelectIV.setImageResource(R.mipmap.drop_down_unselected_icon);

        featureSelectTV.setTextColor(getResources().getColor(R.color.color_666666));
        featureSelectIV.setImageResource(R.mipmap.drop_down_unselected_icon);
    }

    /**
     * The popup supplies the chosen id, and "" is passed for "全部"; the list is re-requested with
     * the current features kept.
     */
    @Override
    public void OnDistrictItemClick(int position, CityDistrictInfoBean.CityAreaDistrictInfo cityAreaDistrictInfo, String selectDistrictId) {
        this.selectDistrictId = selectDistrictId;
        clickToChoose++;
        goGetProjectInfoListData();
        // The info card is hidden because the project it shows may not be in the new results.
        projectInfoRL.setVisibility(View.GONE);
    }

    @Override
    public void OnFeatureConfirmClick(List<String> selectFeatureList) {
        // The list is refilled in place to keep the instance that was shared with the popup.
        this.selectFeatureList.clear();
        this.selectFeatureList.addAll(selectFeatureList);
        clickToChoose++;
        goGetProjectInfoListData();
        projectInfoRL.setVisibility(View.GONE);
    }

    /**
     * 行政区检索回调
     * @param districtResult
     */
    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        // The centre point is null when the search finds nothing, and that case triggers another
        // search.
        LatLng centerPt = districtResult.centerPt;
        if (centerPt == null) {
            // Trace: the first null result raises the count from 0 to 1 and searches again; the
            // sixteenth null result, counting the search from initView, finds 15 and falls back to
            // device location.
            if (findCenterTimes == 15) {
                LogUtils.e("定位到该城市的市中心失败");
                ToastUtils.showShort("定位到该城市的市中心失败");
                findCenterTimes = 0;
                // This fallback is the only path that ends the loading state when the city centre
                // cannot be found.
                initCurrentLocation();
            } else {
                findCenterTimes++;
                String city = SharePreferenceHelper.getString("SELECT_CITYNAME");
                mDistrictSearch.searchDistrict((new DistrictSearchOption()).cityName(city).districtName(""));
            }
        } else {
            LogUtils.v("定位到该城市的市中心成功" + centerPt.longitude + "========" + centerPt.latitude);
            ToastUtils.showShort("定位到该城市的市中心成功");
            // Stored so that movePoiToCenterPt can return the map here later.
            this.mCenterPt = centerPt;
            //地图移动到城市中心点
            MapStatusUpdate newLatLng = MapStatusUpdateFactory.newLatLng(mCenterPt);
            baiduMap.animateMapStatus(newLatLng);
            // On first entry this is where loading ends and the map becomes visible, after the
            // camera move has been started.
            hideLoading();
            baiduMapView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 移动到定位城市的市中心
     */
    @Override
    public void movePoiToCenterPt() {
        // Moves the map to the last stored centre, from the city search or from device location,
        // whichever set mCenterPt last.
        MapStatusUpdate newLatLng = MapStatusUpdateFactory.newLatLng(mCenterPt);
        baiduMap.animateMapStatus(newLatLng);
    }

    @Override
    public void onMarkClick(ItemListBean.BodyBean.RowsBean rowsBeanClick) {
        // A null row is treated like a tap on empty map: the selection is cleared and the card
        // hidden.
        if(rowsBeanClick == null){
            currentProjectId = "";
            currentItemName = "";
            FormatType = "";
            projectInfoRL.setVisibility(View.GONE);
        }else {
            // String.valueOf turns these values into strings; goToDetalPage sends the id and name,
            // and only the type "101" changes the page.
            currentProjectId = String.valueOf(rowsBeanClick.getId());
            currentItemName = String.valueOf(rowsBeanClick.getItemName());
            FormatType = String.valueOf(rowsBeanClick.getFormatType());
            projectInfoRL.setVisibility(View.VISIBLE);
            projectInfoNameTV.setText(rowsBeanClick.getItemName());
            // The area range is built from the two sizes, ignoring non-positive ones: 80 and 120
            // give "80-120㎡", 0 and 90 give "90㎡", 75 and 0 give "75㎡", and 0 and 0 give "".
            String cabinSize = "";
            if (rowsBeanClick.getMinCabinSize() <= 0) {
                cabinSize = "";
            } else {
                cabinSize = rowsBeanClick.getMinCabinSize() + "";
            }

            if (rowsBeanClick.getMinCabinSize() > 0 && rowsBeanClick.getMaxCabinSize() > 0) {
                cabinSize = rowsBeanClick.getMinCabinSize() + "-" + rowsBeanClick.getMaxCabinSize() + "㎡";
            } else if (rowsBeanClick.getMinCabinSize() <= 0 && rowsBeanClick.getMaxCabinSize() > 0) {
                cabinSize = rowsBeanClick.getMaxCabinSize() + "㎡";
            } else if (rowsBeanClick.getMinCabinSize() > 0 && rowsBeanClick.getMaxCabinSize() <= 0) {
                cabinSize = rowsBeanClick.getMinCabinSize() + "㎡";
            } else if (rowsBeanClick.getMinCabinSize() <= 0 && rowsBeanClick.getMaxCabinSize() <= 0) {
                cabinSize = "";
            }
            projectInfoAreaTV.setText(cabinSize);
            // Type 101 shows the minimum price plus the rise string resource; other types show the
            // average price per square metre. In both cases a non-positive value shows "价格待定".
            if (101 == rowsBeanClick.getFormatType()) {
                if (rowsBeanClick.getMinPrice() <= 0) {
                    projectInfoPriceTV.setText("价格待定");
                } else {
                    projectInfoPriceTV.setText(rowsBeanClick.getMinPrice() + mContext.getResources().getString(R.string.rise));
                }
            } else {
                if (rowsBeanClick.getAvgPrice() > 0) {
                    projectInfoPriceTV.setText(rowsBeanClick.getAvgPrice() + "元/㎡");
                } else {
                    projectInfoPriceTV.setText("价格待定");
                }
            }
            projectInfoAddrTV.setText(rowsBeanClick.getItemAddrs());
            try {
                if (!StringUtils.isEmpty(rowsBeanClick.getMasterPic())) {
                    // An image-processing query string is appended to the picture URL;
                    // item_default serves as both placeholder and error image.
                    GlideUtils.loadImageViewLoding(this, rowsBeanClick.getMasterPic() + "?x-oss-process=image/resize,w_540/quality,q_30/format,jpg", projectInfoIV, R.mipmap.item_default, R.mipmap.item_default);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (rowsBeanClick.getSellPointList() != null && rowsBeanClick.getSellPointList().size() > 0) {
                projectInfoTagFlowL.setVisibility(View.VISIBLE);
                // The old tags are removed first so that tags from the previously tapped project
                // do not remain.
                projectInfoTagFlowL.removeAllViews();
                for (String tag : rowsBeanClick.getSellPointList()) {
                    // Null and empty tags are skipped, so the layout can stay visible with no
                    // children if every tag is blank.
                    if (tag != null && tag.length() > 0) {
                        addItemTagView(projectInfoTagFlowL, tag);
                    }
                }
            } else {
                projectInfoTagFlowL.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Inflates one tag view with the FlowLayout as its parent for layout params, but without
     * attaching it, then adds it explicitly.
     */
    private void addItemTagView(FlowLayout flowLayout, String tag) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.project_item_tag_white, flowLayout, false);
        TextView mTVText = (TextView) view.findViewById(R.id.tv_tag);
        mTVText.setText(tag);
        flowLayout.addView(view);
    }

    private void initCurrentLocation(){
        // A new location helper is created on each fallback, and its callbacks finish the
        // first-load flow.
        BaiduLocationHelper baiduLocation = new BaiduLocationHelper();
        baiduLocation.initLocation();
        baiduLocation.setOnGetLocation(new BaiduLocationHelper.OnGetLocation() {
            @Override
            public void getLocationCity(BDLocation location) {
                // The device position becomes the map centre, so movePoiToCenterPt later returns
                // here.
                LatLng latlng= new LatLng(location.getLatitude(),location.getLongitude());
                MapStatusUpdate newLatLng = MapStatusUpdateFactory.newLatLng(latlng);
                baiduMap.animateMapStatus(newLatLng);
                LogUtils.v("定位到当前位置成功");
                ToastUtils.showShort("定位到当前位置成功");
                MapSelectHouseAct.this.mCenterPt = latlng;
                hideLoading();
                baiduMapView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail() {
                LogUtils.e("定位到当前位置失败");
                ToastUtils.showShort("定位到当前位置失败，请确认打开wifi及gps，并开启本应用的获取定位权限");
                // Clearing the centre means movePoiToCenterPt has no point to move to after a
                // failed location.
                MapSelectHouseAct.this.mCenterPt = null;
                // Both outcomes hide the loading indicator and reveal the map, so the screen never
                // stays hidden after the fallback.
                hideLoading();
                baiduMapView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onMapClick(LatLng latLng) {
        currentProjectId = "";
        currentItemName = "";
        FormatType = "";
        projectInfoRL.setVisibility(View.GONE);
        mapSelectHouseHelper.clearLastClickMaker();
    }

    /**
     * Returning false means a point-of-interest tap is not consumed here.
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        baiduMapView.onDestroy();
        if (mDistrictSearch != null) {
            mDistrictSearch.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        // super.onResume runs before the map view resumes, and on pause the map view pauses before
        // super, so the map runs only while the activity is active.
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        baiduMapView.onResume();
    }

    @Override
    protected void onPause() {

        baiduMapView.onPause();
        super.onPause();
    }

}
