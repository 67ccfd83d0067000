/*
 * Lists six fixed PK durations from 10 to 120 minutes. The row whose label equals
 * PKGiftListFragment.selectedDuration is coloured as the highlight, and the other rows are black.
 * The labels are built in the constructor, and this class never changes them. Rows are recycled
 * through a TimeViewHolder kept in the view's tag.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.live.Fragment.PKGiftListFragment;

import java.util.ArrayList;
import java.util.List;

public class TimeAdapter extends BaseAdapter {

    /** 界面上下文  */
    public Context context;

    /** 界面列表数据  */
    public List<String> items = new ArrayList<>();

    /***
     * 构造函数
     */
    public TimeAdapter(Context context) {
        this.context = context;

        // These labels are also the values matched against PKGiftListFragment.selectedDuration.
        // Changing their text changes which row is highlighted.
        items.add("10分钟");
        items.add("20分钟");
        items.add("30分钟");
        items.add("60分钟");
        items.add("90分钟");
        items.add("120分钟");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The return type is narrowed to String, so callers get the label without a cast.
     */
    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pk_time_list, null);
            holder = new TimeViewHolder();

            holder.textView = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (TimeViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        // This is an exact string comparison, so selectedDuration must hold one of the labels
        // exactly as written above.
        if (PKGiftListFragment.selectedDuration.equals(items.get(position))) {
            holder.textView.setTextColor(Color.parseColor("#ff6418"));
        } else {
            // Both branches set the colour, so a recycled row that was highlighted returns to
            // black.
            holder.textView.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    public class TimeViewHolder {
        public TextView textView;
    }
}
