/*
 * Shows a fixed empty-state layout for chat search as a RecyclerView item.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.model.bean.SearchEmptyBean;
import com.misadex.ItemBinder;

public class ChatSearchEmptyBinder extends ItemBinder<SearchEmptyBean, ChatSearchEmptyBinder.ViewHolder> {

    /**
     * Nothing to bind: the layout has no data-driven views, so the SearchEmptyBean is ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchEmptyBean item) {
    }

    @Override
    public @NonNull
    ChatSearchEmptyBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull
            ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_empty_chat_search, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps no view references, since nothing is updated after inflation; it only wraps the
     * inflated view for the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
