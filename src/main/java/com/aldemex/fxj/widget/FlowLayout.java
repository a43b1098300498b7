/*
 * Arranges child views in left-to-right rows that wrap when a row is full, with
 * screen-width-scaled gaps between items and rows. onMeasure measures each child, groups the
 * children into Line objects and sums the row heights. onLayout then places each Line's children
 * from the list onMeasure built, so layout depends on a prior measure pass. onMeasure also
 * attaches a click listener to every child, which reports SearchTextView clicks with their index
 * and text. addTextView fills the layout with coloured text tags.
 */
package com.aldemex.fxj.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldemex.fxj.fxjlibrary.util.LogUtils;
import com.aldemex.fxj.fxjlibrary.util.ScreenUtils;
import com.aldemex.fxj.fxjlibrary.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Gap values are scaled by px2dp. These initializers run before the constructor sets
     * mScreenWidth, so for the first instance they come out as 0, which is why the constructor
     * computes them again.
     */
    public int NORMOL_MARGIN_LEFT = px2dp(24);
    public int NORMOL_MARGIN_TOP = px2dp(30);
    /**
     * Background colours for tags, reused in order.
     */
    int[] color = new int[]{0xFFFFBA17, 0xFFE0E0E0, 0xFF87C9E0, 0xFFCBAEE1, 0xFFFFBA17, 0xFFE0E0E0, 0xFF87C9E0, 0xFFCBAEE1,};
    List<Line> mLineDatas = new ArrayList<Line>();
    Line mCurrent;
    /**
     * Static, so every instance shares the width read by the most recent constructor, and px2dp
     * depends on it.
     */
    private static int mScreenWidth;
    private OnChildClickListener listener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * Takes a value on the 750-wide design scale and converts it with px2dp. The new gap takes
     * effect on the next measure pass.
     */
    public void setMarginTop(int MarginTop) {
        NORMOL_MARGIN_TOP = px2dp(MarginTop);
    }

    public void setlMarginLeft(int MarginLeft) {
        NORMOL_MARGIN_LEFT = px2dp(MarginLeft);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScreenWidth = ScreenUtils.getScreenWidth();
        NORMOL_MARGIN_LEFT = px2dp(24);
        NORMOL_MARGIN_TOP = px2dp(30);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are rebuilt from scratch on each measure, so repeated passes do not add duplicate
        // rows.
        mLineDatas.clear();
        mCurrent = null;
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Rows may use the width left after horizontal padding. The measured width itself is
        // always the spec size, whatever its mode.
        int maxWidthSpeace = sizeWidth - getPaddingLeft() - getPaddingRight();
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final int position = i;
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (mCurrent == null) {
                mCurrent = new Line(maxWidthSpeace, NORMOL_MARGIN_LEFT);
                mLineDatas.add(mCurrent);
                mCurrent.startAddView(child);
            } else {
                if (mCurrent.isCanAddView(child)) {
                    mCurrent.startAddView(child);
                } else {
                    mCurrent = new Line(maxWidthSpeace, NORMOL_MARGIN_LEFT);
                    mCurrent.startAddView(child);
                    mLineDatas.add(mCurrent);
                }
            }
            // A new listener replaces the old one on each measure pass, and position is the child
            // index. Only SearchTextView children reach the listener, so plain TextView tags added
            // by addTextView report nothing.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof SearchTextView) {
                        if (listener != null) {
                            listener.onChildClick(position, ((SearchTextView) v).getText());
                        }
                    }
                }
            });
        }
        // Height is the padding plus every row height plus a gap between rows, but not after the
        // last row. Example: three rows of 40 with a gap of 12 give 40+12+40+12+40 = 144, plus
        // padding.
        int Height = getPaddingBottom() + getPaddingTop();
        for (int i = 0; i < mLineDatas.size(); i++) {
            Line line = mLineDatas.get(i);
            // 不是最后一行，需要加上mMarginTop
            Height += i == mLineDatas.size() - 1 ? line.mLineHeight : line.mLineHeight + NORMOL_MARGIN_TOP;
        }
        setMeasuredDimension(sizeWidth, Height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LogUtils.d("L=" + l + "t=" + t + "r=" + r + "b=" + b);
        // Despite its name, currentX holds the vertical position: it starts at the top padding and
        // advances by one row height plus the gap per row. currentY holds the horizontal start.
        int currentX = getPaddingTop();
        int currentY = getPaddingLeft();
        for (Line line : mLineDatas) {
            line.onLayout(currentX, currentY);
            currentX += line.mLineHeight + NORMOL_MARGIN_TOP;
        }
    }

    /**
     * Scales a value laid out for a 750-pixel-wide design to the current screen width, rounding to
     * nearest. On a 1080-wide screen, 24 becomes (int)(24*1.44+0.5) = 35.
     */
    public static int px2dp(int px) {
        final float scale = (mScreenWidth / 750f);
        return (int) (px * scale + 0.5f);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empty or null tags are skipped and do not use up a colour, so colours cycle over the shown
     * tags only.
     */
    public void addTextView(List<String> searchTags) {
        int i = 0;
        for (String tag : searchTags) {
            if (TextUtils.isEmpty(tag))
                continue;
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.px2dp(24));
            // 颜色循环使用
            tv.setBackgroundColor(color[i++ % color.length]);
            tv.setPadding(SizeUtils.px2dp(5), SizeUtils.px2dp(2), SizeUtils.px2dp(5), SizeUtils.px2dp(2));
            tv.setTextColor(Color.WHITE);
            tv.setText(tag);
            this.addView(tv);
        }
    }

    public interface OnChildClickListener {
        void onChildClick(int position, String text);
    }

    /**
     * One row: its children, the summed width they use including gaps, and the tallest child's
     * height.
     */
    private class Line {
        private List<View> mChildList;
        private int mLineHeight;
        private int mMarginLeft = 15;
        private int mMaxWidthSpeace;
        private int mUsedWidthSpeace;

        public Line(int maxWidthSpeace, int marginLeft) {
            mMaxWidthSpeace = maxWidthSpeace;
            mMarginLeft = marginLeft;
            mChildList = new ArrayList<View>();
        }

        /**
         * The first view is always accepted, even if it is wider than the row; later views need a
         * strictly smaller total. Example: max 300, used 200, gap 10 and child 90 give 300, which
         * is not below 300, so a new row starts.
         */
        public boolean isCanAddView(View view) {
            int childWidth = view.getMeasuredWidth();
            if (mChildList.size() == 0) {
                return true;
            }
            return mUsedWidthSpeace + childWidth + mMarginLeft < mMaxWidthSpeace;
        }

        public void startAddView(View view) {
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            if (mChildList.size() == 0) {
                mUsedWidthSpeace = childWidth;
                mLineHeight = childHeight;
            } else {
                mUsedWidthSpeace = mUsedWidthSpeace + childWidth + mMarginLeft;
                mLineHeight = Math.max(mLineHeight, childHeight);
            }
            mChildList.add(view);

        }

        /**
         * Places children left to right from the given start, each at the row's top edge,
         * advancing by width plus gap. A Line is always created together with its first view, so
         * the division in the log line never sees zero children.
         */
        public void onLayout(int currentX, int currentY) {
            LogUtils.d("aver" + ((mMaxWidthSpeace - mUsedWidthSpeace) / mChildList.size()));
            for (View child : mChildList) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                child.layout(currentY, currentX, currentY + childWidth, currentX + childHeight);
                currentY += childWidth + NORMOL_MARGIN_LEFT;
            }
        }
    }

}
