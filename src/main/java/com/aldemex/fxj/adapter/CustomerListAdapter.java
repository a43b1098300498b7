/*
 * Binds a list of customer rows to recycled list-item views. Each item shows the name, phone,
 * avatar, city and project, a status text, an overdue countdown, a type badge and optional action
 * buttons. getView inflates the item layout only for new views, caches its child views in a Holder
 * stored as the view's tag, and then calls bindViewWithData for the row at that position. Tapping
 * the call icon opens a centered popup that dims the host window and dials through PubUtil,
 * possibly after an agreement prompt from App. The re-recommend and appeal buttons pack row and
 * user data as JSON and open WebViewActivity.
 */
package com.aldemex.fxj.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.app.helper.AgreementStateListener;
import com.aldemex.fxj.app.helper.LoginAccountHelper;
import com.aldemex.fxj.app.ui.module.login.LoginActivity;
import com.aldemex.fxj.base.App;
import com.aldemex.fxj.bean.CustomerListBean;
import com.aldemex.fxj.bean.CustomerListBeanNew;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.util.PubUtil;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerListAdapter extends BaseAdapter {
    private static final String TAG = CustomerListAdapter.class.getSimpleName();
    /**
     * Host activity, used to inflate layouts, read resources, load images and launch activities,
     * and to change its own window alpha while the call popup is open.
     */
    FragmentActivity mCtx;

    protected int mLayoutId;
    protected List<CustomerListBeanNew.BodyBean.RowsBean> mDataList = new ArrayList<>();
    /**
     * Holds the most recently opened call popup. The listeners built in setCall read this field
     * when they run, so they act on whichever popup was opened last.
     */
    private PopupWindow popupWindow;

    /**
     * The given list replaces the initial empty one, so the adapter reads the caller's list
     * directly; it must not be null, since getCount calls size on it.
     */
    public CustomerListAdapter(FragmentActivity ctx, int layoutId, List<CustomerListBeanNew.BodyBean.RowsBean> dataList) {
        mCtx = ctx;
        mLayoutId = layoutId;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not stay stable when the list changes.
        return position;
    }

    /**
     * Inflates the call popup for one row and shows its phone number. The cancel button closes the
     * popup; the confirm button dials and then closes it.
     */
    private void setCall(final CustomerListBeanNew.BodyBean.RowsBean bodyBean) {
        View inflate = LayoutInflater.from(mCtx).inflate(R.layout.callpop, null);
        TextView phone_tex = inflate.findViewById(R.id.phone_tex);
        TextView clean_tex = inflate.findViewById(R.id.clean_tex);
        TextView commit_tex = inflate.findViewById(R.id.commit_tex);
        phone_tex.setText(bodyBean.getCustPhone());
        popupWindow = new PopupWindow(inflate, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input, which lets the back key dismiss it.
        popupWindow.setFocusable(true);
        // Dims the whole activity window to half opacity while the popup shows; both the cancel
        // button and the dismiss listener set it back to 1.0f.
        setBackgroundAlpha(0.5f);
        //点击其他部分消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        clean_tex.setOnClickListener(v -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            setBackgroundAlpha(1.0f);
        });
        commit_tex.setOnClickListener(v -> {
            // With an empty number the confirm tap does nothing and the popup stays open.
            if (TextUtils.isEmpty(bodyBean.getCustPhone())) {
                return;
            }
            // When this returns true, dialing is left to the listener, which dials and closes the
            // popup only if b is true.
            if (App.getInstance().showAgreementPrivate(mCtx, new AgreementStateListener() {
                @Override
                public void StateChange(boolean b) {
                    if (b) {
                        PubUtil.call(mCtx, bodyBean.getCustPhone());
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }
            })) {
                return;
            }

            // Reached only when no agreement prompt was needed, so it dials at once and closes the
            // popup.
            PubUtil.call(mCtx, bodyBean.getCustPhone());

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        // Every dismissal, including a tap outside or the back key, passes through here and
        // restores full window opacity.
        popupWindow.setOnDismissListener(() -> {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    setBackgroundAlpha(1.0f);
                }
        );
        // Centered in the window with no offset.
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }

    /**
     * Changes the alpha of the entire activity window, not of one view: 0.5f halves it and 1.0f
     * restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mCtx.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mCtx.getWindow().setAttributes(lp);
    }

    CustomerListBean.BodyBean.RowsBean rowsBean = null;
    private View.OnClickListener mOnClickListener = v -> {
        Object tag = v.getTag(R.id.data);
        if (tag != null) {
            rowsBean = (CustomerListBean.BodyBean.RowsBean) tag;
        }

        if (rowsBean == null)
            return;
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the view-holder pattern. A new view is inflated from mLayoutId and its children are
        // looked up once, while a recycled view brings its Holder back from its tag. Because of
        // this, bindViewWithData must reset every view, or old visibility and text would remain.
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(mLayoutId, parent, false);
            holder = new Holder();
            initHolder(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        bindViewWithData(mDataList.get(position), holder);
        return convertView;
    }

    /**
     * Caches the child views of one item layout, so findViewById runs only when a view is first
     * inflated.
     */
    class Holder {
        TextView tvName; //名字
        TextView tvPhone; // 电话
        TextView tvAddress; //所在城市
        TextView tvStatus; // 状态
        TextView tvRecommendTime; // 推荐时间
        TextView tv_recommend_again; //再次推荐
        TextView tv_appeal; //申诉
        TextView rewardWayTextView; //0元报名  1元带看
        ImageView ivCall; //拨打电话
        ImageView phoneImg;//头像

        ImageView custTypeImg;//客户标识
//                    0-普通，
//                    1-预约，
//                    3-微信，
//                    2-银号，
//                    4-待议价
        TextView eqTex;//蓄客
    }

    /**
     * Every id looked up here must exist in the layout given as mLayoutId; a missing one leaves
     * its field null, and binding then throws.
     */
    private void initHolder(Holder holder, View convertView) {
        holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
        holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        holder.tvRecommendTime = (TextView) convertView.findViewById(R.id.tv_recommend_time);
        holder.tvAddress = convertView.findViewById(R.id.tv_address);
        holder.rewardWayTextView = convertView.findViewById(R.id.reward_way_textView);

        // 联系电话按钮
        holder.ivCall = convertView.findViewById(R.id.iv_call);
        //头像
        holder.phoneImg = convertView.findViewById(R.id.phone_img);
        holder.custTypeImg = convertView.findViewById(R.id.cust_type_img);
        holder.eqTex = convertView.findViewById(R.id.eq_tex);

        holder.tv_recommend_again = convertView.findViewById(R.id.tv_recommend_again);
        holder.tv_appeal = convertView.findViewById(R.id.tv_appeal);
    }

    /**
     * Writes every view in both its shown and hidden branch, so a recycled view never keeps the
     * previous row's state. The click listeners capture this row's item, so a reused view acts on
     * the current row.
     */
    private void bindViewWithData(CustomerListBeanNew.BodyBean.RowsBean item, Holder holder) {
        holder.tvName.setText(item.getCustName());
        if (StringUtils.isNotEmpty(item.getCustPhone())) {
            holder.tvPhone.setText(item.getCustPhone());
        } else {
            // The placeholder text does not affect the call icon, whose visibility is decided
            // further down.
            holder.tvPhone.setText("暂无手机号");
        }
        holder.ivCall.setOnClickListener(v -> {
            setCall(item);
        });
        // A sex of 1 picks the male default avatar and 2 the female one; any other value gets the
        // neutral one.
        if (item.getSex() == 1) {
            setphone(item, holder, R.mipmap.default_avatar_male);
        } else if (item.getSex() == 2) {
            setphone(item, holder, R.mipmap.default_avatar_female);
        } else {
            setphone(item, holder, R.mipmap.default_avatar_agender);
        }
        // An empty time clears the text instead of leaving a recycled value.
        if (!StringUtils.isEmpty(item.getRecommendTime())) {
            holder.tvRecommendTime.setText("推荐时间:  " + item.getRecommendTime());
        } else {
            holder.tvRecommendTime.setText("");
        }

        String cityName = "";
        if (!TextUtils.isEmpty(item.getCityName())) {
            cityName = item.getCityName();
        }

        if (TextUtils.isEmpty(item.getCityName())) {

        } else if (!TextUtils.isEmpty(cityName)) {
            String city = item.getCityName();
        } else {
            String city = item.getCityName();
        }
        // Joins city and project with a space. For example, city "A" with no project gives "A ",
        // and both empty give a single space.
        holder.tvAddress.setText(cityName + " " + (TextUtils.isEmpty(item.getProName()) ? "" : item.getProName()));

        // The reward label appears only when the row has text for it.
        if (!TextUtils.isEmpty(item.getRewardShowText())) {
            holder.rewardWayTextView.setVisibility(View.VISIBLE);
            holder.rewardWayTextView.setText(item.getRewardShowText());
        } else {
            holder.rewardWayTextView.setVisibility(View.GONE);
        }


//        1-预约，
//                3-微信，
//                2-银号，
//                4-待议价
        switch (item.getCustType()) {
            // Type 1, and any other type (0 普通), shows no badge, and the call icon appears only
            // when there is a phone number.
            case 1:
            default:
                holder.custTypeImg.setVisibility(View.GONE);


                if (StringUtils.isNotEmpty(item.getCustPhone())) {
                    holder.ivCall.setVisibility(View.VISIBLE);
                } else {
                    holder.ivCall.setVisibility(View.GONE);
                }
                break;
            // Type 2 always hides the call icon, even when a phone number exists.
            case 2:
                holder.custTypeImg.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(mCtx, R.mipmap.tag_yinhao, holder.custTypeImg);
                holder.ivCall.setVisibility(View.GONE);
                break;
            case 3:
                holder.custTypeImg.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(mCtx, R.mipmap.tag_wechat, holder.custTypeImg);
                if (StringUtils.isNotEmpty(item.getCustPhone())) {
                    holder.ivCall.setVisibility(View.VISIBLE);
                } else {
                    holder.ivCall.setVisibility(View.GONE);
                }
                break;
            case 4:
                holder.custTypeImg.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(mCtx, R.mipmap.tag_daiyijiao, holder.custTypeImg);
                if (StringUtils.isNotEmpty(item.getCustPhone())) {
                    holder.ivCall.setVisibility(View.VISIBLE);
                } else {
                    holder.ivCall.setVisibility(View.GONE);
                }
                break;
        }

        // Runs after the switch, so a masked number containing "*" hides the call icon whatever
        // the type chose. For example, a type 3 row with "138****0000" shows the wechat badge but
        // no call icon.
        if (StringUtils.isNotEmpty(item.getCustPhone())) {
            if (item.getCustPhone().contains("*")) {
                holder.ivCall.setVisibility(View.GONE);

            }
        }
        // Status codes are compared as strings "0" to "8"; any other value, including null, clears
        // the text.
        if ("0".equals(item.getCustStatus())) {
            holder.tvStatus.setText("审核无效");
        } else if ("1".equals(item.getCustStatus())) {
            holder.tvStatus.setText("审核中");
        } else if ("2".equals(item.getCustStatus())) {
            holder.tvStatus.setText("初审通过");
        } else if ("3".equals(item.getCustStatus())) {
            holder.tvStatus.setText("客户已逾期");
        } else if ("4".equals(item.getCustStatus())) {
            holder.tvStatus.setText("客户已到访");
        } else if ("5".equals(item.getCustStatus())) {
            holder.tvStatus.setText("客户已认筹");
        } else if ("6".equals(item.getCustStatus())) {
            holder.tvStatus.setText("客户已认购");
        } else if ("7".equals(item.getCustStatus())) {
            holder.tvStatus.setText("客户已签约");
        } else if ("8".equals(item.getCustStatus())) {
            holder.tvStatus.setText("客户已回款");
        } else {
            holder.tvStatus.setText("");
        }

        // 处理逾期
        if (item.getLostDays() == 100000) { //蓄客


            holder.eqTex.setVisibility(View.VISIBLE);
            holder.eqTex.setText("蓄客中");
        } else if (item.getIsLostDays() == 1) { //逾期
            holder.eqTex.setVisibility(View.VISIBLE);

            if (item.getLostDays() == 0) {
                holder.eqTex.setText("今晚24点逾期");
            } else {
                holder.eqTex.setText(item.getLostDays() + "天后逾期");
            }
        } else {
            holder.eqTex.setVisibility(View.GONE);
        }

        /**
         * 是否可以再次推荐
         * 1.可以显示再次推荐
         */
        if (item.getRecommendAgain() == 1) {

            holder.tv_recommend_again.setVisibility(View.VISIBLE);
            holder.tv_recommend_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoRecommendAgain(item);
                }
            });
        } else {
            holder.tv_recommend_again.setVisibility(View.GONE);
        }

        /**
         * 是否可以申诉
         * 1.可以显示申诉
         */
        if (item.getCanAppeal() == 1) {
            holder.tv_appeal.setVisibility(View.VISIBLE);
            holder.tv_appeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAppeal(item);
                }
            });
        } else {
            holder.tv_appeal.setVisibility(View.GONE);
        }
    }

    /**
     * 再次推荐
     *
     * @param item
     */
    private void gotoRecommendAgain(CustomerListBeanNew.BodyBean.RowsBean item) {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        data.put("nowCity", SharePreferenceHelper.getString("SELECT_CITYID"));
        data.put("nowCityName", SharePreferenceHelper.getString("SELECT_CITYNAME"));
        if (StringUtils.isNotEmpty(UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) { //添加推荐的人的公司
            if (StringUtils.equals("3", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"))) {
                data.put("companyCode", SharePreferenceHelper.getString("USERINFO_CompanyId"));
            }
        }
        map.put("data", data);
        map.put("origin", "custList");
        map.put("item", item);
        // The login check comes after the payload is built; without a login the payload is dropped
        // and LoginActivity opens with the RECOMMEND code.
        if (LoginAccountHelper.getInstance().hasLogin()) {
            WebViewActivity.LauchActivity(mCtx, HttpStatusURl.getHost() + "recommendCustomer", GsonUtil.buildGson().toJson(map), "客户推荐");
        } else {
            LoginActivity.start(mCtx, EventBusCode.RECOMMEND);
        }
    }

    /**
     * 申诉
     *
     * @param item
     */
    private void gotoAppeal(CustomerListBeanNew.BodyBean.RowsBean item) {
        String token = SharePreferenceHelper.getString("accessToken");
        String houseApiHost = HttpStatusURl.getHostZhikeWithAPI();
        String agentId = UserInfoUtil.getUserInfoByKey("USERINFO_Id");
        String recommendId = item.getRecommendId();
        String custPhone = item.getCustPhone();
        String proCode = item.getProCode();
        Map<String, Object> maps = new HashMap<>();

        maps.put("accessToken", token);
        maps.put("host", houseApiHost);
        maps.put("domain", "fxj-app-android");
        maps.put("agentId", agentId);
        maps.put("recommendId", recommendId);
        maps.put("custPhone", custPhone);
        maps.put("proCode", proCode);
        maps.put("origin", "android");
        WebViewActivity.LauchActivity(mCtx, HttpStatusURl.getHostZhike() + "cloudshareHouse/#/plead", GsonUtil.buildGson().toJson(maps), "我要申诉");
    }

    /**
     * Without an avatar URL, the default drawable is set directly. Otherwise GlideUtils loads the
     * URL with the same default as both the placeholder and the error image.
     */
    private void setphone(CustomerListBeanNew.BodyBean.RowsBean item, Holder holder, int phonedefault) {
        if (TextUtils.isEmpty(item.getAvatar())) {
            holder.phoneImg.setImageDrawable(mCtx.getResources().getDrawable(phonedefault));
        } else {
            GlideUtils.loadImageViewcircularImgNew(mCtx, item.getAvatar(), holder.phoneImg, phonedefault, phonedefault);
        }
    }
}
