package com.aldemex.fxj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：文字竖直排列，中间一项为选中项（字最大最深），上下拖动切换，
 * 松手后停在当前选中项并回调 onSelect。设置数据后选中第一项。
 */
public class PickerView extends View {
    //相邻两项的间距与最小字号之比
    private static final float SPACING_RATIO = 2.8f;
    //选中项与其他项的颜色
    private static final int COLOR_SELECTED = 0xff333333;
    private static final int COLOR_NORMAL = 0xff999999;

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize;
    private float mMinTextSize;
    private int mViewHeight;
    private int mViewWidth;
    private float mLastDownY;
    //手指拖动的距离，选中项切换后按一项的高度回退
    private float mMoveLen;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas == null ? new ArrayList<String>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        mMaxTextSize = mViewHeight / 7f;
        mMinTextSize = mMaxTextSize / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty() || mViewHeight == 0) {
            return;
        }
        float itemHeight = SPACING_RATIO * mMinTextSize;
        for (int i = 0; i < mDataList.size(); i++) {
            float offset = (i - mCurrentSelected) * itemHeight + mMoveLen;
            if (Math.abs(offset) > mViewHeight / 2f + itemHeight) {
                continue;
            }
            // 离中间越远字越小、越淡
            float scale = Math.max(0f, 1 - (offset / (mViewHeight / 2f)) * (offset / (mViewHeight / 2f)));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setColor(i == mCurrentSelected ? COLOR_SELECTED : COLOR_NORMAL);
            mPaint.setAlpha((int) (120 + (255 - 120) * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = mViewHeight / 2f + offset - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mDataList.get(i), mViewWidth / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float itemHeight = SPACING_RATIO * mMinTextSize;
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 向下拖动选中上一项，向上拖动选中下一项，到头后不再切换
                while (mMoveLen > itemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= itemHeight;
                }
                while (mMoveLen < -itemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
