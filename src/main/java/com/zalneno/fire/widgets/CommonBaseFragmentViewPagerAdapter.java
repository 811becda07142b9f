/*
 * Serves a fixed list of fragments as ViewPager pages, with each tab title taken from a parallel
 * list at the same index.
 */
package com.zalneno.fire.widgets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages and tab titles pair by index. setAdd keeps the caller's lists, so call
 * notifyDataSetChanged() after it.
 */
public class CommonBaseFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public CommonBaseFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setAdd(List<? extends Fragment> fragments, List<String> titles) {
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so the title list needs at least as
        // many entries, or getPageTitle throws for the missing index.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
