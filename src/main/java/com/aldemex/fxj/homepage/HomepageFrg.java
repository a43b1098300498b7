/*
 * Drives a home screen that shows an ad banner, a row of product-type tabs, a paged list of items
 * and a horizontal footer of related items filtered by the selected tab. HomePageController and
 * several presenters send the requests, and their results come back through this fragment's view
 * callbacks (getItemListInfos, onGetHomeAdver, onGetCrossAndLocalCity, onSuccessTabIsShow,
 * onGetUpdateInfoSuc, onGetServerConfigSuc), which rebuild the shared lists and refresh the
 * adapters. The tab row exists twice, once as a list header and once inside the pinned `invis`
 * bar, so every selection method restyles both copies. The chosen tab is kept both in prodCode and
 * in each TextView's selected flag, and getList reads those flags. Lifecycle callbacks and
 * event-bus codes trigger reloads when the city, login state or product type changes.
 */
package com.aldemex.fxj.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.aldemex.fxj.R;
import com.aldemex.fxj.adapter.CrossAndHotAdapter;
import com.aldemex.fxj.adapter.HomeFooterAdapter;
import com.aldemex.fxj.app.helper.AESOperator;
import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.app.helper.DialogHelper;
import com.aldemex.fxj.app.helper.IntentHelper;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.helper.ShareHelper;
import com.aldemex.fxj.app.helper.UpdateVersionHelper;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.ui.custom.RoundImageView;
import com.aldemex.fxj.app.ui.module.home.MapSelectHouseActivity;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.app.utils.PreventShakeUtil;
import com.aldemex.fxj.app.utils.TintStateBarUtil;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.base.BaseFrg;
import com.aldemex.fxj.bean.CrossAndLocalCityBean;
import com.aldemex.fxj.bean.HomeAdVertisingBean;
import com.aldemex.fxj.bean.HomePeriodicalBean;
import com.aldemex.fxj.bean.HomeStartupBean;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.bean.LoginBean;
import com.aldemex.fxj.bean.MessangeBean;
import com.aldemex.fxj.bean.PopupBean;
import com.aldemex.fxj.bean.StopServerConfigRes;
import com.aldemex.fxj.bean.TabIsShowBaan;
import com.aldemex.fxj.bean.UpdateBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.model.StateBase;
import com.aldemex.fxj.fxjlibrary.util.AppUtils;
import com.aldemex.fxj.fxjlibrary.util.Base64;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.SizeUtils;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.Utils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.homepage.view.SearchActivity;
import com.aldemex.fxj.map.CitylistAct;
import com.aldemex.fxj.presenter.BindWechPreseter;
import com.aldemex.fxj.presenter.StopServerPresenter;
import com.aldemex.fxj.presenter.TabIsShowPresenter;
import com.aldemex.fxj.presenter.UpdatePresenter;
import com.aldemex.fxj.util.ActivepageUtils;
import com.aldemex.fxj.util.ScreenAdverUtil;
import com.aldemex.fxj.util.SharePubUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.UpdateUtil;
import com.aldemex.fxj.util.WBWeChatUtil;
import com.aldemex.fxj.view.IStopServerView;
import com.aldemex.fxj.view.IUpdateView;
import com.aldemex.fxj.view.PublicPreenterView;
import com.aldemex.fxj.view.PublicPreenterView3;
import com.aldemex.fxj.view.TabIsShowlView;
import com.aldemex.fxj.webview.H5WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 首页
 */
public class HomepageFrg extends BaseFrg implements HomePageView, PublicPreenterView3, PublicPreenterView, IUpdateView, TabIsShowlView, IStopServerView, OnRefreshLoadmoreListener {
    private static final String TAG = HomepageFrg.class.getSimpleName();
    /**
     * Static, so the applet id and address outlive this instance; receiveEvent writes them and
     * getRequest3 reads them after a login response.
     */
    public static String mWeChatAppletsId = "";
    public static String mWeChatAppletsAddress = "";
    // 城市
    private TextView chooseCity;
    // 搜索楼盘
    private TextView mSearchHouseTextView;
    // 列表view
    private ListView expandListView;
    // 轮播图
    private ConvenientBanner banner;
    /**
     * Issues the list, ad and footer requests whose results come back into this fragment's
     * callbacks; it is created in initView and destroyed in onDestroy.
     */
    private HomePageController controller;
    /**
     * Baseline city id taken in onCreate; onResume and onHiddenChanged compare it with the stored
     * SELECT_CITYID to detect a city change and reload everything.
     */
    private String lastCityId = "";
    ImageView mapSelect, mapSelectNew;
    /**
     * Each plain view and its "New" twin are the same tab drawn twice (list header and pinned
     * bar), so the selection methods always update both of them together.
     */
    TextView wholeSellTex, newHouseTex, rentalTex, industryTex, industryTexNew, wholeSellTexNew, newHouseTexNew, rentalTexNew;
    private View fotterNotView;
    /**
     * Last footer response, cached so that switching tabs can refilter the footer through getList
     * without another request.
     */
    private CrossAndLocalCityBean crossAndLocalCityBean;
    private int bannerHight = 0;
    private RecyclerView fotter_rec;
    private List<StateBase> list = new ArrayList<>();
    /**
     * Gate for paging: while true, onLoadmore asks for the next page; getItemListInfos sets it
     * false once every row is loaded, and tab switches, refresh and onResume set it true again.
     */
    private boolean isNoLoadmore = true;
    /**
     * Set by event handling when a mini program should be opened later; skipWechatApplets consumes
     * it on the next onResume.
     */
    private boolean mIsWeChatApplets = false;
    private BindWechPreseter bindWechPreseter;
    /**
     * True between onCreate/onResume and onStop; bind() sends its request only while this is true.
     */
    private boolean isActivity = false;
    /**
     * Selected product type, one of "1", "2", "4" or "6"; getDatas sends it as productTypeCode and
     * getList matches footer items whose itemType equals the selected tab's code.
     */
    private String prodCode = "1";
    /**
     * Banner items, capped at five by onGetHomeAdver; its size decides whether the banner
     * auto-turns.
     */
    private List<HomeAdVertisingBean.ItemBean> data = new ArrayList<HomeAdVertisingBean.ItemBean>();
    /**
     * Pinned bar holding the second tab row, shown by the scroll listener once the banner header
     * has scrolled away.
     */
    private RelativeLayout invis;
    /**
     * Backing list of crossAndHotAdapter; it is only cleared and appended in place so the adapter
     * keeps seeing the same list.
     */
    private List<ItemListBean.RowsBean> rows = new ArrayList<>();
    /**
     * Backing list of homeFooterAdapter, filled by getList from the cached footer response.
     */
    private List<CrossAndLocalCityBean.DataBean> footerList = new ArrayList<>();
    private CrossAndHotAdapter crossAndHotAdapter;
    private HomeFooterAdapter homeFooterAdapter;
    private SmartRefreshLayout pullRefreshView;
    private View fotterview;
    /**
     * One-based page index sent to the server; reset to 1 on tab change, city change and
     * pull-to-refresh, and incremented by onLoadmore.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private RelativeLayout mVBaseTitleStateBar;
    private UpdatePresenter mUpdatePresenter;
    /**
     * When 1, the next onResume sends the stored WeChat code through SharePubUtil once and resets
     * it to 0.
     */
    private int potion=0;

    private TabIsShowPresenter mTabIsShowPresenter;
    private StopServerPresenter mStopServerPresenter;
    private String city;
    /**
     * At most one update dialog exists while this is non-null; the dismiss listener and
     * onHiddenChanged clear it.
     */
    private Dialog updateDialog = null;
    private RoundImageView bannerImg;

