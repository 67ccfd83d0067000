/*
 * Supplies a fixed pair of fragments to a ViewPager, returning the entries of the array given at
 * construction by position.
 */
package com.obdario.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public TabFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return fragments[0];
            case 1:
                return fragments[1];
        }
        return null;
    }

    @Override
    public int getCount() {
        // The count is fixed at two, so the array must hold at least two fragments. getItem
        // returns null for any other position.
        return 2;
    }
}
