/*
 * Shows a paged list of projects for the stored city. The user can narrow it by district, sort
 * order, format type and feature tags, each picked from its own drop-down popup. initView attaches
 * four presenters and calls requestAllData. The district, format and feature responses each
 * rebuild their popup, and the list response fills mDataList, which HouseAdapter renders. The
 * chosen filters live in static fields that every list request reads when it is sent. mTempPageNum
 * is the page being fetched and mPageNum is the last page that loaded. onResume compares the
 * stored city id with the cached one, and when they differ it resets the filters and reloads
 * everything.
 */
package com.aldemex.fxj.building;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.aldemex.fxj.R;
import com.aldemex.fxj.adapter.HouseAdapter;
import com.aldemex.fxj.app.ui.module.home.MapSelectHouseActivity;
import com.aldemex.fxj.base.BaseFrg;
import com.aldemex.fxj.bean.CityDiscribtionInfoBean;
import com.aldemex.fxj.bean.CityDistrictInfoBean;
import com.aldemex.fxj.bean.ItemBean;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.bean.ProjectFeatureBean;
import com.aldemex.fxj.bean.ProjectYeTaiBean;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.agent.VKStatsAgent;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.widget.BasePopupWindow;
import com.aldemex.fxj.homepage.view.ISearchView;
import com.aldemex.fxj.homepage.view.SearchActivity;
import com.aldemex.fxj.map.CitylistAct;
import com.aldemex.fxj.presenter.CityDistrictInfoListPresenter;
import com.aldemex.fxj.presenter.ItemListPresenter;
import com.aldemex.fxj.presenter.ProjectFeatureListPresenter;
import com.aldemex.fxj.presenter.YeTaiListPresenter;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.ICityDistrictInfoListView;
import com.aldemex.fxj.view.IProjectFeatureListView;
import com.aldemex.fxj.view.IProjectYeTaiListView;
import com.aldemex.fxj.webview.WebViewActivity;
import com.aldemex.fxj.widget.BackgroundDarkPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * @description 楼盘页
 */
@NBSInstrumented
public class BuildingFrgV2 extends BaseFrg implements AdapterView.OnItemClickListener, OnRefreshLoadmoreListener, ISearchView, ICityDistrictInfoListView, IProjectYeTaiListView, IProjectFeatureListView {
    /**
     * Pull-to-refresh container. It finishes its refresh and load-more states from the list
     * callbacks, and the filter pickers check it to tell whether a request is still running.
     */
    private SmartRefreshLayout pullRefreshView;
    private ListView mLVList;
    /**
     * Header labels for the four filters. They are highlighted while their popup is open and reset
     * by each popup's dismiss listener.
     */
    private TextView mArea, mSubway, mHouseType, mMore;
    private RelativeLayout mAreaContainer, mSubwayContainer, mHouseTypeContainer, mMoreContainer, mRLProjectMap;
    private RelativeLayout mRLBuildSearch;
    private LinearLayout countryChooseLinear;
    private ImageView mAreaIcon, mSubwayIcon, mHouseTypeIcon, mMoreIcon;
    private ImageView mIVMsgList;//消息列表
    //区域分类的数据集
    public ArrayList<ItemBean> mCityArea = new ArrayList<>();
    //排序的数据集
    public ArrayList<ItemBean> mSort = new ArrayList<>();
    //业态的数据集合
    public ArrayList<ItemBean> mYeTai = new ArrayList<>();
    //特色的数据集合
    public ArrayList<ItemBean> mTese = new ArrayList<>();
    private LinkedHashMap<String, List<ItemBean>> mores = new LinkedHashMap<>();
    private TesePopContent teseContent;
    private BackgroundDarkPopupWindow tesePopupWindow;
    private DistrictPopContent yetaiContent;

    private BackgroundDarkPopupWindow yetaiPopupWindow;
    /**
     * Reset values for the filters. The empty area id means no district filter, and "1" matches
     * the first sort option.
     */
    private static String DEFAULT_SELECT_AREA_ID = "";
    private static String DEFAULT_SELECT_SORT_ID = "1";
    private static String DEFAULT_SELECT_YETAI_ID = "0";

    /**
     * These selections are static, so they belong to the class rather than to one fragment
     * instance. requestItemListPresenterInfo reads them each time it builds a request.
     */
    public static String SelectAreaId = DEFAULT_SELECT_AREA_ID;
    public static String SelectSortId = DEFAULT_SELECT_SORT_ID;
    public static String SelectYeTaiId = DEFAULT_SELECT_YETAI_ID;
    public static List<ItemBean> SelectTeSe = new ArrayList<>();

