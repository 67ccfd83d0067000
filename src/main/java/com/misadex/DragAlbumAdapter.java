/*
 * Backs a draggable album grid with a list of DragUserAlbumInfo items. Lookups tolerate a null
 * list or an out-of-range index, the flag methods mark items and refresh the views, and swapItems
 * exchanges two entries in place unless the adapter is locked, then reports the lower of the two
 * positions to the listener.
 */
package com.misadex;

import android.content.Context;
import android.widget.BaseAdapter;

import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;

public abstract class DragAlbumAdapter extends BaseAdapter {
    public ArrayList<DragUserAlbumInfo> items;
    public Context context;
    public VideoCallback listener;
    public boolean locked = false;

    public DragAlbumAdapter(Context context, ArrayList<DragUserAlbumInfo> items, boolean locked) {
        this.context = context;
        this.items = items;
        this.locked = locked;
    }

    public void notifyListener(int dropPosition) {
        if(listener != null)
            listener.onEvent(1, dropPosition);
    }

    public ArrayList<DragUserAlbumInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public DragUserAlbumInfo getItem(int i) {
        return items != null && i >= 0 && i < items.size() ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public final void clearFlags() {
        for (DragUserAlbumInfo item : items) {
            item.flag = 0;
        }
        notifyDataSetChanged();
    }

    public final void setFlag(int i, int flag) {
        DragUserAlbumInfo item = getItem(i);
        item.flag = flag;
        notifyDataSetChanged();
    }

    public final void swapItems(int pos1, int pos2) {
        DragUserAlbumInfo item1 = getItem(pos1);
        DragUserAlbumInfo item2 = getItem(pos2);
        // the "add" placeholder never takes part in a swap
        if ((item1 != null && item1.m_IsAdd) || (item2 != null && item2.m_IsAdd)) {
            return;
        }
        // Each remove-then-add keeps the list size fixed: for [a,b,c], swapping 0 and 2 gives
        // [c,b,c] after the first pair and [c,b,a] after the second, and the listener then
        // receives 0.
        if (!locked) {
            items.remove(pos1);
            items.add(pos1, item2);
            items.remove(pos2);
            items.add(pos2, item1);
            notifyListener(pos1 > pos2 ? pos2 : pos1);
            notifyDataSetChanged();
        }
    }
}
