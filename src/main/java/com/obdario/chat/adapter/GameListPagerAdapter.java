/*
 * Serves a caller-supplied list of fragments to a pager through the activity's support fragment
 * manager. The list starts null, so setFragments must be called before the pager asks for getCount
 * or getItem.
 */
package com.obdario.chat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 自定义viewpager适配器
 */
public class GameListPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public GameListPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }
    public void setFragments(List<Fragment> fragments){
        this.fragments = fragments;
    }
    @Override
    public int getCount() {//数据源个数
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A position beyond the list falls back to the position itself. Otherwise the fragment's
        // hash code is the id, so a new fragment instance at the same index gets a different id.
        if(position>=fragments.size()){
            return position;
        }
        return fragments.get(position).hashCode();
    }
}
