/*
 * Feeds a view pager its tab pages. addFragment appends a page and its title to two lists, and the
 * pager reads the count, each page and each title by position from them.
 */
package com.vallevia.shellphotoframes.fragments;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTabAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Parallel to fragments: the title at index i belongs to the page at index i, since
     * addFragment is the only place either list grows.
     */
    private final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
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
        return titles.get(position);
    }
}
