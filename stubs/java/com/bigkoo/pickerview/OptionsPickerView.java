// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView), not served by Maven Central.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 条件选择器（联动的两级）。每项显示其 toString()；第一级改变时第二级换成对应的子列表。
 * 点确定时把两级选中的下标交给 OnOptionsSelectListener（第三级总为 0，View 为 null）。
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final OnOptionsSelectListener mListener;
    private final NumberPicker mOptions1;
    private final NumberPicker mOptions2;
    private final int mSelectOption1;
    private final int mSelectOption2;
    private List<T> mOptions1Items = Collections.emptyList();
    private List<List<T>> mOptions2Items = Collections.emptyList();

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.titleText, builder.titleColor, builder.titleBgColor, builder.bgColor,
                builder.cancelColor, builder.submitColor, builder.subCalSize, builder.contentTextSize,
                builder.textColorCenter, builder.backgroundId);
        mListener = builder.optionsSelectListener;
        mSelectOption1 = builder.option1;
        mSelectOption2 = builder.option2;
        mOptions1 = addPicker("options1");
        mOptions2 = addPicker("options2");
        mOptions1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(mOptions2, texts(subItems(newVal)), 0);
            }
        });
    }

    /** 设置两级联动的数据，并选中 Builder.setSelectOptions 给的项 */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        fill(mOptions1, texts(options1Items), mSelectOption1);
        fill(mOptions2, texts(subItems(mOptions1.getValue())), mSelectOption2);
    }

    @Override
    public void returnData() {
        if (mListener != null) {
            mListener.onOptionsSelect(mOptions1.getValue(), mOptions2.getValue(), 0, null);
        }
    }

    private List<T> subItems(int option1) {
        if (option1 < mOptions2Items.size() && mOptions2Items.get(option1) != null) {
            return mOptions2Items.get(option1);
        }
        return Collections.emptyList();
    }

    /**
     * Each item is shown through String.valueOf, so a null item reads "null". The library shows
     * getPickerViewText() for an item that implements IPickerViewData, but this stub always shows
     * toString().
     */
    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(String.valueOf(item));
        }
        return texts;
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String titleText = "";
        private int titleColor = COLOR_DEFAULT_TITLE;
        private int titleBgColor = COLOR_DEFAULT_TITLE_BG;
        private int bgColor = COLOR_DEFAULT_BG;
        private int cancelColor = COLOR_DEFAULT_BUTTON;
        private int submitColor = COLOR_DEFAULT_BUTTON;
        private int textColorCenter = COLOR_DEFAULT_CENTER;
        private int backgroundId = COLOR_DEFAULT_MASK;
        private int subCalSize = 17;
        private int contentTextSize = 18;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** 取消、确定按钮的文字大小（sp） */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        /** 选项的文字大小（sp） */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** NumberPicker 没有分隔线颜色可设，只被接受 */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** 替身的选项不带 label，只被接受 */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        /** 外部遮罩的颜色 */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
