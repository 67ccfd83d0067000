/*
 * Backs a ViewPager with one fragment per entry of typeList, and getCount is that list's size.
 * getItem makes a page's fragment through the subclass's createFragment the first time a position
 * is asked for, then keeps it in fragments at that index. getPageTitle passes the position and its
 * entry to an overload that subclasses can override. setTypeList refills typeList in place and
 * tells the pager.
 */
package com.obdario.view.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of tab items: each page's fragment is made once by
 * {@link #createFragment} and kept in {@link #getFragments()}.
 */
public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {

    public FragmentActivity activity;
    public List<T> typeList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    public int autoLoadPosition;

    public BaseFragmentPagerAdapter(FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    public BaseFragmentPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint calls on pages as they
        // become visible or hidden.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.activity = activity;
    }

    public abstract Fragment createFragment(int position, T item);

    public CharSequence getPageTitle(int position, T item) {
        return "";
    }

    /** Replaces the tab items; fragments already made for the same positions are kept. */
    public void setTypeList(List<T> list) {
        // Skipping the copy when handed the adapter's own list matters: clear() would empty the
        // source before addAll read it.
        if (list != typeList) {
            typeList.clear();
            if (list != null) {
                typeList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public List<T> getTabItems() {
        return typeList;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setAutoLoadPosition(int position) {
        autoLoadPosition = position;
    }

    @Override
    public Fragment getItem(int position) {
        // Pads the cache with nulls up to the position. For example, an empty cache asked for
        // position 2 grows to three nulls, and then slot 2 is filled.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position, typeList.get(position));
            fragments.set(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPageTitle(position, typeList.get(position));
    }
}
