/*
 * Shows a three-page full-screen launch guide. initView first attaches the page listener, then
 * initData builds three ImageViews from mipmap images and sets the adapter that serves them.
 * Selecting page index 2 reveals tvImage and starts recording touch coordinates in the shared
 * position fields. Tapping tvImage opens MainActivityV2 and closes this screen.
 */
package com.aldemex.fxj.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页轮播界面
 */

public class GuideUI extends BaseFragAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window flags and the no-title request come before super.onCreate, because a window
		// feature can only be requested before content is set.
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	@BindView(R.id.tv_image)
	ImageView tvImage;

	private List<ImageView> mPageDatas;

	private ViewPager mPager;

	@Override
	protected void initView(Bundle savedInstanceState) {
		initRootView();
		initData();
	}

	private void initRootView() {
		mPager = (ViewPager) findViewById(R.id.guide_pager);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				// Index 2 is the last of the three pages. Nothing hides tvImage or removes the
				// touch listener if the user pages back.
				case 2:
					tvImage.setVisibility(View.VISIBLE);
					// Returning true consumes every touch event, so once this listener is set the
					// pager itself stops receiving swipe gestures.
					mPager.setOnTouchListener((v, event) -> {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							//触屏动作
							mPosX = event.getX();
							mPosY = event.getY();
							break;
						case MotionEvent.ACTION_MOVE:
							//触屏移动动作
							mCurPosX = event.getX();
							mCurPosY = event.getY();
							// A negative x difference means the finger moved left since
							// ACTION_DOWN. The vertical distance is then reduced against a
							// 50-pixel threshold: 30 gives -1, 50 gives 0 and 80 gives 1.
							if (mCurPosX - mPosX < 0) {
								
								float percent = Math.abs(mCurPosY - mPosY);
								
								if (percent < 50)
									percent = -1;
								else if (percent == 50)
									percent = 0;
								else
									percent = 1;
								
							}
							break;
						default:
							break;
						}
						return true;
					});
					break;
				default:
					break;
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private float mPosX;

	private float mPosY;

	private float mCurPosX;

	private float mCurPosY;

	private void initData() {
		int[] advList = {
				R.mipmap.launch_1,
				R.mipmap.launch_2,
				R.mipmap.launch_3,
		};

		mPageDatas  = new ArrayList<>();
		// The loop bound 3 must match advList's length. FIT_XY stretches each image to fill its
		// page.
		for (int i = 0; i < 3; i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			GlideUtils.loadImageView(this,advList[i],img);
			mPageDatas.add(img);
		}

		GuideAdapter adapter = new GuideAdapter();
		mPager.setAdapter(adapter);

		tvImage.setOnClickListener(v -> toLoginAct());
	}

	private void toLoginAct() {

		Intent loginAct = new Intent();
		loginAct.setClass(GuideUI.this, MainActivityV2.class);
		startActivity(loginAct);

		// finish removes the guide from the back stack, so Back from the main screen does not
		// return here.
		finish();
	}

	@Override
	protected int contentView() {
		return R.layout.guide;
	}

	@Override
	protected boolean titleBarVisible() {
		return false;
	}

	class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			if (mPageDatas != null) {
				return mPageDatas.size();
			}
			return 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each position reuses its one prebuilt ImageView, so destroyItem must detach it
			// before it can be added again.
			ImageView image = mPageDatas.get(position);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

}
