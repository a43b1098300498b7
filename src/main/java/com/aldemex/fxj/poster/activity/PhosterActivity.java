/*
 * Builds a shareable property poster screen. initView reads the mode, the property and the
 * template from the intent. setdata then loads a background, inflates either a numbered template
 * or a default bottom bar, and fills in the agent's name and phone before asking MyInfoPresenter
 * for the agent's info, which getMyAboutInfo turns into a QR code. Tapping a poster text slot
 * opens a popup whose confirmed values overwrite that text, and a POSTEROVER event delivers a
 * chosen property that refills the slots. The title's right button either opens the property
 * picker or snapshots mainFrame to a JPEG and opens SaveShareActivity.
 */
package com.aldemex.fxj.poster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.bean.MyInfoResultBean;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.constant.HttpConstant;
import com.aldemex.fxj.fxjlibrary.util.ActivityManagerUtil;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;
import com.aldemex.fxj.fxjlibrary.widget.BasePopupWindow;
import com.aldemex.fxj.fxjlibrary.widget.basedialog.BottomDialog;
import com.aldemex.fxj.my.BaseTakePhotoActivity;
import com.aldemex.fxj.poster.bean.GeneratingPosterBean;
import com.aldemex.fxj.presenter.MyInfoPresenter;
import com.aldemex.fxj.util.UserInfoUtil;
import com.aldemex.fxj.util.ZXingUtils;
import com.aldemex.fxj.view.IMyInfoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;

public class PhosterActivity extends BaseTakePhotoActivity implements IMyInfoView {


   /**
    * The label of this view also acts as the mode: when it reads adding_real_estate, onViewClicked
    * opens the property picker, and any other label makes it save and share the poster.
    */
   @BindView(R.id.right_tex)
    TextView rightTex;
    /**
     * Holds the inflated template, and it is the area captured as the poster image when saving.
     */
    @BindView(R.id.mianFrame)
    FrameLayout mainFrame;
    private ImageView phoneImg;
    private TextView infoNameTex;
    private TextView infoUsreTex;
    private ImageView qrcodeImg;
    /**
     * Root of the inflated template. All phone slot, back_lin and QR lookups search inside it, so
     * addView or setDefaultView must set it before setEdit, setEdit0 or setTwoCode run.
     */
    private View view;
    private MyInfoPresenter myInfoPresenter;
    private TextView scavenging_more_details_tex;
    /**
     * "1" selects a numbered template described by postersBean; any other value, including null,
     * uses the default layout.
     */
    private String type;
    private LinearLayout back_lin;
    /**
     * The selected property. It stays null until it comes in the intent or in a POSTEROVER event.
     */
    private ItemListBean.RowsBean rowsBean;
    /**
     * setpop builds a new popup on every tap, and onclickConfirm dismisses the most recent one.
     */
    private PopupWindow popupWindow;
    private TextView estate_name_lay_posterNameTex;
    private TextView estate_name_lay_posterTex;
    private EditText estate_name_lay_posterNameEdit;
    private TextView unit_price_lay_posterNameTex;
    private TextView unit_price_lay_posterTex;
    private EditText unit_price_lay_posterNameEdit;

    private TextView measure_area_lay_posterNameTex;
    private TextView measure_area_lay_posterTex;
    private EditText measure_area_lay_posterNameEdit;

