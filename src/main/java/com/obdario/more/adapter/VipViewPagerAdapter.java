/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page's key object is the view itself:
 * it is added to the container on instantiate and removed on destroy. Because of that,
 * isViewFromObject compares by identity.
 */
package com.obdario.more.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class VipViewPagerAdapter extends PagerAdapter {

	public List<View> views;// 用来存放显示的item视图父容器

	public VipViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * 获取去用的item个数
	 */
	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * 判断对象是否相等
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
     * 实例化一个item，position就代表对应的item
     * 就是当前item的索引
     * container  viewpager
     */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		((ViewPager) container).addView(views.get(position));
		// Returning the same view that was added makes it the page key that isViewFromObject and
		// destroyItem later receive.
		return views.get(position);
	}
}
