/*
 * Implements a search screen over the item list. Saved search history is read from the cache into
 * a four-column staggered grid. Each change to the search field requests matching items through
 * ItemListPresenter, and the results are listed with the typed characters highlighted. Tapping a
 * result opens a web detail page, or the login screen first if nobody is logged in. The history
 * list `jsonObjects` and the last query `mOutText` are shared by the text watcher, the keyboard
 * search action, both adapters and the click handler. A hidden dialog switches the stored
 * "production" preference between two values.
 */
package com.aldemex.fxj.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.aldemex.fxj.R;
import com.aldemex.fxj.adapter.CommonAdapter;
import com.aldemex.fxj.adapter.ViewHolder;
import com.aldemex.fxj.app.helper.IntentHelper;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.ui.module.home.SearchResultActivity;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.CityDistrictInfoBean;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.base.BaseApplication;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.NetUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.widget.basedialog.BottomDialog;
import com.aldemex.fxj.listener.OnItemClickListener;
import com.aldemex.fxj.presenter.CityDistrictInfoListPresenter;
import com.aldemex.fxj.presenter.ItemListPresenter;
import com.aldemex.fxj.util.ACacheUtils;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.webview.WebViewActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives results from both presenters through the ISearchView callbacks and handles every click
 * registered with `this`, including the buttons inside the bottom dialog.
 */
