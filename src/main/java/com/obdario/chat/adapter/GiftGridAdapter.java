/*
 * Feeds a grid with gift cells. setData copies the caller's list into the adapter's own list,
 * getCount and getItem read from that copy, and getView binds one gift per cell. Views are
 * recycled through convertView, so a new cell is inflated only when the grid has no spare view to
 * reuse.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.ImageLoaderManager;
import com.obdario.chat.entity.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift shop's grid page: one cell per gift with its image, name and coin price
 * (item_gift_common).
 */
public class GiftGridAdapter extends BaseAdapter {
    public final Context context;
    public final List<Gift> gifts = new ArrayList<>();

    public GiftGridAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the gifts; a null list empties the grid. Call notifyDataSetChanged afterwards. */
    public void setData(List<Gift> data) {
        // Clearing first keeps old and new gifts from mixing. Because the elements are copied into
        // the adapter's own list, later changes to the caller's list do not reach the grid.
        gifts.clear();
        if (data != null) {
            gifts.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Gift getItem(int position) {
        // Out-of-range positions give null instead of throwing, and getView checks for that null
        // before binding.
        return position >= 0 && position < gifts.size() ? gifts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the grid itself adds the returned view.
            view = LayoutInflater.from(context).inflate(R.layout.item_gift_common, parent, false);
        }
        Gift gift = getItem(position);
        ImageView image = view.findViewById(R.id.iv_live_gift);
        TextView name = view.findViewById(R.id.tv_live_gift_name);
        TextView coin = view.findViewById(R.id.tv_live_gift_coin);
        if (gift != null) {
            if (image != null) {
                ImageLoaderManager.getInstance().display(context, gift.getImage(), image);
            }
            if (name != null) {
                name.setText(gift.getName());
            }
            if (coin != null) {
                coin.setText(gift.getPrice());
            }
        }
        return view;
    }
}
