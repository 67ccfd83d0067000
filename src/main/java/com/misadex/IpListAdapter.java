/*
 * Shows a list of strings, one per row, in a single text view, reusing rows through a view holder
 * stored as each row's tag.
 */
package com.misadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makx.liv.R;

import java.util.ArrayList;
import java.util.List;

public class IpListAdapter extends BaseAdapter {
    public ArrayList<String> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * A single scratch field that holds the holder of whichever row getView is binding at the
     * moment; it belongs to no particular row.
     */
    public ViewHolder holder;

    public IpListAdapter(Context context, List<String> data) {
        // data must be an ArrayList or null, because it is cast rather than copied; the adapter
        // therefore shares the caller's list and sees any change made to it.
        this.items = (ArrayList) data;
        this.context = context;
    }

    public static class ViewHolder {
        public TextView textView;

        public ViewHolder() {
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // A row is inflated only when no recycled view is supplied, and a recycled row brings its
        // holder back through its tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.setiplayout, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = (String) getItem(position);
        // A null or empty item leaves the text unchanged, so a recycled row keeps showing the
        // string it held before.
        if (holder.textView != null && !StringUtils.isEmpty(item)) {
            holder.textView.setText(item);
        }
        return convertView;
    }
}
