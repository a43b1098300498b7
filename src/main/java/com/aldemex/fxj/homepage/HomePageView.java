/*
 * Callbacks through which the home-page controller delivers message, advertising and city results,
 * banner image URLs, and loading and pull-to-refresh state to the screen. getActivity gives the
 * controller an Activity to work with.
 */
package com.aldemex.fxj.homepage;

import android.app.Activity;

import com.aldemex.fxj.bean.CrossAndLocalCityBean;
import com.aldemex.fxj.bean.HomeAdVertisingBean;
import com.aldemex.fxj.bean.MessangeBean;
import com.aldemex.fxj.view.IBaseView;

import java.util.ArrayList;

/*
首页页面，HomePageController 通过它把数据交给首页
*/
public interface HomePageView extends IBaseView {

    Activity getActivity();

    void onGetMessageSuc(MessangeBean bean);

    void onGetHomeAdver(HomeAdVertisingBean bean);

    void onGetCrossAndLocalCity(CrossAndLocalCityBean bean);

    void startLoading();

    void stopLoading();

    void setBanner(ArrayList<String> listADs);

    void finishPullToRefresh();
}