    /**
     * mPageNum is the last page that loaded. mTempPageNum is the page being requested, and it
     * rolls back to mPageNum when a load fails or returns no rows.
     */
    private int mPageNum = 1;//默认页数
    private int mTempPageNum = 1;

    private ItemListPresenter mProjectListPresenter;
    private CityDistrictInfoListPresenter mCityDistrictPresenter;

    private YeTaiListPresenter mYeTaiPresenter;
    private ProjectFeatureListPresenter mProjectFeatureListPresenter;

    private ArrayList<ItemListBean.BodyBean.RowsBean> mDataList = new ArrayList<>();
    private HouseAdapter mContentAdapter;
    private TextView tv_addressname;
    private SortPopContent sortPopContent;
    private BackgroundDarkPopupWindow sortPopupWindow;
    private DistrictPopContent districtPopContent;
    private BackgroundDarkPopupWindow districtPopupWindow;
    private View mRLNoData;//无数据操作布局
    private TextView mTVNoDataText;
    /**
     * Id of the city the current data was loaded for. onResume compares it with the stored
     * selection to detect a city change.
     */
    private String lastCityId = "";
    /**
     * While true, the list request sends FormatType "999" instead of SelectYeTaiId. requestAllData
     * sets it, and picking a format type clears it.
     */
    private boolean isOperation = true;

    /**
     * 功能描述：页面初始化，缓存上次选择的城市
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the city here so that onResume reloads only when the stored city no longer
        // matches. The initial load itself is started by initView.
        lastCityId = SharePreferenceHelper.getString("SELECT_CITYID");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 功能描述：清除筛选项
     */
    private void clearAllSelect(String selectYeTaiId) {
        // Resets area and sort to their defaults but takes the format type from the caller, so the
        // caller chooses which format the reset starts from.
        SelectAreaId = DEFAULT_SELECT_AREA_ID;
        SelectSortId = DEFAULT_SELECT_SORT_ID;
        SelectYeTaiId = selectYeTaiId;
        if (SelectTeSe != null && SelectTeSe.size() > 0) {
            SelectTeSe.clear();
        }
        // Both page counters go back to 1 so the next request starts from the first page.
        mTempPageNum = mPageNum = 1;
        // The district popup gets a fresh "all" item with an empty id, which matches the reset
        // SelectAreaId. The sort and feature popups get null instead.
        ItemBean itemBean = new ItemBean("全部", "");
        if (districtPopContent != null) {
            districtPopContent.refreshData(itemBean);
        }
        if (sortPopContent != null) {
            sortPopContent.refreshData(null);
        }
        if (teseContent != null) {
            teseContent.refreshData(null);
        }
    }

