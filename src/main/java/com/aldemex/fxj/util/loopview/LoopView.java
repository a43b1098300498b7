/*
 * Wheel picker view in which mScrollY is the single position state, read or written by onDraw, the
 * touch handling and the scroll animation. Dragging moves mScrollY directly within 0 to (count -
 * 1) * mItemHeight. On release the view either flings or snaps through OverScroller, and
 * mScrollRunnable copies the scroller position on each frame. When the scroller finishes, the
 * runnable snaps to the nearest whole item if needed, then records it in mInitPosition and reports
 * it. setInitPosition and setItems jump to a position with no animation and no callback.
 */
package com.aldemex.fxj.util.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.List;

/**
 * 滚轮选择器：竖向滚动的文字列表，中间两条分隔线之间的是选中项。
 * 拖动或快速滑动后停在最近的一项，点击上下的项会滚到该项；停下后回调 OnItemSelectedListener。
 */
public class LoopView extends View {
    /** 可见的行数（奇数，中间一行为选中项） */
    private static final int VISIBLE_COUNT = 7;
    /**
     * Duration in milliseconds of the snap animations started by snapTo.
     */
    private static final int SNAP_DURATION = 200;

    private List<String> mItems;
    private OnItemSelectedListener mOnItemSelectedListener;
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The row height is 2.4 times the text size; 16sp at a scaled density of 2 is 32px of text,
     * which gives a 76.8px row.
     */
    private final float mItemHeight;
    /** 滚动的距离：第 n 项正好在中间时为 n * mItemHeight */
    private float mScrollY;
    /**
     * Index of the last settled item, which setItems re-applies after the list changes.
     */
    private int mInitPosition;
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    /**
     * Velocities are in pixels per second, matching computeCurrentVelocity(1000, ...) in
     * ACTION_UP.
     */
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mDownY;
    private float mLastY;
    /**
     * Set only once the finger moves past mTouchSlop from mDownY; a release without it is treated
     * as a tap.
     */
    private boolean mIsDragging;
    /** 正在滚动（拖动、惯性或回弹），停下时需要回调 */
    private boolean mIsMoving;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(Color.parseColor("#333333"));
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextSize(textSize);
        mOuterPaint.setColor(Color.parseColor("#AFAFAF"));
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(Color.parseColor("#E5E5E5"));
        mDividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mItemHeight = textSize * 2.4f;
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置数据；已选中的位置保留，超出新列表时落到最后一项
     */
    public void setItems(List<String> items) {
        mItems = items;
        // Re-clamps the old index against the new list and recomputes mScrollY; for example, index
        // 9 with a 5-item list becomes 4.
        setInitPosition(mInitPosition);
    }