public class SearchActivity extends BaseFragAct implements ISearchView {
    private static final String TAG = SearchActivity.class.getSimpleName();
    private EditText mSerchContent;
    private LinearLayout mHistoryLl;
    private RecyclerView historyRecyclerView;
    private RecyclerView mSerchRecycleView;
    private LinearLayout mNoSearchResultLinearLayout;
    private ImageView mDeleteHistoryImageView;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Search history with the newest entry first, persisted as JSON under "searcholdHistory"; the
     * same instance is cleared and refilled in place and also backs searchHistoryAdapter.
     */
    private ArrayList<String> jsonObjects=new ArrayList<>();;
    /**
     * Last text passed to toSearch; the keyboard search action saves it to history and
     * SearchAdapter highlights its characters.
     */
    private String mOutText;
    /**
     * Rows of the latest item-list response; its contents are replaced on every response and it
     * backs mSearchAdapter.
     */
    private List<ItemListBean.RowsBean> mDatas;
    private SearchAdapter mSearchAdapter;
    private CityDistrictInfoListPresenter cityDistrictInfoPresenter;
    private ItemListPresenter itemListPresenter;
    private BottomDialog mSelectPhotoDialog;
    private LinearLayout ll_net;
    private ImageView buildDelete;
    private String search_content;
    /**
     * Opens the screen without a "search_content" extra, so it starts on the history view.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected int contentView() {
        return R.layout.ativity_serch;
    }
    @Override
    protected boolean titleBarVisible() {
        return false;
    }
    @Override
    protected void onStart() {
        super.onStart();
        BarUtils.setLightMode(this);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Optional preset query; when it is non-empty, the end of initView fills the field with it
        // and searches.
        search_content=getIntent().getStringExtra("search_content");
        // Below KitKat the item_search_view section is hidden entirely.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            findViewById(R.id.item_search_view).setVisibility(View.GONE);
        }
        mSerchContent = ((EditText) findViewById(R.id.serch_content));
        mHistoryLl = (LinearLayout) findViewById(R.id.search_history);
        historyRecyclerView = findViewById(R.id.rc_history);
        mSerchRecycleView = (RecyclerView) findViewById(R.id.serch_recycle_view);
        mNoSearchResultLinearLayout = (LinearLayout) findViewById(R.id.no_search_result_linearLayout);
        mDeleteHistoryImageView = (ImageView) findViewById(R.id.serch_delete);
        buildDelete = findViewById(R.id.build_search_delete);
        ll_net = findViewById(R.id.ll_net);
        // Four columns, filled top to bottom, for the short history chips.
        StaggeredGridLayoutManager gridLayoutManager=new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        historyRecyclerView.setLayoutManager(gridLayoutManager);
        findViewById(R.id.build_search_cancle).setOnClickListener(this);
        cityDistrictInfoPresenter = new CityDistrictInfoListPresenter();
        itemListPresenter = new ItemListPresenter();
        // Both presenters need their view attached before initCityDistrictInfo or
        // getItemListPresenterInfo calls execute.
        cityDistrictInfoPresenter.attachView(this);
        itemListPresenter.attachView(this);
        // Must run after the findViewById calls, because initData changes the visibility of
        // buildDelete, mHistoryLl and ll_net.
        initData();
        // The cache key is the selected city id (default "440300") followed by "CityDistrictInfo";
        // a cached copy is handed to getCityDistrictInfos before initCityDistrictInfo requests a
        // fresh one.
        String asString = ACacheUtils.getInstance().getAsString(SharePreferenceHelper.getString("SELECT_CITYID", "440300") + "CityDistrictInfo");
        if (!TextUtils.isEmpty(asString)){
            CityDistrictInfoBean bean = GsonUtil.buildGson().fromJson(asString, CityDistrictInfoBean.class);
            getCityDistrictInfos(bean);
        }
        initCityDistrictInfo();
        // A network state of 0 is read as offline and shows the no-network bar.
        if (App.mNetWorkState==0){
            ll_net.setVisibility(View.VISIBLE);
        }
        /**
         * 文本框内容输入改变监听
         */
        mSerchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the trimmed field equals exactly "stockholm", the environment dialog opens
                // instead of a search; every other change goes to toSearch with the raw text.
                if (mSerchContent.getText().toString().trim().equals("stockholm")){
                    showSelectImgDialog();
                }else {
                    toSearch(s);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Handles only the keyboard's search key. Empty text returns false so the key is handled
        // normally. A query already in history opens results without reordering or saving the
        // list. A new query is inserted at index 0, and once 10 entries exist the last one is
        // dropped first. For example, with 10 entries, "abc" removes index 9 and is inserted at 0,
        // leaving 10.
        mSerchContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(mOutText)) {
                    return false;
                }
                if (jsonObjects != null) {
                    if (jsonObjects.contains(mOutText)) {
                        SearchResultActivity.start(SearchActivity.this, mOutText);
                        return true;
                    }
                    if (jsonObjects.size()<10){
                        jsonObjects.add(0,mOutText);
                    }else {
                        jsonObjects.remove(jsonObjects.size() - 1);
                        jsonObjects.add(0,mOutText);
                    }
                } else {
                    jsonObjects=new ArrayList<>();
                    jsonObjects.add(0,mOutText);
                }
                // Writes the whole list back to the cache, so the next initData reads the updated
                // order.
                ACacheUtils.getInstance().put("searcholdHistory", GsonUtil.buildGson().toJson(jsonObjects));
                SearchResultActivity.start(SearchActivity.this, mOutText);
                return true;
            }
            return false;
        });
        buildDelete.setOnClickListener(this);
        mDeleteHistoryImageView.setOnClickListener(this);
        // mDatas must exist before the adapter is built around it.
        mDatas = new ArrayList<>();
        mSearchAdapter = new SearchAdapter(getBaseContext(), R.layout.item_search, mDatas);
        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Repeated fast taps on the same view are ignored.
                if (PreventShakeUtil.isInvalidClick(view)){
                    return;
                }
                // The detail page receives a nested JSON object: "data" holds the row fields and
                // "origin" is "proList"; both travel in the "Params" extra.
                Map<Object, Object> map = new HashMap<>();
                Map<Object, Object> dataMap = new HashMap<>();
                dataMap.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
                dataMap.put("CityName", mDatas.get(position).getCityName());
                dataMap.put("Id", mDatas.get(position).getId() + "");
                dataMap.put("FormatType", mDatas.get(position).getFormatType() + "");
                dataMap.put("ItemName", mDatas.get(position).getItemName());
                dataMap.put("recommendTimes", mDatas.get(position).getRecommendTimes());
                dataMap.put("viewTimes", mDatas.get(position).getViewTimes());
                dataMap.put("isCrossCity", "0");
                map.put("data", dataMap);
                map.put("origin", "proList");
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // FormatType 1, 2 and 4 each map to their own project-detail page; any other value
                // uses "formatTypeDetail". A non-numeric FormatType makes Integer.parseInt throw
                // here.
                if (Integer.parseInt(mDatas.get(position).getFormatType()) == 1) {
                    intent.putExtra("path", HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail);
                    intent.putExtra("title", "项目信息");
                } else if (Integer.parseInt(mDatas.get(position).getFormatType()) == 2) {
                    intent.putExtra("path", HttpStatusURl.getHost() + "proDetailBY");
                    intent.putExtra("title", "项目信息");
                } else if (Integer.parseInt(mDatas.get(position).getFormatType()) == 4) {
                    intent.putExtra("path", HttpStatusURl.getHost() + "ProDetailCB");
                    intent.putExtra("title", "项目信息");
                }  else {
                    intent.putExtra("path", HttpStatusURl.getHost() + "formatTypeDetail");
                    intent.putExtra("title", "多态页");
                }
                intent.putExtra("Params", GsonUtil.buildGson().toJson(map));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is stored in IntentHelper first; a logged-in user starts it from
                // there at once, otherwise the visitor_login flag is set and the login screen
                // opens with the SEARCH_HOUSE code.
                IntentHelper.getInstance().save(intent);
                if (LoginAccountHelper.getInstance().hasLogin()) {
                    IntentHelper.getInstance().start(mContext);
                } else {
                    SharePreferenceHelper.putBoolean("visitor_login", true);
                    LoginActivity.start(SearchActivity.this, EventBusCode.SEARCH_HOUSE);
                }
            }
        });
        // Fills the field, puts the cursor after the text and searches for the preset query.
        if (!TextUtils.isEmpty(search_content)){
            mSerchContent.setText(search_content);
            mSerchContent.setSelection(search_content.length());
            toSearch(search_content);
        }
    }

    /**
     * 有输入时搜索，无输入时显示历史记录
     */
    private void toSearch(CharSequence s) {
        // Non-empty text shows the clear button, hides history and requests results. Empty text
        // hides both result views and reloads history from the cache.
        mOutText = s.toString();
        if (s.toString().length() > 0) {
            buildDelete.setVisibility(View.VISIBLE);
            mHistoryLl.setVisibility(View.GONE);
            getItemListPresenterInfo(mOutText);
        } else {
            buildDelete.setVisibility(View.GONE);
            mHistoryLl.setVisibility(View.VISIBLE);
            mSerchRecycleView.setVisibility(View.GONE);
            mNoSearchResultLinearLayout.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * Requests district info for the selected city; the presenter answers through
     * getCityDistrictInfos.
     */
    public void initCityDistrictInfo() {
        HashMap<Object,Object> map = new HashMap<>();
        map.put("code", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
        cityDistrictInfoPresenter.execute(map);
    }
    /**
     * Builds the item-list query. agentType is always sent, and companyCode only when agentType is
     * "3". Only page 1 is requested, with 10 rows. The product types 1, 2, 4 and "other" match the
     * FormatType branches in the result click handler.
     */
    public void getItemListPresenterInfo(String s) {

        Map<String, Object> map = new HashMap<>();
        map.put("agentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType")) && "3".equals(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
            map.put("companyCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));

        }
        map.put("keyword", s);
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        map.put("showAreaCode", "");
        map.put("showCityCode", SharePreferenceHelper.getString("SELECT_CITYID", "440300") + "");
        List<String> liststr = new ArrayList<>();
        liststr.add("1");
        liststr.add("2");
        liststr.add("4");
        liststr.add("other");
        map.put("productTypeCode", liststr);
        map.put("type", "4");
        map.put("spanCityShow", 1);
        itemListPresenter.execute((Map) map);
    }
    @Override
    public void onFaile(long type, String errMsg) {
    }
    @Override
    public void getItemListInfos(ItemListBean entity) {
        // Clears mDatas first, so a response without rows shows an empty list instead of stale
        // rows.
        mDatas.clear();
        if (entity.getRows()!=null)
            mDatas.addAll(entity.getRows());
        // Visibility only changes while the field has text, so a response arriving after the field
        // was cleared leaves the history view in place.
        if (!TextUtils.isEmpty(mSerchContent.getText().toString())) {
            if (mDatas.size() == 0) {
                mNoSearchResultLinearLayout.setVisibility(View.VISIBLE);
                mSerchRecycleView.setVisibility(View.GONE);
            } else {
                mNoSearchResultLinearLayout.setVisibility(View.GONE);
                mSerchRecycleView.setVisibility(View.VISIBLE);
                // Layout manager and adapter are set again on each non-empty response, which
                // rebinds the list to the new mDatas contents.
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
                mSerchRecycleView.setLayoutManager(linearLayoutManager);
                mSerchRecycleView.setAdapter(mSearchAdapter);
            }
        }
        // Sends analytics event "01006" with the keyword and whether rows came back; the
        // history-word flag is always sent as "否".
        Map<String, String> mapCustomerShare = new HashMap<>();
        mapCustomerShare.put("搜索关键词", mSerchContent.getText().toString());
        mapCustomerShare.put("是否有结果", mDatas.size() > 0 ? "是" : "否");
        mapCustomerShare.put("是否使用历史词", "否");
        ZhuGeEventHelper.getInstance().sendEvent("01006", mapCustomerShare);
    }
    @Override
    public void getItemListInfosFail(int code, String errMsg) {
    }


    /**
     * The dialog ids (tv_take_photo, tv_select_photo, tv_cancle) only exist once
     * showSelectImgDialog has built mSelectPhotoDialog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.build_search_cancle:
                finish();
                break;
            case R.id.build_search_delete:
                // Clearing the field fires the text watcher, which calls toSearch with empty text
                // and so brings the history back.
                mSerchContent.setText("");
                mNoSearchResultLinearLayout.setVisibility(View.GONE);
                mSerchRecycleView.setVisibility(View.GONE);
                break;
            case R.id.serch_delete:
                // Clears both the cached history and the in-memory list, then refreshes the
                // history grid if it exists.
                ACacheUtils.getInstance().put("searcholdHistory", "");
                jsonObjects.clear();
                if (searchHistoryAdapter != null) {
                    searchHistoryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_take_photo:
                // Stores the chosen environment and rebuilds the HTTP client through
                // initOkHttpUtils.
                SharePreferenceHelper.putString("production", "production");
                BaseApplication.getInstance().initOkHttpUtils();
                mSelectPhotoDialog.dismiss();
                break;
            case R.id.tv_select_photo:
                SharePreferenceHelper.putString("production", "stage");
                BaseApplication.getInstance().initOkHttpUtils();
                mSelectPhotoDialog.dismiss();
                break;
            case R.id.tv_cancle:
                mSelectPhotoDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化历史搜索记录
     */
    private void initData() {
        // Reloads history from the cache into the existing list. When nothing usable is cached,
        // data is null and the list stays empty. The history adapter is created only the first
        // time history is non-empty; after that it is only notified. Malformed JSON is caught and
        // the list stays empty.
        jsonObjects.clear();
        String asString = ACacheUtils.getInstance().getAsString("searcholdHistory");
        buildDelete.setVisibility(View.GONE);
        mHistoryLl.setVisibility(View.VISIBLE);
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        try {
            ArrayList<String> data = GsonUtil.buildGson().fromJson(asString, type);
            if (data != null) {
                jsonObjects.addAll(data);
            }
            if (jsonObjects != null && jsonObjects.size() > 0) {
                mHistoryLl.setVisibility(View.VISIBLE);
                if (searchHistoryAdapter != null) {
                    searchHistoryAdapter.notifyDataSetChanged();
                } else {
                    searchHistoryAdapter = new SearchHistoryAdapter(this, R.layout.item_address_search, jsonObjects);
                    searchHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                            if (PreventShakeUtil.isInvalidClick(view)){
                                return;
                            }
                            SearchResultActivity.start(SearchActivity.this, jsonObjects.get(position));
                        }
                    });
                    historyRecyclerView.setAdapter(searchHistoryAdapter);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Checks connectivity directly through NetUtil, unlike the App.mNetWorkState flag used in
        // initView and onNetChange.
        if (NetUtil.getNetWorkState(this) == 0) {
            ll_net.setVisibility(View.VISIBLE);
        } else {
            ll_net.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 历史Adapter
     */
    class SearchHistoryAdapter extends CommonAdapter<String> {

        public SearchHistoryAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, String s) {
            // Each history chip shows the stored query text.
            holder.setText(R.id.tv_address, s);
        }
    }

    /**
     * 搜索列表
     */
    class SearchAdapter extends CommonAdapter<ItemListBean.RowsBean> {

        public SearchAdapter(Context context, int layoutId, List<ItemListBean.RowsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, ItemListBean.RowsBean s) {
            // Highlights, for each character of mOutText, its first occurrence in the item name,
            // case-sensitively. For example, query "ab" and name "cab" color index 1 ('a') and
            // index 2 ('b'). The plain name is set first and replaced by the span text once any
            // character matches.
            int mTextLength = mOutText.length();
            SpannableString spannableString = new SpannableString(s.getItemName());
            char[] chars = mOutText.toCharArray();
            holder.setText(R.id.tv, s.getItemName());
            if (chars.length > 0) {
                for (char aChar : chars) {
                    int index = s.getItemName().indexOf(aChar);
                    if (index > -1) {
                        spannableString.setSpan(
                                new ForegroundColorSpan(0xFFF0514F),
                                index,
                                index + 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tv, spannableString);
                    }
                }
            }
        }
    }

    /**
     * Returns a JSON string with type "1", the value, the agent type, the selected city code and
     * the company id; a JSONException is printed and whatever keys were already set are returned.
     */
    public String getParams(String s) {
        JSONObject searchData = new JSONObject();
        try {
            searchData.put("type", "1");
            searchData.put("value", s + "");
            searchData.put("agentType", UserInfoUtil.getAgentInfoBean().getAgentInfo().getAgentType());
            searchData.put("cityCode", SharePreferenceHelper.getString("SELECT_CITYID"));
            searchData.put("companyId", UserInfoUtil.getAgentInfoBean().getAgentInfo().getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchData.toString();
    }

    @Override
    public void onNetChange() {
        // Posting to ll_net runs the visibility change on the view's UI thread.
        ll_net.post(()->{
            if (App.mNetWorkState == 0) {
                ll_net.setVisibility(View.VISIBLE);
            } else {
                ll_net.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 生产模式选择，灰度模式选择
     */
    public void showSelectImgDialog() {
        // The dialog is built once and reused. Its two options set "production" to "production" or
        // "stage". The currently stored value is shown in the highlight color and the other option
        // in the normal color.
        if (mSelectPhotoDialog == null) {
            mSelectPhotoDialog = BottomDialog.create(getSupportFragmentManager())
                    .setLayoutRes(R.layout.select_img_dialog_layout)
                    .setCancelOutside(true)
                    .setViewListener(view -> {
                        TextView title_tex0 = (TextView) view.findViewById(R.id.title_tex0);
                        title_tex0.setVisibility(View.VISIBLE);
                        TextView tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
                        tv_take_photo.setText("生产");
                        tv_take_photo.setOnClickListener(this);
                        TextView tv_select_photo = (TextView) view.findViewById(R.id.tv_select_photo);
                        tv_select_photo.setText("灰度");
                        tv_select_photo.setOnClickListener(this);
                        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
                        tv_cancle.setOnClickListener(this);
                        if (SharePreferenceHelper.getString(this, "production").equals("production")) {
                            tv_take_photo.setTextColor(getResources().getColor(R.color.color_f0514f));
                            tv_select_photo.setTextColor(getResources().getColor(R.color.color333333));
                        }
                        if (SharePreferenceHelper.getString(this, "production").equals("stage")) {
                            tv_select_photo.setTextColor(getResources().getColor(R.color.color_f0514f));
                            tv_take_photo.setTextColor(getResources().getColor(R.color.color333333));
                        }
                    });
        }
        mSelectPhotoDialog.show();
    }

    @Override
    public void getCityDistrictInfos(CityDistrictInfoBean cityDistrictInfoBean) {

    }
}
