/*
 * A TextView that paints a white back arrow shaped like "<" under its own text on every draw; the
 * constructors only pass through to TextView.
 */
package com.aldemex.fxj.showimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BackTextView extends TextView {
    public BackTextView(Context context) {
        super(context);
    }

    public BackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制返回箭头 "<"
        float centerX = this.getWidth();
        float centerY = this.getHeight();
        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(5);
        // The arrow fills the left half of the view: for a 40x40 view the strokes run from (20,0)
        // to (0,20) and from (0,20) to (20,40), each 5 px wide.
        canvas.drawLine(centerX/2, 0, 0, centerY / 2, mPaint);
        canvas.drawLine(0, centerY / 2, centerX/2, centerY, mPaint);
        // Calling super last puts the text on top of the arrow.
        super.onDraw(canvas);
    }
}
