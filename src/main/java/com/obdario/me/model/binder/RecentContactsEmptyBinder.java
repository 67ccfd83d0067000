/*
 * Supplies a fixed row for a RecyclerView list. onCreateViewHolder inflates
 * item_recent_contacts_empty, ViewHolder looks up its tv_chat text, and binding changes nothing,
 * so every row of this type looks exactly as inflated.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ItemBinder;

public class RecentContactsEmptyBinder extends ItemBinder<RecentContactsEmptyBinder.RecentContactsEmptyBean, RecentContactsEmptyBinder.ViewHolder> implements View.OnClickListener {
    public RecentContactsEmptyBinder() {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_chat;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_chat = itemView.findViewById(R.id.tv_chat);

        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @NonNull
    @Override
    public RecentContactsEmptyBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching to the RecyclerView, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_recent_contacts_empty, parent, false);
        return new ViewHolder(view);
    }

    /**
     * RecentContactsEmptyBean has no fields, so there is nothing per item to copy into the view.
     */
    @Override
    public void onBindViewHolder(@NonNull RecentContactsEmptyBinder.ViewHolder holder, @NonNull RecentContactsEmptyBinder.RecentContactsEmptyBean item) {

    }

    public static class RecentContactsEmptyBean {

    }
}
