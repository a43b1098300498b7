/*
 * Builds Glide 3 requests that load a URL, resource id or byte array into an ImageView, optionally
 * with placeholder, error image, disk caching, animation or a shape transformation. Each request
 * starts from Glide.with(context), which ties it to the lifecycle Glide finds for that context.
 * Rounded loaders run CenterCrop first and then RoundTransform, so corners are cut from the
 * already cropped image. Circular loaders run CircleTransform alone on the loaded image. downBit
 * is the only blocking call, and it returns a Bitmap instead of filling a view.
 */
package com.aldemex.fxj.fxjlibrary.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * Glide(3.7)图片加载
 * lodingImage为加载中的占位图，errorImageView为失败时显示的图，0表示不设置。
 */
public class GlideUtils {

    private GlideUtils() {
    }

    /**
     * 加载网络图片（url）
     */
    public static void loadImageView(Context mContext, String path, ImageView mImageView) {
        Glide.with(mContext).load(path).into(mImageView);
    }

    /**
     * 加载资源图片
     */
    public static void loadImageView(Context mContext, int resId, ImageView mImageView) {
        Glide.with(mContext).load(resId).into(mImageView);
    }

    /**
     * 加载内存中的图片数据
     */
    public static void loadImageView(Context mContext, byte[] bytes, ImageView mImageView) {
        Glide.with(mContext).load(bytes).into(mImageView);
    }

    /**
     * 加载图片，带占位图和失败图
     */
    public static void loadImageViewLoding(Context mContext, String path, ImageView mImageView, int lodingImage, int errorImageView) {
        Glide.with(mContext).load(path).placeholder(lodingImage).error(errorImageView).into(mImageView);
    }

    /**
     * 加载图片，原图和处理后的图都缓存到磁盘
     */
    public static void loadImageViewDoubleCaching(Context mContext, String path, ImageView mImageView, int errorImageView, int lodingImage) {
        // The error image comes before the loading image here, the reverse of the other loaders'
        // parameter order.
        Glide.with(mContext).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(lodingImage).error(errorImageView).into(mImageView);
    }

    /**
     * 圆角图片（居中裁剪）
     *
     * @param radius 圆角半径（px）
     */
    public static void loadImageViewRoundImg(Context mContext, String path, ImageView mImageView, int lodingImage, int errorImageView, int radius) {
        Glide.with(mContext).load(path).placeholder(lodingImage).error(errorImageView)
                .transform(new CenterCrop(mContext), new RoundTransform(mContext, radius)).into(mImageView);
    }

    /**
     * 圆角资源图片（居中裁剪）
     *
     * @param radius 圆角半径（px）
     */
    public static void loadImageViewRoundImg(Context mContext, int resId, ImageView mImageView, int lodingImage, int errorImageView, int radius) {
        Glide.with(mContext).load(resId).placeholder(lodingImage).error(errorImageView)
                .transform(new CenterCrop(mContext), new RoundTransform(mContext, radius)).into(mImageView);
    }

    /**
     * 圆角图片，带显示动画和加载结果回调
     *
     * @param radius    圆角半径（px）
     * @param animResId 图片出现时的动画
     */
    public static void loadImageViewRoundImgAndAnim(Context mContext, String path, ImageView mImageView, int lodingImage, int errorImageView, int radius,
                                                    int animResId, RequestListener<String, GlideDrawable> listener) {
        // If the listener's onResourceReady or onException returns true, Glide leaves setting the
        // image to the listener; animResId runs when the resource is shown.
        Glide.with(mContext).load(path).placeholder(lodingImage).error(errorImageView)
                .transform(new CenterCrop(mContext), new RoundTransform(mContext, radius))
                .animate(animResId).listener(listener).into(mImageView);
    }

    /**
     * 圆形图片（头像）
     */
    public static void loadImageViewcircularImg(Context mContext, String path, ImageView mImageView, int lodingImage, int errorImageView) {
        Glide.with(mContext).load(path).placeholder(lodingImage).error(errorImageView)
                .transform(new CircleTransform(mContext)).into(mImageView);
    }

    /**
     * 圆形图片，用于列表：不做渐变动画，复用的行立刻换成新图
     */
    public static void loadImageViewcircularImgNew(Context mContext, String path, ImageView mImageView, int lodingImage, int errorImageView) {
        Glide.with(mContext).load(path).placeholder(lodingImage).error(errorImageView)
                .transform(new CircleTransform(mContext)).dontAnimate().into(mImageView);
    }

    /**
     * 同步下载图片并缩放到width x height以内，只能在子线程调用
     */
    public static Bitmap downBit(Context mContext, String path, int width, int height) throws Exception {
        // get blocks until the load finishes and throws if it fails, which is why this method
        // declares Exception.
        return Glide.with(mContext).load(path).asBitmap().into(width, height).get();
    }

    /**
     * 圆角变换
     */
    private static class RoundTransform extends BitmapTransformation {
        private final float radius;

        RoundTransform(Context context, int radius) {
            super(context);
            // radius is in pixels of the transformed bitmap, so a 200x200 image with radius 100
            // comes out as a circle.
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A pooled bitmap of the same size is reused when the pool has one, otherwise a new
            // one is allocated; outWidth and outHeight are not used, so the result keeps the input
            // size.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The CLAMP shader paints source pixels only inside the rounded rectangle; the corners
            // outside it are not drawn.
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            RectF rect = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
            new Canvas(result).drawRoundRect(rect, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide 3 uses this id in the cache key of transformed results, so including radius
            // keeps images with different radii apart.
            return getClass().getName() + radius;
        }
    }

    /**
     * 圆形变换：取中间的正方形再裁成圆
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // Centring the square: 300x200 gives size 200, x 50, y 0; with an odd excess such as
            // width 301, the extra column falls on the right.
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            // A circle of radius size/2 centred in the square leaves the four corners unpainted.
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // No parameters affect the output, so one id serves every instance.
            return getClass().getName();
        }
    }
}
