/*
 * Builds analytics event payloads for home-page clicks and hands them to ZhuGeEventHelper under
 * fixed event codes: "01007" for banners, "01008" for recommended-list items and "01009" for
 * sale-tab items. A single lazily created instance exposes three methods. Each reads one bean,
 * maps its coded fields to readable Chinese labels keyed by Chinese property names, and sends the
 * map. Every method catches any exception and only prints the stack trace, so a bad field drops
 * that event without the caller noticing. The only state is the shared instance.
 */
package com.aldemex.fxj.app.trackevent;

import android.text.TextUtils;

import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.bean.CrossAndLocalCityBean;
import com.aldemex.fxj.bean.HomeAdVertisingBean;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.constant.HttpStatusURl;

import java.util.HashMap;
import java.util.Map;

public class HomeTrackEventPoint {

    //首页埋点
    private volatile static HomeTrackEventPoint sInstance; //volatile:可见性和有序性

    /**
     * The private constructor forces every caller through getInstance.
     */
    private HomeTrackEventPoint() {
    }

    //DCL式单例
    public static HomeTrackEventPoint getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an object. The volatile field keeps a
        // thread from reading a reference to a half-built object.
        if (sInstance == null) {
            synchronized (HomeTrackEventPoint.class) {
                if (sInstance == null)
                    sInstance = new HomeTrackEventPoint();
            }
        }
        return sInstance;
    }

    //卖房首页banner埋点
    public void sendBannerTrackEvent(int position, HomeAdVertisingBean.ItemBean homeBanner) {
        try {
            // The map is raw, so values go in without type checks, and getId's result is stored as
            // whatever type it returns.
            Map map=new HashMap<>();
            // If the jump type is null or empty, nothing is sent, because the name, id, position
            // and send calls all sit inside this branch.
            if (!TextUtils.isEmpty(homeBanner.getJumpType())) {
                // For jump type "2" the link is the host plus a detail path picked by product type
                // code. Code "1" uses ProjectDetail and "2" uses "proDetailBY". "4", any other
                // code, or an empty code all give "ProDetailCB". For example, code "3" gives host
                // + "ProDetailCB".
                if ("2".equals(homeBanner.getJumpType())) {
                    if (!TextUtils.isEmpty(homeBanner.getProductTypeCode()) && homeBanner.getProductTypeCode().equals("1")) {
                        map.put("跳转链接", HttpStatusURl.getHost() + HttpStatusURl.ProjectDetail);
                    } else if (!TextUtils.isEmpty(homeBanner.getProductTypeCode()) && homeBanner.getProductTypeCode().equals("2")) {
                        map.put("跳转链接", HttpStatusURl.getHost() + "proDetailBY");
                    } else if (!TextUtils.isEmpty(homeBanner.getProductTypeCode()) && homeBanner.getProductTypeCode().equals("4")) {
                        map.put("跳转链接", HttpStatusURl.getHost() + "ProDetailCB");
                    } else {
                        map.put("跳转链接", HttpStatusURl.getHost() + "ProDetailCB");
                    }
                } else if ("6".equals(homeBanner.getJumpType())) {//为6的时候需要判断用户是否登录
                    // For jump type "6" the link key is added only for a logged-in user. Otherwise
                    // the event is still sent, just without a link.
                    if (LoginAccountHelper.getInstance().hasLogin())
                        //照样保存URL
                        map.put("跳转链接", homeBanner.getClickUrl());
                } else {
                    // Every other jump type records the banner's raw click URL.
                    map.put("跳转链接", homeBanner.getClickUrl());
                }
                map.put("banner名称", homeBanner.getTitle());
                map.put("banner_id", homeBanner.getId());
                map.put("banner排序", String.valueOf(position));
                ZhuGeEventHelper.getInstance().sendEvent("01007", map);
            }
        } catch (Exception e) {
            // A null banner throws at the first getter and lands here, so no event is sent.
            e.printStackTrace();
        }
    }
    //卖房首页推荐板块 楼盘item点击埋点
    public void sendFloorListTrackEvent(String groupName, int position, ItemListBean.RowsBean itemListBean) {
        try {
            Map<String,String > map=new HashMap<>();
            map.put("来源模块", groupName);
            // Integer.parseInt throws on a null, empty or non-numeric format type, which skips to
            // the catch, so the event is never sent. Codes other than 1, 2, 4 and 6 leave the
            // module key unset. Each branch parses the string again.
            if (1 == Integer.parseInt(itemListBean.getFormatType())) {
                map.put("楼盘模块","新房");
            } else if (2 == Integer.parseInt(itemListBean.getFormatType())) {
                map.put("楼盘模块","泊寓");
            } else if (4 == Integer.parseInt(itemListBean.getFormatType())) {
                map.put("楼盘模块", "产办");
            } else if (6 == Integer.parseInt(itemListBean.getFormatType())) {
                map.put("楼盘模块", "大宗资产");
            }
            // The position is stored as text, so 0 becomes "0".
            map.put("楼盘排序",String.valueOf(position));
            map.put("楼盘ID",itemListBean.getId());
            // If the status is empty, no label key is added. A non-numeric status throws and the
            // whole event is dropped.
            if (!TextUtils.isEmpty(itemListBean.getStatus())) {
                switch (Integer.parseInt(itemListBean.getStatus())) {
                    case 1:
                        //即将   租售
                        if (!TextUtils.isEmpty(itemListBean.getFormatType()) && "2".equals(itemListBean.getFormatType())) {
                            map.put("楼盘标签","即将租售");
                        } else {
                            map.put("楼盘标签","暂无状态");
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(itemListBean.getFormatType()) && "2".equals(itemListBean.getFormatType())) {
                            map.put("楼盘标签","新上");
                        } else {
                            map.put("楼盘标签","即将开盘");
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(itemListBean.getFormatType()) && "2".equals(itemListBean.getFormatType())) {
                            map.put("楼盘标签","热租");
                        } else {
                            map.put("楼盘标签","热销");
                        }
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(itemListBean.getFormatType()) && "2".equals(itemListBean.getFormatType())) {
                            map.put("楼盘标签","无房");
                        } else {
                            map.put("楼盘标签","即将加推");
                        }
                        break;
                    case 5:
                        //清盘/促销
                        if (!TextUtils.isEmpty(itemListBean.getFormatType()) && "2".equals(itemListBean.getFormatType())) {
                            map.put("楼盘标签","促销");
                        } else {
                            map.put("楼盘标签","清盘促销");
                        }
                        break;
                    case 6:
                        if (!TextUtils.isEmpty(itemListBean.getFormatType()) && "2".equals(itemListBean.getFormatType())) {
                            map.put("楼盘标签","到期");
                        } else {
                            map.put("楼盘标签","售罄");
                        }
                        break;
                    case 7:
                        // Status 7 adds a label only when the format type is neither empty nor
                        // "2".
                        if (!TextUtils.isEmpty(itemListBean.getFormatType())) {
                            if (!"2".equals(itemListBean.getFormatType())) {
                                map.put("楼盘标签","高层");
                            }
                        }
                        break;
                    case 8:
                        // Status 8 adds a label only for format type "1". Status values not listed
                        // in this switch add no label.
                        if (!TextUtils.isEmpty(itemListBean.getFormatType())) {
                            if ("1".equals(itemListBean.getFormatType())) {
                                map.put("楼盘标签","销售中");
                            }
                        }
                        break;

                }
            }
            map.put("楼盘名称",itemListBean.getItemName());
            map.put("楼盘地址",itemListBean.getItemAddrs());
            // An empty price or commission is replaced by placeholder text, so both keys are
            // present in every event sent from this method.
            if (!TextUtils.isEmpty(itemListBean.getAvgPrice())) {
                map.put("楼盘价格",itemListBean.getAvgPrice());
            } else {
                map.put("楼盘价格","暂无价格");
            }

            if(!TextUtils.isEmpty(itemListBean.getCommissionInfo())){
                map.put("楼盘佣金",itemListBean.getCommissionInfo());
            }else{
                map.put("楼盘佣金","暂无信息");
            }
            // The event is sent under code "01008".
            ZhuGeEventHelper.getInstance().sendEvent("01008", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //卖房tab 楼盘item点击埋点
    public void sendFloorListTrackEvent(CrossAndLocalCityBean.DataBean itemListBean) {
        try {
            Map<String,String > map=new HashMap<>();
            map.put("楼盘ID",itemListBean.getId());
            // Status is parsed the same way as in the other overload. A non-numeric value drops
            // the event through the catch.
            if (!TextUtils.isEmpty(itemListBean.getStatus())) {
                switch (Integer.parseInt(itemListBean.getStatus())) {
                    case 1:
                        //即将   租售
                        if (!TextUtils.isEmpty(itemListBean.getItemType()) && "2".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","即将租售");
                        } else if (!TextUtils.isEmpty(itemListBean.getItemType()) && "1".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","暂无状态");
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(itemListBean.getItemType()) && "2".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","新上");
                        } else if (!TextUtils.isEmpty(itemListBean.getItemType()) && "1".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","即将开盘");
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(itemListBean.getItemType()) && "2".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","热租");
                        } else if (!TextUtils.isEmpty(itemListBean.getItemType()) && "1".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","热销");
                        }
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(itemListBean.getItemType()) && "2".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","无房");
                        } else if (!TextUtils.isEmpty(itemListBean.getItemType()) && "1".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","即将加推");
                        }
                        break;
                    case 5:
                        if (!TextUtils.isEmpty(itemListBean.getItemType()) && "2".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","促销");
                        } else if (!TextUtils.isEmpty(itemListBean.getItemType()) && "1".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","清盘促销");
                        }
                        break;
                    case 6:
                        if (!TextUtils.isEmpty(itemListBean.getItemType()) && "2".equals(itemListBean.getItemType())) {
                            // For item type "2", status 6 uses "即将到期" here, where the other
                            // overload uses "到期".
                            map.put("楼盘标签","即将到期");
                        } else if (!TextUtils.isEmpty(itemListBean.getItemType()) && "1".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","售罄");
                        }
                        break;
                    case 7:
                        // Status 7 labels only item type "1". Status 8 is not handled, so it adds
                        // no label.
                        if (!TextUtils.isEmpty(itemListBean.getItemType()) && "1".equals(itemListBean.getItemType())) {
                            map.put("楼盘标签","高层");
                        }
                        break;

                }
            }
            map.put("楼盘名称",itemListBean.getItemName());
            // The address is always this fixed text and is never read from the bean.
            map.put("楼盘地址","后台未配置具体地址");
            // The price comes from getEstatePrice, with the same placeholder used when it is
            // empty.
            if (!TextUtils.isEmpty(itemListBean.getEstatePrice())) {
                map.put("楼盘价格",itemListBean.getEstatePrice());
            } else {
                map.put("楼盘价格","暂无价格");
            }
            // The city name is stored as returned. HashMap accepts a null value.
            map.put("楼盘城市",itemListBean.getCityName());
            if(!TextUtils.isEmpty(itemListBean.getCommissionInfo())){
                map.put("楼盘佣金",itemListBean.getCommissionInfo());
            }else{
                map.put("楼盘佣金","暂无信息");
            }
            // The event is sent under code "01009".
            ZhuGeEventHelper.getInstance().sendEvent("01009",map);
        } catch (Exception e) {
            // A null bean or a bad status ends here, and nothing is sent.
            e.printStackTrace();
        }
    }
}
