package com.obdario.nearby.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 卡片列表 viewpager adapter
 */
public class ListCardPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must be set before the pager first asks for a count, otherwise getCount throws. Each element
     * must be a Fragment.
     */
    public List<?> fragments;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment)fragments.get(position);
    }

    /**
     * The pages are added to and removed from fm, the manager of the pager's host.
     */
    protected ListCardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
