/*
 * Lists items fetched through ItemListPresenter for the current city and search text, and hands
 * the tapped row to other screens through the event bus before closing. initView wires the search
 * box, the list adapter and the presenter, then makes the first request. Each edit of the search
 * box, and each resume with a changed city name, runs requestItemListPresenterInfo again. Its
 * results arrive in getItemListInfos, which replaces the list contents. Filter selections live in
 * public static fields, so all instances share them and they persist between visits.
 */
package com.aldemex.fxj.poster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.CityDistrictInfoBean;
import com.aldemex.fxj.bean.ItemBean;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.base.BaseActivity;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;
import com.aldemex.fxj.homepage.view.ISearchView;
import com.aldemex.fxj.listener.OnItemClickListener;
import com.aldemex.fxj.map.CitylistAct;
import com.aldemex.fxj.poster.adapter.ChoicePropertiesAdapter;
import com.aldemex.fxj.presenter.ItemListPresenter;
import com.aldemex.fxj.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//选择物业视图
public class ChoicePropertiesActivity extends BaseActivity implements ISearchView, OnItemClickListener {

    /**
     * These views are assigned by ChoicePropertiesActivity_ViewBinding and are used in initView,
     * so they must be bound before it runs.
     */
    ImageView backImg;
    TextView cityTex;
    TextView tileteTex;
    TextView rightTex;
    TextView linTex;
    EditText searchEdi;
    RecyclerView propertiesRec;
    TextView itenNumTex;
    /**
     * Passed to the adapter when it is built and refilled in place, so notifyDataSetChanged shows
     * the new rows without a new adapter.
     */
    private List<ItemListBean.RowsBean> datas = new ArrayList<>();
    private ItemListBean itemListBean;
    private ItemListPresenter itemListPresenter;
    private ChoicePropertiesAdapter adapter;
    private String city;
    /**
     * Defaults that requestItemListPresenterInfo writes back when the matching static selection is
     * null or empty.
     */
    private static String DEFAULT_SELECT_AREA_ID = "";
    private static String DEFAULT_SELECT_SORT_ID = "1";
    private static String DEFAULT_SELECT_YETAI_ID = "0";
    public static String SelectAreaId = DEFAULT_SELECT_AREA_ID;
    public static String SelectSortId = DEFAULT_SELECT_SORT_ID;
    public static String SelectYeTaiId = DEFAULT_SELECT_YETAI_ID;
    public static List<ItemBean> SelectTeSe = new ArrayList<>();
    /**
     * Never changed here, so every request asks for page 1 with a page size of 100.
     */
    private int mTempPageNum = 1;

    @Override
    protected int contentView() {
        return R.layout.choice_properties_activity;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tileteTex.setText(getResources().getString(R.string.choice_properties));
        cityTex.setVisibility(View.VISIBLE);
        itemListPresenter = new ItemListPresenter();
        itemListPresenter.attachView(this,true);
        searchEdi.addTextChangedListener(watcher);
        propertiesRec.setLayoutManager(new LinearLayoutManager(ChoicePropertiesActivity.this));
        adapter = new ChoicePropertiesAdapter(ChoicePropertiesActivity.this, R.layout.choice_properties_adpter, datas);
        adapter.setOnItemClickListener(this);
        propertiesRec.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        propertiesRec.setAdapter(adapter);
        // The stored city name, or "深圳" when none is stored, labels the list and is compared again
        // in onResume.
        city = SharePreferenceHelper.getString("SELECT_CITYNAME", "深圳");
        cityTex.setText(city);
        requestItemListPresenterInfo();
    }

    /**
     * Builds the query map from user info, shared preferences, the static filters and the search
     * text. agentType is sent as "0" when empty, and companyCode is added only for agent type "3".
     * The map is then handed to the presenter, whose answer comes back in getItemListInfos.
     */
    public void requestItemListPresenterInfo() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        String agentType = UserInfoUtil.getUserInfoByKey("USERINFO_AgentType");
        map.put("agentType", StringUtils.isEmpty(agentType) ? "0" : agentType);
        map.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
        if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType")) &&
                "3".equals(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
            map.put("companyCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
        }
        // Null or empty selections are reset before use. Sort falls back to "0" in the request,
        // not to DEFAULT_SELECT_SORT_ID.
        if (SelectAreaId == null || SelectAreaId.length() <= 0) {
            SelectAreaId = DEFAULT_SELECT_AREA_ID;
        }
        map.put("District", SelectAreaId);
        if (SelectYeTaiId == null || SelectYeTaiId.length() <= 0) {
            SelectYeTaiId = DEFAULT_SELECT_YETAI_ID;
        }
        // FormatType is always sent as "999", whatever SelectYeTaiId holds.
        map.put("FormatType", "999");
        map.put("ItemName", searchEdi.getText().toString().trim());
        map.put("PageIndex", mTempPageNum + "");
        map.put("PageSize", "100");
        if (SelectSortId == null || SelectSortId.length() <= 0) {
            SelectSortId = "0";
        }
        map.put("SortType", SelectSortId);
        // Sent as the list's toString form: brackets around each element's own toString, separated
        // by commas.
        if (SelectTeSe != null && SelectTeSe.size() > 0) {
            map.put("SellPoints", SelectTeSe.toString());
        }
        map.put("spanCityShow", 1);
        itemListPresenter.execute((java.util.Map) map);
    }

    /**
     * Receives clicks forwarded by the view binding. A newly chosen city is not read from an
     * activity result; onResume picks it up from shared preferences.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.city_tex:
                Intent intent = new Intent(ChoicePropertiesActivity.this, CitylistAct.class);
                startActivityForResult(intent, 200);
                break;
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Re-queries the list with the current search text after each edit.
            requestItemListPresenterInfo();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        city = SharePreferenceHelper.getString("SELECT_CITYNAME", "深圳");
        // On the first resume after initView the label already matches, so nothing repeats. After
        // a city change, clearing the search box fires the watcher, which also issues a request.
        if (!StringUtils.isEmpty(cityTex.getText().toString().trim()) && !city.equals(cityTex.getText().toString().trim())) {
            cityTex.setText(city);
            searchEdi.setText("");
            requestItemListPresenterInfo();
        }
    }

    @Override
    public void onFaile(long requestCode, String msg) {

    }

    @Override
    public void getCityDistrictInfos(CityDistrictInfoBean cityDistrictInfoBeans) {

    }

    @Override
    public void getItemListInfos(ItemListBean itemListBean) {
        this.itemListBean = itemListBean;
        // Old rows are always dropped; when the response has no rows the list ends up empty.
        if (datas != null && datas.size() > 0) {
            datas.clear();
        }
        if (itemListBean.getRows() != null) datas.addAll(itemListBean.getRows());
        // For example, 12 rows show the you_search text, then 12, then the related_project text.
        itenNumTex.setText(getResources().getString(R.string.you_search) + datas.size() + getResources().getString(R.string.related_project));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getItemListInfosFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object data, int position) {
        // Sends the row from datas at the clicked position as a POSTEROVER event, then closes this
        // screen.
        EventBusUtil.sendEvent(new Event(EventBusCode.POSTEROVER, datas.get(position)));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initView; the null check covers destruction before initView
        // ran.
        if (itemListPresenter != null) {
            itemListPresenter.detachView();
        }
        super.onDestroy();
    }
}
