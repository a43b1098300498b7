/*
 * Fragment that lists the agent's customers in pages of 10, with pull-to-refresh, load-more, a
 * side filter popup and a tap-through to a web detail page. mTempPageNum is the page being
 * requested and mPageNum the last page that loaded; the presenter answers through
 * onLoadCustomerListSuccess or onLoadCustomerListFail, which either accept the requested page or
 * roll back to mPageNum. The filter popup edits the shared option lists in place, and the *New
 * lists hold clones so that changes made without confirming can be undone on the next open.
 * onSelected turns the confirmed choices into date strings and id arrays and reloads page 1. A
 * separately loaded profile supplies the channel flag that is added to each item opened.
 */
package com.aldemex.fxj.customer;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.aldemex.fxj.R;
import com.aldemex.fxj.adapter.CustomerListAdapter;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.app.utils.TintStateBarUtil;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFrg;
import com.aldemex.fxj.bean.CustomerFilterBean;
import com.aldemex.fxj.bean.CustomerListBeanNew;
import com.aldemex.fxj.bean.CustomerStatusListBean;
import com.aldemex.fxj.bean.MyInfoResultBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.event.CustomerListChangeEvent;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.SPUtils;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.SizeUtils;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.TimeUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.presenter.CustomerListListPresenterNew;
import com.aldemex.fxj.presenter.MyInfoPresenter;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.ICustomerListViewNew;
import com.aldemex.fxj.view.ICustomerStatusListView;
import com.aldemex.fxj.view.IMyInfoView;
import com.aldemex.fxj.webview.WebViewActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for two presenters and the listener for refresh, list taps and popup
 * selection, so every callback lands on this one instance and shares its fields.
 */
public class CustomerFrg extends BaseFrg implements ICustomerListViewNew, ICustomerStatusListView, OnRefreshLoadmoreListener, AdapterView.OnItemClickListener, CustomerPopContent.OnSelectedListener, IMyInfoView {


    //筛选弹窗是否已打开过且未确认选择
    private boolean isFilterPopupUnconfirmed;
    /**
     * Raw progress-date choice from the popup (start, end, range type); it is handed back into the
     * popup so the popup reopens with the same selection.
     */
    private String endTime;
    private String statreTime;
    private int typeid;
    /**
     * Overdue filter; 0 is sent as an empty beOverdue, and any other value is sent as its decimal
     * string.
     */
    private int mTimeType;

    /**
     * Request-ready progress dates with a time-of-day suffix, derived from typeid in onSelected;
     * both are null until a filter is first confirmed.
     */
    private String beginDate;
    private String endDate;

    private TextView mBtnTVNoDataText;
    private View mRLNoData;
    private LinearLayout title_lin;
    private TextView mTVNoDataText;
    private ListView mLVList;
    private ImageView mNoDataIcon;
    private RelativeLayout mVBaseTitleStateBar;

    /**
     * mPageNum only advances when a page arrives with rows.
     */
    private SmartRefreshLayout pullRefreshView;
    private CustomerListListPresenterNew mCustomerListListPresenter;
    private CustomerListAdapter mCustomerListAdapter;
    private int mPageNum = 1;
    /**
     * 请求客户列表的临时变量
     */
    private int mTempPageNum = 1;
    /**
     * The adapter was built over this very list, so it must be changed in place followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<CustomerListBeanNew.BodyBean.RowsBean> mDataList = new ArrayList<>();


    /**
     * Visit-date counterparts of typeid, endTime, statreTime, beginDate and endDate, handled the
     * same way in onSelected.
     */
    private int typeidVisit;
    private String endTimeVisit;
    private String statreTimeVisit;
    private String beginDateVisit;
    private String endDateVisit;
    /**
     * Progress options with their selection flags; the popup toggles these objects directly.
     */
    public List<CustomerFilterBean> mProgressData = new ArrayList<>();
    /**
     * Customer-type options, used by the popup the same way as mProgressData.
     */
    private List<CustomerFilterBean> mProgressData1 = new ArrayList<>();
    /**
     * Cloned copies of mProgressData and mProgressData1, taken when the popup opens in a confirmed
     * state and used to restore the working lists after an unconfirmed close.
     */
    private List<CustomerFilterBean> mProgressDataNew = new ArrayList<>();
    private List<CustomerFilterBean> mProgressData1New = new ArrayList<>();
    List<CustomerFilterBean> mSortData = new ArrayList<>();


