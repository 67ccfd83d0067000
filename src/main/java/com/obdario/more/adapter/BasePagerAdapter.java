/*
 * A fragment pager adapter over caller-supplied lists of fragments and optional titles, both
 * indexed by page position.
 */
package com.obdario.more.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BasePagerAdapter extends FragmentPagerAdapter {

	public List<?> fragments = null;// 每个Fragment对应一个Page
	public List<String> titles = null;// 每个Fragment对应的标题

	public BasePagerAdapter(FragmentManager fm, List<?> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// fragments must be non-null, and every element must be a Fragment, because getItem casts
		// it.
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Without titles, every page gets an empty title. With titles, the list must be at least
		// as long as fragments.
		if (titles != null)
			return titles.get(position);
		return "";
	}

}
