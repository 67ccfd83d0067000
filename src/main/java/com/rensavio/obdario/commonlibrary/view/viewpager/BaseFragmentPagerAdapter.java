/*
 * Serves pages from one list of items: setTypeList replaces the list and tells the pager, and
 * getItem, getCount and getPageTitle each read the item at the requested position and pass it to
 * the subclass's generateFragment or titled getPageTitle. The page count is always the list size,
 * and a position outside it makes the list lookup throw.
 */
package com.rensavio.obdario.commonlibrary.view.viewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per tab item: the subclass builds each page's fragment and title from its item.
 */
public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {

    public final FragmentActivity mContext;
    public final List<T> typeList = new ArrayList<>();

    public BaseFragmentPagerAdapter(FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    public BaseFragmentPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed; the
        // other pages that exist stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mContext = activity;
    }

    public void setTypeList(List<T> list) {
        typeList.clear();
        // A null list empties the pager instead of failing, and the items are copied in, so later
        // changes to the caller's list reach the pager only through another setTypeList call.
        if (list != null) {
            typeList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public abstract BaseCommonFragment generateFragment(int position, T item);

    public abstract CharSequence getPageTitle(int position, T item);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return generateFragment(position, typeList.get(position));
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