    /**
     * 功能描述：页面恢复时，若城市发生变化则重新加载业态、区域、特色等信息
     */
    @Override
    public void onResume() {
        super.onResume();
        // Swaps the message icon to its red variant whenever the "MessageExistence" preference is
        // set.
        boolean isMassage = SharePreferenceHelper.getBoolean(getActivity(), "MessageExistence");
        if (isMassage) {
            mIVMsgList.setImageResource(R.mipmap.message_icon_red);
        } else {
            mIVMsgList.setImageResource(R.mipmap.message_icon);
        }
        VKStatsAgent.getInstance().trackEvent(getActivity(), "项目页访问");
        // A stored city that differs from lastCityId means the user switched cities, so the
        // filters, map button, adapter mode and city label are reset and all four lists are
        // requested again.
        if (!lastCityId.equals(SharePreferenceHelper.getString("SELECT_CITYID"))) {
            clearAllSelect(DEFAULT_SELECT_YETAI_ID);
            notifyMapIcon();
            mContentAdapter.setDuoYeTai(false);// 切换城市后重置多业态标志
            // lastCityId is updated before requestAllData, so the next resume with the same city
            // skips the reload.
            lastCityId = SharePreferenceHelper.getString("SELECT_CITYID");
            tv_addressname.setText(SharePreferenceHelper.getString("SELECT_CITYNAME", "深圳"));
            Map<String, Object> map = new WeakHashMap<>();
            map.put("城市名", SharePreferenceHelper.getString("SELECT_CITYNAME", "深圳"));
            VKStatsAgent.getInstance().trackEvent(getContext(), "浏览城市", map);
            requestAllData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int contentView() {
        return R.layout.build_include_content;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views and listeners must exist before the presenters are attached, because the presenter
        // callbacks write into mDataList, mContentAdapter and the popups.
        initSuccessView();
        initListener();
        mProjectListPresenter = new ItemListPresenter();
        mProjectListPresenter.attachView(this);
        mCityDistrictPresenter = new CityDistrictInfoListPresenter();
        mCityDistrictPresenter.attachView(this);
        mYeTaiPresenter = new YeTaiListPresenter();
        mYeTaiPresenter.attachView(this);
        mProjectFeatureListPresenter = new ProjectFeatureListPresenter();
        mProjectFeatureListPresenter.attachView(this);
        showLoading();
        // The sort popup is built once here from the fixed options. The other three popups are
        // built only when their lists arrive, so their fields stay null until then.
        loadSortList();
        initSortPopupWindow();
        requestAllData();
    }

    private void requestAllData() {
        // Every full reload starts the list in "all formats" mode (FormatType 999) until the user
        // picks a format type.
        isOperation = true;
        requestCityDistrictInfoList();
        requestProjectYeTaiList();
        requestProjectFeatureList();
        requestItemListPresenterInfo();
    }

    private void initSuccessView() {
        mAreaContainer = (RelativeLayout) findViewById(R.id.area_container);
        mArea = (TextView) findViewById(R.id.area);
        mSubwayContainer = (RelativeLayout) findViewById(R.id.sort_container);
        mSubway = (TextView) findViewById(R.id.subway);
        mHouseTypeContainer = (RelativeLayout) findViewById(R.id.yetai_container);
        mHouseType = (TextView) findViewById(R.id.house_type);
        mMoreContainer = (RelativeLayout) findViewById(R.id.feature_container);
        mMore = (TextView) findViewById(R.id.more);
        mRLProjectMap = (RelativeLayout) findViewById(R.id.rl_project_map_icon);
        mAreaIcon = (ImageView) findViewById(R.id.area_icon);
        mSubwayIcon = (ImageView) findViewById(R.id.subway_icon);
        mHouseTypeIcon = (ImageView) findViewById(R.id.house_type_icon);
        mMoreIcon = (ImageView) findViewById(R.id.more_icon);
        mRLNoData = findViewById(R.id.no_data_contain);
        // The no-data view starts hidden. After that, mContentDataSetObserver switches between it
        // and the list.
        mRLNoData.setVisibility(View.GONE);
        mTVNoDataText = (TextView) findViewById(R.id.tv_no_data_text);
        mTVNoDataText.setText("暂无项目信息");
        mLVList = (ListView) findViewById(R.id.list_lv);
        mLVList.setOnItemClickListener(this);
        pullRefreshView = (SmartRefreshLayout) findViewById(R.id.pull_to_refresh);
        pullRefreshView.setOnRefreshLoadmoreListener(this);//刷新监听事件
        countryChooseLinear = (LinearLayout) findViewById(R.id.countryChooseLinear);
        countryChooseLinear.setOnClickListener(this);
        mRLBuildSearch = (RelativeLayout) findViewById(R.id.build_search);
        mRLBuildSearch.setOnClickListener(this);
        mIVMsgList = (ImageView) findViewById(R.id.messageImageV);
        mIVMsgList.setOnClickListener(this);
        tv_addressname = ((TextView) findViewById(R.id.tv_addressname));
        tv_addressname.setText(SharePreferenceHelper.getString("SELECT_CITYNAME"));
        mContentAdapter = new HouseAdapter(mContext, R.layout.item_latest_house, mDataList);
        // The observer is registered before the adapter is set, so every notifyDataSetChanged
        // re-evaluates the empty-state view.
        mContentAdapter.registerDataSetObserver(mContentDataSetObserver);//数据集监听事件
        mLVList.setAdapter(mContentAdapter);
    }

    private void initListener() {
        mAreaContainer.setOnClickListener(this);
        mSubwayContainer.setOnClickListener(this);
        mHouseTypeContainer.setOnClickListener(this);
        mMoreContainer.setOnClickListener(this);
        mRLProjectMap.setOnClickListener(this);
    }

    private void notifyMapIcon() {
        // The map entry stays visible and the adapter stays in single-format mode only for format
        // "101", "0" or no format. Any other format hides the map entry and turns on multi-format
        // display.
        if ("101".equals(SelectYeTaiId) || "0".equals(SelectYeTaiId) || StringUtils.isEmpty(SelectYeTaiId)) {
            mRLProjectMap.setVisibility(View.VISIBLE);
            mContentAdapter.setDuoYeTai(false);
        } else {
            mRLProjectMap.setVisibility(View.GONE);
            mContentAdapter.setDuoYeTai(true);
        }
    }

    /**
     * 功能描述：取消所有筛选入口的高亮样式
     */
    private void closeAllHighLight() {
        closeSelectHighLight(mArea, mAreaIcon);
        closeSelectHighLight(mSubway, mSubwayIcon);
        closeSelectHighLight(mHouseType, mHouseTypeIcon);
        closeSelectHighLight(mMore, mMoreIcon);
    }

    /**
     * Restores the grey text colour and the unselected arrow. setSelectPop applies the red colour
     * and the selected arrow.
     */
    private void closeSelectHighLight(TextView text, ImageView img) {
        text.setTextColor(getResources().getColor(R.color.color_666666));
        img.setImageResource(R.mipmap.drop_down_unselected_icon);
    }

    /**
     * The type argument is not read; only the label and the arrow change.
     */
    private void setSelectPop(int type, TextView text, ImageView img) {
        text.setTextColor(getResources().getColor(R.color.color_f0514f));
        img.setImageResource(R.mipmap.drop_down_success_icon);
    }

    private void loadSortList() {
        mSort.clear();
        // Ids "1", "3" and "4" are sent unchanged as SortType. "1" is also DEFAULT_SELECT_SORT_ID,
        // so a reset selects the first option.
        mSort.add(new ItemBean("综合排序", "1"));
        mSort.add(new ItemBean("价格高到低", "3"));
        mSort.add(new ItemBean("价格低到高", "4"));
    }

    @Override
    public void getCityDistrictInfos(CityDistrictInfoBean cityDistrictInfoBean) {
        onLoadCityDistrictInfoListSuccess(cityDistrictInfoBean);
    }

    @Override
    public void getItemListInfos(ItemListBean itemListBean) {
        // Both the refresh and load-more states are finished, because this callback serves
        // pull-to-refresh, load-more and the initial request alike.
        hiddenLoading();
        pullRefreshView.finishRefresh(true);
        pullRefreshView.finishLoadmore(true);
        if (itemListBean != null && itemListBean.getBody() != null
                && itemListBean.getBody().getRows() != null
                && itemListBean.getBody().getRows().size() > 0) {
            // Page 1 replaces the list and later pages append to it. A refresh therefore drops
            // stale rows, and load-more keeps the rows already shown.
            if (mTempPageNum == 1) {
                mDataList.clear();
            }
            mDataList.addAll(itemListBean.getBody().getRows());
            // Sets the adapter mode from the current format after each non-empty page. This
            // overrides whatever notifyMapIcon last set: only "101" counts as multi-format here.
            if ("101".equals(SelectYeTaiId)) {
                mContentAdapter.setDuoYeTai(true);
            } else {
                mContentAdapter.setDuoYeTai(false);
            }
            mContentAdapter.notifyDataSetChanged();
            // Confirms the requested page only now that rows have arrived.
            mPageNum = mTempPageNum;
            // Load-more is turned off once the rows held equal the server total. For example, with
            // total 25 and page size 10, pages 1 to 3 give 10, 20 and 25 rows, so load-more stops
            // after page 3.
            if (mDataList.size() == itemListBean.getBody().getTotal()) {
                pullRefreshView.setEnableLoadmore(false);
            } else {
                pullRefreshView.setEnableLoadmore(true);
            }
        } else {
            // An empty page 1 still clears the list, so the observer shows the no-data view. An
            // empty later page keeps the earlier rows.
            if (mTempPageNum == 1) {
                mDataList.clear();
            }
            mContentAdapter.notifyDataSetChanged();
            // Rolls back the requested page so the next load-more asks for the same page again.
            mTempPageNum = mPageNum;
        }

    }

    @Override
    public void getItemListInfosFail(int code, String msg) {
        hiddenLoading();
        pullRefreshView.finishRefresh(false);
        pullRefreshView.finishLoadmore(false);
        // After a failure the requested page falls back to the last confirmed one. For example, if
        // page 2 is loaded and page 3 fails, mTempPageNum returns to 2 and the next load-more
        // requests 3 again.
        mTempPageNum = mPageNum;
    }

    private DataSetObserver mContentDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // The no-data view appears only when the first page is empty. If a later page fails or
            // comes back empty, the rows already loaded stay visible.
            if (mTempPageNum == 1 && (mDataList == null || mDataList.size() <= 0)) {
                mRLNoData.setVisibility(View.VISIBLE);
                mLVList.setVisibility(View.GONE);
            } else {
                mRLNoData.setVisibility(View.GONE);
                mLVList.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Does not send a request itself. autoRefresh starts the refresh, which reaches onRefresh, and
     * onRefresh resets to page 1 and sends the request. Nothing happens when showRefresh is false.
     */
    public void requestItemListPresenterInfo(boolean showRefresh) {
        if (showRefresh) {
            pullRefreshView.autoRefresh();
        }
    }

    public void requestItemListPresenterInfo() {
        HashMap<String, String> map = new HashMap<>();
        // When user fields are missing, the request falls back to AgentType "0", CityId "1" and
        // CompanyId "0".
        String agentTypeStr = UserInfoUtil.getUserInfoByKey("USERINFO_AgentType");
        if (StringUtils.isEmpty(agentTypeStr)) {
            agentTypeStr = "0";
        }
        map.put("AgentType", agentTypeStr);
        map.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID",
                "1"));
        String companyid = "0";
        if (UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId") == null) {
            companyid = "0";
        } else companyid = UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId");
        map.put("CompanyId", companyid + "");
        // Writes normalized values back into the static selections: an empty area stays empty (all
        // districts), an empty format becomes "0" and an empty sort becomes "0".
        if (SelectAreaId == null || SelectAreaId.length() <= 0) {
            SelectAreaId = "";
        }
        map.put("District", SelectAreaId);
        if (SelectYeTaiId == null || SelectYeTaiId.length() <= 0) {
            SelectYeTaiId = "0";
        }
        // While isOperation is true, the chosen format is ignored and "999" is sent. SelectYeTaiId
        // is still normalized above, so later requests have a value.
        if (isOperation) {
            map.put("FormatType", "999");
        } else {
            map.put("FormatType", SelectYeTaiId);
        }
        map.put("ItemName", "");
        // PageIndex comes from mTempPageNum, the page being requested, and there are 10 rows per
        // page. The callbacks later confirm this page or roll it back.
        map.put("PageIndex", mTempPageNum + "");
        map.put("PageSize", "10");
        if (SelectSortId == null || SelectSortId.length() <= 0) {
            SelectSortId = "0";
        }
        map.put("SortType", SelectSortId);
        // SellPoints is sent only when features are chosen, as the list's toString form.
        if (SelectTeSe != null && SelectTeSe.size() > 0) {
            map.put("SellPoints", SelectTeSe.toString());
        }
        mProjectListPresenter.execute((Map) map);
    }

    private void requestProjectFeatureList() {
        HashMap<String, String> update = new HashMap<>();
        // Requests the feature tags for the stored city. The response rebuilds the feature popup
        // in onLoadProjectFeatureListSuccess.
        update.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
        mProjectFeatureListPresenter.execute((Map) update);
    }

    private void requestProjectYeTaiList() {
        HashMap<String, String> update = new HashMap<>();
        update.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
        // User fields are passed exactly as UserInfoUtil returns them, with no defaults, unlike
        // the list request.
        update.put("AgentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        update.put("CompanyId", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
        mYeTaiPresenter.execute((Map) update);
    }

    private void requestCityDistrictInfoList() {
        HashMap<String, String> update = new HashMap<>();
        update.put("AgentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        // The district response arrives in getCityDistrictInfos, which rebuilds mCityArea and the
        // district popup.
        update.put("CompanyId", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
        update.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
        mCityDistrictPresenter.execute((Map) update);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        // Any click on this page clears the home-page source flag before the click is dispatched.
        SharePreferenceHelper.putBoolean(getActivity(), "SOURCE_OF_BUILDINGLIST_FROM_HOMEPAGE", false);
        Intent intent;
        switch (view.getId()) {
            case R.id.build_search:
                VKStatsAgent.getInstance().trackEvent(getActivity(), "点击搜索按钮");
                intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                //添加Activity切换动画
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            //排序
            case R.id.sort_container:
                // The null check means a tap does nothing until that popup has been built. The
                // header is highlighted after the popup opens, and the popup's dismiss listener
                // clears the highlight.
                if (sortPopupWindow != null) {
                    sortPopupWindow.showAsDropDown(mSubwayContainer, 0, 0);
                    setSelectPop(2, mSubway, mSubwayIcon);
                }
                break;
            case R.id.area_container:
                if (districtPopupWindow != null) {
                    districtPopupWindow.showAsDropDown(mAreaContainer, 0, 0);
                    setSelectPop(1, mArea, mAreaIcon);
                }
                break;
            case R.id.yetai_container:
                if (yetaiPopupWindow != null) {
                    yetaiPopupWindow.showAsDropDown(mHouseTypeContainer, 0, 0);
                    setSelectPop(3, mHouseType, mHouseTypeIcon);
                }
                break;
            case R.id.feature_container:
                if (tesePopupWindow != null) {
                    tesePopupWindow.showAsDropDown(mMoreContainer, 0, 0);
                    setSelectPop(4, mMore, mMoreIcon);
                }
                break;
            //地图icon
            case R.id.rl_project_map_icon:
                Intent intentToMapSelect = new Intent();
                intentToMapSelect.setClass(getActivity(), MapSelectHouseActivity.class);
                startActivity(intentToMapSelect);
                break;
            case R.id.countryChooseLinear:
                VKStatsAgent.getInstance().trackEvent(getActivity(), "点击城市选择按钮");
                intent = new Intent(getActivity(), CitylistAct.class);
                // Started through the host activity, so the activity receives the result for
                // request 200. The city change is then picked up here in onResume through the
                // stored city id.
                getActivity().startActivityForResult(intent, 200);
                break;
            //消息列表
            case R.id.messageImageV:
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.MESSAGE, "", "消息");
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void initTesePopupwindow() {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.buildinglist_tese_pop, null);
        // The popup content is rebuilt on every feature response and wraps mTese. Confirming a
        // choice replaces the static SelectTeSe.
        teseContent = new TesePopContent(contentView, getActivity(), mTese, new TesePopContent.OnSelectedListener() {
            @Override
            public void onSelected(List<ItemBean> items) {
                // Selections are ignored while a refresh or load-more is running, and the popup
                // stays open in that case.
                if (!pullRefreshView.isRefreshing() && !pullRefreshView.isLoading()) {
                    int size = items.size();
                    Map<String, Object> map = new WeakHashMap<>();
                    StringBuilder builder = new StringBuilder();
                    // Joins the chosen names with commas for the analytics event. For example,
                    // items named A and B give "A,B", with no trailing comma.
                    for (int i = 0; i < size; i++) {
                        if (i != size - 1) {
                            builder.append(items.get(i).getName()).append(",");
                        } else {
                            builder.append(items.get(i).getName());
                        }
                    }
                    map.put("feature", builder.toString());
                    VKStatsAgent.getInstance().trackEvent(mContext, "点击特色筛选", map);
                    // The static list is cleared and refilled rather than reassigned, so any other
                    // reference to SelectTeSe sees the new selection.
                    SelectTeSe.clear();
                    SelectTeSe.addAll(items);
                    notifyMapIcon();
                    requestItemListPresenterInfo(true);
                    tesePopupWindow.dismiss();
                }
            }
        });
        // A width of -1 is MATCH_PARENT, so the popup spans the full width. The focusable flag
        // together with a background drawable lets a touch outside dismiss it.
        tesePopupWindow = new BackgroundDarkPopupWindow(contentView, -1,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tesePopupWindow.setFocusable(true);
        tesePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        tesePopupWindow.setDarkStyle(0);
        tesePopupWindow.setDarkColor(Color.parseColor("#a0000000"));
        tesePopupWindow.resetDarkPosition();
        tesePopupWindow.darkBelow(mMoreContainer);
        tesePopupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeAllHighLight();
                // Each dismiss hands the committed SelectTeSe back to the popup content.
                teseContent.refreshData(SelectTeSe);
            }
        });
    }

    private void initYetaiPopupwindow() {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.buildinglist_district_pop, null);
        // The format popup reuses the district layout and DistrictPopContent, but it is backed by
        // mYeTai.
        yetaiContent = new DistrictPopContent(contentView, getActivity(), mYeTai, new DistrictPopContent.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                if (!pullRefreshView.isRefreshing() && !pullRefreshView.isLoading()) {
                    // A user-picked format ends "all formats" mode, so from now on requests send
                    // the real SelectYeTaiId.
                    isOperation = false;
                    ItemBean itemBean = mYeTai.get(position);
                    Map<String, Object> map = new WeakHashMap<>();
                    map.put("formatType", itemBean.getName());
                    VKStatsAgent.getInstance().trackEvent(mContext, "点击业态筛选", map);
                    yetaiContent.refreshData(itemBean);
                    SelectYeTaiId = itemBean.getId();
                    notifyMapIcon();
                    // Pages reset to 1 before the refresh, so the new format starts from the first
                    // page.
                    mTempPageNum = mPageNum = 1;
                    requestItemListPresenterInfo(true);
                    yetaiPopupWindow.dismiss();
                }
            }
        });
        yetaiPopupWindow = new BackgroundDarkPopupWindow(contentView, -1,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        yetaiPopupWindow.setFocusable(true);
        yetaiPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        yetaiPopupWindow.setDarkStyle(0);
        yetaiPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
        yetaiPopupWindow.resetDarkPosition();
        yetaiPopupWindow.darkBelow(mHouseTypeContainer);
        yetaiPopupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeAllHighLight();
            }
        });
    }

    private void initSortPopupWindow() {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.buildinglist_sort_pop, null);
        sortPopContent = new SortPopContent(contentView, getActivity(), mSort, new SortPopContent.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                // The picked item is marked in the popup before the busy check. The id and the
                // request change only when no refresh or load-more is running.
                ItemBean itemBean = mSort.get(position);
                sortPopContent.refreshData(itemBean);
                if (!pullRefreshView.isRefreshing() && !pullRefreshView.isLoading()) {
                    Map<String, Object> map = new WeakHashMap<>();
                    map.put("sortType", itemBean.getName());
                    VKStatsAgent.getInstance().trackEvent(mContext, "按排序筛选事件", map);
                    SelectSortId = itemBean.getId();
                    notifyMapIcon();
                    mTempPageNum = mPageNum = 1;
                    requestItemListPresenterInfo(true);
                    sortPopupWindow.dismiss();
                }
            }
        });
        sortPopupWindow = new BackgroundDarkPopupWindow(contentView, -1,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sortPopupWindow.setDarkStyle(0);
        sortPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
        sortPopupWindow.resetDarkPosition();
        sortPopupWindow.darkBelow(mSubwayContainer);
        sortPopupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeAllHighLight();
            }
        });
    }

    private void initDistrictPopupWindow() {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.buildinglist_district_pop, null);
        districtPopContent = new DistrictPopContent(contentView, getActivity(), mCityArea, new DistrictPopContent.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                // This popup is dismissed before the busy check, so it closes even when the pick
                // is ignored.
                districtPopupWindow.dismiss();
                if (!pullRefreshView.isRefreshing() && !pullRefreshView.isLoading()) {
                    ItemBean item = mCityArea.get(position);
                    Map<String, Object> map = new WeakHashMap<>();
                    map.put("area", item.getName());
                    VKStatsAgent.getInstance().trackEvent(mContext, "点击区域筛选", map);
                    districtPopContent.refreshData(item);
                    // The chosen district's id becomes the District parameter. The leading "all"
                    // entry has an empty id, which clears the district filter.
                    SelectAreaId = item.getId();
                    notifyMapIcon();
                    mTempPageNum = mPageNum = 1;
                    requestItemListPresenterInfo(true);
                }
            }
        });
        districtPopupWindow = new BackgroundDarkPopupWindow(contentView, -1,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        districtPopupWindow.setFocusable(true);

        districtPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        districtPopupWindow.setDarkStyle(0);
        districtPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
        districtPopupWindow.resetDarkPosition();
        districtPopupWindow.darkBelow(mAreaContainer);
        districtPopupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeAllHighLight();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //刷新
        mTempPageNum = 1;
        mPageNum = 1;
        requestItemListPresenterInfo();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        //加载
        mTempPageNum++;
        requestItemListPresenterInfo();
    }

    @Override
    public void onFaile(long errCode, String errMsg) {
        hiddenLoading();
    }

    @Override
    public void onLoadCityDistrictInfoListSuccess(CityDistrictInfoBean cityDistrictInfoBean) {
        hiddenLoading();
        // A missing or empty district list leaves mCityArea empty, but the popup is still rebuilt,
        // so the filter can open with no options.
        if (cityDistrictInfoBean == null || cityDistrictInfoBean.getBody() == null || cityDistrictInfoBean.getBody().getDistrictInfoList() == null || cityDistrictInfoBean.getBody().getDistrictInfoList().size() <= 0) {
            mCityArea.clear();
            initDistrictPopupWindow();
        } else {
            mCityArea.clear();
            // The "all" entry with an empty id always comes first, so position 0 in the popup
            // clears the district filter.
            mCityArea.add(new ItemBean("全部", ""));
            int allCouont = 0;
            for (int i = 0; i < cityDistrictInfoBean.getBody().getDistrictInfoList().size(); i++) {
                CityDistrictInfoBean.CityAreaDistrictInfo city = cityDistrictInfoBean.getBody().getDistrictInfoList().get(i);
                if (city.getItemCounts() != null) {
                    // Adds up each district's item count; a null count is skipped.
                    allCouont += Integer.parseInt(city.getItemCounts());
                }
                mCityArea.add(city.toItemBean());
            }
            // Renames the leading entry to "全部 " with a trailing space, which differs from the
            // "全部" item clearAllSelect passes to the popup.
            mCityArea.get(0).setName("全部 ");
            initDistrictPopupWindow();
        }
    }

    @Override
    public void onLoadCityDistrictInfoList(int code, String msg) {
        hiddenLoading();
    }

    @Override
    public void onLoadProjectYeTaiListSuccess(ProjectYeTaiBean projectYeTaiBean) {
        hiddenLoading();
        // A missing or empty format list leaves mYeTai empty, and the popup is rebuilt either way.
        if (projectYeTaiBean == null || projectYeTaiBean.getBody() == null || projectYeTaiBean.getBody().size() <= 0) {
            mYeTai.clear();
            initYetaiPopupwindow();
        } else {
            mYeTai.clear();
            for (ProjectYeTaiBean.YeTaiListItem item : projectYeTaiBean.getBody()) {
                mYeTai.add(item.toItemBean());
            }
            initYetaiPopupwindow();
        }
    }

    @Override
    public void onLoadProjectYeTaiListFail(int code, String msg) {
        hiddenLoading();
    }

    @Override
    public void onLoadProjectFeatureListSuccess(ProjectFeatureBean projectFeatueBean) {
        hiddenLoading();
        // Cleared before the empty check, so a failed or empty response leaves the feature popup
        // with no options.
        mTese.clear();
        if (projectFeatueBean == null || projectFeatueBean.getBody() == null || projectFeatueBean.getBody().size() <= 0) {
            initTesePopupwindow();
        } else {
            for (ProjectFeatureBean.FeatureList item : projectFeatueBean.getBody()) {
                // Only sub-items of groups tagged 特色 become options. Other groups, and 特色 groups
                // with no sub-items, are skipped.
                if ("特色".equals(item.getTagName())) {
                    List<ProjectFeatureBean.FeatureSubList> subLists = item.getSubList();
                    if (subLists == null || subLists.size() <= 0) {
                        continue;
                    }
                    for (ProjectFeatureBean.FeatureSubList subListItem : subLists) {
                        mTese.add(subListItem.toItemBean());
                    }
                }
            }
            initTesePopupwindow();
        }
    }

    @Override
    public void onLoadProjectFeatureListFail(int code, String msg) {
        hiddenLoading();
    }

    /**
     * 功能描述：解绑presenter并注销数据集监听
     */
    @Override
    public void onDestroy() {
        Log.e("-----2-----building", "-----------onPause----------");
        // The null checks cover a fragment destroyed before initView created the presenters and
        // the adapter.
        if (mProjectListPresenter != null)
            mProjectListPresenter.detachView();
        if (mCityDistrictPresenter != null)
            mCityDistrictPresenter.detachView();
        if (mYeTaiPresenter != null)
            mYeTaiPresenter.detachView();
        if (mProjectFeatureListPresenter != null)
            mProjectFeatureListPresenter.detachView();
        if (mContentAdapter != null)
            mContentAdapter.unregisterDataSetObserver(mContentDataSetObserver);
        super.onDestroy();
    }

    /**
     * 功能描述：点击项目，按业态类型跳转对应详情页
     */
    @Override
    public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view1, i, this);
        // Ignores positions outside mDataList and still closes the click trace before returning.
        if (i < 0 || i >= mDataList.size()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        ItemListBean.BodyBean.RowsBean rowsBean = mDataList.get(i);
        // An id of 0 only shows a toast and opens nothing.
        if (rowsBean.getId() == 0) {
            ToastUtils.showShort("数据异常");
        } else {
            Map<String, Object> map = new WeakHashMap<>();
            map.put("itemId", rowsBean.getId() + "");
            VKStatsAgent.getInstance().trackEvent(mContext, "点击项目", map);
            // These parameters are turned into JSON and passed to the web page as its payload.
            Map<String, String> params = new HashMap<>();
            params.put("CityId", String.valueOf(rowsBean.getCityId()));
            params.put("CityName", rowsBean.getCityName());
            params.put("Id", rowsBean.getId() + "");
            params.put("FormatType", rowsBean.getFormatType() + "");
            params.put("ItemName", rowsBean.getItemName());
            // Format 0 or 201 opens the ProjectDetail page, format 101 opens PRODETAILBY, and
            // every other format opens the FormatTypeDetail page.
            if (rowsBean.getFormatType() == 0 || rowsBean.getFormatType() == 201) {
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.ProjectDetail, NBSGsonInstrumentation.toJson(GsonUtil.buildGson(), params), "项目信息");
            } else if (rowsBean.getFormatType() == 101) {
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.PRODETAILBY, NBSGsonInstrumentation.toJson(GsonUtil.buildGson(), params), "项目信息");
            } else {
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.FormatTypeDetail, NBSGsonInstrumentation.toJson(GsonUtil.buildGson(), params), "多态页");
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
