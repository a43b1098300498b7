/*
 * Holds addresses for the app's web pages: release and test host roots, single-word route names,
 * and a few full addresses. HOST, HOST_WEB, HOST_TX_WEB and ProjectDetail are non-final, so they
 * can be switched at runtime, and getHost and getHostWeb return their current values. The
 * agreement links are built from HOST_WEB once at class load and keep its initial value.
 */
package com.aldemex.fxj.constant;

public class HttpStatusURl {
    /**
     * Private, so other classes reach it only through getHostZhike or getHostZhikeWithAPI.
     */
    private static final String HOST_ZHIKE = "https://biz.example/";

    //外呼H5
    public final static String CALL_URL_RELEASE = "https://static.example/xsj/calltask2/index.html#/call_task";
    /**
     * The full address of the test-environment call page and the counterpart of CALL_URL_RELEASE.
     * It is not a route name.
     */
    public final static String CALL_URL_DEBUG = "https://static-test2.example/xsj/test/calltask2/index.html#/call_task";
    public static final String ALREADY_ISSUE_COMMISSION = "paidCommission";

    public static final String AWAIT_ISSUE_COMMISSION = "pendingCommission";
    // 本人未结算
    public static final  String PERSON_DEAL_DETAIL = "account";

    /**
     * Unlike the single-word route names, this one carries its own page path and '#/' segment.
     * Appending it to HOST would therefore give two hash parts.
     */
    public static final String APPEAL = "cloudshareHouse/#/plead";

    public final static String COMMISSION_RULE = "tax";

    public final static String FOLLOWRECORD = "followRecord";

    public final static String DEVELOP_AGENT = "offlineBrokerList";

    //消息列表
    public final static String MESSAGE = "msg/list";

    public final static String MESSAGE_DETAIL = "msg/detail";

    /*
     * 保护期邀请码
     * */
    public final static String ConsultantDevAgent = "deveReCode";
    /*
     * 带看邀请码
     * */
    public final static String NormalDevAgent = "inviteReCode";

    /*
     * 海报类型
     * */
    public final static String PosterTypeList = "posterTypeList";
    /**
     * HOST_BASE and HOST_BASE_RELEASE hold identical text. The two test roots differ in host, and
     * HOST_TX_BASE_TEST matches the starting value of HOST_TX_WEB.
     */
    public static final String HOST_BASE = "https://static.example/xsj/";
    public static final String HOST_BASE_TEST = "https://static.example/xsj/test/";
    public static final String HOST_TX_BASE_TEST = "https://static-test2.example/xsj/test/";
    public static final String HOST_BASE_RELEASE = "https://static.example/xsj/";


    /**
     * 海报 详情类型列表
     */
    public final static String FormatTypeDetail = "formatTypeDetail";

    /*
     * 海报列表
     * */
    public final static String housePosterList = "housePosterList";

    /*
     * 楼盘详情
     * */
    public static String ProjectDetail = "projectDetail";

    /*
     * 区域搜索列表
     * */
    public final static String SearchList = "searchList";

    /*
     * 自荐详情
     * */
    public final static String RecommendDetail = "cusdetail";

    /*
     * 查询客户
     * */
    public static final String SEARCH_CUSTOMER = "cusSearch";

    public static final String HOST_TEST = "https://static-test2.example/xsj/test/fxjApp/index.html#/";
    public static final String HOST_RELEASE = "https://static.example/xsj/fxjApp/index.html#/";

    /**
     * Starts equal to HOST_RELEASE and ends in '#/', so joining a route name such as RECOMMENDNEW
     * to it gives a full page address. Because it is non-final, it can be pointed at HOST_TEST.
     */
    public static String HOST = "https://static.example/xsj/fxjApp/index.html#/";

    public static String getHost() {
        return HOST;
    }

    //添加主要页面
    public final static String RECOMMENDNEW = "recommendCustomer";

    /*
     * 新建客户 Personal
     * */
    public final static String Personal = "personal";

    /*
     * 新增带看－ IdentityConform
     * */
    public final static String IdentityConform = "identityConform";
    /**
     * The casing differs among these names (ProDetailCB versus proDetailBY), so copy them exactly
     * as written.
     */
    public final static String PRODETAILCB = "ProDetailCB";
    public final static String PRODETAILBY = "proDetailBY";
    public final static String WITHDRAW = "withdraw";


    // 域名紧急切换标识符
    public static String HOST_WEB = "https://static.example/xsj/";
    public static String HOST_TX_WEB = "https://static-test2.example/xsj/test/";

    /**
     * Returns the current HOST_WEB. The agreement links above were built from its value at class
     * load and do not change with it.
     */
    public static String getHostWeb() {
        return HOST_WEB;
    }

    public static String getHostZhike() {
        return HOST_ZHIKE;
    }

    /**
     * Appends api/ to HOST_ZHIKE, which gives the same text as the starting value of
     * HttpConstant.HOST.
     */
    public static String getHostZhikeWithAPI() {
        return HOST_ZHIKE + "api/";
    }

    //协议url地址
    // web协议列表页
    public final static String RELATED_AGREEMENT = "agreementList";
    // web协议
    public final static String AGREEMENT = "agreement";

    //修改手机号
    public final static String CHANGE_PHONE = "changePhone";

    //协议详情的web
    public final static String AGREEMENT_DETAIL = "agreementDetail";

    // 注销账号
    public final static String CLOSE_ACCOUNT = HOST_WEB + "agreement/index.html#/index?platform=share_app&page=close_account";
    // 授权内容
    public static final String AUTH_LIST = HOST_WEB + "agreement/index.html#/index?platform=share_app&page=auth_list";
    //个人信息
    public static final String INFO_LIST = HOST_WEB + "agreement/index.html#/index?platform=share_app&page=info_list";
    //个人信息对外共享说明
    public static final String INFO_SHARE_LIST = HOST_WEB + "agreement/index.html#/index?platform=share_app&page=info_share_list";
    //隐私保护指引
    public static final String PRIVACY = HOST_WEB + "agreement/index.html#/index?platform=share_app&page=privacy";
    //关于我们
    public final static String ABOUT = "";


    // 我的 --- 我的 我的账户url地址
    public final static String AcountBalance = "myAccount";
    // 我的 --- 我的银行卡
    public final static String BankCard = "bankCard";
    // 我的 --- 收入明细
    public final static String BALANCE_DETAIL = "balanceDetail";
    //我的---我的----添加/修改银行卡界面
    public final static String BankCardInfo = "bankCardInfo";
    //我的---提现账户-----绑定银行卡
    public final static String BindingBankCard = "bindingBankCard";

    //年卡规则url地址
    public final static String YEAR_CARD_URL = "https://cdn.example/promo/index.html?path=/annualbill/dashboard/broker";


}
