/*
 * Clickable span for agreement links: a click on type 4 opens a fixed page, and any other type
 * opens the agreement detail page for the saved city and that type, with a title chosen by type.
 * updateDrawState gives every link a fixed colour and no underline.
 */
package com.aldemex.fxj.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议文字的点击（隐私弹窗中的《分享家服务协议》等链接）
 * type：1. 服务协议，2. 隐私协议，3. 推荐协议，4. 第三方SDK共享清单。
 * 打开哪个页面只看type，所在的文字不参与。
 */
public class AgreementClickableSpan extends ClickableSpan {
    private Activity mActivity;
    /**
     * Agreement type from the constructor; it alone decides the page and the title.
     */
    private int mType;

    /**
     * @param activity 弹窗所在的页面
     * @param text     挂这个链接的协议文字
     * @param type     协议类型
     */
    public AgreementClickableSpan(Activity activity, SpannableString text, int type) {
        mActivity = activity;
        mType = type;
    }

    @Override
    public void onClick(View widget) {
        // Type 4 opens its own fixed address and returns before the city and type parameters are
        // built.
        if (mType == 4) {
            WebViewActivity.LauchActivity(mActivity, HttpStatusURl.INFO_SHARE_LIST, "第三方SDK共享清单", true);
            return;
        }
        String title;
        // Any type other than 1 or 2 falls through to the recommendation title, so 3, and also an
        // unknown value such as 5, gets that title.
        if (mType == 1) {
            title = "分享家服务协议";
        } else if (mType == 2) {
            title = "分享家隐私协议";
        } else {
            title = "分享家推荐协议";
        }
        // 与登录页的协议链接相同：协议详情页按城市和类型取协议
        Map<String, String> param = new HashMap<String, String>();
        // The fixed code is the fallback when no city has been saved under SELECT_CITYID.
        param.put("cityCode", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
        param.put("type", String.valueOf(mType));
        // The parameters are sent as one JSON string, for example cityCode with the saved city and
        // type "2" for the privacy agreement.
        WebViewActivity.LauchActivity(mActivity, HttpStatusURl.getHost() + HttpStatusURl.AGREEMENT_DETAIL,
                GsonUtil.buildGson().toJson(param), title);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // super sets the default link colour and underline first; the two lines below then replace
        // both.
        ds.setColor(Color.parseColor("#EF2D3C"));    //设置文字颜色
        ds.setUnderlineText(false);      //去掉下划线
    }
}
