package com.aldemex.fxj.constant;

/**
 * 用于 EventBus 分发的 各种 标记
 * 尽可能 统一 文件内 使用分发标记， 防止任意写入，  按照功能 划分模块， 分段定义 分发标记
 * 所有分发标记 在 当前界面的预留位置如下
 */

public class EventBusCode {
    /**
     * This is a mutable global flag, not an event code. It starts true and any class may reassign
     * it at runtime, so its value depends on whoever last wrote it.
     */
    public static boolean IS_WEB_SLIDING = true;





    //海报页生成完毕 后 和 楼盘海报页面 、帮助页面 融合
    public final static int POSTEROVER = 1;



    //更多微信海报页面 修改 生成完毕 后 和 楼盘海报页面 、帮助页面 融合
    public final static int WECHATPOSTERMORE = 6;

    //更多楼盘海报页面 修改 生成完毕 后 和 楼盘海报页面 、帮助页面 融合
    public final static int BUILDINGPOSTERSMORE = 5;

    /**
     * 0-10  分发标记   被订阅对象:多处activity
     */
    //登录 之前 刷新 登录按钮 使之可以再次点击
    public final static int REGISTERCODE = 9;

    //刷新客户列表
    public final static int CUSTOMERREFRESH = 7;

    //客户分享成功
    public final static int SHARINGSUCCESS = 2;


    //通用登录方式 获取成功
    public final static int WECHAT_INFORMATION = 14;

    //微信登录 授权跳转
    public final static int WECHAT_IAUTHORIZATION = 15;

    //强制刷新
    public final static int COPULSORY_RENEWAL = 16;

    // WebJsBridge 相关  ------------------------------------------------

    //记忆滑动位置
    public final static int MEMORY_MAP = 17;

    //下载图片 成功 提示下载
    public final static int DOWI_MG = 18;

    //webview 获取 微信好友 海报图片
    public final static int WEB_SHARE = 19;

    //webview 获取 微信朋友圈 海报图片
    public final static int WEB_SHARE00 = 20;

    //下载文件 成功返回信息提示
    public final static int DOWN_PRO = 21;

    //开启绑卡引导页事件
    public final static int TIE_ON_CARD = 22;

    /**
     * Subscribers tell events apart only by this int, so a new code needs a value not already used
     * in this class. Values 23, 35 and 36 are currently free.
     */
    public final static int WECHAT_INFORMATION0 = 24;
    public final static int WECHAT_INFORMATION1 = 25;
    public final static int WECHAT_INFORMATION2 = 26;
    public final static int WECHAT_INFORMATION3 = 27;
    /**
     * CALLPHONE and CALLPHONEWEB are separate codes, 28 and 29, so a subscriber to one never
     * receives posts of the other.
     */
    public final static int CALLPHONE = 28;
    //外呼前检查实名认证状态 拨打电话
    public final static int CALLPHONEWEB = 29;

    //切换销邦号后退出账号
    public final static int LOGOUT = 30;
    public final static int EQUITY = 31;  // 权益
    public final static int RECOMMEND = 32;  // 带看

    public final static int CLIENTELE = 33;  // 客户

    public final static int MINE = 34;  // 我的


    public final static int MAP_SELECT = 37;  // 同意条款

    public final static int BANNER = 38; // 底部导航栏

    public final static int HOUSE_LIST = 39;// 楼盘列表

    public final static int CITY_RECOMMEND = 40; //切换城市后 如需要展示城市的推荐楼盘列表，需要发送次事件

    public final static int SEARCH_HOUSE = 41; //点击搜索按钮后，需要发送次事件

    public final static int SELECT_IMAGE = 42; // 头像编辑界面回传图片至AtCompleteInfoEdit 的  EventBus事件ID
    public final static int COMPLETE_TAKE_PHOTO = 52; //头像编辑界面相机拍照回传图片至  AtCompleteInfoEdit 的  EventBus事件ID
    public final static int COMPLETE_UPLOAD_TAKE_PHOTO = 44; //头像编辑界面点击上传按钮 上传时产生的事件

    public final static int MAP_SELECT_CITY = 45;
    public final static int SKIP_WECHAT_APP = 46;   // 用来跳转微信小程序的事件
    public final static int BANNER_SKIP_WECHAT = 47;
    public final static int YEAR_CARD = 48;//  年卡
    public final static int CONTINUE_USE = 49;//  连续使用
    public final static int PULL_WECHAT_APPLET = 50;// 首页是否拉起微信小程序

    public final static int RECPET_CONTINUE_USE = 51;//连续使用，带看替换
    public final static int HOME = 43;  // 首页
}
