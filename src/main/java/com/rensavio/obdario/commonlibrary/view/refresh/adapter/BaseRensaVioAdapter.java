/*
 * Abstract RecyclerView adapter base that keeps the item list, the context, optional click and
 * long-click listeners and an optional header view. The header takes position 0. getItemCount adds
 * one for the header, and getRealPosition subtracts one, so a holder's layout position maps back
 * to its index in data.
 */
package com.rensavio.obdario.commonlibrary.view.refresh.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.AdapterItemClickListener;
import com.misadex.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRensaVioAdapter<T, VH extends BaseRensaVioViewHolder> extends RecyclerView.Adapter<VH> {

    public AdapterItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    public View headerView;
    public List<T> data;
    public Context context;

    /**
     * A null list becomes an empty ArrayList, so getItemCount never meets null. A non-null list is
     * stored by reference, so the caller's later changes to it show through data.
     */
    public BaseRensaVioAdapter(List<T> data, Context context) {
        if (data == null) {
            data = new ArrayList<>();
        }

        this.data = data;
        this.context = context;
    }

    public AdapterItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return this.onItemLongClickListener;
    }

    /**
     * With a header set, layout position 3 maps to data index 2, and the header itself yields -1.
     */
    public int getRealPosition(BaseRensaVioViewHolder holder) {
        int position = holder.getLayoutPosition();
        return this.headerView == null ? position : position - 1;
    }

    public View getHeaderView() {
        return this.headerView;
    }

    @NonNull
    public List<T> getData() {
        return this.data;
    }

    @Override
    public int getItemCount() {
        return this.headerView == null ? this.data.size() : this.data.size() + 1;
    }

    public void setOnItemClickListener(AdapterItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