    /**
     * Set by customerListIsChange and used once in onResume, which then clears it.
     */
    private boolean mIsCustomerListChange = false;

    private String mProgressId = "";
    private String mSortId = "1";
    private String isHideUnvalid = "false";
    /**
     * The most recent popup, kept so onSelected can dismiss it.
     */
    private PopupWindow mPopupWindow;
    private View contentView;
    private Event event;
    /**
     * Last profile received from getMyAboutInfo; it stays null until the first response, and
     * onItemClick falls back to "0" in that case.
     */
    private MyInfoResultBean resultBean;
    private MyInfoPresenter myInfoPresenter;

    /**
     * 客户进度
     */
    private String[] custStatus;

    /**
     * 客户来源
     */
    private String[] custType;

    @Override
    protected int contentView() {
        return R.layout.frg_customer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCustomerListListPresenter = new CustomerListListPresenterNew();
        mCustomerListListPresenter.attachView(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When a change was flagged, it also posts CUSTOMERREFRESH, which receiveEvent turns into
        // autoRefresh; that refresh is a second page-1 request in addition to the one below.
        if (App.resetData || mIsCustomerListChange) {
            event = new Event();
            // 通知刷新客户列表
            event.setCode(EventBusCode.CUSTOMERREFRESH);
            EventBus.getDefault().post(event);
            App.resetData = false;
            mIsCustomerListChange = false;
        }
        // Both counters must reset together; otherwise a later empty or failed page would roll
        // back to a stale page number.
        mTempPageNum = 1;
        mPageNum = 1;
        requestCustomerList();

        // myInfoPresenter is created in initView, so the null check skips the profile request if
        // the view has not been set up yet; false means no loading indicator.
        if (myInfoPresenter != null) {
            requestMyInfo(false);
        }

        // After 200 ms, reads the stored "current_fragment" value and applies the status-bar tint
        // only when it equals 2.
        new Handler().postDelayed(() -> {
            int curPage = SharePreferenceHelper.getInt(getActivity(), "current_fragment");
            if (curPage == 2) {
                TintStateBarUtil.setStatusBarTintCompat(getActivity(), true);
            }
        }, 200);


    }

    /**
     * Pairs each label with the id at the same index, so every *_id or _v array must be at least
     * as long as its label array, or an ArrayIndexOutOfBoundsException is thrown.
     */
    private void initData() {
        String[] arrayS1 = getResources().getStringArray(R.array.progress);
        String[] arrayS11 = getResources().getStringArray(R.array.progress_id);

        for (int i = 0; i < arrayS1.length; i++) {
            CustomerFilterBean customerFilterBean = new CustomerFilterBean();
            customerFilterBean.setId(arrayS11[i]);
            customerFilterBean.setValue(arrayS1[i]);
            mProgressData.add(customerFilterBean);
        }

        String[] arrayS2 = getResources().getStringArray(R.array.customer_type_m);
        String[] arrayS22 = getResources().getStringArray(R.array.customer_type_v);

        for (int i = 0; i < arrayS2.length; i++) {
            CustomerFilterBean customerFilterBean = new CustomerFilterBean();
            customerFilterBean.setId(arrayS22[i]);
            customerFilterBean.setValue(arrayS2[i]);
            mProgressData1.add(customerFilterBean);
        }

        String[] arrayS3 = getResources().getStringArray(R.array.sort);
        String[] arrayS33 = getResources().getStringArray(R.array.sort_id);

        for (int i = 0; i < arrayS3.length; i++) {
            CustomerFilterBean customerFilterBean = new CustomerFilterBean();
            customerFilterBean.setId(arrayS33[i]);
            customerFilterBean.setValue(arrayS3[i]);
            mSortData.add(customerFilterBean);
        }

        // Fills the first snapshot with cloned objects instead of shared references; any exception
        // is swallowed, which can leave a snapshot only partly filled.
        try {
            if (mProgressData.size() > 0) {
                for (CustomerFilterBean filterBean : mProgressData) {
                    CustomerFilterBean filterBean1 = (CustomerFilterBean) filterBean.clone();
                    mProgressDataNew.add(filterBean1);
                }
            }

            if (mProgressData1.size() > 0) {
                for (CustomerFilterBean filterBean : mProgressData1) {
                    CustomerFilterBean filterBean1 = (CustomerFilterBean) filterBean.clone();
                    mProgressData1New.add(filterBean1);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds the request from the current filter fields and mTempPageNum, then hands it to the
     * presenter, whose answer arrives in onLoadCustomerListSuccess or onLoadCustomerListFail.
     */
    private void requestCustomerList() {
        Map<String, Object> busi_param = new HashMap<>();
        if (busi_param.size() > 0 && StringUtils.isEmpty((String) busi_param.get("AgentId")) && getActivity() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ActivityManagerUtil.getInstance().finishAll();
        }

        // The agent id comes from stored user info under "USERINFO_Id".
        busi_param.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        if (mTimeType == 0) {
            busi_param.put("beOverdue", "");
        } else {
            busi_param.put("beOverdue", String.valueOf(mTimeType));
        }
        busi_param.put("beginDate", beginDate);//进度开始时间
        busi_param.put("endDate", endDate);//进度结束时间
        busi_param.put("visitBeginDate", beginDateVisit);//到访开始时间
        busi_param.put("visitEndDate", endDateVisit);//到访结束时间
        // When no status or type is chosen, an empty array is sent in place of null.
        if (custStatus == null) {
            busi_param.put("custStatus", new int[]{});
        } else {
            busi_param.put("custStatus", custStatus);
        }
        if (custType == null) {
            busi_param.put("custType", new int[]{});
        } else {
            busi_param.put("custType", custType);
        }
        busi_param.put("keyWord", "");
        // Page number and page size are sent as strings; the size of 10 also sets how many rows
        // each load-more adds.
        busi_param.put("pageNo", "" + mTempPageNum);
        busi_param.put("pageSize", "10");
        mCustomerListListPresenter.execute((Map) busi_param);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myInfoPresenter = new MyInfoPresenter();
        myInfoPresenter.attachView(this);
        mRLNoData = findViewById(R.id.no_data_contain);
        title_lin = (LinearLayout) mRLNoData.findViewById(R.id.title_lin);
        mNoDataIcon = (ImageView) mRLNoData.findViewById(R.id.iv_default);
        GlideUtils.loadImageView(mContext, R.mipmap.pic_blank_kehu, mNoDataIcon);
        mRLNoData.setVisibility(View.GONE);
        mTVNoDataText = (TextView) findViewById(R.id.tv_no_data_text);
        mTVNoDataText.setText("无客户");
        mTVNoDataText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        mTVNoDataText.setTextSize(14f);
        mTVNoDataText.setTextColor(Color.parseColor("#a5aab7"));
        mBtnTVNoDataText = (TextView) findViewById(R.id.btn_no_data_text);
        mBtnTVNoDataText.setOnClickListener(this);
        mBtnTVNoDataText.setBackground(null);
        mBtnTVNoDataText.setTextSize(12f);
        mBtnTVNoDataText.setTextColor(Color.parseColor("#a5aab7"));
        mBtnTVNoDataText.setText("您还没有客户,快去推荐吧");
        mBtnTVNoDataText.setVisibility(View.VISIBLE);
        mVBaseTitleStateBar = (RelativeLayout) findViewById(R.id.mVBaseTitleStateBar);
        mLVList = (ListView) findViewById(R.id.list_lv);
        mLVList.setOnItemClickListener(this);
        pullRefreshView = (SmartRefreshLayout) findViewById(R.id.pull_to_refresh);
        pullRefreshView.setOnRefreshLoadmoreListener(this);
        // The observer is registered before setAdapter, so every notifyDataSetChanged also
        // switches between the list and the empty view.
        mCustomerListAdapter = new CustomerListAdapter(getActivity(), R.layout.item_customer, mDataList);
        mCustomerListAdapter.registerDataSetObserver(mContentDataSetObserver);
        mLVList.setAdapter(mCustomerListAdapter);
        findViewById(R.id.search_container).setOnClickListener(this);
        findViewById(R.id.progress_img).setOnClickListener(this);
        // Resets the stored "customer_progress" value to 0 each time the view is built.
        SPUtils.getInstance().put("customer_progress", 0);

        // Applies the status-bar handling to the fragment's own bar; the base title bar is hidden
        // by titleBarVisible.
        setStatusBar(mVBaseTitleStateBar);
    }

    @Override
    public void onFaile(long code, String message) {
        if (pullRefreshView != null) {
            pullRefreshView.finishRefresh(true);
            pullRefreshView.finishLoadmore(true);
        }
    }

    @Override
    public void onLoadCustomerListSuccess(CustomerListBeanNew resultObject) {
        pullRefreshView.finishRefresh(true);
        pullRefreshView.finishLoadmore(true);
        // No rows: on page 1 the list is emptied; on a later page nothing is added and
        // mTempPageNum falls back, e.g. mPageNum 3, load-more asks for 4, the answer is empty, so
        // mTempPageNum returns to 3 and the next load-more asks for 4 again.
        if (resultObject == null || resultObject.getBody() == null || resultObject.getBody().getRows() == null || resultObject.getBody().getRows().size() <= 0) {
            if (mTempPageNum == 1) {
                mDataList.clear();
                mCustomerListAdapter.notifyDataSetChanged();
                mLVList.setSelection(0);

            }
            mTempPageNum = mPageNum;
        } else {
            // Page 1 replaces the contents and scrolls to the top; later pages are appended at the
            // end.
            if (mTempPageNum == 1) {
                mDataList.clear();
                mDataList.addAll(resultObject.getBody().getRows());
                mCustomerListAdapter.notifyDataSetChanged();
                mLVList.setSelection(0);
            } else {
                mDataList.addAll(resultObject.getBody().getRows());
                mCustomerListAdapter.notifyDataSetChanged();
            }
            // The requested page is now confirmed.
            mPageNum = mTempPageNum;
        }
        // Load-more is turned off once the rows held equal the server total, e.g. total 23 after
        // pages of 10, 10 and 3; it is turned back on when they differ.
        if (resultObject != null && resultObject.getBody() != null && mDataList != null) {
            long total = resultObject.getBody().getTotal();
            if (total == mDataList.size()) {
                pullRefreshView.setEnableLoadmore(false);
            } else {
                pullRefreshView.setEnableLoadmore(true);
            }
        }
    }

    @Override
    public void onLoadCustomerListFail(int code, String message) {
        mTempPageNum = mPageNum;
        pullRefreshView.finishRefresh(false);
        pullRefreshView.finishLoadmore(false);
    }

    @Override
    public void onLoadCustomerStatusListFail(int code, String errorInfo) {

    }

    @Override
    public void onLoadCustomerStatusListSuccess(CustomerStatusListBean resultObject) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        mTempPageNum++;
        requestCustomerList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mTempPageNum = 1;
        mPageNum = 1;
        requestCustomerList();
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_container:
                // Repeated quick taps are ignored by PreventShakeUtil.
                if (PreventShakeUtil.isInvalidClick(v)) {
                    return;
                }
                // The search page is the host from HttpStatusURl followed by "cusSearch".
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "cusSearch", "", "客户搜索");
                break;

            case R.id.progress_img:
                showPopupWindow(mProgressData, mProgressData1, statreTime, endTime, typeid, statreTimeVisit, endTimeVisit, typeidVisit);
                break;
        }
    }

    /**
     * isFilterPopupUnconfirmed is true when the last popup was shown and closed without
     * onSelected; the working lists are then rebuilt from the snapshots, dropping the unconfirmed
     * toggles. Otherwise the snapshots are taken again from the working lists. Each side is
     * replaced only when its source is non-empty.
     */
    private void showPopupWindow(List<CustomerFilterBean> data1, List<CustomerFilterBean> data2, String statreTime, String endTime, int typeid, String statreTimeVisit, String endTimeVisit, int typeidVisit) {
        if (isFilterPopupUnconfirmed) {//检测弹出框是不是重新开启，是的话就给进度重新赋值
            try {
                if (mProgressDataNew.size() > 0) {
                    if (data1.size() > 0) {
                        data1.clear();
                    }
                    for (CustomerFilterBean filterBean : mProgressDataNew) {
                        CustomerFilterBean filterBean1 = (CustomerFilterBean) filterBean.clone();
                        data1.add(filterBean1);
                    }
                }

                if (mProgressData1New.size() > 0) {
                    if (data2.size() > 0) {
                        data2.clear();
                    }
                    for (CustomerFilterBean filterBean : mProgressData1New) {
                        CustomerFilterBean filterBean1 = (CustomerFilterBean) filterBean.clone();
                        data2.add(filterBean1);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            try {
                if (data1.size() > 0) {
                    if (mProgressDataNew.size() > 0) {
                        mProgressDataNew.clear();
                    }
                    for (CustomerFilterBean filterBean : data1) {
                        CustomerFilterBean filterBean1 = (CustomerFilterBean) filterBean.clone();
                        mProgressDataNew.add(filterBean1);
                    }
                }

                if (data2.size() > 0) {
                    if (mProgressData1New.size() > 0) {
                        mProgressData1New.clear();
                    }
                    for (CustomerFilterBean filterBean : data2) {
                        CustomerFilterBean filterBean1 = (CustomerFilterBean) filterBean.clone();
                        mProgressData1New.add(filterBean1);
                    }
                }
            } catch (Exception e) {

            }
        }
        // A new view, content and PopupWindow are made on every open, so the popup carries no
        // state of its own between opens.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.customer_list_new_pop, null);
        CustomerPopContent content = new CustomerPopContent(contentView, getActivity(), data1, mTimeType, data2, statreTime, endTime, typeid, statreTimeVisit, endTimeVisit, typeidVisit);
        content.setOnSelectedListener(this);
        // 280 dp wide and as tall as its parent, shown at the left edge.
        mPopupWindow = new PopupWindow(contentView, SizeUtils.dp2px(280), ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // From API 21 on, sets PopupWindow's private mLayoutInScreen field through reflection; if
        // the field is missing or inaccessible, the exception is printed and the popup is shown
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(mPopupWindow, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // 设置背景透明度
        setBackgroundAlpha(0.5f);
        // A non-null background lets the focusable popup close on an outside touch or the back
        // key, and either way leads to the dismiss listener.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(contentView, Gravity.LEFT, 0, 0);
        // Set on every open and cleared only by onSelected, so any close that is not a
        // confirmation counts as unconfirmed.
        isFilterPopupUnconfirmed = true;

        // The window dim is undone however the popup closes, including through the dismiss called
        // in onSelected.
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    /**
     * 设置窗口背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PreventShakeUtil.isInvalidClick(parent)) {
            return;
        }

        switch (parent.getId()) {
            case R.id.list_lv:
                // The list has no header, so position indexes mDataList directly.
                CustomerListBeanNew.BodyBean.RowsBean bean = mDataList.get(position);
                // The channel flag is copied from the cached profile when it is present; otherwise
                // it is set to "0".
                if (bean != null && resultBean != null && StringUtils.isNotEmpty(resultBean.getIsSelfChannel())) {
                    bean.setIsSelfChannel(resultBean.getIsSelfChannel());
                } else {
                    bean.setIsSelfChannel("0");
                }
                // Only agent type "3" gets the company id attached as the company code.
                if (StringUtils.isNotEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))
                        && StringUtils.equals("3", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
                    bean.setCompanyCode(UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
                }
                // These setters change the row object held in mDataList, so the added values stay
                // on it until the list is reloaded.
                bean.setAgentId(UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
                bean.setAgentType(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
                WebViewActivity.LauchActivity(getActivity(), HttpStatusURl.getHost() + "followRecord", GsonUtil.buildGson().toJson(bean), "推荐详情");
                break;
        }
    }


    @Override
    public void onDestroy() {
        if (mCustomerListListPresenter != null) {
            mCustomerListListPresenter.detachView();
        }
        if (mCustomerListAdapter != null) {
            mCustomerListAdapter.unregisterDataSetObserver(mContentDataSetObserver);
        }
        if (myInfoPresenter != null) {
            myInfoPresenter.detachView();
        }
        super.onDestroy();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void customerListIsChange(CustomerListChangeEvent event) {
        mIsCustomerListChange = true;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Shows the empty view only when the list is empty and the current request is for page 1;
     * otherwise the list stays visible.
     */
    private DataSetObserver mContentDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mTempPageNum == 1 && (mDataList == null || mDataList.size() <= 0)) {
                mRLNoData.setVisibility(View.VISIBLE);
                mNoDataIcon.setImageResource(R.mipmap.pic_blank_kehu);
                mLVList.setVisibility(View.GONE);
            } else {
                mRLNoData.setVisibility(View.GONE);
                mLVList.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    public void onSelected(List<CustomerFilterBean> progressData, int mTimeType, List<CustomerFilterBean> sortData, int typeid, String statreTime, String endTime, int typeidVisit, String statreTimeVisit, String endTimeVisit) {
        isFilterPopupUnconfirmed = false;
        this.mTimeType = mTimeType;
        this.typeid = typeid;
        this.statreTime = statreTime;
        this.endTime = endTime;

        this.typeidVisit = typeidVisit;
        this.statreTimeVisit = statreTimeVisit;
        this.endTimeVisit = endTimeVisit;

        // typeid 1 begins at TimeUtils.plusDay(-7) and 2 at plusDay(-30), both ending at today's
        // date from millis2String plus 23:59:59; 3 uses the chosen dates; any other value clears
        // both dates.
        switch (typeid) {
            case 1:
                beginDate = TimeUtils.plusDay(-7) + " 00:00:00";
                endDate = TimeUtils.millis2String(System.currentTimeMillis()) + " 23:59:59";
                break;

            case 2:
                beginDate = TimeUtils.plusDay(-30) + " 00:00:00";
                endDate = TimeUtils.millis2String(System.currentTimeMillis()) + " 23:59:59";
                break;


            case 3:
                // Each end is handled on its own: an empty statreTime gives "" while a set endTime
                // still gets " 23:59:59".
                beginDate = TextUtils.isEmpty(statreTime) ? "" : statreTime + " 00:00:00";
                endDate = TextUtils.isEmpty(endTime) ? "" : endTime + " 23:59:59";
                break;

            default:
                beginDate = "";
                endDate = "";
                break;

        }

        switch (typeidVisit) {
            case 1:
                beginDateVisit = TimeUtils.plusDay(-7) + " 00:00:00";
                endDateVisit = TimeUtils.millis2String(System.currentTimeMillis()) + " 23:59:59";
                break;
            case 2:
                beginDateVisit = TimeUtils.plusDay(-30) + " 00:00:00";
                endDateVisit = TimeUtils.millis2String(System.currentTimeMillis()) + " 23:59:59";
                break;
            case 3:
                beginDateVisit = TextUtils.isEmpty(statreTimeVisit) ? "" : statreTimeVisit + " 00:00:00";
                endDateVisit = TextUtils.isEmpty(endTimeVisit) ? "" : endTimeVisit + " 23:59:59";
                break;
            default:
                beginDateVisit = "";
                endDateVisit = "";
                break;
        }

        // Collects the ids of selected options; if none are selected, custStatus becomes null and
        // is sent as an empty array. If progressData is null or empty, the previous custStatus is
        // kept.
        if (progressData != null && progressData.size() > 0) {
            List<String> list = new ArrayList<>();
            for (CustomerFilterBean bean : progressData) {
                if (bean.isSele()) {
                    String range = bean.getId();
                    list.add(range);
                }
            }
            if (list.size() > 0) {
                custStatus = list.toArray(new String[list.size()]);
            } else {
                custStatus = null;
            }
        }

        // The second list fills custType in the same way.
        if (sortData != null && sortData.size() > 0) {
            List<String> list = new ArrayList<>();
            for (CustomerFilterBean bean : sortData) {
                if (bean.isSele()) {
                    String range = bean.getId();
                    list.add(range);
                }
            }
            if (list.size() > 0) {
                custType = list.toArray(new String[list.size()]);
            } else {
                custType = null;
            }
        }

        // Both counters reset so the new filter replaces the list instead of appending to it.
        mTempPageNum = mPageNum = 1;
        requestCustomerList();
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        if (!getActivity().isFinishing() && !getActivity().getSupportFragmentManager().isDestroyed()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
        super.onDestroyView();
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        if (event.getCode() == EventBusCode.CUSTOMERREFRESH) {
            pullRefreshView.autoRefresh();
        }
    }

    /**
     * Requests the agent profile for the stored city, using "440300" when none is saved; true also
     * shows the loading indicator.
     */
    private void requestMyInfo(boolean bool) {
        if (bool) {
            showLoading();
        }
        Map<Object, Object> busi_param = new HashMap<>();
        String selectId = SharePreferenceHelper.getString("SELECT_CITYID", "440300");
        busi_param.put("cityCode", selectId);
        busi_param.put("agentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));//代理人类型
        busi_param.put("mobile", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));//手机号
        busi_param.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));//经纪人id
        myInfoPresenter.execute(busi_param);
    }

    @Override
    public void getMyAboutInfo(MyInfoResultBean bean) {
        if (bean != null) {
            resultBean = bean;
        }
    }

}
