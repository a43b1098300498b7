/*
 * View side of the property list search, with success and failure callbacks for the list request
 * and a callback for city and district data.
 */
package com.aldemex.fxj.homepage.view;

import com.aldemex.fxj.bean.CityDistrictInfoBean;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.view.IBaseView;

/*
楼盘搜索/列表：楼盘列表与城市区县
*/
public interface ISearchView extends IBaseView {

    void getItemListInfos(ItemListBean bean);

    void getItemListInfosFail(int code, String msg);

    void getCityDistrictInfos(CityDistrictInfoBean bean);
}
