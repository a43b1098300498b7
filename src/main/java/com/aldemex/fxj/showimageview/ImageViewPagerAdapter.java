/*
 * Feeds a ViewPager an endless run of pages by reporting Integer.MAX_VALUE pages. Each position is
 * mapped by modulo onto one of the four supplied ImageViews and onto one image URL.
 * instantiateItem loads the URL into the slot view through GlideUtils with a placeholder and an
 * animation, then adds the view. destroyItem removes the same slot view, so both methods must use
 * the same modulo. isViewFromObject depends on instantiateItem returning the view itself.
 */
package com.aldemex.fxj.showimageview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.aldemex.fxj.R;
import com.aldemex.fxj.fxjlibrary.util.glide.GlideUtils;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {
    private List<ImageView> mViews;//将要显示的视图集合
    private List<String> mPics;
    /**
     * Fixed when the adapter is built; later changes to the list size are not picked up.
     */
    private int numbersImages;//图片数量
    /**
     * The view most recently handed out by instantiateItem; the load listener reads its context
     * when Glide calls back.
     */
    private ImageView view;
    private Context context;

    public ImageViewPagerAdapter(Context context, List<ImageView> mViews, List<String> mPics) {
        this.mViews = mViews;
        this.mPics = mPics;
        this.numbersImages = mPics.size();
        this.context = context;
    }

    //从viewpager中移除一个view对象
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This uses the same slot formula as instantiateItem, so the view removed is the one that
        // was added for this position.
        int index = position % 4;
        Log.i("main", "正在销毁第几页：" + position  + ",正在销毁对应mViews的第几个数据源：" + index);
        ((ViewPager) container).removeView(mViews.get(index));
    }

    //返回一个对象，确保存在viewpager中
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % 4;
        // Position 9 with 3 images uses slot 9 % 4 = 1 and image 9 % 3 = 0.
        int imageIndex = position % numbersImages;
        view = mViews.get(index);
        String url = mPics.get(imageIndex);
        GlideUtils.loadImageViewRoundImgAndAnim(context, url, view, R.mipmap.item_default, R.mipmap.item_default, 8, R.anim.alpha_in_from_bottom, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {

                // Returning false leaves the failure to Glide's default handling, which shows the
                // error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                // This runs after a successful load, which can come from cache, and shows a toast
                // when no network is available.
                if (!isNetworkConnected(view.getContext())) {
                    SingleToast.getSingleToast(view.getContext(), "图片加载失败，检查是否有网络" + isNetworkConnected(view.getContext()));
                }
                // Returning false lets Glide set the image and run the animation itself.
                return false;
            }
        });

        Log.i("main", "正在生成第几页：" + position + ",正在调用mViews的第几个数据源：" + index);
        ((ViewPager) container).addView(mViews.get(index));
        return mViews.get(index);
    }
    /**
     * 判断是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network both yield false.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * 页数取最大值，实现循环滑动
     *
     * @return Integer.MAX_VALUE
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // 判断动作由该方法执行，一般情况下arg0和Key(arg1)是同一对象
        return arg0 == arg1;
    }
}
