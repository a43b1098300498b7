/*
 * Shows a list of image paths in a swipeable pager and keeps a counter label such as "2/5" in step
 * with it, which it posts over the app's event bus. onCreateView reads the "images" list and
 * "imgType" from the fragment arguments, builds four black ImageViews for the adapter to reuse,
 * and attaches a page listener. onPageSelected rebuilds the label and onPageScrollStateChanged
 * sends it as event code 42. setPostion may be called before or after the view exists: the stored
 * position is applied in onCreateView, or at once if the pager is already built.
 */
package com.aldemex.fxj.showimageview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.fxjlibrary.util.eventBus.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageShowFragment extends Fragment {


    /**
     * Image count, used as the denominator of the counter label.
     */
    private int number;
    /**
     * Last counter label; it stays empty until a page is first selected, so no event goes out
     * before then.
     */
    private String strContent = "";
    private String mImgType = "";
    public int postion;

    public ImageViewPagerAdapter imageViewPagerAdapter;
    public ArrayList<String> imagePaths;
    private ViewPager viewPager;

    public ImageShowFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Arguments must carry an "images" list, because the counter and the adapter both take its
        // size.
        imagePaths = bundle.getStringArrayList("images");
        mImgType = bundle.getString("imgType");
        number = imagePaths.size();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.plugin_uex_image_fragment, container, false);

        viewPager = view.findViewById(R.id.vp_images);

        List<ImageView> mViews = new ArrayList<>();
        // Four views are enough because by default the pager keeps the current page and one
        // neighbour on each side, and four consecutive positions map to four different slots.
        for (int i = 0; i < 4; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Color.BLACK);
            mViews.add(imageView);
        }
        imageViewPagerAdapter = new ImageViewPagerAdapter(getActivity(), mViews, imagePaths);
        viewPager.setPageMargin(30);
        viewPager.setAdapter(imageViewPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("ShowImageActivity0", "--cccc--");
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("position", position + "");
                // The position is reduced modulo the image count: with 3 images, page 7 gives 7 %
                // 3 + 1 = 2, so the label reads "2/3".
                int p = (position % (imagePaths.size())) + 1;
                String content = p + "/" + number;
                // Type "7" selects the first label text; any other type, or an empty one, selects
                // the second.
                if (!TextUtils.isEmpty(mImgType) && "7".equals(mImgType)) {
                    strContent = "客户资料(" + content + ")";
                } else {
                    strContent = "楼盘相册(" + content + ")";
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (!TextUtils.isEmpty(strContent)) {
                    // This fires on every scroll state change (drag, settle, idle), so one swipe
                    // can send the same label several times.
                    Event<String> event = new Event<String>(42, strContent);
                    EventBusUtil.sendEvent(event);
                }

            }
        });

        // Position 0 is already where the pager starts, so only a non-zero stored position is
        // applied.
        if (postion != 0)
            if (viewPager!=null)
                viewPager.setCurrentItem(postion);

        return view;

    }
    public void setPostion(int postion) {
        this.postion = postion;
        if (viewPager!=null)
            viewPager.setCurrentItem(postion);
    }

}
