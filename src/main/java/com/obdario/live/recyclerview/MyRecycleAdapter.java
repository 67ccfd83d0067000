/*
 * RecyclerView adapter that hands view creation and binding to the ItemBinder2 entries in its
 * list. Each item reports its own view type. To create a holder for a type, the adapter finds the
 * first item with that type and asks it to build the holder. Binding passes the item at the given
 * position its holder, cast to MyViewHolder.
 */
package com.obdario.live.recyclerview;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ItemBinder2;

import java.util.List;

public class MyRecycleAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<ItemBinder2> items;

    public MyRecycleAdapter(Activity activity, List<ItemBinder2> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Linear scan that returns the first matching position, or NO_POSITION if none match; e.g.
     * types [3, 5, 5] with 5 gives 1.
     */
    public int findPositionForViewType(int viewType) {
        for (int i = 0; i < getItemCount(); i += 1) {
            if (getItemViewType(i) == viewType) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int pos = findPositionForViewType(viewType);
        ItemBinder2 binder = null;
        if (pos != RecyclerView.NO_POSITION && pos < getItemCount()) {
            binder = items.get(pos);
        }
        return binder != null ? binder.createViewHolder(parent) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder the binders create must be a MyViewHolder, or this cast throws
        // ClassCastException.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        items.get(position).bindViewHolder(myViewHolder);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


}
