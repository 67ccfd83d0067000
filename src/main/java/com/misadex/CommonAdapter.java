/*
 * Adapts a list to a ListView with one layout for every row. getView reuses or creates the row's
 * CommonViewHolder, then hands that holder and the item at the position to the subclass's
 * convert2. The list is kept by reference, so changes made to it show once the adapter is told its
 * data changed.
 */
package com.misadex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout: each row's views are kept in a CommonViewHolder, and
 * convert2 binds an item into them.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    public final Context context;
    public final List<T> items;
    public final int layoutRes;

    public CommonAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public abstract void convert2(CommonViewHolder holder, T item);

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so an id moves to another item after an insert or a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutRes);
        convert2(holder, getItem(position));
        return holder.itemView;
    }
}
