/*
 * Drives a filter panel for a customer list. It has two multi-select grids, a two-way time sort
 * and two date filters, one for recommend time and one for visit time. Each date filter offers a
 * 7-day preset, a 30-day preset or a custom start/end range chosen in a date-wheel dialog. The
 * constructor restores the previous choices into the views. Clicks and grid taps then change
 * fields and view selection states. `onDateSelect` receives picked dates and checks that each
 * range stays in order. Commit validates both ranges and hands everything to the
 * `OnSelectedListener`; cancel only clears the panel.
 */
package com.aldemex.fxj.customer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.adapter.CustomerPopAdapter;
import com.aldemex.fxj.app.helper.ZhuGeEventHelper;
import com.aldemex.fxj.app.ui.custom.MyGridView;
import com.aldemex.fxj.bean.CustomerFilterBean;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;
import com.aldemex.fxj.fxjlibrary.util.ToastUtils;
import com.aldemex.fxj.util.PubDateWheelAfterDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CustomerPopContent implements AdapterView.OnItemClickListener, View.OnClickListener, PubDateWheelAfterDialog.OnDateSelectListener {

    /**
     * Recommend-range strings read from the start/end views at commit time; empty when no custom
     * range is shown.
     */
    private String beginDate;
    private String endDate;

    /**
     * Visit-range counterparts of `beginDate`/`endDate`, filled the same way at commit.
     */
    private String beginDateVisit;
    private String endDateVisit;

    private OnSelectedListener mListener;
    private View mRootView;
    private Activity mContext;
    private List<CustomerFilterBean> mData;
    private List<CustomerFilterBean> mData1;
    private CustomerPopAdapter adapter;
    private CustomerPopAdapter adapter1;
    private MyGridView itemView;
    private MyGridView itemView2;

    private TextView mNearToFarTextView;
    private TextView mFarToNearTextView;
    private TextView near7Tex;
    private TextView near30Tex;
    private TextView startTimeTex;
    private TextView overTimeTex;

    private TextView near7TexVisit;
    private TextView near30TexVisit;
    private TextView startTimeTexVisit;
    private TextView overTimeTexVisit;

    /**
     * Sort choice: 0 none, 1 near-to-far, 2 far-to-near, matching which of the two sort views is
     * selected.
     */
    private int mTimeType;
    /**
     * Recommend-time mode: 0 none, 1 the 7-day preset, 2 the 30-day preset, 3 a custom range;
     * `typeidVisit` uses the same values for the visit group.
     */
    private int typeid;
    private int typeidVisit;
    private String starteTime;
    private String endTime;
    /**
     * True while the open picker fills a start date, false for an end date; `onDateSelect` reads
     * it to pick the check and the target view.
     */
    private boolean isStatre;
    private String starteTimeVisit;
    private String endTimeVisit;

    /**
     * Epoch milliseconds of the chosen custom dates, with 0 meaning not chosen; these drive the
     * order checks in `onDateSelect`.
     */
    private long startlong;
    private long overlong;
    private long startlongVisit;
    private long overlongVisit;

    /**
     * Routes the next `onDateSelect` result to the recommend group (true) or the visit group
     * (false); each picker click sets it before opening its dialog.
     */
    private boolean isRecommendTime = true;

    /**
     * `convertView` must already hold every id looked up in `initView`, since all lookups and
     * listener wiring run here. The two lists are kept by reference, so selection changes land in
     * the caller's objects.
     */
    public CustomerPopContent(View convertView, Activity context, List<CustomerFilterBean> data, int timeType, List<CustomerFilterBean> data1, String starteTime, String endTime, int typeid,
                              String starteTimeVisit, String endTimeVisit, int typeidVisit) {
        mRootView = convertView;
        mContext = context;
        mData = data;
        mData1 = data1;
        this.starteTime = starteTime;
        this.endTime = endTime;
        mTimeType = timeType;
        this.typeid = typeid;
        this.starteTimeVisit = starteTimeVisit;
        this.endTimeVisit = endTimeVisit;
        this.typeidVisit = typeidVisit;
        initView();
    }

    /**
     * Finds the views, registers this object for every click, then restores the passed-in state
     * into view selection. When a restored mode is 3, it also restores the millisecond bounds the
     * range checks need.
     */
    private void initView() {
        itemView = (MyGridView) mRootView.findViewById(R.id.grid_view);
        mNearToFarTextView = (TextView) mRootView.findViewById(R.id.nearToFar_textView);
        mFarToNearTextView = (TextView) mRootView.findViewById(R.id.farToNear_textView);
        itemView2 = (MyGridView) mRootView.findViewById(R.id.grid_view2);
        near7Tex = (TextView) mRootView.findViewById(R.id.near7_tex);
        near30Tex = (TextView) mRootView.findViewById(R.id.near30_tex);
        startTimeTex = (TextView) mRootView.findViewById(R.id.start_time_tex);
        overTimeTex = (TextView) mRootView.findViewById(R.id.over_time_tex);

        near7TexVisit = (TextView) mRootView.findViewById(R.id.near7_tex_visit);
        near30TexVisit = (TextView) mRootView.findViewById(R.id.near30_tex_visit);
        startTimeTexVisit = (TextView) mRootView.findViewById(R.id.start_time_tex_visit);
        overTimeTexVisit = (TextView) mRootView.findViewById(R.id.over_time_tex_visit);

        mNearToFarTextView.setOnClickListener(this);
        mFarToNearTextView.setOnClickListener(this);
        near7Tex.setOnClickListener(this);
        near30Tex.setOnClickListener(this);
        startTimeTex.setOnClickListener(this);
        overTimeTex.setOnClickListener(this);

        near7TexVisit.setOnClickListener(this);
        near30TexVisit.setOnClickListener(this);
        startTimeTexVisit.setOnClickListener(this);
        overTimeTexVisit.setOnClickListener(this);


        // Any value other than 1 or 2 leaves both sort views unselected, which matches mode 0.
        switch (mTimeType) {
            case 1:
                mNearToFarTextView.setSelected(true);
                break;
            case 2:
                mFarToNearTextView.setSelected(true);
                break;
        }

        switch (typeid) {
            case 1:
                near7Tex.setSelected(true);
                break;
            case 2:
                near30Tex.setSelected(true);
                break;
            // A custom range may have only one end; each non-empty string marks its own view. It
            // is parsed with the same `yyyy/MM/dd` pattern `onDateSelect` writes, so a string that
            // fails to parse leaves its bound at 0.
            case 3:
                if (StringUtils.isNotEmpty(starteTime)) {
                    startTimeTex.setSelected(true);
                    startlong = parseDay(starteTime);
                }

                if (StringUtils.isNotEmpty(endTime)) {
                    overTimeTex.setSelected(true);
                    overlong = parseDay(endTime);
                }
                // The text is set even when empty, so an empty end stays blank while the other end
                // still shows its date.
                startTimeTex.setText(starteTime);
                overTimeTex.setText(endTime);
                break;
        }

        switch (typeidVisit) {
            case 1:
                near7TexVisit.setSelected(true);
                break;
            case 2:
                near30TexVisit.setSelected(true);
                break;
            case 3:
                if (StringUtils.isNotEmpty(starteTimeVisit)) {
                    startTimeTexVisit.setSelected(true);
                    startlongVisit = parseDay(starteTimeVisit);
                }

                if (StringUtils.isNotEmpty(endTimeVisit)) {
                    overTimeTexVisit.setSelected(true);
                    overlongVisit = parseDay(endTimeVisit);
                }
                startTimeTexVisit.setText(starteTimeVisit);
                overTimeTexVisit.setText(endTimeVisit);
                break;
        }

        TextView cancelTex = (TextView) mRootView.findViewById(R.id.cancel_tex);
        TextView conmmitTex = (TextView) mRootView.findViewById(R.id.conmmit_tex);
        cancelTex.setOnClickListener(this);
        conmmitTex.setOnClickListener(this);
        // Each adapter wraps the same list that `onItemClick`, cancel and commit use, so toggling
        // a bean and then notifying is enough to redraw.
        adapter = new CustomerPopAdapter(mData, mContext);
        adapter1 = new CustomerPopAdapter(mData1, mContext);
        itemView.setAdapter(adapter);
        itemView2.setAdapter(adapter1);
        itemView.setOnItemClickListener(this);
        itemView2.setOnItemClickListener(this);
    }

    /**
     * Both grids share this handler, and the parent's id tells which list to use. A tap flips the
     * bean's selected flag in place, so tapping an item twice restores it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.grid_view:
                mData.get(position).setSele(!mData.get(position).isSele());
                adapter.notifyDataSetChanged();
                break;
            case R.id.grid_view2:
                mData1.get(position).setSele(!mData1.get(position).isSele());
                adapter1.notifyDataSetChanged();
                break;
        }
    }


    /**
     * 选择器
     */
    public interface OnSelectedListener {
        /**
         * Receives the same list objects passed to the constructor with their flags updated, the
         * sort and date-mode codes, and the range strings. Each range string is empty when no
         * custom range is shown.
         */
        void onSelected(List<CustomerFilterBean> grad, int timeType, List<CustomerFilterBean> grad1, int typeid, String starteTime, String endTime, int typeidVisit, String starteTimeVisit, String endTimeVisit);
    }

    /**
     * 设置选择器
     */
    public void setOnSelectedListener(OnSelectedListener listener) {
        // Commit calls this listener without a check, so it is expected to be set before the
        // commit view can be tapped.
        mListener = listener;
    }

    /**
     * Turns a `yyyy/MM/dd` string into epoch milliseconds in the default time zone. An unparsable
     * string yields 0, which `onDateSelect` treats as an unset bound.
     */
    private long parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd").parse(day.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Handles every clickable view in the panel. Preset clicks, sort clicks and cancel change
     * state at once. Picker clicks only open a dialog, and the result arrives later in
     * `onDateSelect`.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two sort views act like a radio pair that can also be fully cleared: tapping the
            // selected one sets mode 0, and tapping the other switches to it.
            case R.id.nearToFar_textView:
                if (mNearToFarTextView.isSelected()) {
                    mTimeType = 0;
                    mNearToFarTextView.setSelected(false);
                    mFarToNearTextView.setSelected(false);
                } else {
                    mTimeType = 1;
                    mNearToFarTextView.setSelected(true);
                    mFarToNearTextView.setSelected(false);
                }
                break;
            case R.id.farToNear_textView:
                if (mFarToNearTextView.isSelected()) {
                    mTimeType = 0;
                    mNearToFarTextView.setSelected(false);
                    mFarToNearTextView.setSelected(false);
                } else {
                    mTimeType = 2;
                    mNearToFarTextView.setSelected(false);
                    mFarToNearTextView.setSelected(true);
                }
                break;
            // Cancel resets every sort, date and grid choice in the views, fields and beans. It
            // does not call the listener, so nothing reaches the caller until commit.
            case R.id.cancel_tex:
                mTimeType = 0;
                mNearToFarTextView.setSelected(false);
                mFarToNearTextView.setSelected(false);

                near30Tex.setSelected(false);
                near7Tex.setSelected(false);
                typeid = 0;
                startTimeTex.setSelected(false);
                overTimeTex.setSelected(false);
                startTimeTex.setText("");
                overTimeTex.setText("");

                near30TexVisit.setSelected(false);
                near7TexVisit.setSelected(false);
                typeidVisit = 0;
                startTimeTexVisit.setSelected(false);
                overTimeTexVisit.setSelected(false);
                startTimeTexVisit.setText("");
                overTimeTexVisit.setText("");
                // Zeroing the bounds keeps a later pick from being checked against a cleared
                // range.
                startlong = overlong = startlongVisit = overlongVisit = 0;
                if (null != mData && mData.size() > 0) {
                    for (CustomerFilterBean bean : mData) {
                        bean.setSele(false);
                    }
                }
                if (null != mData1 && mData1.size() > 0) {
                    for (CustomerFilterBean bean : mData1) {
                        bean.setSele(false);
                    }
                }
                adapter.notifyDataSetChanged();
                adapter1.notifyDataSetChanged();
                break;
            // Both checks rely only on the views' selected state. A range with exactly one end
            // chosen stops the commit with a toast before the listener runs. The recommend group
            // is checked first, so its error hides any visit-group error.
            case R.id.conmmit_tex:

                if (overTimeTex.isSelected() && !startTimeTex.isSelected()) {
                    ToastUtils.showShort("请选择开始时间");
                    return;
                }
                if (!overTimeTex.isSelected() && startTimeTex.isSelected()) {
                    ToastUtils.showShort("请选择结束时间");
                    return;
                }

                // The strings come from the view text, not from the millisecond fields. When a
                // preset is active the text was cleared, so both strings are empty and only
                // `typeid` carries the choice.
                if (!TextUtils.isEmpty(startTimeTex.getText().toString().trim())) {
                    beginDate = startTimeTex.getText().toString().trim();
                } else {
                    beginDate = "";
                }
                if (!TextUtils.isEmpty(overTimeTex.getText().toString().trim())) {
                    endDate = overTimeTex.getText().toString().trim();
                } else {
                    endDate = "";
                }

                // Same one-sided-range check for the visit group. The recommend strings above are
                // already stored if this returns.
                if (overTimeTexVisit.isSelected() && !startTimeTexVisit.isSelected()) {
                    ToastUtils.showShort("请选择开始时间");
                    return;
                }
                if (!overTimeTexVisit.isSelected() && startTimeTexVisit.isSelected()) {
                    ToastUtils.showShort("请选择结束时间");
                    return;
                }

                if (!TextUtils.isEmpty(startTimeTexVisit.getText().toString().trim())) {
                    beginDateVisit = startTimeTexVisit.getText().toString().trim();
                } else {
                    beginDateVisit = "";
                }
                if (!TextUtils.isEmpty(overTimeTexVisit.getText().toString().trim())) {
                    endDateVisit = overTimeTexVisit.getText().toString().trim();
                } else {
                    endDateVisit = "";
                }


                // The grid lists are passed back as is; callers read each bean's selected flag
                // rather than receiving a filtered list.
                mListener.onSelected(mData, mTimeType, mData1, typeid, beginDate, endDate, typeidVisit, beginDateVisit, endDateVisit);

                // Builds an event map from fixed labels and the two `begin--end` ranges, then
                // sends it under id "03002". With no custom range, the range values are just "--".
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("客户状态名称", "审核中");
                map.put("客户类型名称", "普通用戶");
                map.put("推荐时间名称", beginDate + "--" + endDate);
                map.put("到访时间名称", beginDateVisit + "--" + endDateVisit);
                ZhuGeEventHelper.getInstance().sendEvent("03002", map);
                break;
            // The 7-day preset toggles: tapping it while selected clears the mode to 0, otherwise
            // it sets mode 1. Either way, any custom range text, marks and bounds are cleared so
            // preset and custom never coexist.
            case R.id.near7_tex:
                startlong = overlong = 0;
                if (near7Tex.isSelected()) {
                    typeid = 0;
                    startTimeTex.setText("");
                    overTimeTex.setText("");
                    near7Tex.setSelected(false);

                    near30Tex.setSelected(false);
                    startTimeTex.setSelected(false);
                    overTimeTex.setSelected(false);
                } else {
                    typeid = 1;
                    startTimeTex.setText("");
                    overTimeTex.setText("");
                    near7Tex.setSelected(true);
                    near30Tex.setSelected(false);
                    startTimeTex.setSelected(false);
                    overTimeTex.setSelected(false);
                }
                break;
            // Visit-group twin of the 7-day preset above, using the visit views, `typeidVisit` and
            // the visit bounds.
            case R.id.near7_tex_visit:
                startlongVisit = overlongVisit = 0;
                if (near7TexVisit.isSelected()) {
                    typeidVisit = 0;

                    startTimeTexVisit.setText("");
                    overTimeTexVisit.setText("");
                    near7TexVisit.setSelected(false);

                    near30TexVisit.setSelected(false);
                    startTimeTexVisit.setSelected(false);
                    overTimeTexVisit.setSelected(false);
                } else {
                    typeidVisit = 1;
                    startTimeTexVisit.setText("");
                    overTimeTexVisit.setText("");
                    near7TexVisit.setSelected(true);
                    near30TexVisit.setSelected(false);
                    startTimeTexVisit.setSelected(false);
                    overTimeTexVisit.setSelected(false);
                }
                break;
            // The 30-day preset works like the 7-day one but sets mode 2, and it likewise clears
            // the custom range.
            case R.id.near30_tex:
                startlong = overlong = 0;
                if (near30Tex.isSelected()) {
                    typeid = 0;
                    startTimeTex.setText("");
                    overTimeTex.setText("");
                    near30Tex.setSelected(false);
                    near7Tex.setSelected(false);
                    startTimeTex.setSelected(false);
                    overTimeTex.setSelected(false);
                } else {
                    typeid = 2;
                    startTimeTex.setText("");
                    overTimeTex.setText("");
                    near30Tex.setSelected(true);
                    near7Tex.setSelected(false);
                    startTimeTex.setSelected(false);
                    overTimeTex.setSelected(false);
                }
                break;

            // Visit-group twin of the 30-day preset, setting `typeidVisit` to 2 when turned on.
            case R.id.near30_tex_visit:
                startlongVisit = overlongVisit = 0;
                if (near30TexVisit.isSelected()) {
                    typeidVisit = 0;
                    startTimeTexVisit.setText("");
                    overTimeTexVisit.setText("");
                    near30TexVisit.setSelected(false);
                    near7TexVisit.setSelected(false);
                    startTimeTexVisit.setSelected(false);
                    overTimeTexVisit.setSelected(false);
                } else {
                    typeidVisit = 2;
                    startTimeTexVisit.setText("");
                    overTimeTexVisit.setText("");
                    near30TexVisit.setSelected(true);
                    near7TexVisit.setSelected(false);
                    startTimeTexVisit.setSelected(false);
                    overTimeTexVisit.setSelected(false);
                }
                break;

            // Flags the recommend group and the end slot, then opens the picker seeded with the
            // current end text, or an empty string when none is shown. The result comes back
            // through `onDateSelect`.
            case R.id.over_time_tex:
                isRecommendTime = true;
                isStatre = false;
                PubDateWheelAfterDialog pubDateWheelAfterDialog = new PubDateWheelAfterDialog(mContext,
                        true, TextUtils.isEmpty(overTimeTex.getText().toString().trim()) ? "" : overTimeTex
                        .getText().toString().trim(), "请选择结束时间", 0, "");
                pubDateWheelAfterDialog.setOnDateSelectListener(this);
                pubDateWheelAfterDialog.show();
                break;

            // Same as the end picker above, but the flag routes the result to the visit group.
            case R.id.over_time_tex_visit:
                isRecommendTime = false;
                isStatre = false;
                PubDateWheelAfterDialog pubDateWheelAfterDialogVisit = new PubDateWheelAfterDialog(mContext,
                        true, TextUtils.isEmpty(overTimeTexVisit.getText().toString().trim()) ? "" : overTimeTexVisit
                        .getText().toString().trim(), "请选择结束时间", 0, "");
                pubDateWheelAfterDialogVisit.setOnDateSelectListener(this);
                pubDateWheelAfterDialogVisit.show();
                break;

            // Flags the recommend group and the start slot before opening the picker seeded with
            // the current start text.
            case R.id.start_time_tex:
                isRecommendTime = true;
                isStatre = true;
                PubDateWheelAfterDialog pubDateWheelAfterDialog2 = new PubDateWheelAfterDialog(mContext,
                        true, TextUtils.isEmpty(startTimeTex.getText().toString().trim()) ? "" : startTimeTex
                        .getText().toString().trim(), "请选择开始时间", 0, "");
                pubDateWheelAfterDialog2.setOnDateSelectListener(this);
                pubDateWheelAfterDialog2.show();
                break;

            // Start picker for the visit group, routed by the two flags.
            case R.id.start_time_tex_visit:
                isRecommendTime = false;
                isStatre = true;
                PubDateWheelAfterDialog pubDateWheelAfterDialog2Visit = new PubDateWheelAfterDialog(mContext,
                        true, TextUtils.isEmpty(startTimeTexVisit.getText().toString().trim()) ? "" : startTimeTexVisit
                        .getText().toString().trim(), "请选择开始时间", 0, "");
                pubDateWheelAfterDialog2Visit.setOnDateSelectListener(this);
                pubDateWheelAfterDialog2Visit.show();
                break;

        }
    }

    /**
     * Completes a picker opened in `onClick` using the two flags set there. An out-of-order date
     * shows a toast and changes nothing. For example, with a start of 1000 ms, an end of 500 is
     * rejected while 1000 is accepted, since equal bounds pass.
     */
    @Override
    public void onDateSelect(String date) {
        // The picker returns epoch milliseconds as a decimal string. The value is later formatted
        // in the default time zone, so "86400000" shows as 1970/01/02 in a UTC zone. An empty
        // date is not parsed and passes the range checks.
        long datelong = TextUtils.isEmpty(date) ? 0 : Long.valueOf(date);
        // Each group is checked against its own start and end.
        long start = isRecommendTime ? startlong : startlongVisit;
        long over = isRecommendTime ? overlong : overlongVisit;
        // A start is rejected only when it is later than an existing end. The end case below
        // rejects only an end earlier than the start.
        if (isStatre) {
            // over stays 0 until an end date is picked, so a start date goes unchecked while
            // no end exists.
            if (over > 0 && datelong > over) {
                ToastUtils.showShort("结束时间必需大于开始时间");
                return;
            }
        } else {
            // start is 0 until a start pick, so before it every non-negative end date passes.
            if (datelong > 0 && datelong < start) {
                ToastUtils.showShort("结束时间必需大于开始时间");
                return;
            }
        }

        // Mode 3 is set and the presets are cleared before the empty-date return. An empty pick
        // therefore still leaves the group in custom mode without changing its dates.
        if (isRecommendTime) {
            typeid = 3;
            near30Tex.setSelected(false);
            near7Tex.setSelected(false);
            if (TextUtils.isEmpty(date)) {
                return;
            }
            if (isStatre) {
                startTimeTex.setSelected(true);
                // Text and bound are updated together, so the string read at commit and the
                // millisecond value used by later checks describe the same day.
                startTimeTex.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(datelong)));
                startlong = datelong;
            } else {
                overTimeTex.setSelected(true);
                overTimeTex.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(datelong)));
                overlong = datelong;
            }
        } else {
            typeidVisit = 3;
            near30TexVisit.setSelected(false);
            near7TexVisit.setSelected(false);
            if (TextUtils.isEmpty(date)) {
                return;
            }
            // Visit-group branch: same routing as above, storing into the visit views and visit
            // bounds.
            if (isStatre) {
                startTimeTexVisit.setSelected(true);
                startTimeTexVisit.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(datelong)));
                startlongVisit = datelong;
            } else {
                overTimeTexVisit.setSelected(true);
                overTimeTexVisit.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(datelong)));
                overlongVisit = datelong;
            }
        }
    }
}
