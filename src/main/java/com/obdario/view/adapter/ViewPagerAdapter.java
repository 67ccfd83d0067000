/*
 * Shows a list of prebuilt views as ViewPager pages, using each View itself as its page key.
 * instantiateItem adds the view and returns it, isViewFromObject compares by identity, and
 * destroyItem removes it.
 */
package com.obdario.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdario.view.BaseActivity;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    public BaseActivity activity;
    public List<View> views;

    public ViewPagerAdapter(List<View> views, BaseActivity activity) {
        this.views = views;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the list's current size; the pager only sees changes to the list after
        // notifyDataSetChanged.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }
}
