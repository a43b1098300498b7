/*
 * Collects the REST paths the app calls, and getUrl turns a path into a full request URL by
 * putting HOST in front of it. The OAuth, user-info and stats addresses are absolute and do not go
 * through getUrl. HOST is public and non-final, so it can be switched at runtime, and getUrl reads
 * it on every call. The share links are built once at class load from the release host, so they
 * ignore later HOST changes.
 */
package com.aldemex.fxj.constant;

public class HttpConstant {

    /**
     * Its starting text equals HOST_RELEASE. Whatever value it holds when getUrl runs becomes the
     * prefix, so reassigning it affects only later calls.
     */
    public static String HOST = "https://biz.example/api/";

    /**
     * Joins with no separator, so a path must not start with a slash, and none of the relative
     * constants here do. For example, getUrl(VERSION_UPDATE) gives the API host followed directly
     * by the version-update path. A null path gives the host plus the text "null".
     */
    public static final String getUrl(String path){
        return HOST + path;
    }
    /**
     * Private, so only this class can read it. getUrl does not use it and reads HOST instead.
     */
    private static final String HOST_DEBUG = "https://biz-test2.example/api/";
    private static final String HOST_RELEASE = "https://biz.example/api/";

    /**
     * 应用详情页链接
     */
    public static final String ALDEMEX_STORE_URL = "https://store.example/#/details/app102323";

    /**
     * Drops the last four characters of HOST_RELEASE, which are its trailing api/ segment, leaving
     * the site root with its slash. It is computed once at class initialisation and does not
     * follow later changes to HOST.
     */
    private static final String SHARE_HOST = HOST_RELEASE.substring(0,HOST_RELEASE.length()-4);

    /**
     * Each share link ends in '?', so the caller's query parameters can be appended directly. The
     * three differ only in the route segment.
     */
    public static final String POSTER_QR_URL0 = SHARE_HOST + "wechat/#/projectDetails?";
    public static final String POSTER_QR_URL1 = SHARE_HOST + "wechat/#/projectBoyuDetail?";
    public static final String POSTER_QR_URL2 = SHARE_HOST + "wechat/#/projectFormatDetails?";//分享图链接

    /**
     * 通用登录方式 (微信验证码) :cloud/fxj/login/wechat
     */
    public static final String WECHAT_LOGIN = "cloud/fxj/login/wechat";


    /**
     * 微信购然是否显示
     */
    public static final String WANSHI_HOUSE = "cst/account/getOnOff";

    /**
     * 记录推荐、浏览次数
     */
    public static final String RECOMMEND_COUNT="forward/saveItemForwardInfo";

    //获取城市已上架的楼盘信息 /product/getFxjProductList
    public static final String ITEMLIST="product/getFxjProductList";

    //跨城分享楼盘列表
    public static final String SHARESCROSSPRODUCTLIST = "product/sharesCrossProductList";

    /**
     * 监测是否是紫云苏州
     */
    public static final String CHECK_HAS_ZYSQ = "product/hasZysq/";


    /**
     * A relative path like the others, so it needs getUrl to become a full address.
     */
    public static final String ADDLOGANDREADTIMES = "periodical/addLogAndReadTimes";

    /**
     * 跳转海报路径
     */
    public static final String POSTERLIST="poster/posterList";


    /**
     * 客户认筹需填入渠道到达参数
     */
    public static final String CHANNEL_ARRIVE = "customer/sign/getSignParamsById";

    // ---------------------------版本更新------------------------------------------------
    //版本更新
    public static final String VERSION_UPDATE = "appVersion/upgradeVersion";

    /**
     * 根据当前登录人cityId获取城市如果已经@tag存在（可跳转）就返回这个tag对应的url 如果cityId不存在，就返回nationAllTag也就是全国版本的web包的tag
     */
    public static final String GETAPPH5URL = "appVersion/openGetReUpdateVersion";


    // 重新登录
    public static final String CAPTCHA_LOGIN = "cloud/fxj/login/captcha";  //验证码登录

    /**
     * A separate endpoint from CAPTCHA_LOGIN, although both are captcha logins. The constant the
     * caller picks decides which server route is hit.
     */
    public static final String CAPTCHA_LOGIN_NEW = "cloud/fxj/login/captchaNew";    //验证码登录

    public static final String PASSWORD_LOGIN = "cloud/fxj/login/passwordNew";  //密码登录

    public static final String BIND_WECHAT = "cloud/fxj/login/wechatbind";      //绑定微信

