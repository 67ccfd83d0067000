/*
 * A base class for ViewPager adapters whose pages are plain views, each paired with a holder.
 * instantiateItem asks the subclass for a holder, adds the holder's root view to the container,
 * binds the item, and returns that view as the page key. destroyItem removes the view and gets the
 * holder back from the view's tag for recycleHolder. PagerHolder stores itself as its root view's
 * tag, which makes that lookup possible.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * viewpager 缓存的时候，保存viewholder
 * */
public abstract class BaseHolderPagerAdapter<T,H extends BaseHolderPagerAdapter.PagerHolder> extends PagerAdapter {

    public static class PagerHolder{
        public final View rootView;
        public PagerHolder(View root){
            root.setTag(this);
            rootView = root;
        }
    }

    public BaseHolderPagerAdapter(List<T> items, Context mContext) {
        this.items = items;
        this.context = mContext;
    }


    public List<T> items;
    public Context context;


    /**
     * Returns null for an out-of-range position instead of throwing; items itself must be
     * non-null.
     */
    public T getItemAt(int position){
        if(position < 0 || position >= items.size()){
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by their root view, which is the object instantiateItem returns.
        return arg0 == arg1;
    }

    /**
     * 子类用来创建ViewHolder
     * */
    public abstract @NonNull H createHolder(Context mContext, int position);

    /**
     * 子类用来绑定数值
     * */
    public abstract void bindHolder(H viewHolder, T data, int position);
    /**
     * 子类用来还原数值
     * */
    public void recycleHolder(H viewHolder, int position) { }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        H holder = (H) view.getTag();
        // 子类的回收
        recycleHolder(holder, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so pages always show the current items.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final H viewHolder = createHolder(context, position);
        final T data = items.get(position);
        container.addView(viewHolder.rootView);
        // 子类的绑定
        bindHolder(viewHolder, data, position);
        return viewHolder.rootView;
    }

}
