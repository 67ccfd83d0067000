/*
 * Supplies one LiveGridViewFragment per page of gifts to a ViewPager, giving each page its gift
 * list and the owning GiftFragment.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdario.chat.entity.Gift;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.Fragment.LiveGridViewFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftPagerAdapter extends FragmentStatePagerAdapter {
	public List<List<Gift>>	giftPages = new ArrayList<>();
	public Context			    context;
	public int				    sourceIndex;
	public GiftFragment fragment;

	public LiveGiftPagerAdapter(GiftFragment fragment, Context context, int sourceIndex, FragmentManager fm, List<List<Gift>> giftPages) {

		super(fm);
		this.giftPages = giftPages;
		this.context = context;
		this.sourceIndex = sourceIndex;
		this.fragment = fragment;
		// Resets the static selected-item index to the first item whenever a new pager adapter is
		// built.
		GiftFragment.giftItemIndex = 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
		// keeping the old fragments.
		return POSITION_NONE;
	}

	@Override
	public LiveGridViewFragment getItem(int position) {
		String name = LiveGridViewFragment.class.getName();
		Bundle bundle = new Bundle();
		// indexfrom carries the source index, and pagerSelected carries this page's position.
		bundle.putInt("indexfrom", sourceIndex);
		bundle.putInt("pagerSelected", position);
		LiveGridViewFragment fragment = (LiveGridViewFragment) Fragment.instantiate(context, name, bundle);
		fragment.setGiftList(giftPages.get(position));
		fragment.setGiftFragment(this.fragment);
		return fragment;
	}

	@Override
	public int getCount() {
		// A null page list counts as no pages.
		return giftPages==null ? 0 : giftPages.size();
	}

}
