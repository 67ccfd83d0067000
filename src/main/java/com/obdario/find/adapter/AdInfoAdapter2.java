/*
 * Shows a list of ImageView objects as ViewPager pages. It hands each stored view to the container
 * instead of building new ones. instantiateItem moves a view into the pager and returns that view
 * as the page key, and destroyItem removes it again.
 */
package com.obdario.find.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class AdInfoAdapter2 extends PagerAdapter {

    /**
     * Must be set before the pager asks for a count; instantiateItem adds these very instances to
     * the container.
     */
    public List<ImageView> imageViews;

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = imageViews.get(position);
        // A view can have only one parent, and addView throws IllegalStateException if the view is
        // still attached elsewhere, such as to an earlier container.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try{
            container.removeView((View) object);
        } catch (IllegalStateException e){

        }
    }
}