    @Override
    protected int contentView() {
        return R.layout.frg_homepage;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    /**
     * Registering with the event bus is what makes receiveEvent receive the reload and
     * mini-program codes.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Creates the controller and presenters, marks the new-house tab as the default, requests the
     * first page and the ads, and schedules the agreement dialog if the user has not accepted it
     * yet.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        controller = new HomePageController(this);
        controller.initData();
        mUpdatePresenter = new UpdatePresenter();
        mUpdatePresenter.attachView(this);

        // The default tab matches the initial prodCode "1", so the first getDatas call and the tab
        // styling agree.
        newHouseTex.setSelected(true);
        isSeleTextype(newHouseTex, true);
        rentalTex.setSelected(false);
        isSeleTextype(rentalTex, false);
        industryTex.setSelected(false);
        isSeleTextype(industryTex, false);
        wholeSellTex.setSelected(false);
        isSeleTextype(wholeSellTex, false);
        bindWechPreseter = new BindWechPreseter();
        bindWechPreseter.attachView(this);

        mTabIsShowPresenter = new TabIsShowPresenter();
        mTabIsShowPresenter.attachView(this);
        mStopServerPresenter = new StopServerPresenter();
        mStopServerPresenter.attachView(this);
        // Presenters are attached before this request so their views exist when responses arrive.
        initProductList();
        if (controller!=null) {
            controller.iniHomeAdvertisings0();
        }

        // The dialog is posted 1000 ms later rather than shown at once; its listener ignores the
        // accepted/declined result.
        if(!SharePreferenceHelper.getBoolean("key_agreement_already_check")) {
            Handler handler = new Handler();
            handler.postDelayed(()->{
                DialogHelper.getInstance().infoProtectDialog(getActivity(), true, false, false, false, new AgreementStateListener() {
                    @Override
                    public void StateChange(boolean success) {

                    }
                });
            },1000);

        }
    }

    /**
     * Views are bound here, so methods touching expandListView, banner or pullRefreshView rely on
     * initWidget having run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initWidget();
        setStatusBar(mVBaseTitleStateBar);
    }

    /**
     * Only sets the font weight (bold when selected, normal otherwise); the selected flag that
     * getList reads is set separately with setSelected.
     */
    private void isSeleTextype(TextView view, boolean isSele) {
        if (isSele) {
            view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        } else {
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    /**
     * Builds the item-list request from login state, the selected product type, the page and the
     * stored city. Example: logged out, prodCode "2", pageNo 1 and no stored city give agentType
     * "4", productTypeCode ["2"], pageNo 1, pageSize 10 and showCityCode "440300".
     */
    private void getDatas() {
        // Footers are removed before each request; getItemListInfos and onGetCrossAndLocalCity add
        // back whichever footer fits the new data.
        clrenFootrelView();
        Map<String, Object> map = new HashMap<>();
        if (LoginAccountHelper.getInstance().hasLogin()) {
            map.put("agentType", "" + UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        } else {
            map.put("agentType", "4");

        }
        // The company code is added only for agent type "3", whether or not the user is currently
        // logged in.
        if (!TextUtils.isEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType")) && "3".equals(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
            map.put("companyCode", UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId"));
        }
        map.put("pageNo", pageNo);//页码
        map.put("pageSize", pageSize);
        List<String> list = new ArrayList<>();
        // An empty prodCode leaves productTypeCode as an empty list instead of a list holding an
        // empty code.
        if (!TextUtils.isEmpty(prodCode)) {
            list.add(prodCode);
        }
        map.put("productTypeCode", list);
        map.put("showCityCode", SharePreferenceHelper.getString("SELECT_CITYID","440300"));
        map.put("sort", "sort");
        map.put("type", "4");
        // getItemListInfos, the handler for a page of items, reads pageNo to decide whether to
        // replace or append rows.
        controller.getData((Map) map);
    }
    /**
     * Asks for the maintenance window with no parameters; onGetServerConfigSuc decides whether to
     * open the notice page.
     */
    private void getStopServerTime(){
        HashMap<Object, Object> objectObjectHashMap = new HashMap<>();
        mStopServerPresenter.execute(objectObjectHashMap);
    }
    /**
     * Requests which product tabs this agent may see in the selected city; onResume calls it only
     * for logged-in users.
     */
    private void tabIsShowRequest() {
        Map<String,Object> param=new HashMap<>();
        String userInfoByKey = UserInfoUtil.getUserInfoByKey("USERINFO_Id");
        param.put("agentId",userInfoByKey+"");
        param.put("cityCode",SharePreferenceHelper.getString("SELECT_CITYID","440300")+"");

        String userInfoByKey1 = UserInfoUtil.getUserInfoByKey("USERINFO_Phone");
        String phone="";
        // The phone is sent AES-encrypted; a missing phone or an encryption exception sends an
        // empty mobile value instead of failing the request.
        if (!TextUtils.isEmpty(userInfoByKey1)){
            try {
                phone = AESOperator.getInstance().encrypt(userInfoByKey1);
            } catch (Exception e) {
                phone="";
            }
        }
        param.put("mobile",phone);
        mTabIsShowPresenter.execute((Map) param);
    }

    /**
     * Shows or hides both copies of each tab from the flags ("1" means visible), then moves the
     * selection if the current tab became hidden. A null bean changes nothing.
     */
    @Override
    public void onSuccessTabIsShow(TabIsShowBaan bean) {
        if (bean==null){
            return;
        }
        if ("1".equals(bean.getXinf())){
            newHouseTex.setVisibility(View.VISIBLE);
            newHouseTexNew.setVisibility(View.VISIBLE);
        }else {
            newHouseTex.setVisibility(View.GONE);
            newHouseTexNew.setVisibility(View.GONE);
        }

        if ("1".equals(bean.getBoyu())){
            rentalTex.setVisibility(View.VISIBLE);
            rentalTexNew.setVisibility(View.VISIBLE);
        }else {
            rentalTex.setVisibility(View.GONE);
            rentalTexNew.setVisibility(View.GONE);
        }

        if ("1".equals(bean.getChanban())){
            industryTex.setVisibility(View.VISIBLE);
            industryTexNew.setVisibility(View.VISIBLE);
        }else {
            industryTex.setVisibility(View.GONE);
            industryTexNew.setVisibility(View.GONE);
        }

        if ("1".equals(bean.getDzzc())){
            wholeSellTex.setVisibility(View.VISIBLE);
            wholeSellTexNew.setVisibility(View.VISIBLE);
        }else {
            wholeSellTex.setVisibility(View.GONE);
            wholeSellTexNew.setVisibility(View.GONE);
        }

        // If the current tab was hidden, the first visible tab in the fixed order 1, 2, 4, 6 is
        // chosen. Example: prodCode "1", Xinf "0", Boyu "0", Chanban "1" gives prodCode "4" and
        // industry(). A new choice is always visible, so later blocks never switch again; if no
        // tab is visible, prodCode stays and nothing reloads.
        if ("1".equals(prodCode)&&!"1".equals(bean.getXinf())){
            if ("1".equals(bean.getBoyu())){
                isNoLoadmore = true;
                // prodCode must be set before the selection method, because that method ends in
                // getDatas, which sends prodCode.
                prodCode = "2";
                berth();
            }else if ("1".equals(bean.getChanban())){
                isNoLoadmore = true;
                prodCode = "4";
                industry();
            }else if ("1".equals(bean.getDzzc())){
                isNoLoadmore = true;
                prodCode = "6";
                wholeSell();
            }
        }
        if ("2".equals(prodCode)&&!"1".equals(bean.getBoyu())){
            if ("1".equals(bean.getXinf())){
                isNoLoadmore = true;
                prodCode = "1";
                newHouse();
            }else if ("1".equals(bean.getChanban())){
                isNoLoadmore = true;
                prodCode = "4";
                industry();
            }else if ("1".equals(bean.getDzzc())){
                isNoLoadmore = true;
                prodCode = "6";
                wholeSell();
            }
        }
        if ("4".equals(prodCode)&&!"1".equals(bean.getChanban())){
            if ("1".equals(bean.getXinf())){
                isNoLoadmore = true;
                prodCode = "1";
                newHouse();
            }else if ("1".equals(bean.getBoyu())){
                isNoLoadmore = true;
                prodCode = "2";
                berth();
            }else if ("1".equals(bean.getDzzc())){
                isNoLoadmore = true;
                prodCode = "6";
                wholeSell();
            }
        }

        if ("6".equals(prodCode)&&!"1".equals(bean.getDzzc())){
            if ("1".equals(bean.getXinf())){
                isNoLoadmore = true;
                prodCode = "1";
                newHouse();
            }else if ("1".equals(bean.getBoyu())){
                isNoLoadmore = true;
                prodCode = "2";
                berth();
            }else if ("1".equals(bean.getChanban())){
                isNoLoadmore = true;
                prodCode = "4";
                industry();
            }
        }


    }
    /**
     * Asks the update presenter for release info for this platform; the answer comes back in
     * onGetUpdateInfoSuc.
     */
    private void checkVersionRequest(){
        HashMap<Object, Object> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("domain", "fxj-app-android");
        objectObjectHashMap.put("proCode", "android");
        mUpdatePresenter.execute(objectObjectHashMap);
    }

    /**
     * Records the city id at creation so later resumes can tell whether the user picked a
     * different city, and sends the page-view analytics event.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActivity = true;
        ZhuGeEventHelper.getInstance().sendEvent("01001");
        lastCityId = SharePreferenceHelper.getString("SELECT_CITYID");

    }

    /**
     * Stops banner turning while the fragment is not visible and marks it inactive so bind() skips
     * its request.
     */
    @Override
    public void onStop() {
        if (banner != null) {
            banner.stopTurning();
        }

        super.onStop();
        isActivity = false;
    }

    /**
     * Binds the top bar, adds the banner and tab-row headers to the list, prepares the two footers
     * and installs the scroll listener and list adapter.
     */
    private void initWidget() {
        mVBaseTitleStateBar = (RelativeLayout) findViewById(R.id.mVBaseTitleStateBar);
        // 城市选择
        chooseCity = (TextView) findViewById(R.id.ll_choose_city);
        mSearchHouseTextView = (TextView) findViewById(R.id.search_house_textView);
        expandListView = (ListView) findViewById(R.id.ev_cross_local);
        invis = (RelativeLayout) findViewById(R.id.invis);

        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        chooseCity.setOnClickListener(this);
        mSearchHouseTextView.setOnClickListener(this);

        // Matches the default prodCode "1" in the header tab row as well.
        newHouseTex.setSelected(true);
        isSeleTextype(newHouseTex, true);
        rentalTex.setOnClickListener(this);
        newHouseTex.setOnClickListener(this);
        industryTex.setOnClickListener(this);
        wholeSellTex.setOnClickListener(this);

        mapSelect.setOnClickListener(this);

        // Load-more starts disabled; getItemListInfos enables it when more pages exist or when the
        // user is logged out.
        pullRefreshView = (SmartRefreshLayout) findViewById(R.id.pull_to_refresh);
        pullRefreshView.setOnRefreshLoadmoreListener(this);
        pullRefreshView.setEnableLoadmore(false);

        // Shows the stored city name, falling back to the same default city whose code getDatas
        // uses.
        chooseCity.setText(SharePreferenceHelper.getString("SELECT_CITYNAME","深圳"));


        // First list header: the banner plus a rounded placeholder image that onGetHomeAdver shows
        // instead of the banner when there are no ads.
        View view = View.inflate(getActivity(),R.layout.see_or_not, null);
        banner = (ConvenientBanner) view.findViewById(R.id.banner);
        bannerImg = (RoundImageView) view.findViewById(R.id.banner_img);
        GlideUtils.loadImageViewDoubleCaching(mContext, "",bannerImg, R.mipmap.acquiesce_ba, R.mipmap.acquiesce_ba);
        expandListView.addHeaderView(view);

        // Second list header: a copy of the tab row whose click ids share branches with the pinned
        // row in onClick.
        View linearLayout = View.inflate(getActivity(),R.layout.see_along, null);
        rentalTexNew = (TextView) linearLayout.findViewById(R.id.rental_tex_new);
        newHouseTexNew = (TextView) linearLayout.findViewById(R.id.new_house_tex_new);
        industryTexNew = (TextView) linearLayout.findViewById(R.id.industry_tex_new);
        wholeSellTexNew = (TextView) linearLayout.findViewById(R.id.whole_sell_tex_new);
        mapSelectNew = (ImageView) linearLayout.findViewById(R.id.map_select_new);

        rentalTexNew.setSelected(false);
        isSeleTextype(rentalTexNew, false);
        newHouseTexNew.setSelected(true);
        isSeleTextype(newHouseTexNew, true);
        industryTexNew.setSelected(false);
        isSeleTextype(industryTexNew, false);
        wholeSellTexNew.setSelected(false);
        isSeleTextype(wholeSellTexNew, false);
        rentalTexNew.setOnClickListener(this);
        newHouseTexNew.setOnClickListener(this);
        industryTexNew.setOnClickListener(this);
        wholeSellTexNew.setOnClickListener(this);

        mapSelectNew.setOnClickListener(this);

        expandListView.addHeaderView(linearLayout);

        // Footer with a horizontal list of footerList items; onGetCrossAndLocalCity attaches it
        // only when the filtered list is non-empty.
        fotterview = View.inflate(getActivity(),R.layout.home_fotter_list, null);
        fotter_rec = (RecyclerView) fotterview.findViewById(R.id.fotter_rec);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        fotter_rec.setLayoutManager(lm);
        homeFooterAdapter = new HomeFooterAdapter(getActivity(),R.layout.home_footer_list_adapter, footerList);

        fotter_rec.setAdapter(homeFooterAdapter);


        // Empty-state footer, added by getItemListInfos when both the item list and the footer
        // list are empty.
        fotterNotView = View.inflate(getActivity(),R.layout.no_data_layout, null);
        GlideUtils.loadImageView(mContext, R.mipmap.pic_blank_wuloupan, ((ImageView) fotterNotView.findViewById(R.id.iv_default)));
        ((TextView) fotterNotView.findViewById(R.id.tv_no_data_text)).setText("无楼盘");
        ((TextView) fotterNotView.findViewById(R.id.tv_no_data_text)).setVisibility(View.GONE);
        ((TextView) fotterNotView.findViewById(R.id.btn_no_data_text)).setText("暂无楼盘");
        ((TextView) fotterNotView.findViewById(R.id.btn_no_data_text)).setBackground(null);
        ((TextView) fotterNotView.findViewById(R.id.btn_no_data_text)).setTextColor(mContext.getResources().getColor(R.color.color_999999));
        ((TextView) fotterNotView.findViewById(R.id.btn_no_data_text)).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams contain=(LinearLayout.LayoutParams)(fotterNotView.findViewById(R.id.no_data_contain).getLayoutParams());

        // The content area gets full width and a fixed height of 380 dp, so the empty state fills
        // the space under the headers.
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(380));
        fotterNotView.findViewById(R.id.no_data_contain).setLayoutParams(linearParams);


        // Pins the tab bar while the banner header is scrolled off: index 0 is the banner, so
        // firstVisibleItem of 1 or more shows `invis` and 0 hides it.
        expandListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                if (firstVisibleItem >= 1) {
                    invis.setVisibility(View.VISIBLE);
                } else {
                    invis.setVisibility(View.GONE);
                }
            }
        });

        // The adapter holds rows directly, so every later change goes through rows followed by
        // notifyDataSetChanged.
        crossAndHotAdapter = new CrossAndHotAdapter(getActivity(), rows);
        expandListView.setAdapter(crossAndHotAdapter);

    }

    /**
     * Both copies of each tab share a branch. Each tab branch resets isNoLoadmore and sets
     * prodCode before calling its selection method, which reloads page 1 unless that tab is
     * already selected.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.whole_sell_tex:
            case R.id.whole_sell_tex_new:
                isNoLoadmore = true;
                prodCode = "6";
                wholeSell();
                break;
            case R.id.ll_choose_city:
                // PreventShakeUtil rejects a repeated click on the same view, so a double tap does
                // not open two screens.
                if (PreventShakeUtil.isInvalidClick(v)) {
                    return;
                }

                // Clears any intent saved earlier, so the start call launches only what mapSelect
                // saved for this click.
                IntentHelper.getInstance().save(null);

                mapSelect("CITY_SELECT");

                IntentHelper.getInstance().start(mContext);
                break;
            case R.id.map_select:
            case R.id.map_select_new:
                if (PreventShakeUtil.isInvalidClick(v)) {
                    return;
                }
                //地图
                if (LoginAccountHelper.getInstance().hasLogin()) {
                    IntentHelper.getInstance().save(null);

                    mapSelect("MAP_SELECT");

                    IntentHelper.getInstance().start(mContext);
                } else {
                    // visitor_login is read in onResume after returning from login, where it
                    // reloads ads and is reset. The map is saved so login (37) opens it.
                    IntentHelper.getInstance().save(null);
                    gotoBaiDuMapView("MAP_SELECT");
                    SharePreferenceHelper.putBoolean("visitor_login", true);
                    LoginActivity.start(mContext, EventBusCode.MAP_SELECT);
                }
                break;
            case R.id.search_house_textView:
                if (PreventShakeUtil.isInvalidClick(v)) {
                    return;
                }
                //搜索
                SearchActivity.start(mContext);
                break;
            case R.id.rental_tex:
            case R.id.rental_tex_new:
                isNoLoadmore = true;
                prodCode = "2";
                berth();
                break;
            case R.id.new_house_tex:
            case R.id.new_house_tex_new:
                isNoLoadmore = true;
                prodCode = "1";
                newHouse();
                break;
            case R.id.industry_tex:
            case R.id.industry_tex_new:
                isNoLoadmore = true;
                prodCode = "4";
                industry();

                break;
            default:
                break;
        }
    }

    /**
     * Selects the "2" tab: restyles both rows (selected 18 sp, dark color, bold; the others 14 sp,
     * grey, normal), clears the list, refilters the footer and reloads page 1. It does nothing if
     * this tab is already selected, so repeated taps send no request.
     */
    private void berth() {
        if (!rentalTex.isSelected()) {
            rentalTex.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            newHouseTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            rentalTexNew.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            newHouseTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            industryTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            industryTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            wholeSellTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            wholeSellTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));

            rentalTex.setTextSize(18);
            newHouseTex.setTextSize(14);
            rentalTexNew.setTextSize(18);
            newHouseTexNew.setTextSize(14);
            industryTex.setTextSize(14);
            industryTexNew.setTextSize(14);
            wholeSellTex.setTextSize(14);
            wholeSellTexNew.setTextSize(14);

            // Selected flags must be updated before getList below, because getList filters footer
            // items by whichever tab is selected.
            rentalTex.setSelected(true);
            isSeleTextype(rentalTex, true);
            newHouseTex.setSelected(false);
            isSeleTextype(newHouseTex, false);

            rentalTexNew.setSelected(true);
            isSeleTextype(rentalTexNew, true);
            newHouseTexNew.setSelected(false);
            isSeleTextype(newHouseTexNew, false);


            industryTex.setSelected(false);
            isSeleTextype(industryTex, false);

            industryTexNew.setSelected(false);
            isSeleTextype(industryTexNew, false);


            wholeSellTex.setSelected(false);
            isSeleTextype(wholeSellTex, false);

            wholeSellTexNew.setSelected(false);
            isSeleTextype(wholeSellTexNew, false);
            // Clearing rows and notifying at once empties the visible list while the new page
            // loads.
            if (rows.size() > 0) {
                rows.clear();
            }
            crossAndHotAdapter.notifyDataSetChanged();

            if (crossAndLocalCityBean != null&&crossAndLocalCityBean.getData()!=null && crossAndLocalCityBean.getData().size() > 0) {
                getList(crossAndLocalCityBean);
            }
            // pageNo is reset just before getDatas so the new type starts at page 1 and
            // getItemListInfos replaces the rows.
            pageNo = 1;
            getDatas();
        }
    }

    /**
     * Runs the privacy-agreement check before map or city navigation. When showAgreementPrivate
     * returns false, the intent is prepared at once and the caller starts it; otherwise the
     * listener prepares and starts it only after a success result.
     */
    private void mapSelect(String key) {

        boolean b = App.getInstance().showAgreementPrivate(getActivity(), new AgreementStateListener() {

            @Override
            public void StateChange(boolean success) {
                if (success){
                    gotoBaiDuMapView(key);
                    IntentHelper.getInstance().start(mContext);
                }
            }

        });
        if (!b){
            gotoBaiDuMapView(key);
        }

    }

    /**
     * Saves the activity intent for the given key in IntentHelper without starting it. Nothing is
     * saved until the agreement flag is set, and the map SDK is initialized here each time.
     */
    private void gotoBaiDuMapView(String mapSelect) {

        if(!SharePreferenceHelper.getBoolean("key_agreement_already_check")){
            return;
        }
        try {
            // Privacy consent is passed to the map SDK before initialize, which the SDK expects in
            // that order.
            SDKInitializer.setAgreePrivacy(App.getInstance().getContext(), true);
            SDKInitializer.initialize(App.getInstance().getContext());
            if ("MAP_SELECT".equals(mapSelect)) {
                ZhuGeEventHelper.getInstance().sendEvent("01010");
                Intent mapIntent = new Intent(getActivity(), MapSelectHouseActivity.class);
                IntentHelper.getInstance().save(mapIntent);
            }

            if ("CITY_SELECT".equals(mapSelect)) {
                Intent cityIntent = new Intent(getActivity(), CitylistAct.class);
                IntentHelper.getInstance().save(cityIntent);
                Map<String, String> map = new HashMap<>();
                map.put("模块来源", "首页");
                map.put("是否进入城市搜索界面", "是");
                ZhuGeEventHelper.getInstance().sendEvent("01004", map);
            }
        } catch (BaiduMapSDKException exception) {
            ToastUtils.showShort("地图初始中");
        }
    }

    //新房
    private void newHouse() {
        // Selects the "1" tab in the same way as berth(): restyle both rows, update the selected
        // flags, refilter the footer, then reload page 1; it does nothing if this tab is already
        // selected.
        if (!newHouseTex.isSelected()) {
            newHouseTex.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            rentalTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));

            newHouseTexNew.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            rentalTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));

            industryTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            industryTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            wholeSellTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            wholeSellTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));

            newHouseTex.setTextSize(18);
            rentalTex.setTextSize(14);

            newHouseTexNew.setTextSize(18);
            rentalTexNew.setTextSize(14);
            industryTex.setTextSize(14);
            industryTexNew.setTextSize(14);
            wholeSellTex.setTextSize(14);
            wholeSellTexNew.setTextSize(14);

            newHouseTex.setSelected(true);
            isSeleTextype(newHouseTex, true);
            rentalTex.setSelected(false);
            isSeleTextype(rentalTex, false);

            newHouseTexNew.setSelected(true);
            isSeleTextype(newHouseTexNew, true);
            rentalTexNew.setSelected(false);
            isSeleTextype(rentalTexNew, false);



            industryTex.setSelected(false);
            isSeleTextype(industryTex, false);

            industryTexNew.setSelected(false);
            isSeleTextype(industryTexNew, false);


            wholeSellTex.setSelected(false);
            isSeleTextype(wholeSellTex, false);

            wholeSellTexNew.setSelected(false);
            isSeleTextype(wholeSellTexNew, false);
            if (rows.size() > 0) {
                rows.clear();
            }
            crossAndHotAdapter.notifyDataSetChanged();
            if (crossAndLocalCityBean != null&&crossAndLocalCityBean.getData()!=null && crossAndLocalCityBean.getData().size() > 0) {
                getList(crossAndLocalCityBean);
            }
            pageNo = 1;
            getDatas();
        }
    }

    //产业房
    private void industry() {
        // Selects the "4" tab with the same restyle, refilter and page-1 reload sequence, skipped
        // when this tab is already selected.
        if (!industryTex.isSelected()) {
            rentalTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            newHouseTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            rentalTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            newHouseTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));

            industryTex.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            industryTexNew.setTextColor(mContext.getResources().getColor(R.color.color_333333));

            wholeSellTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            wholeSellTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));

            rentalTex.setTextSize(14);
            newHouseTex.setTextSize(14);
            rentalTexNew.setTextSize(14);
            newHouseTexNew.setTextSize(14);
            industryTex.setTextSize(18);
            industryTexNew.setTextSize(18);
            wholeSellTex.setTextSize(14);
            wholeSellTexNew.setTextSize(14);

            rentalTex.setSelected(false);
            isSeleTextype(rentalTex, false);
            newHouseTex.setSelected(false);
            isSeleTextype(newHouseTex, false);



            rentalTexNew.setSelected(false);
            isSeleTextype(rentalTexNew, false);
            newHouseTexNew.setSelected(false);
            isSeleTextype(newHouseTexNew, false);


            industryTex.setSelected(true);
            isSeleTextype(industryTex, true);


            industryTexNew.setSelected(true);
            isSeleTextype(industryTexNew, true);



            wholeSellTex.setSelected(false);
            isSeleTextype(wholeSellTex, false);

            wholeSellTexNew.setSelected(false);
            isSeleTextype(wholeSellTexNew, false);

            // rows is cleared before getDatas so the old product type's items do not remain while
            // the request is in flight.
            if (rows.size() > 0) {
                rows.clear();
            }
            crossAndHotAdapter.notifyDataSetChanged();
            if (crossAndLocalCityBean != null&&crossAndLocalCityBean.getData()!=null && crossAndLocalCityBean.getData().size() > 0) {
                getList(crossAndLocalCityBean);
            }
            pageNo = 1;
            getDatas();
        }
    }

    /**
     * Selects the "6" tab with the same sequence; onResume hides this tab for logged-out users,
     * and onSuccessTabIsShow controls it for logged-in ones.
     */
    private void wholeSell() {
        if (!wholeSellTex.isSelected()) {
            rentalTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            newHouseTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));

            rentalTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            newHouseTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));


            industryTex.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            industryTexNew.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            wholeSellTex.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            wholeSellTexNew.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            rentalTex.setTextSize(14);
            newHouseTex.setTextSize(14);

            rentalTexNew.setTextSize(14);
            newHouseTexNew.setTextSize(14);

            industryTex.setTextSize(14);
            industryTexNew.setTextSize(14);
            wholeSellTex.setTextSize(18);
            wholeSellTexNew.setTextSize(18);

            rentalTex.setSelected(false);
            isSeleTextype(rentalTex, false);
            newHouseTex.setSelected(false);
            isSeleTextype(newHouseTex, false);

            rentalTexNew.setSelected(false);
            isSeleTextype(rentalTexNew, false);
            newHouseTexNew.setSelected(false);
            isSeleTextype(newHouseTexNew, false);


            industryTex.setSelected(false);
            isSeleTextype(industryTex, false);

            industryTexNew.setSelected(false);
            isSeleTextype(industryTexNew, false);

            wholeSellTex.setSelected(true);
            isSeleTextype(wholeSellTex, true);


            wholeSellTexNew.setSelected(true);
            isSeleTextype(wholeSellTexNew, true);

            if (rows.size() > 0) {
                rows.clear();
            }
            crossAndHotAdapter.notifyDataSetChanged();
            if (crossAndLocalCityBean != null&&crossAndLocalCityBean.getData()!=null && crossAndLocalCityBean.getData().size() > 0) {
                getList(crossAndLocalCityBean);
            }
            pageNo = 1;
            getDatas();
        }
    }


    /**
     * When the fragment becomes visible again, it drops the update-dialog reference, reloads
     * everything if the city changed and restarts the banner.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (updateDialog != null){
                updateDialog=null;
            }
        
            if(controller!=null){
            // A city change resets the fragment to page 1 of the "1" type and updates lastCityId
            // so the reload happens once per change.
            if (!lastCityId.equals(SharePreferenceHelper.getString("SELECT_CITYID"))) {
                list.clear();
                lastCityId = SharePreferenceHelper.getString("SELECT_CITYID");
                String cityName = SharePreferenceHelper.getString("SELECT_CITYNAME","深圳");
                city = cityName;
                chooseCity.setText(cityName);
                controller.initData();
                pageNo = 1;
                prodCode = "1";
                getDatas();

                // The tab flags are reset to the "1" tab because prodCode was forced to "1" above,
                // and getList relies on these flags.
                newHouseTex.setSelected(true);
                isSeleTextype(newHouseTex, true);
                rentalTex.setSelected(false);
                isSeleTextype(rentalTex, false);
                industryTex.setSelected(false);
                isSeleTextype(industryTex, false);
                wholeSellTex.setSelected(false);
                isSeleTextype(wholeSellTex, false);
            }
        }
            // Auto-turning every 2000 ms and swiping are enabled only with more than one ad; with
            // zero or one ad, swiping is disabled.
            if (banner != null&&data.size()>1) {
                banner.startTurning(2000);
                banner.setCanScroll(true);
            } else {
                banner.setCanScroll(false);
            }
        }
    }

    /**
     * Re-runs on every return: maintenance check, delayed status-bar tint, city-change or
     * visitor-login reload, banner restart, pending WeChat actions, version check and tab
     * visibility.
     */
    @Override
    public void onResume() {
        super.onResume();
        getStopServerTime();
        isActivity = true;
        // The tint is applied 200 ms later and only when the stored current_fragment index is 0.
        new Handler().postDelayed(()-> {
            if (SharePreferenceHelper.getInt(getActivity(),"current_fragment") == 0){
                TintStateBarUtil.setStatusBarTintCompat(getActivity(), true);
            }
        },200);
        isNoLoadmore = true;
        if(controller!=null){
        if (lastCityId.equals(SharePreferenceHelper.getString("SELECT_CITYID"))) {
            SharePreferenceHelper.getBoolean("visitor_login");
            // Set before going to login from the map button; the ads are reloaded once and the
            // flag is cleared so later resumes skip it.
            if (SharePreferenceHelper.getBoolean("visitor_login")) {
                controller.iniHomeAdvertisings0();
                SharePreferenceHelper.putBoolean("visitor_login", false);
            }
        } else {

            // A different city clears the cached list, updates the label and baseline, and reloads
            // from page 1 with the current prodCode.
            list.clear();
            lastCityId = SharePreferenceHelper.getString("SELECT_CITYID");
            String cityName = SharePreferenceHelper.getString("SELECT_CITYNAME", "深圳");
            city=cityName;
            chooseCity.setText(cityName);
            controller.initData();
            pageNo = 1;
            initProductList();
            clrenFootrelView();
        }
        }
        if (banner != null&&data.size()>1) {
            banner.startTurning(2000);
            banner.setCanScroll(true);
        } else {
            banner.setCanScroll(false);
        }

        if (potion==1){
            SharePubUtil.weChatInformation(getActivity(),  SharePreferenceHelper.getString("WECHAT_CODE"));
            potion=0;
        }
        checkVersionRequest();
        skipWechatApplets();
        // Logged-out users never see the "6" tab; for logged-in users, tabIsShowRequest decides
        // every tab's visibility.
        if (!LoginAccountHelper.getInstance().hasLogin()){
            wholeSellTex.setVisibility(View.GONE);
            wholeSellTexNew.setVisibility(View.GONE);
        }
        if(LoginAccountHelper.getInstance().hasLogin()){
            tabIsShowRequest();
        }
    }

    /**
     * Opens the pending mini program 200 ms after resume; the flag is cleared inside the delayed
     * task, so one flag set opens it once.
     */
    private void skipWechatApplets() {
        if (mIsWeChatApplets) {
            new Handler().postDelayed(() -> {
                SharePubUtil.loginEventCode = 0;
                SharePubUtil.weChatInformation(getActivity(), SharePreferenceHelper.getString("WECHAT_CODE"));
                mIsWeChatApplets = false;
            }, 200);
        }

    }

    /**
     * Thin wrapper so event handlers and init paths all start a list load through the same entry
     * point.
     */
    private void initProductList() {
        getDatas();
    }

    /**
     * Removes both footers whenever any footer is attached, so callers need not know which one is
     * present; exceptions from removal are ignored.
     */
    private void clrenFootrelView() {
        try {
            if (expandListView.getFooterViewsCount() > 0) {
                expandListView.removeFooterView(fotterview);
                expandListView.removeFooterView(fotterNotView);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stops banner turning and hides any loading indicator before the fragment leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        banner.stopTurning();
        hiddenLoading();
        super.onPause();
    }

    /**
     * Releases the controller, finishes the host activity if it is not already finishing, then
     * detaches each presenter so late responses do not reach this view.
     */
    @Override
    public void onDestroy() {
        if(controller!=null){
            controller.onDestroy();
        }

        if(!getActivity().isFinishing()) {
            getActivity().finish();
        }
        if (bindWechPreseter!=null){
            bindWechPreseter.detachView();
        }
        if(mUpdatePresenter!=null){
            mUpdatePresenter.detachView();
        }
        if (mTabIsShowPresenter!=null){
            mTabIsShowPresenter.detachView();
        }
        if (mStopServerPresenter!=null){
            mStopServerPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Any failure ends both the refresh and load-more spinners; task id 100 also deletes the
     * cached screen ad.
     */
    @Override
    public void onFaile(long taskId, String msg) {
        if (taskId == 100) {
            ScreenAdverUtil.deleateAdverCache();
        }
        pullRefreshView.finishRefresh(true);
        pullRefreshView.finishLoadmore(true);
    }

     @Override
    public void getRequest(Object object) {

    }

    @Override
    public void getRequest2(Object object) {

    }

    @Override
    public void startLoading() {
        showLoading();
    }

    @Override
    public void stopLoading() {
        hiddenLoading();
    }

    @Override
    public void setBanner(ArrayList<String> listADs) {

    }

    /**
     * 获取首页广告资源返回
     */
    @Override
    public void onGetHomeAdver(HomeAdVertisingBean advertising) {
        if (data.size() > 0) {
            data.clear();
        }
        if (advertising != null&&advertising.getData()!=null&&advertising.getData().size()>0) {
            if (advertising.getData().size() > 5) {
                // subList keeps the first five entries as a view over the response's list instead
                // of copying them into the old list.
                data = advertising.getData().subList(0, 5);
            } else {
                data.addAll(advertising.getData());
            }
        }
        if (data.size()==0) {
            bannerImg.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
        } else {
            bannerImg.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
        }
        // Pages are reset on every response, so the banner always mirrors the current data list.
        banner.setPages(() -> new NetworkImageHolderView(R.mipmap.acquiesce_ba, R.mipmap.acquiesce_ba), data)
                .setPageIndicator(new int[]{R.mipmap.in_gray, R.mipmap.in_white})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        if (advertising.getData()==null||advertising.getData().size()<=1){
            banner.stopTurning();
        }

        if (banner != null&&data.size()>1) {
            banner.startTurning(2000);
            banner.setCanScroll(true);
        } else {
            banner.setCanScroll(false);
        }

    }

    /**
     * After a login response, saves the user info and, if an applet id and address were stored by
     * receiveEvent, opens that mini program with phone, city and app query parameters.
     */
    @Override
    public void getRequest3(Object object) {
        LoginBean bean = (LoginBean) object;
        if (object != null) {

            if (bean != null) {
                UserInfoUtil.saveUserInfo(bean);

                if (TextUtils.isEmpty(mWeChatAppletsAddress) || TextUtils.isEmpty(mWeChatAppletsId)) {
                    return;
                }
                // The separator depends on whether the address already has a query string:
                // "page?x=1" gets "&mobile=…", while "page" gets "?mobile=…", and the other
                // parameters always follow with "&".
                if (mWeChatAppletsAddress.contains("?")) {
                    WBWeChatUtil.pullApplet(mWeChatAppletsId, (mWeChatAppletsAddress + "&mobile=" + UserInfoUtil.getUserInfoByKey("USERINFO_Phone") + "&cityCode=" + SharePreferenceHelper.getString("SELECT_CITYID")
                            +"&cityId="+SharePreferenceHelper.getString("SELECT_CITYID")
                            +"&cityName="+SharePreferenceHelper.getString("SELECT_CITYNAME")+"&app=fxj"));
                } else {
                    WBWeChatUtil.pullApplet(mWeChatAppletsId, (mWeChatAppletsAddress + "?mobile=" + UserInfoUtil.getUserInfoByKey("USERINFO_Phone")
                            + "&cityCode=" + SharePreferenceHelper.getString("SELECT_CITYID")
                            +"&cityId="+SharePreferenceHelper.getString("SELECT_CITYID")
                            +"&cityName="+SharePreferenceHelper.getString("SELECT_CITYNAME")+"&app=fxj"));
                }
            }
        }
    }

    /**
     * Applies a page of items. Page 1 clears rows and footerList first; later pages append.
     * Example with total 25 and page size 10: after pages 1 and 2 (10 and 20 rows), load-more
     * stays on; after page 3, 25 equals total, so the footer list is requested and isNoLoadmore
     * turns false.
     */
    public void getItemListInfos(ItemListBean itemBean) {
        // Both spinners are finished first, whether this page came from refresh or load-more.
        pullRefreshView.finishRefresh(true);
        pullRefreshView.finishLoadmore(true);
        if (pageNo == 1) {
            if (rows.size() > 0) {
                rows.clear();
            }
            if (footerList.size() > 0) {
                footerList.clear();
            }
        }
        if (itemBean != null&&itemBean.getRows()!=null && itemBean.getRows().size() > 0) {
            rows.addAll(itemBean.getRows());
        }
        //获取底部足迹信息
        if (itemBean == null || itemBean.getTotal() == rows.size()) {
            controller.initCrossAndLoacalCity0();
            if (rows.size()==0){
                pullRefreshView.setEnableLoadmore(false);
            }else {
                // With all rows loaded, logged-out users keep load-more enabled, but onLoadmore
                // only finishes its spinner because isNoLoadmore is now false.
                if (LoginAccountHelper.getInstance().hasLogin()){
                    pullRefreshView.setEnableLoadmore(false);

                }else {
                    pullRefreshView.setEnableLoadmore(true);
                }
            }
            isNoLoadmore = false;
        } else {
            pullRefreshView.setEnableLoadmore(true);
            // While pages remain, footers are removed so the related-items footer appears only
            // under the full list.
            clrenFootrelView();
        }

        // The empty-state footer appears only when there are neither items nor filtered footer
        // entries.
        if (rows.size() == 0 && footerList.size() == 0) {
            expandListView.addFooterView(fotterNotView);
        } else {
            expandListView.removeFooterView(fotterNotView);
        }
        crossAndHotAdapter.notifyDataSetChanged();
    }

    /**
     * Caches the footer response, refilters it for the selected tab, then attaches or removes the
     * horizontal footer according to whether anything matched.
     */
    @Override
    public void onGetCrossAndLocalCity(CrossAndLocalCityBean crossAndLocalCityBean) {
        if (footerList.size() > 0) {
            footerList.clear();
        }
        this.crossAndLocalCityBean = crossAndLocalCityBean;
        if (crossAndLocalCityBean != null&&crossAndLocalCityBean.getData()!=null && crossAndLocalCityBean.getData().size() > 0) {
            getList(crossAndLocalCityBean);
        }
        if (footerList.size() > 0) {
            expandListView.addFooterView(fotterview);
        } else {
            expandListView.removeFooterView(fotterview);
        }
        if (homeFooterAdapter != null) {
            homeFooterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds footerList with the entries whose itemType equals the selected tab's code ("1",
     * "2", "4" or "6"). Entries with an empty or other itemType are dropped. Example: rental tab
     * selected and itemTypes 1, 2, 2, 6 keep two entries.
     */
    private void getList(CrossAndLocalCityBean crossAndLocalCityBean) {
        if (footerList.size() > 0) {
            footerList.clear();
        }
        for (CrossAndLocalCityBean.DataBean bean : crossAndLocalCityBean.getData()) {
            if (newHouseTex.isSelected() && !TextUtils.isEmpty(bean.getItemType()) && TextUtils.equals("1", bean.getItemType())) {
                footerList.add(bean);
            } else if (rentalTex.isSelected() && !TextUtils.isEmpty(bean.getItemType()) && TextUtils.equals("2", bean.getItemType())) {
                footerList.add(bean);
            } else if (industryTex.isSelected() && !TextUtils.isEmpty(bean.getItemType()) && TextUtils.equals("4", bean.getItemType())) {
                footerList.add(bean);
            } else if (wholeSellTex.isSelected() && !TextUtils.isEmpty(bean.getItemType()) && TextUtils.equals("6", bean.getItemType())) {
                footerList.add(bean);
            }
        }
    }

    /**
     * Maps event-bus codes to actions: WeChat binding, opening mini programs now or on the next
     * resume, a full home reload, or a list reload for many navigation and login codes.
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case EventBusCode.WECHAT_INFORMATION:
                bind();
            break;
            case EventBusCode.SKIP_WECHAT_APP:
                // With no event data, the address from an earlier event is still used for the path
                // check below.
                if (event.getData() != null) {
                    PopupBean bean = (PopupBean) event.getData();
                    mWeChatAppletsId = bean.getAppletOriginId();
                    mWeChatAppletsAddress = bean.getClickUrl();
                }
                // Addresses that contain this page path open a fixed mini-program page at once;
                // any other address is deferred to skipWechatApplets on the next onResume.
                if (mWeChatAppletsAddress.contains("estate/pages/webView/index")) {
                    ShareHelper.getInstance().callWechatApplets(Utils.getContext(), 3, "estate/pages/webView/index?noRefresh=true&origin=xsj_center&bill=true&path=xxxxx");

                }else {
                    mIsWeChatApplets = true;
                }
                break;
            case EventBusCode.BANNER_SKIP_WECHAT:
                if (event.getData() != null) {
                    // The banner case opens WeChat first and sets the deferred flag 200 ms later,
                    // so the following onResume finds it.
                    ShareHelper.getInstance().callWeChat(mContext);
                    HomeAdVertisingBean.ItemBean bean = (HomeAdVertisingBean.ItemBean) event.getData();
                    mWeChatAppletsId = bean.getAppletOriginId();
                    mWeChatAppletsAddress = bean.getClickUrl();
                    if (mWeChatAppletsAddress.contains("estate/pages/webView/index")) {
                        ShareHelper.getInstance().callWechatApplets(Utils.getContext(), 3, "estate/pages/webView/index?noRefresh=true&origin=xsj_center&bill=true&path=xxxxx");

                    }else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIsWeChatApplets = true;
                            }
                        }, 200);
                    }

                }
                break;
            // A home refresh reloads both the ads and the list; the other codes below reload only
            // the list.
            case EventBusCode.HOME://首页刷新
                adsRequest();
                initProductList();
                break;
            case EventBusCode.LOGOUT:
            case EventBusCode.EQUITY:
            case EventBusCode.RECOMMEND:
            case EventBusCode.CLIENTELE:
            case EventBusCode.MINE:
            case EventBusCode.MAP_SELECT:
            case EventBusCode.BANNER:
            case EventBusCode.HOUSE_LIST:
            case EventBusCode.CITY_RECOMMEND:
            case EventBusCode.SEARCH_HOUSE:
                initProductList();
                break;
            default:
                break;
        }
    }

    private void adsRequest() {
        if(controller!=null){
            controller.iniHomeAdvertisings0();
        }
    }


    /**
     * Builds the WeChat binding request from the stored profile and user info, with the phone
     * Base64-encoded. The request is sent only while the fragment is active, and a request skipped
     * while inactive is not retried.
     */
    private void bind() {
        Map<Object, Object> mParam = new HashMap<>();
        mParam.put("agentAuthCode", "");
        mParam.put("channelCode", "1");
        mParam.put("avatar", SharePreferenceHelper.getString("WECHAT_HEADIMGURL"));
        mParam.put("nickName", SharePreferenceHelper.getString("WECHAT_NICKNAME"));
        mParam.put("openId", SharePreferenceHelper.getString("WECHAT_OPENID"));
        mParam.put("unionId", SharePreferenceHelper.getString("WECHAT_UNIONID"));
        mParam.put("agentId", SharePreferenceHelper.getString("USERINFO_Id"));
        mParam.put("phone", Base64.encode(SharePreferenceHelper.getString("USERINFO_Phone")));
        mParam.put("agentType", SharePreferenceHelper.getString("USERINFO_AgentType"));

        if (bindWechPreseter!=null) {
            if (isActivity) {
                bindWechPreseter.execute(mParam);
            }
        }
    }
    /**
     * Pull-to-refresh restarts paging at page 1 and re-enables load-more; getItemListInfos then
     * clears and replaces the rows.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isNoLoadmore=true;
        pageNo = 1;
        getDatas();
    }

    @Override
    public void finishPullToRefresh() {

    }

    /**
     * Loads the next page while paging is open (pageNo 2 becomes 3, for example); otherwise it
     * only ends the spinner.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (isNoLoadmore) {
            pageNo++;
            getDatas();
        } else {
            pullRefreshView.finishLoadmore(true);
        }
    }

    /**
     * Decides between a forced and an optional update dialog by comparing server versions with the
     * installed version name. A null bean does nothing.
     */
    @Override
    public void onGetUpdateInfoSuc(UpdateBean data) {
        if (data==null){
            return;
        }
        // 判断应用是否需要强制更新
        if (UpdateVersionHelper.getInstance().checkVersion(data.getData().getLowestVersion(),AppUtils.getAppVersionName()) > 0) {
            versionUpdateDialog(true,data);

        } else if (UpdateVersionHelper.getInstance().checkVersion(data.getData().getVersion(),AppUtils.getAppVersionName()) > 0) {

            // An optional update is offered when no version has been recorded as dismissed, or
            // when the offered version differs from the recorded one. Example: cancel on version A
            // records A, so A is not offered again, but version B would be.
            if (SharePreferenceHelper.getString("key_commom_version_update")==null) {

                versionUpdateDialog(false,data);
            } else {
                if(data.getData()!=null && !TextUtils.isEmpty(data.getData().getVersion()) &&!data.getData().getVersion().equals(SharePreferenceHelper.getString("key_commom_version_update"))) {
                    versionUpdateDialog(false,data);

                }
            }
        }
    }

    /**
     * Builds and shows the update dialog at 85% of display width and 0.85 alpha. Forced mode hides
     * cancel and blocks back-press dismissal; touching outside never dismisses it.
     */
    public void versionUpdateDialog(boolean bool,UpdateBean data) {
        // Only one dialog is built while updateDialog is non-null. Its dismissal and
        // onHiddenChanged drop the reference, so a later check can build a new one.
        if (updateDialog == null) {
            updateDialog = new Dialog(getActivity(), R.style.dialog_agreement_style);
            updateDialog.setOnDismissListener(dialog -> updateDialog = null);
            // The window type is set before show(), which then uses it.
            updateDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            updateDialog.show();
            Window window = updateDialog.getWindow();
            Display d = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;   // 弹窗处于屏幕中央
            lp.width = (int) (d.getWidth() * 0.85);  // 弹窗宽度可根据屏幕宽度进行设置
            lp.alpha = 0.85f;  // 透明度
            window.setAttributes(lp);  // 设置弹窗属性
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_version_update, null);
            TextView content = (TextView) view.findViewById(R.id.version_update_content_textView);
            TextView cancel = (TextView) view.findViewById(R.id.version_update_cancel_textView);
            TextView update = (TextView) view.findViewById(R.id.version_update_textView);

            // The server description is preferred; without one, a built-in forced or optional
            // reminder text is shown.
            if(data.getData() != null && !TextUtils.isEmpty(data.getData().getDesc())) {
                content.setText(data.getData().getDesc());
            } else {
                if (bool) {
                    content.setText(getResources().getString(R.string.text_fore_version_update_remind_content));
                } else {
                    content.setText(getResources().getString(R.string.text_version_update_remind_content));
                }
            }

            if (bool==true){
                updateDialog.setCancelable(false);
                cancel.setVisibility(View.GONE);
            }else {
                updateDialog.setCancelable(true);
                cancel.setVisibility(View.VISIBLE);
            }
            // Cancel records the offered version (or an empty string when there is none) so
            // onGetUpdateInfoSuc can skip that same optional version later.
            cancel.setOnClickListener(v-> {

                if(data.getData()!=null && !TextUtils.isEmpty(data.getData().getVersion())){
                    SharePreferenceHelper.putString("key_commom_version_update", data.getData().getVersion());
                } else {
                    SharePreferenceHelper.putString("key_commom_version_update", "");
                }
                updateDialog.dismiss();
            });

            update.setOnClickListener(v-> {
                // 有安装包地址时在应用内下载（同 DialogHelper.versionUpdateDialog）
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getDownloadUrl())) {
                    // With a download address, it is stored in preferences and the in-app download
                    // dialog is opened in forced (1) or optional (0) mode.
                    SharePreferenceHelper.putString("http://a.app.qq.com/o/simple.jsp?pkgname=com.aldemex.fxj", data.getData().getDownloadUrl());
                    UpdateUtil.showdialog(getActivity(), getFragmentManager(), bool ? 1 : 0);
                    updateDialog.dismiss();
                    return;
                }
                // Without a download address, a VIEW intent opens a fixed fallback address in the
                // browser.
                Uri uri=Uri.parse(data.getData() != null && !TextUtils.isEmpty(data.getData().getDownloadUrl()) ? data.getData().getDownloadUrl() : "https://m.app-vendor.example/#/details/app102323");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                getActivity().startActivity(intent);
                updateDialog.dismiss();
            });

            updateDialog.setContentView(view);
            updateDialog.setCanceledOnTouchOutside(false);
        }
    }
    /**
     * Returns the live banner list itself, so callers see later replacements only through this
     * field.
     */
    public List<HomeAdVertisingBean.ItemBean> getData() {
        return this.data;
    }

    @Override
    public void onGetMessageSuc(MessangeBean data) {

    }
    public void setopen0(HomePeriodicalBean data){

    }
    /**
     * Caches the startup screen ad only when onStatus is "2"; a null bean or any other status
     * deletes the cache.
     */
    public void setopen(HomeStartupBean data){
        if(data!=null){
            if (data!=null){
            if (!StringUtils.isEmpty(data.getOnStatus()) && "2".equals(data.getOnStatus())) {
                ScreenAdverUtil.saveAdverCache(data);
            } else {
                ScreenAdverUtil.deleateAdverCache();
            }
        }
        }else {
            ScreenAdverUtil.deleateAdverCache();
        }
    }

    /**
     * Shows the activity popup only when ActivepageUtils allows it for this bean; a null bean is
     * ignored.
     */
    public void setpopu(PopupBean data){
        if(data!=null){
            if (ActivepageUtils.canShowActivityPage(data)) {
                ActivepageUtils.showActivepage(getActivity(), getFragmentManager(),data);
            }
        }
    }

    /**
     * Opens a maintenance notice page when the current time falls inside the configured start–end
     * window, boundaries included. Example: start 22:00:00 and end 23:00:00 on the same day with
     * the time now 22:30 opens the page.
     */
    @Override
    public void onGetServerConfigSuc(ArrayList<StopServerConfigRes.DataBean> data) {
        // At least two entries are needed, because start and end are each read from the first or
        // second entry.
        if (data!=null&&data.size()>=2){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // If the first entry's dictCode is not "start", the second entry's name is taken as
            // the start, and the same rule applies to "end".
            String start = "start".equals(data.get(0).dictCode) ? data.get(0).dictName : data.get(1).dictName;
            String end = "end".equals(data.get(0).dictCode) ? data.get(0).dictName : data.get(1).dictName;
            try {
                Date now = new Date();
                Date datefrom = simpleDateFormat.parse(start);
                Date dateto = simpleDateFormat.parse(end);
                if (now.compareTo(dateto)<=0&&now.compareTo(datefrom)>=0){
                    H5WebViewActivity.LauchActivity(getActivity(), "https://image.app-vendor.example/xsj/update/index.html#/", "", false);

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }


}
