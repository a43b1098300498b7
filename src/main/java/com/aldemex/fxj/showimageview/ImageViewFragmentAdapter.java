/*
 * Pager adapter that serves pages from a Fragment list supplied by the caller and held by
 * reference.
 */
package com.aldemex.fxj.showimageview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 大图浏览的ViewPager适配器，每页一个ImageShowFragment
 */
public class ImageViewFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public ImageViewFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; a position outside the list throws
        // IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
