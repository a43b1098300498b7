// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView), not served by Maven Central.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器：按 setType 显示 年/月/日/时/分/秒 中的几列，每项带 setLabel 给的单位，
 * 年份限于 setRangDate 的范围；点确定时把选中的时间（限制在范围内）交给 OnTimeSelectListener（View 为 null）。
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** 年、月、日、时、分、秒对应的 Calendar 字段 */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] PICKER_NAMES = {"year", "month", "day", "hour", "min", "second"};

    private final OnTimeSelectListener mListener;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private final String[] mLabels;
    /** 当前选中的时间，未显示的列保持 setDate 给的值 */
    private final Calendar mDate;
    private final NumberPicker[] mPickers = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        // The title colours, background colour and the 17 sp button text size are fixed here,
        // because this stub's Builder has no setters for them. The library's
        // TimePickerView.Builder offers setters for these.
        super(builder.context, builder.titleText, COLOR_DEFAULT_TITLE, COLOR_DEFAULT_TITLE_BG, COLOR_DEFAULT_BG,
                builder.cancelColor, builder.submitColor, 17, builder.contentSize,
                COLOR_DEFAULT_CENTER, builder.backgroundId);
        mListener = builder.timeSelectListener;
        mLabels = builder.labels;
        mStartDate = builder.startDate;
        mEndDate = builder.endDate;
        mDate = clamp((Calendar) builder.date.clone());
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                final int index = i;
                mPickers[i] = addPicker(PICKER_NAMES[i]);
                mPickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        onPicked(index, newVal);
                    }
                });
            }
        }
        refresh();
    }

    @Override
    public void returnData() {
        if (mListener != null) {
            mListener.onTimeSelect(clamp((Calendar) mDate.clone()).getTime(), null);
        }
    }

    private void onPicked(int index, int value) {
        // 先把日设为 1，免得换月时 31 日滚到下个月
        int day = mDate.get(Calendar.DAY_OF_MONTH);
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        if (index == 0) {
            mDate.set(Calendar.YEAR, mStartDate.get(Calendar.YEAR) + value);
        } else if (index == 1) {
            // 第 value 项是 value+1 月，即 Calendar 的 value
            mDate.set(Calendar.MONTH, value);
        } else if (index == 2) {
            day = value + 1;
        } else {
            mDate.set(FIELDS[index], value);
        }
        mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
    }

    /** 按 mDate 重填各列 */
    private void refresh() {
        int startYear = mStartDate.get(Calendar.YEAR);
        int[] from = {startYear, 1, 1, 0, 0, 0};
        // Only the year column follows the range here: months always run 1–12 and days run to the
        // month's end. A picked date outside the range is pulled back by clamp only on submit. The
        // library instead narrows the month and day columns in the first and last year.
        int[] to = {mEndDate.get(Calendar.YEAR), 12, mDate.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] current = {mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH) + 1, mDate.get(Calendar.DAY_OF_MONTH),
                mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE), mDate.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            if (mPickers[i] == null) {
                continue;
            }
            List<String> values = new ArrayList<>();
            for (int v = from[i]; v <= to[i]; v++) {
                values.add(i == 0 ? v + mLabels[i] : String.format("%02d", v) + mLabels[i]);
            }
            fill(mPickers[i], values, current[i] - from[i]);
        }
    }

    private Calendar clamp(Calendar date) {
        if (date.before(mStartDate)) {
            date.setTimeInMillis(mStartDate.getTimeInMillis());
        } else if (date.after(mEndDate)) {
            date.setTimeInMillis(mEndDate.getTimeInMillis());
        }
        return date;
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private String titleText = "";
        private int cancelColor = COLOR_DEFAULT_BUTTON;
        private int submitColor = COLOR_DEFAULT_BUTTON;
        private int backgroundId = COLOR_DEFAULT_MASK;
        private int contentSize = 18;
        private Calendar date = Calendar.getInstance();
        /** 原库的默认范围：1900 年至 2100 年 */
        private Calendar startDate = date(1900, 0, 1);
        private Calendar endDate = date(2100, 11, 31);

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** 依次为 年、月、日、时、分、秒 是否显示 */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** 替身的每一项都带 label，只被接受 */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** NumberPicker 没有分隔线颜色可设，只被接受 */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /** NumberPicker 只有一种文字颜色，未选中项的颜色只被接受 */
        public Builder setTextColorOut(int textColorOut) {
            return this;
        }

        /** 选项的文字大小（sp） */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** 初始选中的时间 */
        public Builder setDate(Calendar date) {
            // A null date makes the constructor throw when it clones it, unlike the library, which
            // falls back to the current time.
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            // A null start or end makes the constructor throw in refresh, whereas the library
            // keeps its default for the missing bound.
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** 外部遮罩的颜色 */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        /** 替身总是以对话框显示，不挂到给定的 ViewGroup 上，只被接受 */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }

        private static Calendar date(int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            return calendar;
        }
    }
}
