/*
 * Lets the user pick a city from a server-supplied list grouped by sort key, a search box, a grid
 * of recent picks, the current city and a device-located city. initView wires the views, restores
 * the recent-pick history from preferences and asks CityListPresenter for the list, which arrives
 * in onGetCityListDataSuc and fills the grouped list, the letter ruler and the search source.
 * After the agreement and location-permission checks, a location helper reports a city name, and
 * CityIdPresenter turns it into an id in onGetCityIdSuc. Picks go through onClickCity or the
 * search click handler, which save the choice and update the history list the grid adapter shares,
 * then set a result code and finish. In map mode (the "is_map_select_house" extra), a pick only
 * stores the map city and posts a bus event.
 */
package com.aldemex.fxj.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.google.gson.reflect.TypeToken;
import com.aldemex.fxj.R;
import com.aldemex.fxj.adapter.CityListAdapter;
import com.aldemex.fxj.adapter.HotCityGVAdapter;
import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.app.helper.CharacterParser;
import com.aldemex.fxj.app.helper.CustomToast;
import com.aldemex.fxj.app.helper.OnItemClickListener;
import com.aldemex.fxj.app.helper.PinyinComparator;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.ui.adapter.SearchCityAdapter;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.CityIdBean;
import com.aldemex.fxj.bean.CityListBean;
import com.aldemex.fxj.bean.CityListObject;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.event.CitySelectChangeEvent;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.listener.OnTouchingLetterChangedListener;
import com.aldemex.fxj.presenter.CityIdPresenter;
import com.aldemex.fxj.presenter.CityListPresenter;
import com.aldemex.fxj.util.PermissionHelper;
import com.aldemex.fxj.view.ICityIdView;
import com.aldemex.fxj.view.ICityListView;
import com.aldemex.fxj.widget.RulerWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 城市列表
 *
 * @attention 如果是从我的个人资料中进入城市列表的话（type为9）：选中城市不改变当前的城市id，只保存到个人资料的城市中
 * getIntent传递字段：cityIdFromUserInfo,cityNameFromUserInfo
 * 返回值：102
 * @attention 其他情况：选中城市直接改变当前的城市id
 * 返回值：101
 */
public class CitylistAct extends BaseFragAct implements ICityListView, ICityIdView {

    private static final String TAG = CitylistAct.class.getSimpleName();
    private CityIdPresenter cityIdPresenter;
    private CityListPresenter cityListPresenter;
    private ListView cityListView;
    private CityListAdapter cityListAdapter;
    private GridView histovyCityGV;
    private HotCityGVAdapter historyCityAdapter;
    private RoundTextView currentCityNameRTV, locationCityNameRTV;
    private View headerView;
    private List<String> keyList;
    private List<CityListObject> cityDataList;
    private RulerWidget indexRulerRW;
    /**
     * Recent picks, most recent first and capped at six by setCurrentCityNameRTV; the grid adapter
     * holds this same list object, so it is changed in place and re-saved as JSON under
     * "HISTORY_CITY".
     */
    private List<CityListBean.BodyBean> historyCityDataList;
    private FrameLayout finishFL;
    /**
     * The city shown as current, taken from preferences at start and replaced on each pick; the
     * "440300" default is used only when nothing is stored.
     */
    private String selectCityId = "", selectCityName = "";
    /**
     * locationCityId stays empty until onGetCityIdSuc succeeds, and the location label's click
     * handler uses that emptiness to retry locating instead of selecting.
     */
    private String locationCityName = "", locationCityId = "", cityIdFromUserInfo = "", cityNameFromUserInfo = "";
    private boolean isRegisterEnter = false;//是否是注册进入的

    private EditText mCitySearchEditText;
    private ImageView mDeleteCitySearchImageView;
    private TextView mCancleCitySearchTextView;
    private RecyclerView mSearchCityResultRecyclerView;
    private LinearLayout mNoSearchResultLinearLayout;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private List<CityListBean.BodyBean> mSearchCityList;
    /**
     * Search source for filterData; stays null until the city list has loaded.
     */
    private List<CityListBean.BodyBean> mAllCityList;
    private SearchCityAdapter searchCityAdapter;
    private FrameLayout mSelectCityFrameLayout;
    /**
     * Kept only to read the launch extras in initView.
     */
    private Intent mIntent;
    //是否是地图主界面选择城市
    private boolean mIsMapSelectHouse = false;


