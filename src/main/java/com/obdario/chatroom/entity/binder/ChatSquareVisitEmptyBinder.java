/*
 * Item binder for ChatSquareVisitEmptyBean rows. It inflates a layout with a single description
 * TextView and fills that view from the bean on each bind.
 */
package com.obdario.chatroom.entity.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chatroom.entity.bean.ChatSquareVisitEmptyBean;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

import java.util.List;

public class ChatSquareVisitEmptyBinder extends ItemBinder<ChatSquareVisitEmptyBean, ChatSquareVisitEmptyBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatSquareVisitEmptyBean data) {
        // A null description is shown as an empty string instead of being passed to setText.
        holder.descText.setText(StringUtils2.nullToEmpty(data.getDesc()));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatSquareVisitEmptyBean data, @NonNull List<Object> payloads) {
        // Payloads get no special handling here; the call goes straight to the base binder.
        super.onBindViewHolder(holder, data, payloads);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.layout_chat_square_visit_empty, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the looked-up description view, so binding does not search the view hierarchy each
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView descText;

        public ViewHolder(View itemView) {
            super(itemView);
            descText = itemView.findViewById(R.id.tv_desc);
        }
    }
}
