/*
 * Binds a plain String as a section title in search results. The item itself is the text, and no
 * click handling is attached.
 */
package com.obdario.chat.model.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ItemBinder;

public class SearchTitleBinder extends ItemBinder<String, SearchTitleBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_search_title, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        holder.itemView.getContext();
        // A null or empty item is written as an empty string, so a recycled header never shows a
        // stale title.
        holder.titleView.setText(TextUtils.isEmpty(item)? "": item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_search_title);
        }
    }
}
