/*
 * Drives home page data loading. The constructor creates five presenters and attaches itself as
 * their view, initData sends the banner, popup and startup-ad requests, and the other request
 * methods are called on demand. Results come back through the implemented view callbacks and are
 * forwarded to HomePageView, several of them by casting it to HomepageFrg. Most requests read the
 * selected city id from SharePreferenceHelper. Construct first, then issue requests, and call
 * onDestroy to detach the presenters.
 */
package com.aldemex.fxj.homepage;

import android.app.Activity;

import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.bean.CityDistrictInfoBean;
import com.aldemex.fxj.bean.CrossAndLocalCityBean;
import com.aldemex.fxj.bean.HomeAdVertisingBean;
import com.aldemex.fxj.bean.HomePeriodicalBean;
import com.aldemex.fxj.bean.HomeStartupBean;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.bean.MessangeBean;
import com.aldemex.fxj.bean.PopupBean;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.homepage.view.ISearchView;
import com.aldemex.fxj.presenter.CrossProductListPreseter;
import com.aldemex.fxj.presenter.HomeAdvertisiongPreseter;
import com.aldemex.fxj.presenter.HomeStartupPreseter;
import com.aldemex.fxj.presenter.HomepopuPreseter;
import com.aldemex.fxj.presenter.ItemListPresenter;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.view.BootAdView;
import com.aldemex.fxj.view.HomeAdPopView;
import com.aldemex.fxj.view.IHomepageShortcutView;
import com.aldemex.fxj.view.IIndexView;
import com.aldemex.fxj.view.PublicPreenterView3;

import java.util.HashMap;
import java.util.Map;