    /**
     * 直接选中某一项（不回调）
     */
    public void setInitPosition(int initPosition) {
        // Stops any running fling or snap and drops the queued frame, so neither can overwrite the
        // new position or fire a callback.
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
        mIsMoving = false;
        mInitPosition = clampIndex(initPosition);
        mScrollY = mInitPosition * mItemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    private int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    private int clampIndex(int index) {
        int count = getItemCount();
        if (count == 0) {
            // With no items the index is only kept non-negative, so a position set before setItems
            // is remembered and clamped later.
            return Math.max(index, 0);
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private float getMaxScrollY() {
        // Zero for an empty or single-item list, which pins mScrollY at 0 while dragging.
        return Math.max(0, getItemCount() - 1) * mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural height is seven rows; EXACTLY uses the given size, and AT_MOST caps the
        // natural height at the given size.
        int height = (int) (mItemHeight * VISIBLE_COUNT);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // Width follows normal default sizing; only the height gets a content-based size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mDividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mDividerPaint);
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        // Index range covering the half-height above and below the centre, widened by one row each
        // way so items entering at the edges are drawn; mScrollY 0, centerY 100 and rows of 50
        // give first -3 and last 3, and the loop clamps that to 0..3.
        int first = (int) Math.floor((mScrollY - centerY) / mItemHeight) - 1;
        int last = (int) Math.ceil((mScrollY + centerY) / mItemHeight) + 1;
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        // Places the midpoint between the font's ascent and descent on itemCenterY, so the text
        // looks vertically centred in its row.
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = Math.max(0, first); i <= Math.min(count - 1, last); i++) {
            // Item i sits i rows below item 0, and the whole list shifts up by mScrollY, so item i
            // is at the centre when mScrollY is i * mItemHeight.
            float itemCenterY = centerY + i * mItemHeight - mScrollY;
            // Only an item strictly within half a row of the centre uses the dark paint, and rows
            // are a full row apart, so at most one item is highlighted.
            boolean isCenter = Math.abs(itemCenterY - centerY) < half;
            canvas.drawText(mItems.get(i), centerX, itemCenterY + baselineOffset, isCenter ? mCenterPaint : mOuterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no items lets the touches go to the parent.
        if (getItemCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling or snap at once, and clearing mIsMoving keeps a queued
                // frame from reporting a selection.
                mScroller.forceFinished(true);
                mIsMoving = false;
                mDownY = mLastY = event.getY();
                mIsDragging = false;
                if (getParent() != null) {
                    // Asks the parent not to intercept, so an enclosing scrolling container does
                    // not take over the vertical gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                // Slop is measured from the down point, but once dragging starts, movement is
                // applied per event from mLastY, so the slop distance itself is never scrolled.
                if (!mIsDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mIsDragging = true;
                }
                if (mIsDragging) {
                    mIsMoving = true;
                    // A finger moving down (dy positive) lowers mScrollY and shows earlier items;
                    // the result is clamped between the first and last item.
                    mScrollY = Math.max(0, Math.min(getMaxScrollY(), mScrollY - dy));
                    invalidate();
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocityY = mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinFlingVelocity) {
                        // Velocity is negated because the scroll position grows opposite to the
                        // finger's direction; the fling uses the same 0..max range, and the
                        // runnable snaps wherever it stops.
                        mScroller.fling(0, (int) mScrollY, 0, (int) -velocityY, 0, 0, 0, (int) getMaxScrollY());
                        startScrollAnimation();
                    } else {
                        // A slow release rounds to the nearest row; for example, mScrollY 130 with
                        // rows of 50 snaps to index 3.
                        snapTo(Math.round(mScrollY / mItemHeight));
                    }
                } else {
                    // 点击：滚到被点的那一项
                    int offset = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    // A tap selects by its offset in rows from the centre; tapping 110px below the
                    // centre with rows of 50 rounds to 2, which picks the item two below the
                    // current one, clamped by snapTo.
                    snapTo(Math.round(mScrollY / mItemHeight) + offset);
                }
                // Recycling sets the tracker to null, which the runnable reads as the finger
                // having lifted, so the scroll can settle and report.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel snaps back to the nearest row without any fling or tap handling.
                snapTo(Math.round(mScrollY / mItemHeight));
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 平滑滚到某一项
     */
    private void snapTo(int index) {
        mIsMoving = true;
        // The target is truncated to int, as OverScroller positions are, so the animation can end
        // less than a pixel off the exact row; the runnable accepts any gap under 1 and then
        // stores the exact value.
        int target = (int) (clampIndex(index) * mItemHeight);
        mScroller.startScroll(0, (int) mScrollY, 0, target - (int) mScrollY, SNAP_DURATION);
        startScrollAnimation();
    }

    /**
     * 滚动动画：每帧取一次 OverScroller 的位置，停下后对齐到最近的一项并回调
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                // Each frame copies the scroller's integer position and schedules the next frame
                // until the scroller finishes.
                mScrollY = mScroller.getCurrY();
                invalidate();
                postOnAnimation(this);
                return;
            }
            // 手指还按着（mVelocityTracker 不为空）时不对齐
            if (!mIsMoving || mVelocityTracker != null) {
                return;
            }
            // Nearest valid row to where the scroller stopped.
            int index = clampIndex(Math.round(mScrollY / mItemHeight));
            float target = index * mItemHeight;
            if (Math.abs(mScrollY - target) >= 1) {
                // 惯性停下时不在某一项上，回弹对齐
                snapTo(index);
                return;
            }
            // The exact row position and mInitPosition are stored before the listener is called,
            // so the listener sees the settled state, once per settle.
            mScrollY = target;
            mIsMoving = false;
            mInitPosition = index;
            invalidate();
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(index);
            }
        }
    };

    private void startScrollAnimation() {
        // Removing first keeps at most one frame callback queued, so a new snap or fling replaces
        // the animation loop instead of running a second one beside it.
        removeCallbacks(mScrollRunnable);
        postOnAnimation(mScrollRunnable);
    }
}
