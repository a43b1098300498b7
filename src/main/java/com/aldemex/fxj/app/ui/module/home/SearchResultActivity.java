/*
 * Shows keyword search results for listings, split across three tabs by format type. initView
 * reads the keyword passed through start, attaches an ItemListPresenter and runs the first
 * request; pressing the keyboard's search action runs it again when the text is not empty. The
 * presenter answers through getItemListInfos, which sorts rows into three buckets by format type
 * "1", "2" or "4", writes the counts into the tab labels and shows the bucket for the selected
 * tab. Tab clicks change mCurrentPostion and rebuild the adapter from the matching bucket without
 * a new request. The presenter is detached in onDestroy.
 */
package com.aldemex.fxj.app.ui.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.ui.adapter.SearchResultAdapter;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.CityDistrictInfoBean;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.homepage.view.ISearchView;
import com.aldemex.fxj.presenter.ItemListPresenter;
import com.aldemex.fxj.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 搜索
public class SearchResultActivity extends BaseFragAct implements ISearchView {

    private static final String TAG = SearchResultActivity.class.getSimpleName();

    /**
     * Intent extra key shared by start and initView.
     */
    private static final String SEARCH_CONTENT = "search_content";

    /**
     * Opens this screen with content as the initial keyword, which initView searches for straight
     * away.
     */
    public static void start(Context context, String content) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(SEARCH_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_search_result;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every onStart, so the setting returns whenever the screen comes back to the
        // foreground.
        BarUtils.setLightMode(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mSearchEditText = (EditText) findViewById(R.id.serch_editText);
        mDeleteSearchImageView = (ImageView) findViewById(R.id.delete_search_context);
        mCancleSearchTextView = (TextView) findViewById(R.id.cancle_search_textView);
        //切换搜索的布局
        mNewHouseTextView = (TextView) findViewById(R.id.new_house_textView);
        mRentalTextView = (TextView) findViewById(R.id.rental_textView);
        mIndustryTextView = (TextView) findViewById(R.id.industry_textView);
        //房源列表
        mHouseListView = (ListView) findViewById(R.id.house_list);
        //无搜索结果下的布局
        mNoSearchResultLinearLayout = (LinearLayout) findViewById(R.id.no_search_result_linearLayout);

        // The first tab starts bold to match the default mCurrentPostion of 0; after that,
        // settingView keeps the styling in step.
        mNewHouseTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mDeleteSearchImageView.setOnClickListener(this);
        mCancleSearchTextView.setOnClickListener(this);
        mNewHouseTextView.setOnClickListener(this);
        mRentalTextView.setOnClickListener(this);
        mIndustryTextView.setOnClickListener(this);

        // The presenter must be attached before the search below, because getItemListPresenterInfo
        // calls execute on it.
        itemListPresenter = new ItemListPresenter();
        itemListPresenter.attachView(this);

        mSearchContent = getIntent().getStringExtra(SEARCH_CONTENT);

        //设置显示搜索的值
        mSearchEditText.setText(mSearchContent);

        // This first search runs even when the extra is missing or empty, unlike the editor-action
        // path, which skips empty text.
        getItemListPresenterInfo(mSearchEditText.getText().toString());

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes the search action even when the text is empty. Any other
                // action returns false and falls through to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) { // 点击搜索按钮
                    if (!TextUtils.isEmpty(mSearchEditText.getText().toString())) {
                        getItemListPresenterInfo(mSearchEditText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; ids not listed below are ignored here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.delete_search_context: //删除搜索内容
                // Clearing the text does not start a new search, so the current results stay on
                // screen.
                mSearchEditText.setText("");
                mDeleteSearchImageView.setVisibility(View.GONE);
                break;
            case R.id.cancle_search_textView: //取消搜索
                finish();
                break;
            case R.id.new_house_textView: //新房
                // Switching tabs only redistributes rows already fetched; no request is sent.
                settingView(0);
                break;
            case R.id.rental_textView: //租房
                settingView(1);
                break;
            case R.id.industry_textView: //产业
                settingView(2);
                break;
        }
    }

    /**
     * 设置Textview
     *
     * @param position 当前设置的参数
     */
    private void settingView(int position) {
        // Each branch shows one tab in dark bold and greys the other two, records the index and
        // redisplays that tab's bucket. A position outside 0 to 2 changes nothing.
        if (position == 0) {
            mNewHouseTextView.setTextColor(getResources().getColor(R.color.color_333333));
            mNewHouseTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mRentalTextView.setTextColor(getResources().getColor(R.color.color_A5AAB7));
            mRentalTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mIndustryTextView.setTextColor(getResources().getColor(R.color.color_A5AAB7));
            mIndustryTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mCurrentPostion = 0;
            fillData();
        } else if (position == 1) {
            mNewHouseTextView.setTextColor(getResources().getColor(R.color.color_A5AAB7));
            mNewHouseTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mRentalTextView.setTextColor(getResources().getColor(R.color.color_333333));
            mRentalTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mIndustryTextView.setTextColor(getResources().getColor(R.color.color_A5AAB7));
            mIndustryTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mCurrentPostion = 1;
            fillData();
        } else if (position == 2) {
            mNewHouseTextView.setTextColor(getResources().getColor(R.color.color_A5AAB7));
            mNewHouseTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mRentalTextView.setTextColor(getResources().getColor(R.color.color_A5AAB7));
            mRentalTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mIndustryTextView.setTextColor(getResources().getColor(R.color.color_333333));
            mIndustryTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mCurrentPostion = 2;
            fillData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView has created the presenter.
        if (itemListPresenter != null) {
            itemListPresenter.detachView();
        }
        super.onDestroy();
    }


    @Override
    public void onFaile(long code, String msg) {

    }

    /**
     * 获取房源的列表数据
     *
     * @param type 搜索的关键字
     */
    public void getItemListPresenterInfo(String type) {
        // agentType is always sent, even when empty; companyCode is added only when the stored
        // agent type is "3".
        HashMap<String, Object> params = new HashMap<>();
        params.put("agentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
            if ("3".equals(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
                params.put("companyCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
            }
        }
        params.put("keyword", type);
        // One request of this page size is made, and the tab counts are computed from the rows of
        // this single response only.
        params.put("pageSize", "10");
        // Falls back to a fixed default city code when no selected city is stored.
        params.put("showCityCode", "" + SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
        // Asks for product types "1", "2" and "4", which match the three tabs, plus "other".
        // filterData drops rows whose format type fits no tab.
        List<String> productTypeCodes = new ArrayList<>();
        productTypeCodes.add("1");
        productTypeCodes.add("2");
        productTypeCodes.add("4");
        productTypeCodes.add("other");
        params.put("productTypeCode", productTypeCodes);
        params.put("type", "4");
        params.put("spanCityShow", 1);
        itemListPresenter.execute((java.util.Map) params);
    }

    /**
     * 获取楼盘列表的返回结果
     *
     * @param itemListBean 列表的数据
     */
    @Override
    public void getItemListInfos(ItemListBean itemListBean) {
        // On an empty or null response the lists are cleared, but the tab counts are not reset,
        // so they keep the previous search's values.
        if (itemListBean != null && itemListBean.getRows() != null && itemListBean.getRows().size() > 0) {
            // Visibility is set here and then set again by setAdapter for the selected tab. For
            // example, three rows all of type "2" with tab 0 selected give labels ending (0), (3),
            // (0), and the no-result layout is shown.
            mHouseListView.setVisibility(View.VISIBLE);
            mNoSearchResultLinearLayout.setVisibility(View.GONE);
            filterData(itemListBean.getRows());
        } else {
            // With the buckets cleared, a later tab click also shows the no-result layout.
            initListData();
            mHouseListView.setVisibility(View.GONE);
            mNoSearchResultLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getItemListInfosFail(int code, String message) {

    }

    @Override
    public void getCityDistrictInfos(CityDistrictInfoBean response) {

    }

    /**
     * 按业态类型分拣列表
     *
     * @param rows 列表数据
     */
    private void filterData(List<ItemListBean.RowsBean> rows) {
        // Buckets are cleared first so rows from an earlier search never build up.
        initListData();
        for (ItemListBean.RowsBean rowsBean : rows) {
            // Rows whose format type is empty, missing or not one of the three codes go into no
            // bucket.
            if (!TextUtils.isEmpty(rowsBean.getFormatType()) && TextUtils.equals("1", rowsBean.getFormatType())) {
                mNewHouseList.add(rowsBean);
            } else if (!TextUtils.isEmpty(rowsBean.getFormatType()) && TextUtils.equals("2", rowsBean.getFormatType())) {
                mRentalList.add(rowsBean);
            } else if (!TextUtils.isEmpty(rowsBean.getFormatType()) && TextUtils.equals("4", rowsBean.getFormatType())) {
                mIndustryList.add(rowsBean);
            }

        }
        // Each label is the string resource followed by the bucket size; for example, two type "1"
        // rows make the first tab end with (2).
        mNewHouseTextView.setText(getResources().getString(R.string.commerciale0) + "(" + mNewHouseList.size() + ")");
        mRentalTextView.setText(getResources().getString(R.string.without_this_template) + "(" + mRentalList.size() + ")");
        mIndustryTextView.setText(getResources().getString(R.string.la_produzione_di_divieto) + "(" + mIndustryList.size() + ")");
        // Redisplays whichever tab is currently selected, so the user's tab choice survives a new
        // search.
        fillData();
    }

    /**
     * 清空各分类列表
     */
    private void initListData() {
        // Each bucket is cleared in place rather than replaced, so its list object stays the same
        // for the whole activity.
        if (mNewHouseList != null) {
            mNewHouseList.clear();
        }
        if (mRentalList != null) {
            mRentalList.clear();
        }
        if (mIndustryList != null) {
            mIndustryList.clear();
        }
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // The previous adapter reference is dropped, and setAdapter builds a new one over the
        // chosen bucket.
        if (mSearchResultAdapter != null) {
            mSearchResultAdapter = null;
        }
        if (mCurrentPostion == 0) {    // 新房
            setAdapter(mNewHouseList);
        } else if (mCurrentPostion == 1) {   // 租房
            setAdapter(mRentalList);
        } else if (mCurrentPostion == 2) {   // 产业
            setAdapter(mIndustryList);
        }
    }

    /**
     * 重置adapter
     * （填充数据）
     *
     * @param list 数据
     */
    private void setAdapter(List<ItemListBean.RowsBean> list) {
        // An empty bucket hides the list and shows the no-result layout, but leaves the ListView's
        // previous adapter attached.
        if (list.size() > 0) {
            mHouseListView.setVisibility(View.VISIBLE);
            mNoSearchResultLinearLayout.setVisibility(View.GONE);
            mSearchResultAdapter = new SearchResultAdapter(mContext, list);
            mHouseListView.setAdapter(mSearchResultAdapter);
        } else {
            mHouseListView.setVisibility(View.GONE);
            mNoSearchResultLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    //当前的位置
    private int mCurrentPostion = 0;
    //搜索的内容
    private String mSearchContent = "";

    private TextView mCancleSearchTextView;
    private EditText mSearchEditText;
    private ImageView mDeleteSearchImageView;
    private TextView mNewHouseTextView;
    private TextView mRentalTextView;
    private TextView mIndustryTextView;
    private LinearLayout mNoSearchResultLinearLayout;
    //房源列表
    private ListView mHouseListView;
    /**
     * Replaced on each fillData call; it stays null whenever the selected bucket was empty.
     */
    private SearchResultAdapter mSearchResultAdapter;
    private ItemListPresenter itemListPresenter;
    /**
     * Buckets for format types "1", "2" and "4", one per tab. They are created once, emptied by
     * initListData and refilled by filterData.
     */
    private List<ItemListBean.RowsBean> mNewHouseList = new ArrayList<>();
    private List<ItemListBean.RowsBean> mRentalList = new ArrayList<>();
    private List<ItemListBean.RowsBean> mIndustryList = new ArrayList<>();
}
