/*
 * Feeds a ViewPager with PictureFragment pages taken from the public fragments list, which the
 * owner fills before the pager first asks for a count. getCount and getItem both read that list,
 * and getItemPosition forces every page to be rebuilt after a data change.
 */
package com.obdario.find.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdario.find.fragment.PictureFragment;

import java.util.List;

public class AdInfoAdapter extends FragmentStatePagerAdapter {

    /**
     * Must be non-null before getCount or getItem runs, because both read its size directly.
     */
    public List<PictureFragment> fragments;

    protected AdInfoAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public PictureFragment getItem(int position) {
        // A position at or past the list size yields null; for example, with 3 fragments, position
        // 3 returns null.
        if (fragments.size() > position) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as changed makes notifyDataSetChanged drop and re-create all pages,
        // so edits to the list take effect.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try{
            super.destroyItem(container, position, object);
        } catch (IllegalStateException e){

        }
    }
}
