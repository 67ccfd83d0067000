/*
 * Binds section header rows for the room list, each showing a title string and an icon from a
 * TitleItem.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ItemBinder;
import com.makx.liv.R;

public class RoomListTtitleBinder extends ItemBinder<RoomListTtitleBinder.TitleItem, RoomListTtitleBinder.ViewHolder> {

    public Context context;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TitleItem item) {
        // A null or empty title is shown as an empty string, which also clears text left by a
        // recycled row.
        holder.titleView.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // The icon value is used directly as a drawable resource id.
        holder.icon.setImageResource(item.getIconRes());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.roomlist_title, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView titleView;

        public ViewHolder(View v) {
            super(v);
            context = v.getContext();
            icon = v.findViewById(R.id.iv_icon);
            titleView = v.findViewById(R.id.tv_title);
        }
    }

    /**
     * Plain holder whose public fields are filled in directly by callers; it does no validation.
     */
    public static class TitleItem {
        public String title;
        public int iconRes;

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

    }
}
