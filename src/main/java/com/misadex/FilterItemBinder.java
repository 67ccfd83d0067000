package com.misadex;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.live.entity.ItemData;
import com.obdario.live.recyclerview.MyViewHolder;

/**
 * One filter of the live beauty panel's filter row: a label with the filter's name. The item
 * whose type equals the listener's selected item is drawn selected; a tap reports the item's
 * filter type to the listener (which stores it and refreshes the whole list).
 */
public class FilterItemBinder extends ItemBinder2<ItemData> {

    /** Every filter item shares one view type, so the adapter can reuse any of their holders. */
    public static final int VIEW_TYPE = 9112;

    private final Activity activity;
    private final ItemSelectListener listener;

    public FilterItemBinder(Activity activity, ItemData data, ItemSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        setData(data);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public MyViewHolder createViewHolder(ViewGroup parent) {
        TextView label = new TextView(parent.getContext());
        // 10dp becomes pixels for this screen's density, e.g. 30 px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                parent.getResources().getDisplayMetrics());
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        // SP units let the label follow the user's font scale.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // RecyclerView.LayoutParams is what a RecyclerView child expects, and WRAP_CONTENT sizes
        // each label to its name.
        label.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MyViewHolder(label);
    }

    /** True when this item's filter type is the listener's selected item. */
    public boolean isSelected() {
        ItemData item = getData();
        // With no data or no listener the item is never selected. TextUtils.equals counts two
        // nulls as equal, so a null type matches a null selection.
        return item != null && listener != null
                && TextUtils.equals(item.filterType, listener.getSelectedItem());
    }

    @Override
    public void bindViewHolder(MyViewHolder vh) {
        final ItemData item = getData();
        TextView label = (TextView) vh.itemView;
        // The text is set on every bind, so a reused holder never shows the previous item's name.
        label.setText(item == null ? "" : item.filterName);
        boolean selected = isSelected();
        label.setSelected(selected);
        // Both colours are set each time, or a recycled label would keep the last item's colour.
        label.setTextColor(selected ? Color.parseColor("#FF4D7D") : Color.WHITE);
        // The listener is set again on each bind, so a reused label reports this item's type. A
        // tap on a null item does nothing.
        label.setOnClickListener(v -> {
            if (listener != null && item != null) {
                listener.onItemClick(item.filterType);
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }
}
