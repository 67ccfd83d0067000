/*
 * Binds a list of RecentMessage rows to recycled row views through a holder kept in each row's
 * tag; setMessages swaps the whole list and asks the ListView to redraw. A null list is replaced
 * by an empty one, so getCount never sees null.
 */
package com.misadex;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chat.entity.RecentMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of the message screens (ListView): one row a conversation with avatar,
 * name, last message, time and unread count. The strangers' entry is the row whose message id is
 * STRANGER_MSG_ID.
 */
public class RecentMessageAdapter extends BaseAdapter {
    public static final String STRANGER_MSG_ID = ChatConstants.STRANGER_MSG_ID;

    public final Context context;
    public List<RecentMessage> messages;

    public RecentMessageAdapter(Context context, List<RecentMessage> messages) {
        this.context = context;
        this.messages = messages == null ? new ArrayList<>() : messages;
    }

    public void setMessages(List<RecentMessage> messages) {
        this.messages = messages == null ? new ArrayList<>() : messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public RecentMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its holder built once; recycled rows reuse the holder from the
        // tag, so every field below must be set each time or values from an earlier row would stay
        // visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_recent_message_new, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        RecentMessage message = getItem(position);
        holder.nameView.setText(message.getShowName());
        holder.contentView.setText(message.getMessage());
        // A create time of 0 or less shows no time; otherwise the time shows relative to now at
        // minute resolution, such as ten minutes back.
        holder.timeView.setText(message.getCreateTime() > 0
                ? DateUtils.getRelativeTimeSpanString(message.getCreateTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                : "");
        // The badge hides at 0 or below and caps its text, so 150 unread shows as 99+ while 7
        // shows as 7.
        int unread = message.getNewNum();
        holder.unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        ImageLoaderManager.getInstance().display(context, message.getLogoUrl(), holder.avatarView);
        return convertView;
    }

    public static class Holder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView contentView;
        public final TextView timeView;
        public final TextView unreadView;

        public Holder(View row) {
            avatarView = row.findViewById(R.id.chat_recent_avatar);
            nameView = row.findViewById(R.id.chat_recent_name);
            contentView = row.findViewById(R.id.chat_recent_content);
            timeView = row.findViewById(R.id.chat_recent_time);
            unreadView = row.findViewById(R.id.chat_recent_unread);
        }
    }
}
