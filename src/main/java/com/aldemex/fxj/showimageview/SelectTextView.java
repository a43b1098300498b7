/*
 * A TextView that, before drawing its text, fills a full-width rectangle from 10% of its height
 * down to the bottom with a transparent paint. selectFlag, set through setSelectFlag, chooses
 * between two branches that draw the same rectangle.
 */
package com.aldemex.fxj.showimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class SelectTextView extends TextView {
    /**
     * Read only in onDraw; setting it does not call invalidate, so the change shows on the next
     * redraw.
     */
    public boolean selectFlag = false;

    public boolean isSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }


    public SelectTextView(Context context) {
        super(context);
    }

    public SelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SelectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (selectFlag) {
            Paint p = new Paint();
            p.setColor(Color.TRANSPARENT);
            p.setStyle(Paint.Style.FILL);

            // Here y holds the width and x the height: in a 100 px high view the rectangle runs
            // from y = 10 to 100.
            float y = this.getWidth();
            float x = this.getHeight();
            canvas.drawRect(0, (float) (x * 0.1), y, x, p);
        } else {
            Paint p = new Paint();
            p.setColor(Color.TRANSPARENT);
            p.setStyle(Paint.Style.FILL);

            float y = this.getWidth();
            float x = this.getHeight();
            canvas.drawRect(0, (float) (x * 0.1), y, x, p);
        }



        // The text is drawn after the fill, so it sits on top of it.
        super.onDraw(canvas);
    }

    @Override
    public void onDrawForeground(Canvas canvas) {

        super.onDrawForeground(canvas);
    }
}
