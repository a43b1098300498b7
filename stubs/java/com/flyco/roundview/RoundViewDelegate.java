// Stand-in for flyco RoundView (com.flyco.roundview.RoundViewDelegate), not served by Maven Central.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 圆角控件的背景代理：用 GradientDrawable 画圆角、填充色和描边，按下时换成按下色。
 * 布局属性沿用原库的名字（rv_backgroundColor、rv_backgroundPressColor、rv_cornerRadius、
 * rv_strokeWidth、rv_strokeColor、rv_textPressColor、rv_isRadiusHalfHeight），
 * 只有应用资源里声明了同名 attr 时才读得到。布局里没有写这些属性时不动控件原来的背景，
 * 直到代码调用某个 set 方法。
 */
public class RoundViewDelegate {

    private final View mView;
    private int mBackgroundColor;
    private int mBackgroundPressColor;
    private int mTextPressColor;
    private int mCornerRadius;
    private int mStrokeWidth;
    private int mStrokeColor;
    private boolean mIsRadiusHalfHeight;
    /** 布局里写了任一 rv_ 属性 */
    private boolean mHasAttrs = false;

    /**
     * Only these seven attributes are read; this stub ignores the library's per-corner radii,
     * ripple, width-equals-height and stroke press colour attributes.
     */
    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        mView = view;
        mBackgroundColor = readColor(context, attrs, "rv_backgroundColor", 0);
        mBackgroundPressColor = readColor(context, attrs, "rv_backgroundPressColor", Integer.MAX_VALUE);
        mTextPressColor = readColor(context, attrs, "rv_textPressColor", Integer.MAX_VALUE);
        mCornerRadius = readDimension(context, attrs, "rv_cornerRadius");
        mStrokeWidth = readDimension(context, attrs, "rv_strokeWidth");
        mStrokeColor = readColor(context, attrs, "rv_strokeColor", 0);
        TypedArray a = obtain(context, attrs, "rv_isRadiusHalfHeight");
        if (a != null) {
            mIsRadiusHalfHeight = a.getBoolean(0, false);
            a.recycle();
        }
        if (mHasAttrs) {
            setBgSelector();
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        mBackgroundPressColor = backgroundPressColor;
        setBgSelector();
    }

    public void setTextPressColor(int textPressColor) {
        mTextPressColor = textPressColor;
        setBgSelector();
    }

    boolean isRadiusHalfHeight() {
        return mIsRadiusHalfHeight;
    }

    /**
     * This method takes pixels and is package-private here; the library's public setCornerRadius
     * takes dp and converts them to pixels.
     */
    void setCornerRadius(int cornerRadius) {
        if (mCornerRadius == cornerRadius) {
            return;
        }
        mCornerRadius = cornerRadius;
        setBgSelector();
    }

    /**
     * 按当前颜色重建背景；TextView 还按 rv_textPressColor 设置按下时的文字颜色。
     */
    void setBgSelector() {
        StateListDrawable bg = new StateListDrawable();
        if (mBackgroundPressColor != Integer.MAX_VALUE) {
            bg.addState(new int[]{android.R.attr.state_pressed}, shape(mBackgroundPressColor));
        }
        bg.addState(new int[]{}, shape(mBackgroundColor));
        mView.setBackground(bg);

        if (mView instanceof TextView && mTextPressColor != Integer.MAX_VALUE) {
            TextView textView = (TextView) mView;
            int normal = textView.getTextColors().getDefaultColor();
            textView.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{mTextPressColor, normal}));
        }
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(mCornerRadius);
        drawable.setStroke(mStrokeWidth, mStrokeColor);
        return drawable;
    }

    /** 布局里写了这个属性时返回它（用完须 recycle），否则 null */
    private TypedArray obtain(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        mHasAttrs = true;
        return a;
    }

    private int readColor(Context context, AttributeSet attrs, String name, int defValue) {
        TypedArray a = obtain(context, attrs, name);
        if (a == null) {
            return defValue;
        }
        int color = a.getColor(0, defValue);
        a.recycle();
        return color;
    }

    private int readDimension(Context context, AttributeSet attrs, String name) {
        TypedArray a = obtain(context, attrs, name);
        if (a == null) {
            return 0;
        }
        int size = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return size;
    }
}
