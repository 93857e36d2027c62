/*
 * Serves ViewPager pages from a fixed fragment list; the page count comes from fragments, and each
 * title is read from titles at the same index.
 */
package com.talbenex.firegod.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面:fragments 和 titles 一一对应,标题给 TabLayout.setupWithViewPager 用
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments; with a shorter array, asking for a
        // later page's title throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
