package com.aldemex.fxj.app.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 四个角可分别设置圆角半径（px）的ImageView
 */
public class RoundImageView extends ImageView {
    private float mLeftTopRadius;
    private float mLeftBottomRadius;
    private float mRightTopRadius;
    private float mRightBottomRadius;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmLeftTopRadius(float leftTopRadius) {
        mLeftTopRadius = leftTopRadius;
        invalidate();
    }

    public void setmLeftBottomRadius(float leftBottomRadius) {
        mLeftBottomRadius = leftBottomRadius;
        invalidate();
    }

    public void setmRightTopRadius(float rightTopRadius) {
        mRightTopRadius = rightTopRadius;
        invalidate();
    }

    public void setmRightBottomRadius(float rightBottomRadius) {
        mRightBottomRadius = rightBottomRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        // 顺序：左上、右上、右下、左下，每个角x、y两个半径
        float[] radii = {mLeftTopRadius, mLeftTopRadius, mRightTopRadius, mRightTopRadius,
                mRightBottomRadius, mRightBottomRadius, mLeftBottomRadius, mLeftBottomRadius};
        mPath.addRoundRect(mRect, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
