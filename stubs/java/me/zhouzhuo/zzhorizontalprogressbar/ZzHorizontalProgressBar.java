// Stand-in for ZzHorizontalProgressBar (me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar), not served by Maven Central.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平进度条：圆角底条上画 progress/max 长度的进度条，max 为 100。
 */
public class ZzHorizontalProgressBar extends View {

    private static final int MAX = 100;
    private static final int BG_COLOR = 0xffe0e0e0;
    private static final int PROGRESS_COLOR = 0xffe60012;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    /**
     * The attrs go only to View; the library's own zpb_ attributes are not read, so max stays 100
     * and the colors stay fixed.
     */
    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mPaint.setColor(BG_COLOR);
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (mProgress > 0) {
            mPaint.setColor(PROGRESS_COLOR);
            mRect.set(0, 0, getWidth() * mProgress / (float) MAX, getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
