package com.aldemex.fxj.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.aldemex.fxj.fxjlibrary.widget.BasePopupWindow;

/**
 * 弹出时调暗背景的弹窗。
 * The dark layer is a plain view of the dark colour laid over the activity's content, under the
 * popup, while the popup shows. It covers the whole content unless darkBelow names a view, then it
 * starts at that view's bottom edge. dismiss removes it.
 */
public class BackgroundDarkPopupWindow extends BasePopupWindow {
    private int mDarkStyle;
    private int mDarkColor = Color.parseColor("#a0000000");
    private View mDarkBelowView;
    private View mDarkView;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
    }

    /**
     * 暗层出现时的动画资源，0为无动画
     */
    public void setDarkStyle(int style) {
        mDarkStyle = style;
    }

    public void setDarkColor(int color) {
        mDarkColor = color;
    }

    /**
     * 暗层回到盖住整个页面
     */
    public void resetDarkPosition() {
        mDarkBelowView = null;
    }

    /**
     * 暗层只盖住view下方
     */
    public void darkBelow(View view) {
        mDarkBelowView = view;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showDark(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mDarkView != null && mDarkView.getParent() != null) {
            ((ViewGroup) mDarkView.getParent()).removeView(mDarkView);
        }
    }

    private void showDark(View anchor) {
        ViewGroup content = (ViewGroup) anchor.getRootView().findViewById(android.R.id.content);
        if (content == null || (mDarkView != null && mDarkView.getParent() != null)) {
            return;
        }
        if (mDarkView == null) {
            mDarkView = new View(anchor.getContext());
        }
        mDarkView.setBackgroundColor(mDarkColor);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mDarkBelowView != null) {
            int[] below = new int[2];
            int[] top = new int[2];
            mDarkBelowView.getLocationInWindow(below);
            content.getLocationInWindow(top);
            params.topMargin = below[1] - top[1] + mDarkBelowView.getHeight();
        }
        content.addView(mDarkView, params);
        if (mDarkStyle != 0) {
            mDarkView.startAnimation(AnimationUtils.loadAnimation(anchor.getContext(), mDarkStyle));
        }
    }
}
