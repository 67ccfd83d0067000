/*
 * Adapts a list of items to an AdapterView through one row layout. getView inflates a row only
 * when no recycled view is passed in. It then finds each id in viewIds once and stores the found
 * views as the row's tag, so a recycled row reuses them. bindView runs once for each found view
 * with the row's item, so a subclass tells the views apart by their ids. setData replaces the
 * items and appendData adds to them; both refresh the list.
 */
package com.misadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: each row's views with the given ids are looked up once and
 * handed, one by one, to bindView with the row's item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public final Context context;
    public final int layoutRes;
    public final int[] viewIds;
    public final List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context, int layoutRes, int[] viewIds) {
        this.context = context;
        this.layoutRes = layoutRes;
        // A null id array becomes an empty one. Rows still inflate, but bindView is never called.
        this.viewIds = viewIds == null ? new int[0] : viewIds;
    }

    public abstract void bindView(int position, View view, T item);

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void appendData(List<T> list) {
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        appendData(list);
    }

    public void setViewText(TextView view, CharSequence text) {
        if (view != null) view.setText(text == null ? "" : text);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        View[] views;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            views = new View[viewIds.length];
            for (int i = 0; i < viewIds.length; i++) {
                views[i] = row.findViewById(viewIds[i]);
            }
            row.setTag(views);
        } else {
            // Expects the View[] tag that this method sets on every row it inflates.
            views = (View[]) row.getTag();
        }
        T item = getItem(position);
        for (View v : views) {
            // Ids missing from the layout leave null slots, which are skipped here.
            if (v != null) bindView(position, v, item);
        }
        return row;
    }
}
