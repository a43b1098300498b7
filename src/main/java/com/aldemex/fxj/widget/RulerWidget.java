package com.aldemex.fxj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.aldemex.fxj.listener.OnTouchingLetterChangedListener;

/**
 * 城市列表右侧的字母索引条：字母自上而下平均排列，手指按住或滑过某个字母时回调该字母
 */
public class RulerWidget extends View {
    /**
     * 显示的字母；城市列表加载后换成实际有的首字母，所有索引条共用
     */
    public static String[] indexStr = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /** 当前按住的字母位置，-1 表示没有按住 */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerWidget(Context context) {
        this(context, null);
    }

    public RulerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexStr == null || indexStr.length == 0) {
            return;
        }
        float singleHeight = getHeight() / (float) indexStr.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < indexStr.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#F0514F") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            canvas.drawText(indexStr[i], getWidth() / 2f, singleHeight * i + singleHeight / 2f + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexStr == null || indexStr.length == 0) {
            return false;
        }
        int index = (int) (event.getY() / getHeight() * indexStr.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
            default:
                setBackgroundColor(Color.parseColor("#1A000000"));
                if (index != choose && index >= 0 && index < indexStr.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(indexStr[index]);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }
}
