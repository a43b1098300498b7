// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.view.BasePickerView), not served by Maven Central.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * 选择器的公共部分：一个铺满屏幕的对话框，外部遮罩（点一下即关闭）加底部面板；
 * 面板上方是 取消 / 标题 / 确定，下方是由子类放入的一排 NumberPicker（原库为滚轮）。
 * 点确定时调用 returnData() 再关闭，点取消只关闭。
 * 控件 id 沿用原库布局的名字（btnCancel、tvTitle、btnSubmit、options1…），
 * 应用资源里声明了同名 id 时使用它们，否则生成。
 */
public abstract class BasePickerView {

    /** 原库的默认颜色 */
    protected static final int COLOR_DEFAULT_BUTTON = 0xFF057dff;
    protected static final int COLOR_DEFAULT_TITLE = Color.BLACK;
    protected static final int COLOR_DEFAULT_TITLE_BG = 0xFFf5f5f5;
    protected static final int COLOR_DEFAULT_BG = Color.WHITE;
    protected static final int COLOR_DEFAULT_CENTER = 0xFF2a2a2a;
    protected static final int COLOR_DEFAULT_MASK = 0x60000000;

    protected final Context context;
    private final Dialog mDialog;
    protected final LinearLayout mPickerLayout;
    private final float mContentTextSize;
    private final int mTextColorCenter;

    protected BasePickerView(Context context, String titleText, int titleColor, int titleBgColor,
                             int bgColor, int cancelColor, int submitColor, int subCalSize,
                             int contentTextSize, int textColorCenter, int backgroundId) {
        this.context = context;
        mContentTextSize = contentTextSize;
        mTextColorCenter = textColorCenter;

        FrameLayout mask = new FrameLayout(context);
        mask.setBackgroundColor(backgroundId);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(bgColor);
        panel.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(titleBgColor);
        int padding = dp(10);
        TextView cancel = button("btnCancel", "取消", cancelColor, subCalSize, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = button("btnSubmit", "确定", submitColor, subCalSize, padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setId(id("tvTitle"));
        title.setText(titleText);
        title.setTextColor(titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        panel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        mPickerLayout = new LinearLayout(context);
        mPickerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mPickerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.addView(mPickerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mask.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mask);
    }

    /**
     * Shows the dialog at once, with no animation; the library instead slides the panel in from
     * the bottom.
     */
    public void show() {
        mDialog.show();
    }

    /**
     * Closes at once; the library first plays a slide-out animation and only then removes the
     * picker.
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    /** 把当前选中的项交给监听器 */
    public abstract void returnData();

    /** 往面板里加一个选择列，name 为原库里这一列的 id 名 */
    protected NumberPicker addPicker(String name) {
        NumberPicker picker = new NumberPicker(context);
        picker.setId(id(name));
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContentTextSize,
                context.getResources().getDisplayMetrics()));
        picker.setTextColor(mTextColorCenter);
        picker.setWrapSelectorWheel(false);
        mPickerLayout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** 用 values 填充选择列并选中第 selected 项（越界时取最近的一项） */
    protected static void fill(NumberPicker picker, List<String> values, int selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.size() - 1));
        picker.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
        picker.setValue(Math.max(0, Math.min(selected, values.size() - 1)));
    }

    private TextView button(String name, String text, int color, int textSize, int padding) {
        TextView button = new TextView(context);
        button.setId(id(name));
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }

    private int id(String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