    /**
     * Opens the picker in normal mode, so a pick changes the current city and returns result 101
     * or 102.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CitylistAct.class);
        context.startActivity(intent);
    }

    /**
     * The flag is read in initView as mIsMapSelectHouse and routes picks to the map-city
     * preferences instead of the current city.
     */
    public static void start(Context context,boolean isMapSelectHouse) {
        Intent intent = new Intent(context, CitylistAct.class);
        intent.putExtra("is_map_select_house",isMapSelectHouse);
        context.startActivity(intent);
    }

    /**
     * 获取城市列表
     */
    private void goGetCityList() {
        // The presenter answers through onGetCityListDataSuc or onFaile, and both hide this
        // loading state.
        showLoading();
        cityListPresenter.execute(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //设置成浅色调
        BarUtils.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        // Both presenters were attached in initView, and the bus registration there is matched by
        // the unregister call below.
        cityListPresenter.detachView();
        cityIdPresenter.detachView();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //注册事件总线
        EventBus.getDefault().register(this);
        // Presenters must be attached before goGetCityList and checkLocation, because both issue
        // requests whose callbacks go to this view.
        cityListPresenter = new CityListPresenter();
        cityListPresenter.attachView(this);
        cityIdPresenter = new CityIdPresenter();
        cityIdPresenter.attachView(this);
        //当使用IntentExtra传值时：获取cityIdFromUserInfo,cityNameFromUserInfo
        cityIdFromUserInfo = getIntent().getStringExtra("cityIdFromUserInfo");
        cityNameFromUserInfo = getIntent().getStringExtra("cityNameFromUserInfo");
        // A pick with type "9" does not write these keys, so the current-city label then shows the
        // user-info city passed in through the intent.
        selectCityId = SharePreferenceHelper.getString("SELECT_CITYID", "440300");
        selectCityName = SharePreferenceHelper.getString("SELECT_CITYNAME", "深圳");
        // Order matters: initListData builds the lists the adapters wrap, and initHeader finds the
        // header labels that the next lines and initClickEvent use.
        initViewOfFindViews();
        initListData();
        initHeader();
        if (StringUtils.isEmpty(cityNameFromUserInfo)) {
            currentCityNameRTV.setText(selectCityName);
        } else {
            currentCityNameRTV.setText(cityNameFromUserInfo);
        }
        // The header becomes list position 0, which is why the ruler selects group i at position i
        // + 1.
        cityListView.addHeaderView(headerView);
        initAllAdapter();
        initClickEvent();
        goGetCityList();
        //获取是否是注册进入的
        mIntent = getIntent();
        isRegisterEnter = mIntent.getBooleanExtra("key_register_chose_city", false);
        mIsMapSelectHouse = mIntent.getBooleanExtra("is_map_select_house",false);
        //确认协议后请求定位
        checkLocation();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        checkLocation();
    }

    private void checkLocation() {
        // The returned flag tells whether the agreement dialog is being shown; if so, location
        // waits for the listener and runs only on agreement, otherwise it starts at once.
        boolean isNeed = App.getInstance().showAgreementPrivate(this, new AgreementStateListener() {
            @Override
            public void StateChange(boolean isAgree) {
                if (isAgree) {
                    requestLocation();
                }
            }
        });
        if (!isNeed) {
            requestLocation();
        }
    }

    //请求定位数据
    private void requestLocation() {
        //检测当前用户有无位置权限
        if (PermissionHelper.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            checkLocationPermission();
        }else {
            if (!SharePreferenceHelper.getBoolean("key_enter_city_list_not_first_time")) {
                SharePreferenceHelper.putBoolean("key_enter_city_list_not_first_time", true);
                checkLocationPermission();
            } else {
                locationCityNameRTV.setText("定位失败");
                locationCityNameRTV.setTextSize(12);
            }
        }
    }

    private void checkLocationPermission() {
        // The listener fires after the permission request: granted starts the location helper,
        // denied logs the failure and shows the failure text in a smaller font.
        PermissionHelper.requestLocation(this, new PermissionHelper.SimplePermissionListener() {
            @Override
            public void onGranted() {
                initLocation();
            }

            @Override
            public void onDenied() {
                //发送定位失败事件
                sendEventFail("定位权限未开启");
                locationCityNameRTV.setText("定位失败");
                locationCityNameRTV.setTextSize(12);
            }
        });
    }

    /**
     * 当前用户有位置权限时才会进入该方法
     */
    private void initLocation() {
        BaiduLocationHelper baiduLocationHelper = new BaiduLocationHelper();
        baiduLocationHelper.initLocation();
        baiduLocationHelper.setOnGetLocationCity(new BaiduLocationHelper.OnGetLocationCity() {
            @Override
            public void getLocationCity(String cityName) {
                // Strips one trailing "市" so the name matches list names, for example "深圳市"
                // becomes "深圳". A name without that ending is kept as it is.
                if (cityName.contains("市") && cityName.endsWith("市")) {
                    locationCityName = cityName.substring(0, cityName.length() - 1);
                } else {
                    locationCityName = cityName;
                }
                showLoading();
                HashMap<Object, Object> params = new HashMap<>();
                params.put("cityName", locationCityName);
                // The city-id lookup answers in onGetCityIdSuc, which also hides the loading state
                // shown above.
                cityIdPresenter.execute(params);
                //发送定位成功事件
                Map<String, String> map = new HashMap<>();
                map.put("当前页面名称", "选择城市");
                map.put("定位城市", locationCityName);
                map.put("失败原因", "");
                ZhuGeEventHelper.getInstance().sendEvent("01002", map);
            }

            @Override
            public void onFail() {
                locationCityNameRTV.setText("定位失败");
                locationCityNameRTV.setTextSize(12);
                sendEventFail("定位失败");
            }
        });
    }

    /**
     * 发送定位城市失败事件
     *
     * @param content 失败原因
     */
    private void sendEventFail(String content) {
        //发送定位失败事件
        Map<String, String> map = new HashMap<>();
        // locationCityName may still be empty here, for example when permission is denied before
        // any location arrives.
        map.put("当前页面名称", "选择城市");
        map.put("定位城市", locationCityName);
        map.put("失败原因", content);
        ZhuGeEventHelper.getInstance().sendEvent("01002", map);
        // A second event with only the reason, so the failure is logged under two event codes.
        Map<String, String> failMap = new HashMap<>();
        failMap.put("失败原因", content);
        ZhuGeEventHelper.getInstance().sendEvent("01003", failMap);
    }

    /**
     * 点击城市
     *
     * @param data       点击城市的数据
     * @param clickState 点击城市的状态（1：点击当前城市，2：点击定位城市，3：历史城市，4：其他城市）
     */
    private void onClickCity(CityListBean.BodyBean data, int clickState) {
        //如果是从地图首页进来对地图选择城市，则只保存地图城市并通知地图
        if (!mIsMapSelectHouse) {
            setCurrentCityNameRTV(data);
            //返回数据
            if (StringUtils.isEmpty(getIntent().getStringExtra("type")) || !"9".equals(getIntent().getStringExtra("type"))) {
                setResult(101);
            } else {
                setResult(102);
            }
        }
        else {
            SharePreferenceHelper.putString("map_select_city",data.getName());
            SharePreferenceHelper.putString("map_select_city_code",data.getId());
            EventBusUtil.sendEvent(new Event<>(EventBusCode.MAP_SELECT_CITY, ""));
        }
        //发送事件
        Map<String, String> map_01013 = new HashMap<>();
        // Reads the saved current-city name rather than data, so in map mode or type "9" the event
        // carries the earlier current city.
        map_01013.put("城市", SharePreferenceHelper.getString("SELECT_CITYNAME"));
        // Only state 3 (a history-grid tap) counts as a history pick; states 1, 2 and 4 report
        // "否".
        if (3 == clickState) {
            map_01013.put("是否是历史城市", "是");
        } else {
            map_01013.put("是否是历史城市", "否");
        }
        map_01013.put("是否属于城市列表", "否");
        ZhuGeEventHelper.getInstance().sendEvent("01013", map_01013);
        // Every pick closes the screen, so the caller sees the result code set above.
        finish();
    }

    /**
     * 设置当前城市信息
     *
     * @param data 城市数据
     */
    private void setCurrentCityNameRTV(CityListBean.BodyBean data) {
        // A null pick changes nothing, neither the saved city nor the history.
        if (data == null) {
            return;
        }
        selectCityId = data.getId();
        selectCityName = data.getName();
        currentCityNameRTV.setText(selectCityName);
        // Type "9" comes from the user profile: the pick is stored only as the profile city, and
        // no CitySelectChangeEvent is posted.
        if (StringUtils.isEmpty(getIntent().getStringExtra("type")) || !"9".equals(getIntent().getStringExtra("type"))) {
            SharePreferenceHelper.putString("SELECT_CITYID", selectCityId);
            SharePreferenceHelper.putString("SELECT_CITYNAME", selectCityName);
            //发送城市更换事件
            EventBus.getDefault().post(new CitySelectChangeEvent(selectCityName, selectCityId));
        } else {
            SharePreferenceHelper.putString("USERINFO_City", selectCityId);
            SharePreferenceHelper.putString("USERINFO_CityName", selectCityName);
        }
        //防止点击重复城市
        boolean isCunZai = false;
        int index = -1;
        // Looks for the picked id in history, skipping entries with no id. A pick with an empty id
        // never matches and is added as new. If the id occurs twice, index ends at the last match.
        for (int i = 0; i < historyCityDataList.size(); i++) {
            if (StringUtils.isEmpty(data.getId())) {
                continue;
            }
            if (historyCityDataList.get(i) == null|| StringUtils.isEmpty(historyCityDataList.get(i).getId())) {
                continue;
            }
            if (data.getId().equals(historyCityDataList.get(i).getId())) {
                isCunZai = true;
                index = i;
            }
        }
        // New pick: it goes in front, and when history already holds six the last entry is dropped
        // first. For example, picking G on [A,B,C,D,E,F] gives [G,A,B,C,D,E].
        if (!isCunZai) {
            List<CityListBean.BodyBean> tempData = new ArrayList<>();
            tempData.addAll(historyCityDataList);
            //如果集合当前个数大于等于6则删除
            if (historyCityDataList.size() >= 6) {
                tempData.remove(tempData.size() - 1);
            }
            tempData.add(0, data);
            // The list is emptied and refilled rather than replaced, because the grid adapter
            // keeps a reference to this exact list.
            historyCityDataList.clear();
            historyCityAdapter.notifyDataSetChanged();
            historyCityDataList.addAll(tempData);
            historyCityAdapter.notifyDataSetChanged();
            SharePreferenceHelper.putString("HISTORY_CITY", GsonUtil.buildGson().toJson(historyCityDataList));
        } else {
            List<CityListBean.BodyBean> tempData = new ArrayList<>();
            tempData.addAll(historyCityDataList);
            tempData.remove(index);
            tempData.add(0, data);
            historyCityDataList.clear();
            historyCityAdapter.notifyDataSetChanged();
            historyCityDataList.addAll(tempData);
            historyCityAdapter.notifyDataSetChanged();
            SharePreferenceHelper.putString("HISTORY_CITY", GsonUtil.buildGson().toJson(historyCityDataList));
        }
    }

    /**
     * 初始化点击事件
     */
    private void initClickEvent() {
        finishFL.setOnClickListener(this);
        // Tapping the current city re-selects it as state 1, which moves it to the front of
        // history and closes the screen.
        currentCityNameRTV.setOnClickListener(view -> onClickCity(new CityListBean.BodyBean(selectCityId, selectCityName), 1));
        locationCityNameRTV.setOnClickListener(v -> {
            //如果当前是定位失败状态
            if (StringUtils.isEmpty(locationCityNameRTV.getText()) || locationCityNameRTV.getText().equals("定位失败") || StringUtils.isEmpty(locationCityId)) {
                checkLocationPermission();
            } else {
                onClickCity(new CityListBean.BodyBean(locationCityId, locationCityName), 2);
            }
        });
        // position indexes historyCityDataList directly, since the grid adapter wraps that same
        // list.
        histovyCityGV.setOnItemClickListener((parent, view, position, id) -> onClickCity(historyCityDataList.get(position), 3));
    }

    /**
     * 初始化所有适配器
     */
    private void initAllAdapter() {
        // cityDataList starts empty and is filled in place later by setAllCityData, so the adapter
        // must wrap this same instance.
        cityListAdapter = new CityListAdapter(this, cityDataList);
        cityListView.setAdapter(cityListAdapter);
        historyCityAdapter = new HotCityGVAdapter(this, historyCityDataList);
        histovyCityGV.setAdapter(historyCityAdapter);
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // Inflated with no parent because it is added to the ListView as a header rather than to a
        // layout.
        headerView = View.inflate(this, R.layout.act_citylist_header, null);
        currentCityNameRTV = headerView.findViewById(R.id.currentCityNameRTV);
        locationCityNameRTV = headerView.findViewById(R.id.locationCityNameRTV);
        histovyCityGV = headerView.findViewById(R.id.histovyCityGV);
    }

    /**
     * 初始化数据
     */
    private void initListData() {
        keyList = new ArrayList<>();
        cityDataList = new ArrayList<>();
        // A missing key or invalid JSON can leave this null, which the next check replaces with a
        // one-entry default that is saved back right away.
        historyCityDataList = GsonUtil.buildGson().fromJson(SharePreferenceHelper.getString("HISTORY_CITY"), new TypeToken<List<CityListBean.BodyBean>>() {
        }.getType());
        //如果为空，则加默认数据
        if (historyCityDataList == null || historyCityDataList.size() == 0) {
            historyCityDataList = new ArrayList<>();
            historyCityDataList.add(new CityListBean.BodyBean("440300", "深圳"));
            SharePreferenceHelper.putString("HISTORY_CITY", GsonUtil.buildGson().toJson(historyCityDataList));
        }
    }

    /**
     * Subscribed on the main thread for any CityListBean.BodyBean posted on the default bus. It
     * scrolls the list to the top and handles the city as a state 4 pick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCityDataFromGV(CityListBean.BodyBean data) {
        cityListView.smoothScrollToPosition(0);
        onClickCity(data, 4);
    }

    /**
     * 初始化View
     */
    private void initViewOfFindViews() {
        cityListView = findViewById(R.id.cityListView);
        indexRulerRW = findViewById(R.id.indexRulerRW);
        finishFL = findViewById(R.id.finishFL);
        mCitySearchEditText = findViewById(R.id.city_search_editText);
        mDeleteCitySearchImageView = findViewById(R.id.delete_city_search_imageView);
        mCancleCitySearchTextView = (TextView) findViewById(R.id.cancle_city_search_textView);
        mSelectCityFrameLayout = findViewById(R.id.select_city_frameLayout);
        mSearchCityResultRecyclerView = findViewById(R.id.search_city_result_recyclerView);
        mNoSearchResultLinearLayout = findViewById(R.id.no_search_result_linearLayout);
        mDeleteCitySearchImageView.setOnClickListener(this);
        mCancleCitySearchTextView.setOnClickListener(this);
        // Showing the cancel control on focus is one-way; nothing here hides it again.
        mCitySearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCancleCitySearchTextView.setVisibility(View.VISIBLE);
                }
            }
        });
        mCitySearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text switches from the grouped list to the search results. Clearing the text
                // restores the list and hides both the results and the empty-result view.
                if (mCitySearchEditText.getText().toString().length() > 0) {
                    mDeleteCitySearchImageView.setVisibility(View.VISIBLE);
                    mSelectCityFrameLayout.setVisibility(View.GONE);
                    mSearchCityResultRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mDeleteCitySearchImageView.setVisibility(View.GONE);
                    mSelectCityFrameLayout.setVisibility(View.VISIBLE);
                    mSearchCityResultRecyclerView.setVisibility(View.GONE);
                    mNoSearchResultLinearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Filtering runs only for non-empty text. If the city list has not loaded yet,
                    // mAllCityList is null and the exception from iterating it is caught here.
                    if (!TextUtils.isEmpty(s.toString())) {
                        filterData(s.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     *
     * @param filterStr 输入的搜索内容（城市名或拼音开头）
     */
    private void filterData(String filterStr) {

        mSearchCityList = new ArrayList<>();
        mSearchCityList.clear();

        // A city matches when its name contains the input or its pinyin form from CharacterParser
        // starts with it. Both checks are case-sensitive, and the input is not trimmed.
        for (CityListBean.BodyBean city : mAllCityList) {
            String name = city.getName();
            if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                mSearchCityList.add(city);
            }
        }

        if (mSearchCityList.size() > 0) {
            mSearchCityResultRecyclerView.setVisibility(View.VISIBLE);
            mNoSearchResultLinearLayout.setVisibility(View.GONE);

            // A new layout manager and adapter are created on every keystroke that has matches,
            // over the freshly built result list.
            mSearchCityResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            searchCityAdapter = new SearchCityAdapter(this, mSearchCityList);
            mSearchCityResultRecyclerView.setAdapter(searchCityAdapter);
            searchCityAdapter.notifyDataSetChanged();
            searchCityAdapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CityListBean.BodyBean bean = mSearchCityList.get(position);
                    //从地图首页进来时同列表一样走onClickCity，只保存地图城市并通知地图
                    if (mIsMapSelectHouse) {
                        onClickCity(bean, 4);
                        return;
                    }
                    // Other search picks bypass onClickCity, so event 01013 does not apply here.
                    setCurrentCityNameRTV(bean);
                    if (StringUtils.isEmpty(getIntent().getStringExtra("type")) || !"9".equals(getIntent().getStringExtra("type"))) {
                        setResult(101);
                    } else {
                        setResult(102);
                    }
                    //发送事件
                    Map<String, String> map = new HashMap<>();
                    map.put("城市", bean.getName());
                    map.put("历史搜索", "无历史搜索");
                    map.put("是否有结果", "是");
                    ZhuGeEventHelper.getInstance().sendEvent("01005", map);
                    finish();
                }

                @Override
                public void onItemLongClick(View view) {
                }
            });
        } else {
            mSearchCityResultRecyclerView.setVisibility(View.GONE);
            mNoSearchResultLinearLayout.setVisibility(View.VISIBLE);
            //发送事件
            Map<String, String> map = new HashMap<>();
            map.put("城市", "");
            map.put("历史搜索", "无历史搜索");
            map.put("是否有结果", "否");
            ZhuGeEventHelper.getInstance().sendEvent("01005", map);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.finishFL:
                // The -999 result tells the caller the screen was closed without a pick.
                this.setResult(-999);
                finish();
                break;
            case R.id.delete_city_search_imageView:
                // Clearing the text triggers the text watcher, which restores the grouped list and
                // hides the delete icon.
                mCitySearchEditText.setText("");
                break;
            case R.id.cancle_city_search_textView:
                mCitySearchEditText.setText("");
                mDeleteCitySearchImageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFaile(long code, String msg) {
        hideLoading();
        // Handles failures from either presenter, so a failed city-id lookup also ends up here.
        CustomToast.makeText(mContext, msg, 1500).show();
    }

    @Override
    public void onGetCityListDataSuc(CityListBean data) {
        hideLoading();
        if (data == null || data.getBody() == null) {
            return;
        }
        // Only a non-empty list is cached under "ALL_CITY", so an empty reply keeps any earlier
        // cache.
        if (data != null && data.getBody() != null && data.getBody().size() > 0) {
            SharePreferenceHelper.putString("ALL_CITY", GsonUtil.buildGson().toJson(data.getBody()));
        }
        // History is pruned against this list before grouping. initRulerIndex must follow
        // setAllCityData because it reads the keyList that grouping fills.
        checkoutHistoryList(data.getBody());
        setAllCityData(data);
        initRulerIndex();
        mAllCityList = data.getBody();
    }

    /**
     * 检查历史列表中的数据，移除所有城市中不存在的数据
     *
     * @param data 所有城市数据
     */
    private void checkoutHistoryList(List<CityListBean.BodyBean> data) {
        //如果所有城市不为空
        if (data != null && data.size() > 0) {
            // nums[index] becomes 999 when that history id exists in the full list and stays 0
            // otherwise, so 0 marks entries to remove.
            int num = historyCityDataList.size();
            int[] nums = new int[num];
            for (int index = 0; index < historyCityDataList.size(); index++) {
                for (int i = 0; i < data.size(); i++) {
                    if (historyCityDataList.get(index).getId().equals(data.get(i).getId())) {
                        nums[index] = 999;
                    }
                }
            }
            //按已删除的个数修正下标后删除
            int temp = 0;
            for (int i = 0; i < num; i++) {
                if (nums[i] == 0) {
                    if (i - temp < historyCityDataList.size()) {
                        historyCityDataList.remove(i - temp);
                        temp++;
                    }
                }
            }
            SharePreferenceHelper.putString("HISTORY_CITY", GsonUtil.buildGson().toJson(historyCityDataList));
            historyCityAdapter.notifyDataSetChanged();
        }
    }

    private void initRulerIndex() {

        // indexStr is a static field, so the letters set here apply to every RulerWidget.
        // invalidate redraws this one with them.
        RulerWidget.indexStr = keyList.toArray(new String[keyList.size()]);
        indexRulerRW.invalidate();
        indexRulerRW.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                CustomToast.makeText(mContext, s, 1500).show();
                int indexLetter = -1;
                // Group i sits at list position i + 1 because the header takes position 0; a
                // letter not in keyList leaves the selection unchanged.
                for (int i = 0; i < keyList.size(); i++) {
                    if (keyList.get(i).equals(s)) {
                        indexLetter = i + 1;
                        cityListView.setSelection(indexLetter);
                    }
                }
            }
        });
    }

    /**
     * 设置所有城市数据
     *
     * @param data 城市数据
     */
    private void setAllCityData(CityListBean data) {
        // Groups cities by getSort value, keeping their server order within each group.
        Map<String, List<CityListBean.BodyBean>> map = new HashMap<String, List<CityListBean.BodyBean>>();
        for (int i = 0; i < data.getBody().size(); i++) {
            String name = data.getBody().get(i).getSort();
            CityListBean.BodyBean bean = data.getBody().get(i);
            //map中无此数据
            if (map.get(name) == null) {
                List<CityListBean.BodyBean> dataList = new ArrayList<>();
                dataList.add(data.getBody().get(i));
                map.put(data.getBody().get(i).getSort(), dataList);
            } else {
                //map中有此数据
                List<CityListBean.BodyBean> dataList = map.get(name);
                dataList.add(bean);
                map.remove(name);
                map.put(name, dataList);
            }
        }
        // keyList is only appended to here, and after sorting it lines up one-to-one with the
        // CityListObject rows built below.
        for (String key : map.keySet()) {
            keyList.add(key);
        }
        //对key进行排序
        Collections.sort(keyList);
        List<CityListObject> datas = new ArrayList<>();
        for (int i = 0; i < keyList.size(); i++) {
            datas.add(new CityListObject(keyList.get(i), map.get(keyList.get(i))));
        }
        cityDataList.addAll(datas);
        int num = cityDataList.size();
        cityListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCityIdSuc(CityIdBean data) {
        if (data != null) {
            // The location entry uses the city code as its id, while the separate city id is
            // stored only under "LOCATION_CITYID".
            locationCityId = data.getCityCode();
            SharePreferenceHelper.putString("LOCATION_CITYID", data.getCityId());
            SharePreferenceHelper.putString("LOCATION_CITYCODE", locationCityId);
            SharePreferenceHelper.putString("LOCATION_CITYNAME", locationCityName);
            locationCityNameRTV.setText(locationCityName);
        } else {
            // 暂无 leaves locationCityId empty, so the label's click handler locates again.
            locationCityNameRTV.setText("暂无");
        }
        hideLoading();
    }


    @Override
    protected boolean titleBarVisible() {
        // The screen draws its own back control (finishFL) instead of the base class title bar.
        return false;
    }

    @Override
    protected int contentView() {
        return R.layout.act_citylist;
    }
}
