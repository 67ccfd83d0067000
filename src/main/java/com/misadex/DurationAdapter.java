/*
 * Rows come straight from the fixed DURATIONS list, and each row's position is also its id.
 * getView reuses a recycled row or inflates the platform's one-line layout, then sets its text.
 */
package com.misadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * The PK durations to choose from in the PK gift panel (the same choices as its picker), one
 * text row each.
 */
public class DurationAdapter extends BaseAdapter {
    /**
     * Arrays.asList gives a fixed-size list, so adding a choice means editing this line; its order
     * is the row order.
     */
    public static final List<String> DURATIONS = Arrays.asList("10分钟", "20分钟", "30分钟", "60分钟", "90分钟", "120分钟");

    public final Context context;

    public DurationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return DURATIONS.size();
    }

    @Override
    public String getItem(int position) {
        return DURATIONS.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list never changes, so each position maps to the same choice every time.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1's root is a TextView, and recycled rows come
        // from this same inflation.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        textView.setText(getItem(position));
        return textView;
    }
}
