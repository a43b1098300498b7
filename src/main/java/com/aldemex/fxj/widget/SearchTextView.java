/*
 * Search tag view: a container with a background, holding an inflated layout whose TextView
 * carries the tag text. FlowLayout reads that text through getText when the tag is tapped.
 */
package com.aldemex.fxj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.fxj.R;

/**
 * Description：搜索标签view
 */
public class SearchTextView extends RelativeLayout {
    private int mScreenWidth;
    private TextView mTv;
    private String mText;

    public SearchTextView(Context context, String text) {
        super(context);
        // mText must be set before init, because init copies it into the text view. The
        // AttributeSet constructors leave it null, so those views start with no text.
        this.mText = text;
        init(context);
    }

    public SearchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SearchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScreenWidth = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        setBackgroundResource(R.drawable.city_iten_header_item_bg);
        View view = View.inflate(context, R.layout.search_tv, null);
        this.addView(view);
        mTv = (TextView) view.findViewById(R.id.search_tv);
        mTv.setText(mText);
    }

    public void setText(String name) {
        mTv.setText(name);
    }

    /**
     * Returns what the inner TextView currently shows, so it reflects later setText calls.
     */
    public String getText() {
        return mTv.getText().toString();
    }
}
