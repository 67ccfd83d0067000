/*
 * Supplies a view pager with one gift-grid fragment for each inner list of giftPages. Each
 * fragment gets its page index, the caller's origin string, its gifts and the shared check
 * listener. Creating the adapter resets GiftCommonFragment's shared last-selected item index to 0.
 */
package com.obdario.gift.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdario.chat.entity.Gift;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.gift.view.GiftViewFragment;
import com.misadex.CheckListener;

import java.util.ArrayList;
import java.util.List;

public class GiftCommonPagerAdapter extends FragmentStatePagerAdapter {
    public List<List<Gift>> giftPages = new ArrayList<>();

    public Context context;
    public CheckListener listener;
    public String indexFrom;

    public GiftCommonPagerAdapter(Context context, String indexFrom , FragmentManager fm, List<List<Gift>> giftPages, CheckListener listener) {
        super(fm);
        this.giftPages = giftPages;
        this.context = context;
        this.listener = listener;
        this.indexFrom = indexFrom;
        GiftCommonFragment.lastItemIndex = 0;
    }

    /**
     * The page index and origin go into the fragment arguments, which survive re-creation. Gifts
     * and listener are set directly on the instance. pager_Id must be a valid index into
     * giftPages.
     */
    @Override
    public GiftViewFragment getItem(int pager_Id) {
        Bundle args = new Bundle();
        args.putString("indexfrom", indexFrom);
        args.putInt("pagerSelected", pager_Id);
        GiftViewFragment mGiftView = (GiftViewFragment) Fragment.instantiate(this.context, GiftViewFragment.class.getName(), args);
        mGiftView.setGifts(giftPages.get(pager_Id));
        mGiftView.setListener(listener);
        return mGiftView;
    }

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild all page
     * fragments, so changed giftPages contents are shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * A null giftPages gives a pager with zero pages.
     */
    @Override
    public int getCount() {
        return giftPages == null ? 0 : giftPages.size();
    }

    /**
     * Any exception from restoring saved fragment state is printed and not rethrown.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