    private TextView address_lay_posterNameTex;
    private TextView address_lay_posterTex;
    private EditText address_lay_posterNameEdit;
    private View estate_name_lay;
    private View unit_price_lay;
    private View measure_area_lay;
    private View address_lay;
    private EditText estate_address_edit;
    private TextView confirm_tex;
    /**
     * In template mode, getTemplateNo must parse as an int, because setdata passes it to
     * Integer.parseInt.
     */
    private GeneratingPosterBean.BodyBean.PostersBean postersBean;
    private String imgPath;
    private View innerView ;
    private ImageView poster_img;
    /**
     * Set true when the template number has no layout, so setdata skips setcontet because no text
     * slots were bound. setTwoCode resets it to false.
     */
    private boolean boo;
    /**
     * 0 means take or pick a photo without cropping; any other value is passed on as the crop
     * code.
     */
    private int mCropCode = 0;
    private int mSelectPhotoCode = 0;
    private BottomDialog mSelectPhotoDialog;
    private Handler mHandler = new Handler();
    ImageView backgroundImg;
    TextView cityTex;
    LinearLayout publicTiliteLin;
    ImageView backImg;
    TextView tileteTex;
    TextView linTex;
    /**
     * Agent info from the presenter. gettwocode reads the agent id and type from it, so the QR
     * code can only be drawn once this is non-null.
     */
    private MyInfoResultBean resultBean;
    private String mImageLocalPath;
    /**
     * Poster text slots: phone_0 name, 1 selling points, 2 unit price, 3 area, 4 address, 5 main
     * house types. setEdit binds 0, 1, 2, 3, 5 and 6, setEdit0 binds 0, 2, 3, 4, 5 and 6, and any
     * slot a template leaves unbound stays null.
     */
    private TextView phone_5_tex;
    private TextView phone_6_tex;
    private TextView phone_4_tex;
    private TextView phone_3_tex;
    private TextView phone_1_tex;
    private TextView phone_0_tex;
    private TextView phone_2_tex;
    @Override
    protected int contentView() {
        return R.layout.phoster_activity;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    /**
     * Returning true lets receiveEvent get the POSTEROVER event that carries the chosen property.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // rowsBean is read only when present, while postersBean is cast directly and may be null.
        // setdata runs last because it needs all three.
        type = getIntent().getStringExtra("type");
        if (getIntent().getSerializableExtra("rowsBean") != null) {
            rowsBean = (ItemListBean.RowsBean) getIntent().getSerializableExtra("rowsBean");
        }
        postersBean = (GeneratingPosterBean.BodyBean.PostersBean) getIntent().getSerializableExtra("postersBean");
         setdata();
    }

    private void setdata() {
        //根据模板初始化
        if ("1".equals(type)) {
            // Template mode shows the base image and every other mode the plain url. The
            // posters_background mipmap is the placeholder and error image, and a missing URL
            // leaves backgroundImg untouched.
            if (postersBean != null&&!StringUtils.isEmpty(postersBean.getBaseUrl())) {
                GlideUtils.loadImageViewLoding(this,  postersBean.getBaseUrl(), backgroundImg, R.mipmap.posters_background, R.mipmap.posters_background);
            }
        } else {
            if (postersBean != null&&!StringUtils.isEmpty(postersBean.getUrl())) {
                GlideUtils.loadImageViewLoding(this,  postersBean.getUrl(), backgroundImg, R.mipmap.posters_background, R.mipmap.posters_background);
            }
        }


        // The template number picks the outer layout, the inner layout, and through addView's
        // third argument whether setEdit (0) or setEdit0 (1) binds the slots. Only 9, 8, 6, 5, 3
        // and 4 have layouts.
        if (type != null && type.equals("1")) {
            //根据模板初始化
            switch (Integer.parseInt(postersBean.getTemplateNo())) {
                    case 9:
                        addView(R.layout.phoster_activity_1, R.layout.phoster_activity_1_1, 1);
                        // Each colour is set after addView, because setTwoCode inside addView
                        // first resets this text to white.
                        scavenging_more_details_tex.setTextColor(getResources().getColor(R.color.color_e60012));
                        break;
                    case 8:
                        addView(R.layout.phoster_activity_2, R.layout.phoster_activity_1_1, 1);
                        scavenging_more_details_tex.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 6:
                        addView(R.layout.phoster_activity_3, R.layout.phoster_activity_1_3, 1);
                        scavenging_more_details_tex.setTextColor(getResources().getColor(R.color.color_7d7d7d));
                        break;
                    case 5:
                        addView(R.layout.phoster_activity_4, R.layout.phoster_activity_1_1, 1);
                        scavenging_more_details_tex.setTextColor(getResources().getColor(R.color.white));
                        // Template 5 uses setEdit0, which does not bind phone_1_tex, so the
                        // selling-point slot is found and wired here.
                        phone_1_tex = view.findViewById(R.id.phone_1_tex);
                        phone_1_tex.setOnClickListener(onClickListener);

                        break;

                    case 3:
                        rightTex.setVisibility(View.VISIBLE);
                        addView(R.layout.phoster_activity_6, R.layout.phoster_activity_1_2, 0);
                        // Templates 3 and 4 use setEdit, which leaves phone_4_tex unbound, so it
                        // is wired here. setcontet and onclickConfirm both write the address to
                        // it.
                        phone_4_tex = view.findViewById(R.id.phone_4_tex);
                        phone_4_tex.setOnClickListener(onClickListener);
                        scavenging_more_details_tex.setTextColor(getResources().getColor(R.color.white));
                        back_lin.setBackground(null);
                        break;

                    case 4:
                        addView(R.layout.phoster_activity_5, R.layout.phoster_activity_1_2, 0);
                        // poster_img exists only in this template. So only here can takeSuccess
                        // show a picked image, and only here does tapping the image open the
                        // picker with crop code 2.
                        poster_img = view.findViewById(R.id.poster_img);//租售信息点击更换图片
                        phone_4_tex = view.findViewById(R.id.phone_4_tex);
                        phone_4_tex.setOnClickListener(onClickListener);
                        poster_img.setOnClickListener(onClickListener);
                        infoNameTex.setTextColor(Color.parseColor("#ECB65D"));
                        infoUsreTex.setTextColor(Color.parseColor("#ECB65D"));
                        // The cast requires back_lin's parent to be a LinearLayout. setMargins
                        // takes pixels, so this adds a 20 px bottom margin.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) back_lin.getLayoutParams();
                        lp.setMargins(0, 0, 0, 20);//4个参数按顺序分别是左上右下
                        back_lin.setLayoutParams(lp);
                        back_lin.setBackground(null);
                        break;

                default:
                    // No layout is added for an unknown number. The save button is hidden and boo
                    // is set, which keeps setcontet from running below.
                    ToastUtils.showShort(getResources().getString(R.string.senza_questo_template));
                    rightTex.setVisibility(View.GONE);
                    boo=true;
            }
        } else { //选择物业时所需模板
            // Outside template mode, only the agent bar is shown and no editable slots are bound.
            setDefaultView();
        }
        tileteTex.setText(getResources().getString(R.string.phoster));
        // With a property, the button becomes save and share, and template mode with a bound
        // layout fills the slots. Without a property, the button invites the user to add one.
        if (rowsBean != null) {
            rightTex.setText(getResources().getString(R.string.save_share));
            if(type.equals("1")&&!boo){
                setcontet();
            }
        } else {
            rightTex.setText(getResources().getString(R.string.adding_real_estate));
        }
        rightTex.setTextColor(getResources().getColor(R.color.color_e60012));

        myInfoPresenter = new MyInfoPresenter();
        // The request sent by getdata is answered in getMyAboutInfo or onFaile.
        myInfoPresenter.attachView(this, true);
        getdata();
    }

    /**
     * 弹窗里填了的项写到海报上（地址后接详细地址），然后关闭弹窗。
     */
    private void onclickConfirm() {
        if (!StringUtils.isEmpty(estate_name_lay_posterNameEdit.getText().toString())) {
            phone_0_tex.setText(estate_name_lay_posterNameEdit.getText().toString());
        }
        if (!StringUtils.isEmpty(unit_price_lay_posterNameEdit.getText().toString())) {
            // The label and unit wrap the number, so "5000" becomes the unit-price label, a space,
            // "5000", then the per-square-metre unit.
            phone_2_tex.setText(getString(R.string.real_estate_unit_price) + " " + unit_price_lay_posterNameEdit.getText() + getString(R.string.money_m2));
        }
        if (!StringUtils.isEmpty(measure_area_lay_posterNameEdit.getText().toString())) {
            phone_3_tex.setText(getString(R.string.real_estate_area) + " " + measure_area_lay_posterNameEdit.getText() + getString(R.string.m2));
        }
        // The address and its detail are joined with no separator, so "Main St" and "12" give
        // "Main St12". The slot is left unchanged only when both are empty.
        String address = address_lay_posterNameEdit.getText().toString() + estate_address_edit.getText();
        if (!StringUtils.isEmpty(address)) {
            phone_4_tex.setText(address);
        }
        // The popup opens only from a bound slot, and every mapped template binds phone_0, 2, 3
        // and 4, so these writes find their views.
        popupWindow.dismiss();
    }

    private void setDefaultView() {
        view = getLayoutInflater().inflate(R.layout.phoster_activity_1_2, null);
         setTwoCode();
        //创建布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gravity is set on FrameLayout params, which pins the agent bar to the bottom of
        // mainFrame over the background.
        params.gravity = Gravity.BOTTOM;
        mainFrame.addView(view,params);
    }

    /**
     * The template root is cast to LinearLayout, and the inner layout is appended after its
     * children. The parameter type shadows the field: 0 runs setEdit, 1 runs setEdit0, and other
     * values bind no slots.
     */
    private void addView(int layout, int layout1, int type) {
        view = getLayoutInflater().inflate(layout, null);
        innerView = getLayoutInflater().inflate(layout1, null);
        ((LinearLayout) view).addView(innerView);
        mainFrame.addView(view);//根据模板id放入模板布局
        switch (type) {
            case 0:
                setEdit();
                break;
            case 1:
                setEdit0();
                break;
            default:
                break;
        }
        // setTwoCode runs after both layouts are joined, so its lookups search the template and
        // the inner layout together.
        setTwoCode();
    }

    private void setEdit() {
        phone_0_tex = view.findViewById(R.id.phone_0_tex);
        phone_0_tex.setOnClickListener(onClickListener);

        phone_1_tex = view.findViewById(R.id.phone_1_tex);
        phone_1_tex.setOnClickListener(onClickListener);

        phone_2_tex = view.findViewById(R.id.phone_2_tex);
        phone_2_tex.setOnClickListener(onClickListener);

        phone_3_tex = view.findViewById(R.id.phone_3_tex);
        phone_3_tex.setOnClickListener(onClickListener);

        phone_5_tex = view.findViewById(R.id.phone_5_tex);
        phone_5_tex.setOnClickListener(onClickListener);

        // phone_6_tex gets no click listener, so it can be written to but not tapped for editing.
        phone_6_tex = view.findViewById(R.id.phone_6_tex);
    }

    private void setEdit0() {
        phone_0_tex = view.findViewById(R.id.phone_0_tex);
        phone_0_tex.setOnClickListener(onClickListener);

        phone_4_tex = view.findViewById(R.id.phone_4_tex);
        phone_4_tex.setOnClickListener(onClickListener);

        phone_2_tex = view.findViewById(R.id.phone_2_tex);
        phone_2_tex.setOnClickListener(onClickListener);

        phone_3_tex = view.findViewById(R.id.phone_3_tex);
        phone_3_tex.setOnClickListener(onClickListener);

        phone_5_tex = view.findViewById(R.id.phone_5_tex);
        phone_5_tex.setOnClickListener(onClickListener);

        // Unlike setEdit, this binds phone_4_tex in place of phone_1_tex.
        phone_6_tex = view.findViewById(R.id.phone_6_tex);
    }

    private void setTwoCode() {
        rightTex.setVisibility(View.VISIBLE);
        // Clearing boo marks that a layout with agent views is now in place.
        boo=false;
        back_lin = view.findViewById(R.id.back_lin);
        phoneImg = view.findViewById(R.id.phone_img);
        infoNameTex = view.findViewById(R.id.info_name_tex);
        infoUsreTex = view.findViewById(R.id.info_usre_tex);
        qrcodeImg = view.findViewById(R.id.qrcode_img);
        scavenging_more_details_tex = view.findViewById(R.id.scavenging_more_details_tex);//扫码了解更多详情

         scavenging_more_details_tex.setTextColor(getResources().getColor(R.color.white));
        //填充用户信息
         infoNameTex.setText(UserInfoUtil.getUserInfoByKey("USERINFO_NickName"));
         // The stored phone is shown with hyphens inserted by addSpace.
         infoUsreTex.setText(addSpace( UserInfoUtil.getUserInfoByKey("USERINFO_Phone")));
    }

    /**
     * Null gives "". A hyphen follows the 3rd and 7th characters, so "13812345678" becomes
     * "138-1234-5678". A three-character input keeps a trailing hyphen: "123" gives "123-".
     */
    private String addSpace(String str) {
        if (str == null) {
            return "";
        }
        char[] ch = str.toCharArray();
        StringBuilder st = new StringBuilder();
        for (int i = 0; i < ch.length; i++) {
            st.append(ch[i]);
            if (i != 0) {
                if (i + 1 == 3 || i + 1 == 7) {
                    st.append("-");
                }
            }
        }
        return st.toString().trim();
    }

    private void getdata() {
        //发起网络请求
        HashMap<Object, Object> parameter = new HashMap<>();
        // cityCode falls back to a fixed default when no city has been stored. The other three
        // values come from the cached user info.
        parameter.put("cityCode", SharePreferenceHelper.getString("SELECT_CITYID", "440300"));
        parameter.put("agentType", UserInfoUtil.getUserInfoByKey("USERINFO_AgentType"));
        parameter.put("mobile", UserInfoUtil.getUserInfoByKey("USERINFO_Phone"));
        parameter.put("agentId", UserInfoUtil.getUserInfoByKey("USERINFO_Id"));
        myInfoPresenter.execute(parameter);
    }


    @OnClick({R.id.right_tex, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back_img:
                finish();

                break;
            case R.id.right_tex:
                // The right button's label decides the action, so the comparison must use the same
                // string resource that setdata and receiveEvent set.
                if (!StringUtils.isEmpty(rightTex.getText().toString().trim()) && rightTex.getText().toString().trim().equals(getResources().getString(R.string.adding_real_estate))) {
                    startActivity(new Intent(this, ChoicePropertiesActivity.class));
                } else {
                    // The frame's drawing cache is captured as a bitmap. If it comes back null,
                    // nothing is saved and no share screen opens.
                    mainFrame.setDrawingCacheEnabled(false);
                    mainFrame.buildDrawingCache();
                    Bitmap bitmap = mainFrame.getDrawingCache();
                    if (bitmap != null) {
                        saveImage(this, bitmap);
                    }
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        if(myInfoPresenter!=null){
            // Detaching before super.onDestroy stops the presenter from calling back into this
            // activity.
            myInfoPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onFaile(long code, String message) {
        // Only the loading indicator is hidden. resultBean stays null, so no QR code is drawn,
        // even after a later POSTEROVER event.
        hideLoading();
    }

    /**
     * The base URL depends on formatType: 101 uses POSTER_QR_URL1, 0 or 201 use POSTER_QR_URL0,
     * anything else uses POSTER_QR_URL2. Without a property it uses POSTER_QR_URL0 and sends no
     * formatType. ration (the property's id, or "0") fills both id and itemId, e.g. "0" gives
     * "id=0&itemId=0&agentId=...". resultBean must already be set, and formatType must be numeric.
     */
    private void gettwocode(String ration) {
        //生成二维码
        Bitmap b;
        if (rowsBean != null) {
            if (Integer.parseInt(rowsBean.getFormatType()) == 101) {
                b = ZXingUtils.createQRImage(HttpConstant.POSTER_QR_URL1 + "id=" + ration + "&itemId=" + ration + "&formatType=" + rowsBean.getFormatType() + "&agentId=" + resultBean.getAgentId() + "&agentType=" + resultBean.getAgentType(), 300, 300);
            } else if (Integer.parseInt(rowsBean.getFormatType()) == 0 || Integer.parseInt(rowsBean.getFormatType()) == 201) {
                b = ZXingUtils.createQRImage(HttpConstant.POSTER_QR_URL0 + "id=" + ration + "&itemId=" + ration + "&formatType=" + rowsBean.getFormatType() + "&agentId=" + resultBean.getAgentId() + "&agentType=" + resultBean.getAgentType(), 300, 300);
            } else {
                b = ZXingUtils.createQRImage(HttpConstant.POSTER_QR_URL2 + "id=" + ration + "&itemId=" + ration + "&formatType=" + rowsBean.getFormatType() + "&agentId=" + resultBean.getAgentId() + "&agentType=" + resultBean.getAgentType(), 300, 300);
            }
        } else {
            b = ZXingUtils.createQRImage(HttpConstant.POSTER_QR_URL0 + "id=" + ration + "&itemId=" + ration + "&agentId=" + resultBean.getAgentId() + "&agentType=" + resultBean.getAgentType(), 300, 300);
        }
        // The 300x300 QR bitmap is encoded as PNG bytes. PNG is lossless, so the quality value 100
        // has no effect, and Glide loads the bytes into qrcodeImg.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, baos);
        GlideUtils.loadImageView(this, baos.toByteArray(), qrcodeImg);
    }

    @Override
    public void getMyAboutInfo(MyInfoResultBean _bean) {
        //我的信息请求回调
        if (_bean == null) {
            // A null reply returns early and keeps any earlier resultBean.
            return;
        }
        resultBean = _bean;
        //设置头像
        if (_bean != null&&!StringUtils.isEmpty(_bean.getImgUrl())) {
            GlideUtils.loadImageViewcircularImg(this, _bean.getImgUrl(), phoneImg, R.mipmap.my_photo, R.mipmap.my_photo);
        } else {
            // Without an avatar URL, an empty URL is passed along with the my_photo mipmap.
            GlideUtils.loadImageViewcircularImg(this, "", phoneImg, R.mipmap.my_photo, R.mipmap.my_photo);
        }
       // The QR code points at the chosen property, or at id 0 when none is chosen yet.
       gettwocode(rowsBean == null ? "0" : rowsBean.getId());
    }


    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        //接收消息
        if (event.getCode() == EventBusCode.POSTEROVER) {
            // The label switches to save and share even when the event carries no property, so the
            // button then captures the poster.
            rightTex.setText(getResources().getString(R.string.save_share));
            if (event.getData() != null) {
                rowsBean = (ItemListBean.RowsBean) event.getData();
            }
            // Only template mode has text slots to refill.
            if (type != null && type.equals("1")) {
                if (rowsBean != null) {
                    setcontet();
                }
            }
            // Before the agent info arrives, getMyAboutInfo draws the property's code.
            if (rowsBean != null && resultBean != null) {
                gettwocode(rowsBean.getId());
            }
        }
    }

    /**
     * 把所选楼盘的名称、特色、单价、面积、地址、主力户型填进模板（楼盘特色只有部分模板有）。
     */
    private void setcontet() {
        phone_0_tex.setText(rowsBean.getItemName());
        if (phone_1_tex != null) {
            phone_1_tex.setText(rowsBean.getSellPointList());
        }
        if (!StringUtils.isEmpty(rowsBean.getAvgPrice())) {
            phone_2_tex.setText(getString(R.string.real_estate_unit_price) + " " + rowsBean.getAvgPrice() + getString(R.string.money_m2));
        }
        // Only the minimum size is checked, and it is joined with the maximum, so 80 and 120 give
        // the area label, " 80-120" and the square-metre unit.
        if (!StringUtils.isEmpty(rowsBean.getMinCabinSize())) {
            phone_3_tex.setText(getString(R.string.real_estate_area) + " " + rowsBean.getMinCabinSize() + "-" + rowsBean.getMaxCabinSize() + getString(R.string.m2));
        }
        phone_4_tex.setText(rowsBean.getItemAddrs());
        if (rowsBean.getHouseTypeIntroListTag() != null) {
            // House-type tags are joined with single spaces after the fixed label, so ["3房","4房"]
            // gives "主力户型 3房 4房".
            phone_5_tex.setText("主力户型 " + TextUtils.join(" ", rowsBean.getHouseTypeIntroListTag()));
        }
    }

    public void saveImage(Context context, Bitmap bmp) {
        // Images go into an HCTrader folder at the external storage root. mkdir creates that one
        // level only.
        File appDir = new File(Environment.getExternalStorageDirectory(), "HCTrader");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is the current time in milliseconds plus ".jpg", which keeps successive
        // saves apart.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        // saved becomes true only after compress reports success and both flush and close return.
        // So finally closes the stream only on a failure path, where it may still be open.
        boolean saved = false;
        // Write errors are logged, and then neither the scan nor the share screen runs.
        try {
            fos = new FileOutputStream(file);
            boolean written = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            saved = written;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (!saved && fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!saved) {
            // A failed or partly written file is deleted, so no broken image stays in the folder.
            file.delete();
            return;
        }
        // The media-scanner broadcast makes the new file show up in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        Intent intent3 = new Intent(this, SaveShareActivity.class);
        // The share screen gets the file URI as a string, the mode, and the template when there is
        // one.
        intent3.putExtra("path", uri.toString());
        intent3.putExtra("type", type);//1模板
        if (postersBean != null) {
            intent3.putExtra("postersBean", postersBean);
        }
        // Any open SaveShareActivity is finished first, so only one share screen exists at a time.
        if (ActivityManagerUtil.getInstance().checkActivity(SaveShareActivity.class)) {
            ActivityManagerUtil.getInstance().finishActivity(SaveShareActivity.class);
        }
        startActivity(intent3);
    }

    @Override
    public void showSelectImgDialog(int cropCode) {
        mCropCode = cropCode;
        if (mSelectPhotoDialog == null) {
            mSelectPhotoDialog = BottomDialog.create(getSupportFragmentManager()).setLayoutRes(R.layout.select_img_dialog_layout).setCancelOutside(true).setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    v.findViewById(R.id.tv_take_photo).setOnClickListener(onClickListener);
                    v.findViewById(R.id.tv_select_photo).setOnClickListener(onClickListener);
                    v.findViewById(R.id.tv_cancle).setOnClickListener(onClickListener);
                }
            });
        }
        mSelectPhotoDialog.show();
    }


    /**
     * One listener serves the photo dialog buttons, the poster text slots, the popup's confirm
     * button and the poster image.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_take_photo:
                    // A crop code of 0 captures the photo as taken, and any other value goes
                    // through the crop variant. The dialog closes after the request starts.
                    if (mCropCode == 0) {
                        takePickWithCamera(0);
                    } else {
                        takePickWithCrop(0, mCropCode);
                    }
                    if (mSelectPhotoDialog != null) {
                        mSelectPhotoDialog.dismiss();
                    }
                    break;
                case R.id.tv_select_photo:
                    if (mCropCode == 0) {
                        selectPickWithPhoto(0);
                    } else {
                        selectPhotoWithCrop(0, mCropCode);
                    }
                    if (mSelectPhotoDialog != null) {
                        mSelectPhotoDialog.dismiss();
                    }
                    break;
                case R.id.tv_cancle:
                    if (mSelectPhotoDialog != null) {
                        mSelectPhotoDialog.dismiss();
                    }
                    break;
                case R.id.phone_0_tex:
                    // Every slot, 0 through 4, opens the same popup, which edits all four fields
                    // at once.
                    setpop();
                    break;
                case R.id.phone_1_tex:
                    setpop();
                    break;
                case R.id.phone_2_tex:
                    setpop();
                    break;

                case R.id.phone_3_tex:
                    setpop();
                    break;
                case R.id.phone_4_tex:
                    setpop();
                    break;
                case R.id.confirm_tex:
                    onclickConfirm();
                    break;
                case R.id.poster_img:
                    showSelectImgDialog(2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed path is preferred and the original is the fallback. mImageLocalPath keeps
        // a copy.
        if (result.getImage().getCompressPath() != null) {
            imgPath = result.getImage().getCompressPath();
        } else {
            imgPath = result.getImage().getOriginalPath();
        }
        mImageLocalPath = imgPath;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                GlideUtils.loadImageViewRoundImg(PhosterActivity.this, "file://" + imgPath, poster_img, 0, 0, 0);
            }
        });
    }

    private StringBuffer getStringBuffer() {
        return new StringBuffer();
    }

    /**
     * A fresh popup and fresh edit fields are built on each call, so text typed into an earlier
     * popup is not kept.
     */
    private void setpop() {
        View view1 = getLayoutInflater().inflate(R.layout.posterselepopu, null);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view1);
        popupWindow.setFocusable(true);
        // The window is dimmed to half alpha while the popup shows, and the dismiss listener
        // restores it to 1.
        setBackgroundAlpha(0.5f);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(mainFrame, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // setpopview must run before the labels and hints are set, because it binds the fields
        // they are written to.
        setpopview(view1);
        estate_name_lay_posterNameTex.setText(getString(R.string.estate_name));
        unit_price_lay_posterNameTex.setText(getString(R.string.real_estate_unit_price));
        measure_area_lay_posterNameTex.setText(getString(R.string.real_estate_area));
        address_lay_posterNameTex.setText(getString(R.string.real_estate_address));
        estate_name_lay_posterNameEdit.setHint(getString(R.string.estate_name));
        unit_price_lay_posterNameEdit.setHint(getString(R.string.real_estate_unit_price));
        measure_area_lay_posterNameEdit.setHint(getString(R.string.real_estate_area));
        address_lay_posterNameEdit.setHint(getString(R.string.real_estate_address));
        unit_price_lay_posterTex.setText(getString(R.string.money_m2));
        measure_area_lay_posterTex.setText(getString(R.string.m2));
        confirm_tex.setOnClickListener(onClickListener);
    }

    /**
     * Each row reuses the same child ids, so each lookup is scoped to its row view to find that
     * row's own copy. The address detail field sits outside the rows.
     */
    private void setpopview(View view1) {
        confirm_tex = view1.findViewById(R.id.confirm_tex);//点击确定
        //第一行（楼盘名称)
        estate_name_lay = view1.findViewById(R.id.estate_name_lay);
        estate_name_lay_posterNameTex = estate_name_lay.findViewById(R.id.poster_name_tex);
        estate_name_lay_posterNameEdit = estate_name_lay.findViewById(R.id.poster_name_edit);
        estate_name_lay_posterTex = estate_name_lay.findViewById(R.id.poster_tex);
        //第2行（单价）
        unit_price_lay = view1.findViewById(R.id.unit_price_lay);
        unit_price_lay_posterNameTex = unit_price_lay.findViewById(R.id.poster_name_tex);
        unit_price_lay_posterNameEdit = unit_price_lay.findViewById(R.id.poster_name_edit);
        unit_price_lay_posterNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);//单价只能输入数字
        unit_price_lay_posterTex = unit_price_lay.findViewById(R.id.poster_tex);
        //第三行 （建筑面积）
        measure_area_lay = view1.findViewById(R.id.measure_area_lay);
        measure_area_lay_posterNameTex = measure_area_lay.findViewById(R.id.poster_name_tex);
        measure_area_lay_posterNameEdit = measure_area_lay.findViewById(R.id.poster_name_edit);
        measure_area_lay_posterNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);//建筑面积只能输入数字
        measure_area_lay_posterTex = measure_area_lay.findViewById(R.id.poster_tex);
        //第四行(地址)
        address_lay = view1.findViewById(R.id.address_lay);
        address_lay_posterNameTex = address_lay.findViewById(R.id.poster_name_tex);
        address_lay_posterNameEdit = address_lay.findViewById(R.id.poster_name_edit);
        address_lay_posterTex = address_lay.findViewById(R.id.poster_tex);
        estate_address_edit = view1.findViewById(R.id.estate_address_edit);
    }

    /**
     * The alpha is changed on the window's attributes and then reapplied with setAttributes so it
     * takes effect. 0.5 dims the screen, and 1 makes it fully opaque.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