    public final static String SEND_OR_CHECK_CAPTCHA = "cloud/fxj/login/sendCaptcha";

    // 获取客户相关信息
    public final static String GET_CUSTOMER_LIST_NEW = "customer/toker/agentTokerCusts";

    //获取上传配置
    public static final String GetSTiSToken = "cloud/base/upload/ossPolicy";

    //分享图片
    public final static String OBTAIN_SHARE_IMAGE = "product/detail/";

    //保护期，获取城市推荐楼盘列表
    public final static String GETCITYIDPOPINFO = "pop/getCityIdPopInfo";

    //公告链接,回传此链接，打开webview loadUrl
    public final static String GETSTARTUPINFOBYCITYID = "startup/getStartupInfoByCityId";

    /**
     * 全部城市列表接口
     */
    public final static String ALL_CITY="Misc/citys";

    // 引荐人推广方式
    public static final String REFERRER_PATHWAY = "sys/referrer/pathway";

    //更新token
    public final static String GETTOKEN = "auth/updateToken";

    //新版首页的4宫格链接url
    public final static String HOMEADVERTISING = "banner/queryBannerList";

    /*
     * 获取定位区县信息
     * */
    public static final String GET_CITY_DISTRICT_INFO = "sys/list/county";

    //城市列表
    public static final String CITY_LIST ="cloud/system/sysAdmRegion/applet/listAll";

    /**
     * A different endpoint from CREATE_QRCODE, although both sit under the same cloud QR code
     * prefix.
     */
    public static final String PRODUCE_AGENT_QRCODE = "cloud/fxj/qrcode/createFxjQrcode";

    //获取上传配置
    public static final String GET_COS_CONFIG = "cloud/base/upload/ossPolicy";


    //海报编辑获取海报列表
    public static final String ADS = "ads/";

    //获取城市详情
    public static final String CITY_ID = "sys/city/detail";


    /**
     * 获取渠道推荐与汇报码
     */
    public static final String GET_QRCODE = "cloud/component/open/qrcode/add";

    /**
     * 创建二维码
     */
    public static final String CREATE_QRCODE = "cloud/fxj/qrcode/createQrcode";

    /**
     * 我的 --- 经纪人详情 信息
     */
    public static final String MINE_INFO = "cloud/fxj/agent/getAgentDetailInfo";

    /**
     * 获取标签页展示开关
     */
    public static final String TAB_IS_SHOW = "cloud/fxj/agent/getTabNew";

    /**
     * 用户协议更新列表
     */
    public static final String USER_AGGREETMENT = "sys/agreements/listFxjUpdate";


    //公司停服的时刻表
    public static final String STOP_SERVER = "cloud/system/sys/dict/child/list/STOP_RANGE";

    //微信 获取 access_token
    public static final String OAUTH = "https://api.weixin.qq.com/sns/oauth2/access_token";

    //微信 用户信息
    public static final String USERINFO = "https://api.weixin.qq.com/sns/userinfo";


    //官方 联系客服
    public static final String FEEDBACK =  "agent/common/evaluate/page";

    //校验机构授权码
    public static final String VERIFY_ORGAN = "agent/register/check/authCode";

    /**
     * 微信注册
     */
    public static final String WECHATREGIST = "agent/register/wechat";

    /**
     * 密码注册
     */
    public static final String REGIST = "agent/register/pwd";

    /**
     * 我的 --- 佣金统计
     */
    public static final String AGENT_COMMISSION_INFO = "cloud/commission/open/agent/commission/countTotal/";

    /**
     * 我的 --- 绑卡提醒
     */
    public static final String AGENT_GETCARDREMINDER = "agent/getCardRemindernew";

    /**
     * 我的===余额
     */
    public static final String AGENT_ACCOUNT_BALANCE = "wallet/balance";

    /**
     * 我的===绑定微信
     */
    public static final String AGENT_BIND_WECHAT = "agent/bind/wechat";

    /**
     * 数据上报地址 主/备
     */
    public static final String ZHUGE_UPLOAD_URL_MAIN = "https://stats.example/APIPOOL/";
    /**
     * An absolute address with its own host, paired with ZHUGE_UPLOAD_URL_MAIN as the backup.
     * Passing it through getUrl would wrongly put HOST in front of it.
     */
    public static final String ZHUGE_UPLOAD_URL_BAK = "https://stats-bak.example/APIPOOL/";

}