public class HomePageController implements IHomepageShortcutView,IIndexView,ISearchView,
        PublicPreenterView3,
        HomeAdPopView,BootAdView{
    protected Activity mActivity;
    private HomeAdvertisiongPreseter homeAdvertisiongPreseter;
    private ItemListPresenter itemListPresenter;
    private CrossProductListPreseter crossProductListPreseter;
    private HomePageView homePageView;
    private HomepopuPreseter homepopuPreseter;
    private HomeStartupPreseter homeStartupPreseter;

    /**
     * mActivity is read from the view once, here; each presenter gets this controller as its view
     * so that its results arrive through the callbacks below.
     */
    public HomePageController(HomePageView homePageView) {
        this.homePageView = homePageView;
        this.mActivity = homePageView.getActivity();
        homeAdvertisiongPreseter = new HomeAdvertisiongPreseter();
        homeAdvertisiongPreseter.attachView(this);
        itemListPresenter=new ItemListPresenter();
        itemListPresenter.attachView(this);
        crossProductListPreseter=new CrossProductListPreseter();
        crossProductListPreseter.attachView(this);
        homepopuPreseter=new HomepopuPreseter();
        homepopuPreseter.attachView(this);
        homeStartupPreseter=new HomeStartupPreseter();
        homeStartupPreseter.attachView(this);
    }

    public void initData(){
         iniHomeAdvertisings();
        iniHomeAdvertisings0();
        openHome();
    }

    /**
     * A null or empty map sends no request.
     */
    public void getData(Map<Object, Object> map) {
        //首页类目点击
        if(map!=null&&map.size()>0){
            itemListPresenter.execute(map);
        }

    }
    /**
     * 获取跨城和本地城市数据
     */
    public void initCrossAndLoacalCity0() {
        HashMap<String, Object> mapPerson = new HashMap<>();
        String     userInfo   = UserInfoUtil.getUserInfoByKey("USERINFO_AgentType");
        // Logged-in users send their stored agent type; logged-out users always send "4".
        if(LoginAccountHelper.getInstance().hasLogin()){
            mapPerson.put("agentType", userInfo+"");
        }else{
            mapPerson.put("agentType","4");
        }
        // companyCode is added whenever the stored agent type is "3", checked independently of the
        // login test above.
        if ("3".equals(userInfo+"")) {
            String userCompanyId = UserInfoUtil.getUserInfoByKey("USERINFO_CompanyId");
            mapPerson.put("companyCode", userCompanyId+"");
        }
        mapPerson.put("showApp","");
        // Falls back to city "440300" when no city has been selected.
        String cityId = SharePreferenceHelper.getString("SELECT_CITYID", "440300");
        mapPerson.put("showCityCode", cityId+"");
        crossProductListPreseter.execute((Map) mapPerson);
    }

    /**
     * 首页轮播广告
     */
    public void iniHomeAdvertisings() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bannerPos", "1");
        map.put("publishSystem", "2");
        // Banner request parameters are fixed apart from the city id.
        String cityId = SharePreferenceHelper.getString("SELECT_CITYID", "440300");
        map.put("cityId", cityId+"");
        map.put("appId", "YOUR_WECHAT_APP_ID");
        homeAdvertisiongPreseter.execute((Map) map);
    }

    /**
     * 获取最新期刊----开机广告
     */
    public void openHome() {
        HashMap<String, Object> map = new HashMap<>();
        String cityId = SharePreferenceHelper.getString("SELECT_CITYID", "440300");
        map.put("cityId", cityId+"");
        homeStartupPreseter.execute((Map) map);
    }

    /**
     * 首页内容广告
     */
    public void iniHomeAdvertisings0() {
        HashMap<String, Object> map = new HashMap<>();
        String cityId = SharePreferenceHelper.getString("SELECT_CITYID", "440300");
        map.put("cityId",cityId+"");
        // The popup request is sent only for logged-in users, so logged-out users never get a
        // popup from this path.
        if(LoginAccountHelper.getInstance().hasLogin()){
            homepopuPreseter.execute((Map) map);
        }
    }


    @Override
    public void onGetMessageSuc(MessangeBean messangeBean) {
        homePageView.onGetMessageSuc(messangeBean);
    }

    @Override
    public void onGetHomeAdver(HomeAdVertisingBean adVertisingBean) {
        homePageView.onGetHomeAdver(adVertisingBean);
    }

    @Override
    public void onGetCrossAndLocalCity(CrossAndLocalCityBean crossAndLocalCityBean) {
        homePageView.onGetCrossAndLocalCity(crossAndLocalCityBean);
    }

    @Override
    public void getCityDistrictInfos(CityDistrictInfoBean cityDistrictInfos) {

    }

    /**
     * homePageView must be a HomepageFrg here, or the cast throws ClassCastException; the same
     * holds for the other HomepageFrg casts in this class.
     */
    @Override public void getItemListInfos(ItemListBean infos) {
        ((HomepageFrg)homePageView).getItemListInfos(infos);
    }

    @Override public void getItemListInfosFail(int code,String msg) {
        homePageView.onFaile(code, msg);
    }

    /**
     * Only two failures are forwarded: a message of "1" passes through unchanged, and code -2 is
     * reported as 100; e.g. (-2, "x") becomes (100, "x"), while (500, "x") is dropped.
     */
    @Override
    public void onFaile(long msg, String msg1) {
        if("1".equals(msg1)){
            homePageView.onFaile(msg, msg1);
        }else if(msg==-2){
            homePageView.onFaile(100L, msg1);
        }
    }

    /**
     * Detaches every presenter attached in the constructor; call it when the page goes away.
     */
    public void onDestroy() {
        if(itemListPresenter!=null){
            itemListPresenter.detachView();
        }
        if(crossProductListPreseter!=null){
            crossProductListPreseter.detachView();
        }
        if (homeAdvertisiongPreseter != null) {
            homeAdvertisiongPreseter.detachView();
        }
        if(homepopuPreseter!=null){
            homepopuPreseter.detachView();
        }
        if(homeStartupPreseter!=null){
            homeStartupPreseter.detachView();
        }
    }

    /**
     * 首页快捷点击
     */
    @Override
    public void onGetHomepageShortcutDataSuc(String path) {

    }

    @Override
    public void getRequest3(Object t) {
        // A null result is ignored; otherwise it must be a HomePeriodicalBean, which is passed to
        // setopen0.
        if(t!=null){
            HomePeriodicalBean bean=((HomePeriodicalBean)t);
            ((HomepageFrg)homePageView).setopen0(bean);
        }
    }

    @Override
    public void getRequest2(Object t) {

    }

    @Override
    public void getRequest(Object t) {
        // Same popup handling as homeAdPopOnSuccess, but the result arrives untyped and must be a
        // PopupBean.
        if(t!=null){
            PopupBean bean=((PopupBean)t);
            ((HomepageFrg)homePageView).setpopu(bean);
        }
    }

    @Override
    public void homeAdPopOnSuccess(PopupBean bean) {
        if(bean!=null){
           ((HomepageFrg)homePageView).setpopu(bean);
        }
    }

    @Override
    public void bootAdOnSuccess(HomeStartupBean bean) {
        // Startup ads go to setopen, which is distinct from the setopen0 used for periodical
        // results.
        if(bean!=null){
            ((HomepageFrg)homePageView).setopen(bean);
        }
    }
}
